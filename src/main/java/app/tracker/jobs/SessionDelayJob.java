/*
 * Blocks dependents until the session delay from the init response has passed since main's start
 * time, using the standard dependency config. getResult returns complete at once for a bypassed
 * instance. Otherwise it compares the clock with start time plus delay and returns complete once
 * that is passed, or delayed by the time still left. Unlike the init-delay check, queued events
 * have no effect here.
 */
package app.tracker.jobs;

import androidx.annotation.NonNull;

import app.dependency.DependencyConfig;
import app.dependency.DependencyConfigs;
import app.dependency.DependencyResult;
import app.dependency.DependencyResults;
import app.job.JobParams;
import app.log.Logger;
import app.tracker.job.Dependency;
import app.tracker.job.DependencyApi;
import app.tracker.job.JobContext;
import app.tracker.job.JobIds;
import app.tracker.log.LogFactory;
import app.util.TimeUtil;

public final class SessionDelayJob
        extends Dependency {
    public static final String trackerName = JobIds.DEPENDENCY_SESSION_DELAY;
    private static final Logger logger = LogFactory.getInstance().buildClassLogger("Tracker",
                                                                                   trackerName);

    private SessionDelayJob() {
        super(trackerName, logger);
    }

    public static DependencyApi create() {
        return new SessionDelayJob();
    }

    @Override
    protected DependencyConfig getConfig(@NonNull JobParams params) {
        return resolveStart((JobContext) params);
    }

    @NonNull
    @Override
    protected DependencyResult getResult(@NonNull JobParams params) {
        return computeDelay((JobContext) params);
    }

    @NonNull
    protected DependencyConfig resolveStart(@NonNull JobContext jobParams) {
        return DependencyConfigs.standard();
    }

    @NonNull
    protected DependencyResult computeDelay(@NonNull JobContext jobParams) {
        // Bypass skips the time check entirely.
        if (jobParams.instance.isBypassed()) {
            return DependencyResults.complete();
        }

        // Example: a start time of 20000 ms and a delay of 30000 ms give a deadline of 50000 ms.
        final long delayTimestampMillis = jobParams.profile.main().getStartTimeMillis() + jobParams.profile.init().getResponse().getSessions().getDelayMillis();
        // The comparison is strictly greater than, so exactly at the deadline the result is
        // delayed(0).
        if (TimeUtil.currentTimeMillis() > delayTimestampMillis) {
            return DependencyResults.complete();
        }

        // The remaining wait comes from a second clock read. Continuing the example, at 45000 ms
        // this returns delayed(5000).
        return DependencyResults.delayed(delayTimestampMillis - TimeUtil.currentTimeMillis());
    }
}
