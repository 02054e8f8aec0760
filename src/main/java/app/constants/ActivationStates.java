/*
 * Holds the string values for activation and claim states. Most are public constants and also have
 * final getters on the one shared instance, which the private constructor makes the only object.
 */
package app.constants;

/**
 * Activation and claim states.
 */
public final class ActivationStates {
    private ActivationStates() {}

    public static final ActivationStates instance = new ActivationStates();

    public static final String none = "none";
    public static final String nonActivited = "nonActivited";
    public static final String activited = "activited";
    /**
     * Private, so the wait-claim value can only be read through getWaitClaim on instance.
     */
    private static final String waitClaim = "waitClaim";
    public static final String claimed = "claimed";

    public final String getActivited() { return activited; }

    public final String getClaimed() { return claimed; }

    public final String getNonActivited() { return nonActivited; }

    public final String getNone() { return none; }

    public final String getWaitClaim() { return waitClaim; }

}
