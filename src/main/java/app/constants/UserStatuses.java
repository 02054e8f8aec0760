/*
 * Stores user status strings. instance is a nested Values object, not a UserStatuses, so calls
 * through instance reach its getNone and getOpened. getFans and getOpened on UserStatuses are
 * static and need no object.
 */
package app.constants;

/**
 * Status identifiers.
 */
public final class UserStatuses {
    private UserStatuses() {}

    public static final Values instance = new Values();

    private static final String opened = "opened";
    private static final String fans = "fans";
    private static final String none = "none";
    private static final String banned = "banned";

    public final String getBanned() { return banned; }

    public static String getFans() { return fans; }

    public static String getOpened() { return opened; }

    public final String getNone() { return none; }

    /**
     * What callers reach through {@code instance}.
     */
    public static final class Values {
        private Values() {
        }

        public final String getNone() {
            // Reads the outer private field directly, which Java allows a nested class to do.
            return none;
        }

        public final String getOpened() {
            // Delegates to the static outer getter, so both routes return the same opened value.
            return UserStatuses.getOpened();
        }
    }
}
