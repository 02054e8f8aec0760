/*
 * Supplies the expired state string both through getExpired on instance and as the public constant
 * Expired.
 */
package app.constants;

/**
 * Expired state.
 */
public final class ExpiredState {
    private ExpiredState() {}

    public static final ExpiredState instance = new ExpiredState();

    private static final String expired = "expired";

    public final String getExpired() { return expired; }

    /**
     * Copies the private constant, so it is a compile-time constant with the same text.
     */
    public static final String Expired = expired;
}
