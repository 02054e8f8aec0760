/*
 * Supplies nine capitalised seat-action strings; each is a public constant and is also returned by
 * an INSTANCE getter, so callers can use either form.
 */
package app.constants;

// 连麦座位动作 key。
public final class SeatActionKeys {
    public static final SeatActionKeys INSTANCE = new SeatActionKeys();

    public static final String message = "Message";
    public static final String clearScreen = "ClearScreen";
    public static final String lianMai = "LianMai";
    public static final String task = "Task";
    public static final String openCamera = "OpenCamera";
    public static final String mic = "Mic";
    public static final String leaveSeat = "LeaveSeat";
    public static final String setting = "Setting";
    public static final String outfit = "Outfit";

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

    /**
     * An alias holding the same "LianMai" string as lianMai. Both are compile-time constants, so
     * placing it below INSTANCE does not change its value.
     */
    public static final String connectMic = lianMai;
}
