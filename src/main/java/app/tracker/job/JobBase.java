package app.tracker.job;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.job.job.internal.JobAction;
import com.kochava.core.job.job.internal.JobType;
import com.kochava.core.task.internal.TaskQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.job.JobParams;
import app.job.result.JobOutcome;
import app.job.result.WaitPolicy;
import app.log.Logger;
import app.util.TimeUtil;
import task.Task;
import taskmanager.TaskManager;

/**
 * Runs a job on its task queue. A started run first asks isCompleted: a completed job waits as its
 * wait policy says (or until triggerRun); otherwise doAction runs and its outcome decides what
 * follows: a result goes to onActionResult (and a persistent job checks again), a retry runs
 * doAction again after the delay (JobAction.ResumeDelay), and an async wait lasts until resumeAsync
 * or the timeout, which runs doAction again with JobAction.ResumeAsyncTimeOut.
 */
public abstract class JobBase implements JobFactory {

    @NonNull
    private final String id;
    @NonNull
    private final List<String> dependencies;
    @NonNull
    private final JobType type;
    @NonNull
    private final TaskQueue queue;
    @NonNull
    private final Logger logger;

    @Nullable
    private JobParams params = null;
    @Nullable
    private Task runTask = null;
    @Nullable
    private Task timeoutTask = null;
    private boolean waitingAsync = false;
    @NonNull
    private JobAction nextAction = JobAction.Start;
    private long actionStartMillis = 0L;

    protected JobBase(@NonNull String id, @NonNull List<String> dependencies, @NonNull JobType type,
                      @NonNull TaskQueue queue, @NonNull Logger logger) {
        this.id = id;
        this.dependencies = Collections.unmodifiableList(new ArrayList<>(dependencies));
        this.type = type;
        this.queue = queue;
        this.logger = logger;
    }

    @NonNull
    protected abstract JobOutcome doAction(@NonNull JobParams params, @NonNull JobAction action);

    /**
     * Gets the result of a finished action; aborted is true when it was given up.
     */
    protected abstract void onActionResult(@NonNull JobParams params, @Nullable Object result,
                                           boolean finished, boolean aborted);

    protected abstract void onInitialize(@NonNull JobParams params);

    @Nullable
    protected abstract WaitPolicy getWaitPolicy(@NonNull JobParams params);

    protected abstract boolean isCompleted(@NonNull JobParams params);

    @NonNull
    @Override
    public final String getId() {
        return id;
    }

    @NonNull
    @Override
    public final List<String> getDependencies() {
        return dependencies;
    }

    @Override
    public final synchronized void start(@NonNull JobParams params, @NonNull TaskManager taskManager) {
        this.params = params;
        runTask = taskManager.buildTask(queue, new Runnable() {
            @Override
            public void run() {
                runAction(nextAction);
            }
        });
        timeoutTask = taskManager.buildTask(queue, new Runnable() {
            @Override
            public void run() {
                runAction(JobAction.ResumeAsyncTimeOut);
            }
        });
        onInitialize(params);
        logger.debug("Started job " + id);
        triggerRun();
    }

    /**
     * Runs the job again as soon as its queue is free; nothing happens before it is started.
     */
    protected final void triggerRun() {
        final Task task = runTask;
        if (task != null) {
            nextAction = JobAction.Start;
            task.startDelayed(0L);
        }
    }

    /**
     * Ends an async wait with the given outcome; ignored when the job is not waiting.
     */
    protected final synchronized void resumeAsync(@NonNull JobOutcome outcome) {
        if (!waitingAsync) {
            return;
        }
        waitingAsync = false;
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        handleOutcome(outcome);
    }

    /**
     * When the current action started, in epoch ms.
     */
    protected final long getTimestamp() {
        return actionStartMillis;
    }

    private synchronized void runAction(@NonNull JobAction action) {
        final JobParams current = params;
        if (current == null) {
            return;
        }
        if (action == JobAction.ResumeAsyncTimeOut) {
            if (!waitingAsync) {
                return;
            }
            waitingAsync = false;
        } else if (waitingAsync) {
            return;
        } else if (action == JobAction.Start && isCompleted(current)) {
            final WaitPolicy policy = getWaitPolicy(current);
            if (policy != null && !policy.isUntilTriggered() && runTask != null) {
                runTask.startDelayed(policy.getWaitMillis());
            }
            return;
        }
        actionStartMillis = TimeUtil.currentTimeMillis();
        handleOutcome(doAction(current, action));
    }

    private void handleOutcome(@NonNull JobOutcome outcome) {
        final JobParams current = params;
        if (current == null) {
            return;
        }
        switch (outcome.getKind()) {
            case Complete:
                onActionResult(current, outcome.getResult(), true, false);
                if (type == JobType.Persistent) {
                    triggerRun();
                }
                break;
            case RetryAfter:
                if (runTask != null) {
                    nextAction = JobAction.ResumeDelay;
                    runTask.startDelayed(outcome.getDelayMillis());
                }
                break;
            case WaitAsync:
                waitingAsync = true;
                if (timeoutTask != null) {
                    timeoutTask.startDelayed(outcome.getDelayMillis());
                }
                break;
        }
    }
}
