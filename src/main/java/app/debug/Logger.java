/*
 * Wraps android.util.Log. Every output path ends in logWithThrowable, which drops entries below
 * minLevel, adds the prefix to the tag and cuts it to 30 characters, and puts a time-of-day stamp
 * and the calling thread id in front of the message. The stamp is measured from dayStartMillis, a
 * local midnight found once on first use, so these static fields are shared by every caller.
 */
package app.debug;

import android.util.Log;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日志门面：对 {@link Log} 的简单封装，统一标签前缀与时间戳格式，并在 wtf（死亡级日志）里带堆栈。
 */
public abstract class Logger {

    private static String tagPrefix = "SPEasySDK.";
    /**
     * Zero means not yet computed; elapsedTimestamp fills it in on first use and does not
     * recompute it afterward.
     */
    private static long dayStartMillis = 0L;
    /** 低于此等级的日志一律忽略。 */
    private static int minLevel = Log.INFO;

    private static void initDayStart() {
        long nowMs = System.currentTimeMillis();
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(nowMs);
        // Strips the milliseconds, then subtracts the local hours, minutes and seconds elapsed
        // today, which leaves local midnight in epoch milliseconds. At 14:05:09.250 it removes 250
        // ms and then (14*60+5)*60+9 = 50709 seconds.
        long ms = nowMs % 1000L;
        long sinceDayStart = nowMs - ms;
        sinceDayStart -= ((calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE)) * 60L + calendar.get(Calendar.SECOND)) * 1000L;
        dayStartMillis = sinceDayStart;
    }

    /**
     * Takes android.util.Log level constants, where a higher value is more severe; the default
     * INFO silences debug and verbose output.
     */
    public static void setMinLevel(int level) {
        minLevel = level;
    }

    public static void debug(String logTagSegment, String message) {
        logAtLevel(Log.DEBUG, logTagSegment, message);
    }

    public static void verbose(String logTagSegment, String message) {
        logAtLevel(Log.VERBOSE, logTagSegment, message);
    }

    public static void warn(String logTagSegment, String message) {
        logAtLevel(Log.WARN, logTagSegment, message);
    }

    public static void error(String logTagSegment, String message, Throwable t) {
        logWithThrowable(Log.ERROR, logTagSegment, message, t);
    }

    public static void warnWithThrowable(String logTagSegment, String message, Throwable t) {
        logWithThrowable(Log.WARN, logTagSegment, message, t);
    }

    public static void warnOrError(String logTagSegment, String message) {
        logAtLevel(Log.ERROR, logTagSegment, message);
    }

    /** wtf：以 ASSERT 等级输出日志，并附带传入异常的堆栈。*/
    public static void wtf(String logTagSegment, String message, Throwable t) {
        logWithThrowable(Log.ASSERT, logTagSegment, message, t);
    }

    public static void debugFormatted(String logTagSegment, String message, Object... args) {
        logFormatted(Log.DEBUG, logTagSegment, message, args);
    }

    public static void logAtLevel(int level, String logTagSegment, String message) {
        logWithThrowable(level, logTagSegment, message, null);
    }

    public static void logWithThrowable(int level, String logTagSegment, String message, Throwable throwable) {
        // Filtering happens here, so every path that reaches this method obeys minLevel.
        if (level < minLevel) {
            return;
        }
        String fullTag = tagPrefix + logTagSegment;
        // The prefix is 10 characters, which leaves 20 for the segment; "ASSERTION-FAILED", at 16
        // characters, fits whole.
        if (fullTag.length() > 30) {
            fullTag = fullTag.substring(0, 30);
        }
        String timestamp = elapsedTimestamp();
        long threadId = Thread.currentThread().getId();
        String body;
        if (throwable == null) {
            body = String.format(Locale.US, "%s[%d] %s", timestamp, threadId, message);
        } else {
            // When a throwable is given, its full stack trace goes after " - " in the same log
            // entry.
            body = String.format(Locale.US, "%s[%d] %s - %s", timestamp, threadId, message, getStackTraceText(throwable));
        }
        Log.println(level, fullTag, body);
    }

    public static void errorThrowable(String logTagSegment, Throwable t) {
        logThrowableAtLevel(Log.ERROR, logTagSegment, t);
    }

    public static void logThrowableAtLevel(int level, String logTagSegment, Throwable t) {
        // Checked before the stack trace text is built, so a filtered call does no string work;
        // logAtLevel checks the level again.
        if (level < minLevel) {
            return;
        }
        logAtLevel(level, logTagSegment, getStackTraceText(t));
    }

    private static String elapsedTimestamp() {
        if (dayStartMillis == 0L) {
            initDayStart();
        }
        long since = System.currentTimeMillis() - dayStartMillis;
        // The hour wraps modulo 24 because dayStartMillis is never refreshed: 25 hours after the
        // stored midnight, since is 90,000,000 ms, and 90,000,000 / 3,600,000 = 25, which prints
        // as 01.
        int hour = (int) (since / (1000 * 60 * 60)) % 24;
        int minute = (int) (since / (1000 * 60)) % 60;
        int second = (int) (since / 1000) % 60;
        int millis = (int) (since % 1000);
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", hour, minute, second, millis);
    }

    public static void logFormatted(int level, String logTagSegment, String messageFormat, Object... formatArgs) {
        // Checked before String.format, so a filtered call skips formatting, and a format string
        // that does not match formatArgs throws only when the level passes.
        if (level < minLevel) {
            return;
        }
        // Locale.US keeps digits and separators the same whatever the device locale is.
        logAtLevel(level, logTagSegment, String.format(Locale.US, messageFormat, formatArgs));
    }

    public static String getStackTraceText(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
