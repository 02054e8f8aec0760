/*
 * Supplies the open and close state strings through final getters on the shared instance, whose
 * private constructor allows no other object of this class.
 */
package app.constants;

/**
 * Open and close state strings.
 */
public final class OpenCloseStates {
    private OpenCloseStates() {}

    public static final OpenCloseStates instance = new OpenCloseStates();

    private static final String open = "open";
    private static final String closeState = "colse";

    public final String getCloseState() { return closeState; }

    public final String getOpen() { return open; }

}
