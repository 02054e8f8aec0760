/*
 * Blocks dependents until the event queue has been empty and quiet for the session delay that the
 * init response sets. getConfig returns the standard dependency config. getResult first returns
 * complete when the instance is bypassed. It returns pending while any event is queued. Otherwise
 * it sets a deadline from the last add time and returns complete once that deadline has passed, or
 * a delay for the time still left.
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

public final class InitDelayJob
        extends Dependency {
    public static final String trackerName = JobIds.DEPENDENCY_INIT_DELAY;
    private static final Logger logger = LogFactory.getInstance().buildClassLogger("Tracker",
                                                                                   trackerName);

    private InitDelayJob() {
        super(trackerName, logger);
    }

    public static DependencyApi create() {
        return new InitDelayJob();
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
        // Bypass is checked first, so a bypassed instance completes even with events still queued.
        if (jobParams.instance.isBypassed()) {
            return DependencyResults.complete();
        } else if (jobParams.profile.eventQueue().length() > 0) {
            return DependencyResults.pending();
        }

        // Example: last add at 10000 ms with a 5000 ms delay gives a deadline of 15000 ms.
        final long delayTimestampMillis = jobParams.profile.eventQueue().getLastAddTimeMillis() + jobParams.profile.init().getResponse().getSessions().getDelayMillis();
        // The test is strictly greater than. At exactly the deadline the else branch returns
        // delayed(0).
        if (TimeUtil.currentTimeMillis() > delayTimestampMillis) {
            return DependencyResults.complete();
        } else {
            // Remaining wait comes from a second clock read. Continuing the example, at 12000 ms
            // this yields delayed(3000).
            return DependencyResults.delayed(delayTimestampMillis - TimeUtil.currentTimeMillis());
        }
    }
}
