/*
 * Gates the install step on the tracker's start-up state and returns the gated dependency config.
 * getResult checks its conditions in order and returns pending at the first one not met. It needs
 * init to be ready and main to be started. On a first start it also needs either install enabled
 * in the init response or an Install payload among the pending types. Once main has started and it
 * is not the first start, the first two checks alone lead to complete.
 */
package app.tracker.jobs;

import androidx.annotation.NonNull;

import com.kochava.tracker.payload.internal.PayloadType;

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

public final class InstallGateJob
        extends Dependency {
    public static final String trackerName = JobIds.DEPENDENCY_INSTALL_GATE;
    private static final Logger logger = LogFactory.getInstance().buildClassLogger("Tracker",
                                                                                   trackerName);

    private InstallGateJob() {
        super(trackerName, logger);
    }

    public static DependencyApi create() {
        return new InstallGateJob();
    }

    @Override
    protected DependencyConfig getConfig(@NonNull JobParams params) {
        return resolveStart((JobContext) params);
    }

    @NonNull
    @Override
    protected DependencyResult getResult(@NonNull JobParams params) {
        return checkInstallReady((JobContext) params);
    }

    @NonNull
    protected DependencyConfig resolveStart(@NonNull JobContext jobParams) {
        // This dependency uses the gated config, not the standard one returned by the delay
        // dependencies.
        return DependencyConfigs.gated();
    }

    @NonNull
    protected DependencyResult checkInstallReady(@NonNull JobContext jobParams) {
        // Init readiness is checked before anything reads the init response further down.
        if (!jobParams.profile.init().isReady()) {
            return DependencyResults.pending();
        }

        if (!jobParams.profile.main().isStarted()) {
            return DependencyResults.pending();
        }

        // Only the first start looks at the install conditions.
        if (jobParams.profile.main().isFirstStart()) {
            final boolean installResponseEnabled = jobParams.profile.init().getResponse().getInstall().isEnabled();
            // This checks for an Install payload among the pending types recorded in the job's
            // payload state.
            final boolean foundInstallPayload = jobParams.payloadState.getPendingTypes().contains(PayloadType.Install);

            // Keep waiting while neither condition allows the install to go ahead.
            if (!installResponseEnabled && !foundInstallPayload) {
                return DependencyResults.pending();
            }
        }

        // For example, on a first start with install disabled but an Install payload pending, the
        // check falls through to here and completes.
        return DependencyResults.complete();
    }
}
