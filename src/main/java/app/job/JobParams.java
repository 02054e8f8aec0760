package app.job;

/**
 * What a job is handed on every step; the tracker's JobContext is the one implementation.
 */
public interface JobParams {
}
