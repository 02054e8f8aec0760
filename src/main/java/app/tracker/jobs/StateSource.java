package app.tracker.jobs;

import androidx.annotation.NonNull;

import app.state.ReferrerRequest;

/**
 * Represents a source of state data.
 */
public interface StateSource {

    /**
     * Returns state information of type {@link ReferrerRequest}.
     */
    @NonNull
    ReferrerRequest getState();
}
