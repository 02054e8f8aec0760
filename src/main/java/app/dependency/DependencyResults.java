/*
 * Makes DependencyResult values. complete and pending each return one shared instance, while
 * delayed builds a new one on each call.
 */
package app.dependency;

import androidx.annotation.NonNull;

public final class DependencyResults {

    private static final DependencyResult COMPLETE = new DependencyResult(DependencyResult.State.Complete, 0L);
    private static final DependencyResult PENDING = new DependencyResult(DependencyResult.State.Pending, 0L);

    private DependencyResults() {
    }

    @NonNull
    public static DependencyResult complete() {
        return COMPLETE;
    }

    @NonNull
    public static DependencyResult pending() {
        return PENDING;
    }

    @NonNull
    public static DependencyResult delayed(long delayMillis) {
        // Negative delays become 0, so delayed(-50) gives a Delayed result of 0 ms rather than a
        // negative wait.
        return new DependencyResult(DependencyResult.State.Delayed, Math.max(0L, delayMillis));
    }
}
