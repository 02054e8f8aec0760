package install.referrer;

import androidx.annotation.NonNull;

import app.state.ReferrerRequest;

/**
 * Result of a Google referrer gather attempt.
 */
public interface ReferrerGatherResult
{
    boolean isValid();

    @NonNull ReferrerRequest getRequest();

    @NonNull ReferrerRequest getPayload();

    long getTimestamp();

    boolean isEnabled();

    /**
     * Retries after a failed gather happen only when the result is supported.
     */
    boolean isSupported();
}
