/*
 * Supplies two activity keys through final getters on the one shared instance; the private
 * constructor allows no other object.
 */
package app.constants;

/**
 * Activity and room keys.
 */
public final class ActivityKeys {
    private ActivityKeys() {}

    public static final ActivityKeys instance = new ActivityKeys();

    private static final String aloneActivity = "aloneActivity";
    private static final String roomLive = "roomLive";

    public final String getAloneActivity() { return aloneActivity; }

    public final String getRoomLive() { return roomLive; }

}
