package task;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One action that can be started after a delay on its queue's executor and cancelled again. A new
 * start replaces a pending one.
 */
public final class Task {

    @NonNull
    private final ScheduledExecutorService executor;
    @NonNull
    private final Runnable action;
    private ScheduledFuture<?> pending = null;

    public Task(@NonNull ScheduledExecutorService executor, @NonNull Runnable action) {
        this.executor = executor;
        this.action = action;
    }

    public synchronized void startDelayed(long delayMillis) {
        cancel();
        pending = executor.schedule(action, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
    }

    public synchronized void cancel() {
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
    }
}
