/*
 * Holds store channel key strings. The one getter is an instance method, reached through INSTANCE
 * or through instance, which is the same object.
 */
package app.constants;

public final class StoreChannels {

    public static final StoreChannels INSTANCE = new StoreChannels();

    // 传音商店渠道key
    private static final String TRANSSION_STORE_CHANNEL = "transsion_store";

    // oppo渠道key
    private static final String OPPO_CHANNEL = "oppo";

    private StoreChannels() {
    }

    public final String getTranssionStoreChannel() {
        return TRANSSION_STORE_CHANNEL;
    }

    public static final StoreChannels instance = INSTANCE;
}
