package app.tracker.job;

/**
 * Ids of the tracker's jobs and of the dependencies they wait for.
 */
public final class JobIds {

    public static final String JOB_EVENT_QUEUE = "JobEventQueue";
    public static final String JOB_PENDING_QUEUE = "JobPendingQueue";
    public static final String DEPENDENCY_QUEUE_GATE = "DependencyQueueGate";
    public static final String DEPENDENCY_INIT_DELAY = "DependencyInitDelay";
    public static final String DEPENDENCY_SESSION_DELAY = "DependencySessionDelay";
    public static final String DEPENDENCY_INSTALL_GATE = "DependencyInstallGate";

    private JobIds() {
    }
}
