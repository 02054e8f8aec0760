package app.constants;

// 连麦座位动作 key。
public final class SeatActionKeys {
    public static final SeatActionKeys INSTANCE = new SeatActionKeys();

    /**
     * Values are PascalCase, unlike most keys in this package, so lower-case comparisons will not
     * match.
     */
    private static final String message = "Message";
    private static final String clearScreen = "ClearScreen";
    /**
     * "LianMai" is matched as written, so keep its capital M when comparing.
     */
    private static final String lianMai = "LianMai";
    private static final String task = "Task";
    private static final String openCamera = "OpenCamera";
    private static final String mic = "Mic";
    private static final String leaveSeat = "LeaveSeat";
    private static final String setting = "Setting";
    private static final String outfit = "Outfit";

    private SeatActionKeys() {
    }

    public final String getMessage() {
        return message;
    }

    public final String getClearScreen() {
        return clearScreen;
    }

    public final String getLianMai() {
        return lianMai;
    }

    public final String getTask() {
        return task;
    }

    public final String getOpenCamera() {
        return openCamera;
    }

    public final String getMic() {
        return mic;
    }

    public final String getLeaveSeat() {
        return leaveSeat;
    }

    public final String getSetting() {
        return setting;
    }

    public final String getOutfit() {
        return outfit;
    }
}
