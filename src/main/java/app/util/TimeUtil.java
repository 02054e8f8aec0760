package app.util;

/**
 * Clock helpers of the tracker jobs.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds to seconds, keeping the fraction (2,500 ms gives 2.5).
     */
    public static double toSeconds(long millis) {
        return millis / 1000.0;
    }
}
