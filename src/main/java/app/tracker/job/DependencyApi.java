package app.tracker.job;

import androidx.annotation.NonNull;

import app.dependency.DependencyResult;
import app.job.JobParams;

/**
 * A condition jobs wait for, as the job runner sees it.
 */
public interface DependencyApi {

    @NonNull
    String getId();

    @NonNull
    DependencyResult evaluate(@NonNull JobParams params);
}
