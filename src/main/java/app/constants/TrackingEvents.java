/*
 * Names eight event types, each a capitalized private string returned by a final getter on the
 * shared instance.
 */
package app.constants;

/**
 * Event names.
 */
public final class TrackingEvents {
    private TrackingEvents() {}

    public static final TrackingEvents instance = new TrackingEvents();

    /**
     * Capitalized, so Swipe here differs under String.equals from the lower-case swipe key in
     * SwipeModeKeys.
     */
    private static final String swipe = "Swipe";
    private static final String match = "Match";
    private static final String purchase = "Purchase";
    private static final String profile = "Profile";
    private static final String chat = "Chat";
    private static final String call = "Call";
    private static final String follow = "Follow";
    /**
     * Gift here differs in case from the gift key in GiftCpKeys, so the two do not compare equal.
     */
    private static final String gift = "Gift";

    public final String getCall() { return call; }

    public final String getChat() { return chat; }

    public final String getFollow() { return follow; }

    public final String getGift() { return gift; }

    public final String getMatch() { return match; }

    public final String getProfile() { return profile; }

    public final String getPurchase() { return purchase; }

    public final String getSwipe() { return swipe; }

}
