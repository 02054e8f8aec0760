/*
 * Gives the home and roomLive keys through static getters; roomLive has the same text as the
 * roomLive key in ActivityKeys.
 */
package app.constants;

/**
 * Home and room keys.
 */
public final class HomeRoomKeys {
    private HomeRoomKeys() {}

    public static final HomeRoomKeys instance = new HomeRoomKeys();

    private static final String home = "home";
    private static final String roomLive = "roomLive";

    public static String getHome() { return home; }

    public static String getRoomLive() { return roomLive; }

}
