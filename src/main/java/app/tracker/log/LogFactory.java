/*
 * One eagerly built instance serves every caller, and each buildClassLogger call makes a new
 * Logger tagged with the given SDK and class names; nothing is cached.
 */
package app.tracker.log;

import androidx.annotation.NonNull;

import app.log.Logger;

/**
 * Hands out the per-class loggers of the tracker jobs.
 */
public final class LogFactory {

    private static final LogFactory INSTANCE = new LogFactory();

    private LogFactory() {
    }

    @NonNull
    public static LogFactory getInstance() {
        return INSTANCE;
    }

    @NonNull
    public Logger buildClassLogger(@NonNull String sdkName, @NonNull String className) {
        return new Logger(sdkName, className);
    }
}
