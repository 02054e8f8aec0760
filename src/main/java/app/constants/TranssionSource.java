/*
 * Holds a single source string, read through INSTANCE or instance, which is the same object.
 */
package app.constants;

public final class TranssionSource {

    public static final TranssionSource INSTANCE = new TranssionSource();

    // 传音来源
    private static final String A_TRANSSION_SOURCE = "a_transsion";

    private TranssionSource() {
    }

    public final String getATranssionSource() {
        return A_TRANSSION_SOURCE;
    }

    public static final TranssionSource instance = INSTANCE;
}
