package app.job.result;

import androidx.annotation.Nullable;

/**
 * What one run of a job ended with: finished with a result, run again after a delay, or wait for
 * an asynchronous answer for at most a timeout. Made through JobResults.
 */
public final class JobOutcome {

    public enum Kind {
        Complete,
        RetryAfter,
        WaitAsync
    }

    private final Kind kind;
    @Nullable
    private final Object result;
    private final long delayMillis;

    JobOutcome(Kind kind, @Nullable Object result, long delayMillis) {
        this.kind = kind;
        this.result = result;
        this.delayMillis = delayMillis;
    }

    public Kind getKind() {
        return kind;
    }

    @Nullable
    public Object getResult() {
        return result;
    }

    /**
     * The retry delay, or the async timeout.
     */
    public long getDelayMillis() {
        return delayMillis;
    }
}
