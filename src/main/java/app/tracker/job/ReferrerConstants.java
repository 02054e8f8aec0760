package app.tracker.job;

/**
 * Id of the Google install referrer job and of the two dependencies it waits for: it gathers only
 * once the init and session start delays have passed.
 */
public final class ReferrerConstants {

    public static final String GOOGLE_REFERRER = "JobGoogleReferrer";
    public static final String PRIMARY_DEPENDENCY = JobIds.DEPENDENCY_INIT_DELAY;
    public static final String SECONDARY_DEPENDENCY = JobIds.DEPENDENCY_SESSION_DELAY;

    private ReferrerConstants() {
    }
}
