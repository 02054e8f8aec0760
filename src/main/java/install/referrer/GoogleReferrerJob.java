/*
 * Runs a persistent job on the IO queue that connects to the Google Play Install Referrer service,
 * waits asynchronously for the setup callback, and stores what it gathers. doAction opens a client
 * and returns a timed wait. The listener then either builds a result from the client and resumes
 * with it, or goes through handleFailure, which retries after the configured wait until the
 * retries run out. The client field is shared between the job thread and the listener callbacks
 * and is guarded by a static lock. The attempt counter is reset to 1 on initialize and is passed
 * into every result built here.
 */
package install.referrer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.kochava.core.job.job.internal.JobAction;
import com.kochava.core.job.job.internal.JobType;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.tracker.datapoint.internal.SdkTimingAction;
import com.kochava.tracker.payload.internal.PayloadType;
import com.kochava.tracker.store.google.referrer.internal.GoogleReferrerStatus;

import app.util.TimeUtil;

import java.util.Arrays;

import config.ReferrerConfig;

import app.tracker.job.JobBase;
import app.tracker.job.JobContext;
import app.tracker.job.JobFactory;
import app.tracker.job.ReferrerConstants;

import app.job.result.JobOutcome;
import app.job.result.JobResults;
import app.job.result.WaitPolicies;
import app.job.result.WaitPolicy;

import app.job.JobParams;

import app.log.Logger;

import app.tracker.log.LogFactory;

/**
 * Gathers the install referrer from the Google Play Install Referrer library.
 */
