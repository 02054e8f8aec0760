package app.constants;

/**
 * Open and close state values.
 */
public final class DoorStates {
    private DoorStates() {}

    public static final DoorStates instance = new DoorStates();

    private static final String open = "open";
    /**
     * close differs from OpenCloseStates' closeState value, while open matches in both.
     */
    private static final String close = "close";

    public final String getClose() { return close; }

    public final String getOpen() { return open; }

}
