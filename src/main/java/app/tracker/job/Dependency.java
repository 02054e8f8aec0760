package app.tracker.job;

import androidx.annotation.NonNull;

import app.dependency.DependencyConfig;
import app.dependency.DependencyResult;
import app.dependency.DependencyResults;
import app.job.JobParams;
import app.log.Logger;

/**
 * A dependency that works its result out from the job context. Once complete, a standard
 * dependency stays complete; a gated one is checked again on every evaluation.
 */
public abstract class Dependency implements DependencyApi {

    @NonNull
    private final String id;
    @NonNull
    private final Logger logger;
    private boolean met = false;

    protected Dependency(@NonNull String id, @NonNull Logger logger) {
        this.id = id;
        this.logger = logger;
    }

    protected abstract DependencyConfig getConfig(@NonNull JobParams params);

    @NonNull
    protected abstract DependencyResult getResult(@NonNull JobParams params);

    @NonNull
    @Override
    public final String getId() {
        return id;
    }

    @NonNull
    @Override
    public final synchronized DependencyResult evaluate(@NonNull JobParams params) {
        if (met && !getConfig(params).isGated()) {
            return DependencyResults.complete();
        }
        final DependencyResult result = getResult(params);
        met = result.isComplete();
        logger.debug(id + " is " + result);
        return result;
    }
}
