/*
 * Holds four upper-case switch states. Only ENABLED and CLOSED have getters on instance, so the
 * two DISABLE_ values can only be read inside this class.
 */
package app.constants;

/**
 * Switch states.
 */
public final class SwitchStates {
    private SwitchStates() {}

    public static final SwitchStates instance = new SwitchStates();

    private static final String enabled = "ENABLED";
    private static final String closed = "CLOSED";
    private static final String disableClosed = "DISABLE_CLOSED";
    private static final String disableOpened = "DISABLE_OPENED";

    public final String getClosed() { return closed; }

    public final String getEnabled() { return enabled; }

}
