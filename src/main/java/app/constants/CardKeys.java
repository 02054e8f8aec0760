/*
 * Holds five paid-item key strings; of these, only the coin key can be read from outside, through
 * getCoin on the shared INSTANCE.
 */
package app.constants;

// 付费项类型 key。
public final class CardKeys {
    public static final CardKeys INSTANCE = new CardKeys();

    private static final String coin = "coin";
    private static final String extraCoinCard = "extraCoinCard";
    private static final String discountCard = "discountCard";
    private static final String freeCard = "freeCard";
    private static final String freeGift = "freeGift";

    private CardKeys() {
    }

    public final String getCoin() {
        return coin;
    }
}
