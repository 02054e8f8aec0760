/*
 * Holds ten feature-entry key strings, each private and returned unchanged by its own getter on
 * the shared INSTANCE. The constructor is private, so callers must go through INSTANCE.
 */
package app.constants;

// 功能入口 key。
public final class GameKeys {
    public static final GameKeys INSTANCE = new GameKeys();

    /**
     * Each stored string is identical to its field name, so a key seen in data leads straight to
     * the field and the getter that returns it.
     */
    private static final String backpack = "backpack";
    private static final String userLevelPrivilege = "userLevelPrivilege";
    private static final String spinGirl = "spinGirl";
    private static final String slotGame = "slotGame";
    private static final String userLevelTask = "userLevelTask";
    private static final String luckyWheel = "luckyWheel";
    private static final String slotRank = "slotRank";
    private static final String liveGiftRank = "liveGiftRank";
    private static final String carRace = "carRace";
    private static final String greedy = "greedy";

    private GameKeys() {
    }

    /**
     * Every getter here only returns its field; none builds, checks or changes a value.
     */
    public final String getBackpack() {
        return backpack;
    }

    public final String getUserLevelPrivilege() {
        return userLevelPrivilege;
    }

    public final String getSpinGirl() {
        return spinGirl;
    }

    public final String getSlotGame() {
        return slotGame;
    }

    public final String getUserLevelTask() {
        return userLevelTask;
    }

    public final String getLuckyWheel() {
        return luckyWheel;
    }

    public final String getSlotRank() {
        return slotRank;
    }

    public final String getLiveGiftRank() {
        return liveGiftRank;
    }

    public final String getCarRace() {
        return carRace;
    }

    public final String getGreedy() {
        return greedy;
    }
}
