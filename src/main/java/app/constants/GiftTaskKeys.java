package app.constants;

/**
 * Gift task identifier.
 */
public final class GiftTaskKeys {
    private GiftTaskKeys() {}

    public static final GiftTaskKeys instance = new GiftTaskKeys();

    /**
     * Camel-case giftTask. WealthTaskKeys uses capitalized RewardTask instead.
     */
    public static final String giftTask = "giftTask";

    public final String getGiftTask() { return giftTask; }

}
