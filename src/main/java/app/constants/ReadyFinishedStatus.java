/*
 * Holds the ready and finished statuses; only ready is exposed, through getReadyStatus on the
 * single instance.
 */
package app.constants;

/**
 * Ready and finished states.
 */
public final class ReadyFinishedStatus {
    private ReadyFinishedStatus() {}

    public static final ReadyFinishedStatus instance = new ReadyFinishedStatus();

    private static final String readyStatus = "ready";
    private static final String finishedStatus = "finished";

    public final String getReadyStatus() { return readyStatus; }

}
