/*
 * Supplies the buy and free strings through INSTANCE getters, plus a public count of 8 read
 * directly from the class.
 */
package app.constants;

// 购买/免费枚举。
public final class BuyTypeKeys {
    public static final BuyTypeKeys INSTANCE = new BuyTypeKeys();

    private static final String buyType = "buy";
    private static String freeType = "free";
    public static final int maxCount = 8;

    private BuyTypeKeys() {
    }

    public final String getBuy() {
        return buyType;
    }

    public final String getFree() {
        return freeType;
    }
}
