package app.dependency;

import androidx.annotation.NonNull;

/**
 * Where a dependency stands: complete, pending (check again on the next change), or delayed by a
 * number of milliseconds.
 */
public final class DependencyResult {

    public enum State {
        Complete,
        Pending,
        Delayed
    }

    @NonNull
    private final State state;
    private final long delayMillis;

    DependencyResult(@NonNull State state, long delayMillis) {
        this.state = state;
        this.delayMillis = delayMillis;
    }

    @NonNull
    public State getState() {
        return state;
    }

    public boolean isComplete() {
        return state == State.Complete;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    @NonNull
    @Override
    public String toString() {
        return state == State.Delayed ? state + " " + delayMillis + " ms" : state.toString();
    }
}
