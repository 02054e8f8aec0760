/*
 * Lists the four task statuses, unStarted, unFinished, finished and received, each returned by a
 * final getter on the shared instance, whose private constructor allows no other object.
 */
package app.constants;

/**
 * Task status values.
 */
public final class TaskStatuses {
    private TaskStatuses() {}

    public static final TaskStatuses instance = new TaskStatuses();

    private static final String unFinished = "unFinished";
    /**
     * Same text as the finished value in ReadyFinishedStatus.
     */
    private static final String finished = "finished";
    private static final String received = "received";
    private static final String unStarted = "unStarted";

    public final String getFinished() { return finished; }

    public final String getReceived() { return received; }

    public final String getUnFinished() { return unFinished; }

    public final String getUnStarted() { return unStarted; }

}
