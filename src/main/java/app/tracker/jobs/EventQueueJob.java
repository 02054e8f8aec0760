/*
 * Keeps the profile's event queue being worked through as a persistent job on the IO task queue,
 * which may run only once the queue-gate dependency allows it. Each base-class hook casts its
 * params to JobContext and passes them to a helper. onInitialize sets sequence back to 1.
 * getWaitPolicy subscribes the job to the event queue. Each action hands the queue and the current
 * sequence to QueueProcessor.process, and isCompleted reports done once the queue length is 0. An
 * Add change on the queue calls triggerRun, so new events start another run.
 */
package app.tracker.jobs;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.job.job.internal.JobAction;
import com.kochava.core.job.job.internal.JobType;
import com.kochava.core.storage.queue.internal.StorageQueueChangedAction;
import com.kochava.core.task.internal.TaskQueue;

import java.util.Arrays;

import app.job.JobParams;
import app.job.result.JobOutcome;
import app.job.result.WaitPolicies;
import app.job.result.WaitPolicy;
import app.log.Logger;
import app.tracker.job.JobBase;
import app.tracker.job.JobContext;
import app.tracker.job.JobFactory;
import app.tracker.job.JobIds;
import app.tracker.log.LogFactory;
import app.tracker.queue.PayloadQueue;
import app.tracker.queue.PayloadQueueListener;
import app.tracker.queue.QueueProcessor;

public final class EventQueueJob
        extends JobBase
        implements PayloadQueueListener {
    @SuppressWarnings("WeakerAccess")
    public final static String jobName = JobIds.JOB_EVENT_QUEUE;
    @NonNull
    private final static Logger logger = LogFactory.getInstance().buildClassLogger("Tracker",
                                                                                   jobName);

    /**
     * Sequence value passed to QueueProcessor.process on each action. It starts at 1, rises by one
     * only when the processor's result says so, and goes back to 1 on initialize. For example, two
     * actions that both report true leave it at 3.
     */
    public int sequence = 1;

    private EventQueueJob() {
        // The job waits on the queue-gate dependency and is persistent. Its work is scheduled on
        // the IO task queue.
        super(jobName, Arrays.asList(JobIds.DEPENDENCY_QUEUE_GATE),
              JobType.Persistent, TaskQueue.IO, logger);
    }

    @NonNull
    public static JobFactory create() {
        return new EventQueueJob();
    }

    @NonNull
    @Override
    protected JobOutcome doAction(@NonNull JobParams params, @NonNull JobAction action) {
        // The cast assumes the scheduler passes a JobContext; any other JobParams would throw
        // ClassCastException.
        return executeJob((JobContext) params, action);
    }

    @Override
    protected void onActionResult(@NonNull JobParams params, Object result, boolean rejected,
                                  boolean timedOut) {
        onJobResult((JobContext) params, (Void) result, rejected, timedOut);
    }

    @Override
    protected void onInitialize(@NonNull JobParams params) {
        resetSequence((JobContext) params);
    }

    @Nullable
    @Override
    protected WaitPolicy getWaitPolicy(@NonNull JobParams params) {
        return enqueueItem((JobContext) params);
    }

    @Override
    protected boolean isCompleted(@NonNull JobParams params) {
        return isQueueEmpty((JobContext) params);
    }

    @NonNull
    protected JobOutcome executeJob(@NonNull JobContext jobParams, @NonNull JobAction jobAction) {
        // The pair's first value decides whether sequence advances, and its second is the outcome
        // handed back to the base class.
        final Pair<Boolean, JobOutcome> result = QueueProcessor.process(logger, sequence, jobParams, jobParams.profile.eventQueue());
        final boolean sequenceShouldIncrement = result.first;
        if (sequenceShouldIncrement) {
            sequence++;
        }
        return result.second;
    }

    /**
     * Results, rejections and timeouts cause no further handling here.
     */
    protected void onJobResult(@NonNull JobContext jobParams, @Nullable Void result, boolean rejected, boolean timedOut) {
    }

    protected void resetSequence(@NonNull JobContext jobParams) {
        sequence = 1;
    }

    @Nullable
    protected WaitPolicy enqueueItem(@NonNull JobContext jobParams) {
        // Subscribing here lets later queue changes reach onPayloadQueueChanged. The default wait
        // policy is returned either way.
        jobParams.profile.eventQueue().addListener(this);
        return WaitPolicies.defaultPolicy();
    }

    protected boolean isQueueEmpty(@NonNull JobContext jobParams) {
        // Completion depends only on the event queue being empty; any remaining entry keeps the
        // job incomplete.
        return jobParams.profile.eventQueue().length() == 0;
    }

    @Override
    public void onPayloadQueueChanged(@NonNull PayloadQueue queue, @NonNull StorageQueueChangedAction action) {
        // Only Add reacts; other change actions, such as entries leaving the queue, do not call
        // triggerRun.
        if (action == StorageQueueChangedAction.Add) {
            triggerRun();
        }
    }
}
