package config;

/**
 * Install referrer settings of the tracker's init response: whether gathering is on, how many
 * retries a failed gather gets, the wait between them and the timeout of one attempt (ms).
 */
public final class ReferrerConfig {

    private final boolean enabled;
    private final int retries;
    private final long retryWait;
    private final long timeout;

    public ReferrerConfig(boolean enabled, int retries, long retryWaitMillis, long timeoutMillis) {
        this.enabled = enabled;
        this.retries = retries;
        this.retryWait = retryWaitMillis;
        this.timeout = timeoutMillis;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getRetries() {
        return retries;
    }

    public long getRetryWait() {
        return retryWait;
    }

    public long getTimeout() {
        return timeout;
    }
}
