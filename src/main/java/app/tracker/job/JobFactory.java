package app.tracker.job;

import androidx.annotation.NonNull;

import java.util.List;

import app.job.JobParams;
import taskmanager.TaskManager;

/**
 * A tracker job as its runner sees it: an id, the dependencies it waits for, and a start.
 */
public interface JobFactory {

    @NonNull
    String getId();

    @NonNull
    List<String> getDependencies();

    /**
     * Starts the job once its dependencies are met; it then runs on its own task queue.
     */
    void start(@NonNull JobParams params, @NonNull TaskManager taskManager);
}
