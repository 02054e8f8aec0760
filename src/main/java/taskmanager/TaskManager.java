/*
 * Hands out Task objects bound to one single-thread scheduled executor per TaskQueue, so the tasks
 * of one queue run one at a time, in order. It also posts runnables to the main thread.
 */
package taskmanager;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.kochava.core.task.internal.TaskQueue;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import task.Task;

/**
 * Runs the tracker's work: one background thread per task queue, and posts to the main thread.
 */
public final class TaskManager {

    private final Map<TaskQueue, ScheduledExecutorService> executors = new EnumMap<>(TaskQueue.class);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @NonNull
    public synchronized Task buildTask(@NonNull TaskQueue queue, @NonNull Runnable action) {
        ScheduledExecutorService executor = executors.get(queue);
        // An executor is made on the first use of a queue and kept; the method is synchronized so
        // two callers cannot make two executors for one queue.
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
            executors.put(queue, executor);
        }
        return new Task(executor, action);
    }

    public void post(@NonNull Runnable runnable) {
        mainHandler.post(runnable);
    }
}
