/*
 * Each factory builds a new JobOutcome. Only complete carries a result, and both timing factories
 * clamp their argument at zero.
 */
package app.job.result;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Builds the outcomes a job's action returns.
 */
public final class JobResults {

    private JobResults() {
    }

    @NonNull
    public static JobOutcome complete(@Nullable Object result) {
        return new JobOutcome(JobOutcome.Kind.Complete, result, 0L);
    }

    @NonNull
    public static JobOutcome retryAfter(long delayMillis) {
        // retryAfter(-200) stores 0, so JobBase hands startDelayed a zero delay and reruns the
        // action as soon as its queue allows.
        return new JobOutcome(JobOutcome.Kind.RetryAfter, null, Math.max(0L, delayMillis));
    }

    @NonNull
    public static JobOutcome waitAsync(long timeoutMillis) {
        return new JobOutcome(JobOutcome.Kind.WaitAsync, null, Math.max(0L, timeoutMillis));
    }
}
