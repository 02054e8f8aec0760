package app.job.result;

import androidx.annotation.NonNull;

/**
 * The wait policies jobs return.
 */
public final class WaitPolicies {

    private static final WaitPolicy DEFAULT = new WaitPolicy(WaitPolicy.UNTIL_TRIGGERED);

    private WaitPolicies() {
    }

    /**
     * Waits until the job is triggered again.
     */
    @NonNull
    public static WaitPolicy defaultPolicy() {
        return DEFAULT;
    }
}
