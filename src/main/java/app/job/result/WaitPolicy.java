package app.job.result;

/**
 * How a completed persistent job waits before it checks again: until it is triggered, or at most
 * a number of milliseconds.
 */
public final class WaitPolicy {

    public static final long UNTIL_TRIGGERED = -1L;

    private final long waitMillis;

    WaitPolicy(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    public boolean isUntilTriggered() {
        return waitMillis < 0L;
    }

    public long getWaitMillis() {
        return waitMillis;
    }
}