public final class GoogleReferrerJob
        extends JobBase
{
    @NonNull public static final String TAG = ReferrerConstants.GOOGLE_REFERRER;
    @SuppressWarnings("NotNullFieldNotInitialized")
    @NonNull private static final Logger LOG = LogFactory.getInstance().buildClassLogger("Tracker", TAG);
    /**
     * Static, so one monitor is shared by every instance; it guards reads and writes of client
     * between the job thread and the listener callbacks.
     */
    @NonNull private static final Object LOCK = new Object();

    /**
     * One-based counter of connection attempts. Retries continue while attempt < retries + 1, so
     * retries = 2 allows attempts 1, 2 and 3.
     */
    private int attempt = 1;
    /**
     * Non-null only between a successful startConnection and the next closeClient.
     */
    @Nullable private InstallReferrerClient client = null;

    /**
     * Private constructor initializes the job.
     */
    private GoogleReferrerJob()
    {
        super(TAG, Arrays.asList(ReferrerConstants.PRIMARY_DEPENDENCY, ReferrerConstants.SECONDARY_DEPENDENCY), JobType.Persistent, TaskQueue.IO, LOG);
    }

    /**
     * @param context The job context.
     * @return Returns the state listener.
     */
    private InstallReferrerStateListener createStateListener(@NonNull final JobContext context)
    {
        return new InstallReferrerStateListener()
        {
            @Override
            public void onInstallReferrerSetupFinished(final int responseCode)
            {
                try {
                    final GoogleReferrerStatus status = toGoogleStatus(responseCode);
                    LOG.debug("Referrer client setup finished with status " + status);
                    // Any status other than Ok, including unknown codes mapped to OtherError, goes
                    // to handleFailure and may be retried.
                    if (status != GoogleReferrerStatus.Ok) {
                        handleFailure(context, status);
                        return;
                    }

                    // A null client here means closeClient already ran, for example after a
                    // timeout, before this callback arrived. handleFailure calls closeClient,
                    // which takes LOCK again; Java monitors are reentrant, so this does not
                    // deadlock.
                    synchronized (LOCK) {
                        if (client != null) {
                            final ReferrerGatherResult result = buildResult(client);
                            // The connection is released as soon as the details are read, before
                            // the job resumes with the result.
                            closeClient();
                            resumeAsync(JobResults.complete(result));
                        } else {
                            handleFailure(context, GoogleReferrerStatus.MissingDependency);
                        }
                    }
                } catch (Throwable t) {
                    // Any throwable from the status mapping, the read or the resume is reported as
                    // MissingDependency through the normal retry path.
                    LOG.debug("Unable to read the referrer: " + t.getMessage());
                    handleFailure(context, GoogleReferrerStatus.MissingDependency);
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected()
            {
                LOG.debug("Referrer client disconnected");
                // A disconnect is handled like a failed setup, so it can also trigger a retry.
                handleFailure(context, GoogleReferrerStatus.ServiceDisconnected);
            }
        };
    }

    @NonNull
    private GoogleReferrerStatus toGoogleStatus(final int responseCode)
    {
        // Response codes not listed here, for example a future code, become OtherError.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                return GoogleReferrerStatus.Ok;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                return GoogleReferrerStatus.FeatureNotSupported;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                return GoogleReferrerStatus.ServiceUnavailable;
            case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                return GoogleReferrerStatus.DeveloperError;
            case InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR:
                return GoogleReferrerStatus.PermissionError;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                return GoogleReferrerStatus.ServiceDisconnected;
            default:
                return GoogleReferrerStatus.OtherError;
        }
    }

    @NonNull
    @SuppressWarnings("TooBroadCatch")
    private ReferrerGatherResult buildResult(@NonNull final InstallReferrerClient client)
    {
        final ReferrerDetails details;
        try {
            // A throwable from the remote read is reported as NoData, while a null details object
            // is reported as MissingDependency.
            details = client.getInstallReferrer();
            if (details == null) {
                return ReferrerResults.buildFailure(attempt, getTimestamp(), GoogleReferrerStatus.MissingDependency);
            }
        } catch (Throwable t) {
            return ReferrerResults.buildFailure(attempt, getTimestamp(), GoogleReferrerStatus.NoData);
        }

        final String token = details.getInstallReferrer();
        final long backendTimestamp = details.getInstallBeginTimestampSeconds();
        final long clickTimestamp = details.getReferrerClickTimestampSeconds();

        // Boxed nulls record which optional values were actually read, and they choose the result
        // shape below.
        Boolean playInstant = null;
        Long backendServerTimestamp = null;
        Long clickServerTimestamp = null;
        String gpVersion = null;
        // Newer library methods are probed by reflection; values read before a failure are kept.
        try {
            // getMethod only checks that the method exists. When it is absent it throws
            // NoSuchMethodException, which jumps to the catch, so the direct call after it never
            // runs.
            details.getClass().getMethod("getGooglePlayInstantParam");
            playInstant = details.getGooglePlayInstantParam();

            details.getClass().getMethod("getInstallBeginTimestampServerSeconds");
            backendServerTimestamp = details.getInstallBeginTimestampServerSeconds();

            details.getClass().getMethod("getReferrerClickTimestampServerSeconds");
            clickServerTimestamp = details.getReferrerClickTimestampServerSeconds();

            details.getClass().getMethod("getInstallVersion");
            gpVersion = details.getInstallVersion();
        }
        catch (Throwable t) {
            LOG.debug("Old version of the Google Install Referrer library detected, upgrade to version 2.1 or newer for full functionality");
        }

        // There are three result shapes. If playInstant was never read, only the basic fields are
        // used. If getGooglePlayInstantParam exists but getInstallBeginTimestampServerSeconds does
        // not, playInstant is set and the rest stay null, so the second branch is taken.
        if (playInstant == null) {
            return ReferrerResults.buildSuccess(attempt, getTimestamp(), token, backendTimestamp, clickTimestamp);
        }

        if (backendServerTimestamp == null || clickServerTimestamp == null || gpVersion == null) {
            return ReferrerResults.buildSuccessWithInstant(attempt, getTimestamp(), token, backendTimestamp, clickTimestamp, playInstant);
        }

        return ReferrerResults.buildSuccessWithServerTimestamps(attempt, getTimestamp(), token, backendTimestamp, backendServerTimestamp, clickTimestamp, clickServerTimestamp, playInstant, gpVersion);
    }

    /**
     * Handles the process of performing the next failure step.
     *
     * @param context The job context.
     * @param status  The failure status that caused it.
     */
    private void handleFailure(@NonNull final JobContext context,
                               @NonNull final GoogleReferrerStatus status)
    {
        // Closing first means a retry always opens a fresh client.
        closeClient();
        final ReferrerConfig config = context.profile.init().getResponse().getReferrerConfig();
        final ReferrerGatherResult result = ReferrerResults.buildFailure(attempt, getTimestamp(), status);
        // A retry needs both a supported status and attempts remaining. With retries = 1, a
        // failure on attempt 1 passes 1 < 2, so attempt becomes 2 and the job waits. A failure on
        // attempt 2 fails 2 < 2 and completes with the failure result.
        if (result.isSupported() && attempt < config.getRetries() + 1) {
            LOG.debug("Gather failed, retrying in " + TimeUtil.toSeconds(config.getRetryWait()) + " seconds");
            attempt++;
            resumeAsync(JobResults.retryAfter(config.getRetryWait()));
        } else {
            resumeAsync(JobResults.complete(result));
        }
    }

    /**
     * @return The job factory.
     */
    @NonNull
    public static JobFactory create()
    {
        // Each call builds a new instance with its own attempt and client, though LOCK is shared
        // by all of them.
        return new GoogleReferrerJob();
    }

    /**
     * Closes the referrer client.
     */
    private void closeClient()
    {
        synchronized (LOCK) {
            try {
                // The client is copied to a local so endConnection works on the value read under
                // the lock.
                final InstallReferrerClient localClient = client;
                if (localClient != null) {
                    localClient.endConnection();
                }
            } catch (Throwable t) {
                LOG.debug("Unable to close the referrer client: " + t.getMessage());
            }
            // The field is cleared even when endConnection throws, so a failed close never leaves
            // a stale client.
            client = null;
        }
    }

    @NonNull
    @Override
    protected JobOutcome doAction(@NonNull final JobParams params, @NonNull final JobAction action)
    {
        // Every override casts params to JobContext, so any other JobParams type would raise
        // ClassCastException.
        return startReferrerConnection((JobContext) params, action);
    }

    @Override
    protected void onActionResult(@NonNull final JobParams params, @Nullable final Object result, final boolean finished, final boolean aborted)
    {
        storeResult((JobContext) params, (ReferrerGatherResult) result, finished, aborted);
    }

    @Override
    protected void onInitialize(@NonNull final JobParams params)
    {
        resetAttempts((JobContext) params);
    }

    @NonNull
    @Override
    protected WaitPolicy getWaitPolicy(@NonNull final JobParams params)
    {
        return getDefaultWait((JobContext) params);
    }

    @Override
    protected boolean isCompleted(@NonNull final JobParams params)
    {
        // True from canRun means no gathering is needed, which is why it doubles as the completion
        // check.
        return canRun((JobContext) params);
    }

    /**
     * Starts the connection for the referrer library.
     *
     * @param context The job context.
     * @param action  The job action.
     * @return Returns the job outcome.
     */
    @NonNull
    @SuppressWarnings("TooBroadCatch")
    protected JobOutcome startReferrerConnection(@NonNull final JobContext context, @NonNull final JobAction action)
    {
        final ReferrerConfig config = context.profile.init().getResponse().getReferrerConfig();

        // The wait from a previous attempt expired without a callback. The stale client is closed,
        // and the job either starts another attempt or completes with TimedOut. Unlike
        // handleFailure, this path does not check isSupported.
        if (action == JobAction.ResumeAsyncTimeOut) {
            closeClient();
            if (attempt < config.getRetries() + 1) {
                attempt++;
            } else {
                return JobResults.complete(ReferrerResults.buildFailure(attempt, getTimestamp(), GoogleReferrerStatus.TimedOut));
            }
        }

        try {
            synchronized (LOCK) {
                // The client is built and started under the lock so a callback cannot observe the
                // field half-set.
                client = InstallReferrerClient.newBuilder(context.instance.getContext()).build();
                client.startConnection(createStateListener(context));
            }
        } catch (Throwable t) {
            LOG.debug("Unable to create referrer client: " + t.getMessage());
            // Catching Throwable also covers errors such as NoClassDefFoundError. A client that
            // cannot be created completes the job at once with no retry.
            return JobResults.complete(ReferrerResults.buildFailure(attempt, getTimestamp(), GoogleReferrerStatus.MissingDependency));
        }

        // The listener's resumeAsync ends this wait; if the timeout elapses first, the
        // ResumeAsyncTimeOut branch above handles it.
        return JobResults.waitAsync(config.getTimeout());
    }

    /**
     * Stores the result.
     *
     * @param context  The job context.
     * @param result   The job result.
     * @param finished True if the job was finished.
     * @param aborted  True if the job was aborted.
     */
    protected void storeResult(@NonNull final JobContext context, @Nullable final ReferrerGatherResult result,
                               final boolean finished, final boolean aborted)
    {
        // Only a finished run with a result is persisted, so retries, aborts and null results
        // store nothing. The stored result is what canRun later checks.
        if (finished && result != null) {
            context.profile.getReferrerStore().setResult(result);
            context.dataPointManager.getInstallDataPoints().setGoogleReferrer(result);
            context.dataPointManager.recordSdkTiming(SdkTimingAction.GoogleReferrerCompleted);
        }
    }

    /**
     * Resets the failure state.
     *
     * @param context The job context.
     */
    protected void resetAttempts(@NonNull final JobContext context)
    {
        // Each initialize starts the count over, so a prior run's attempts do not consume the
        // retry budget.
        attempt = 1;
    }

    /**
     * Gets the wait time until the job should be started.
     *
     * @param context The job context.
     * @return Returns the appropriate wait policy.
     */
    @NonNull
    protected WaitPolicy getDefaultWait(@NonNull final JobContext context)
    {
        // The context is ignored; the same default policy is returned every time.
        return WaitPolicies.defaultPolicy();
    }

    /**
     * Checks the referrer settings and any stored result.
     *
     * @param context The job context.
     * @return True if the referrer is disabled, not required by the install payload, or a stored result is enabled.
     */
    protected boolean canRun(@NonNull final JobContext context)
    {
        // Referrer gathering is disabled in the init response.
        if (!context.profile.init().getResponse().getReferrerConfig().isEnabled()) {
            return true;
        }

        // The install payload does not need the referrer.
        if (!context.dataPointManager.isPayloadKeyEnabled(PayloadType.Install, "install_referrer")) {
            return true;
        }

        // A gathered result is already stored.
        final ReferrerGatherResult gather = context.profile.getReferrerStore().getResult();
        // A missing stored result, or one that is not enabled, returns false, so the job still
        // needs to run.
        return gather != null && gather.isEnabled();
    }
}
