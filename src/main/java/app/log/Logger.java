package app.log;

import androidx.annotation.NonNull;

import com.example.config.DebugLog;

/**
 * Logger of one tracker class. Messages go to DebugLog under a "sdk/className" tag.
 */
public final class Logger {

    @NonNull
    private final String tag;

    public Logger(@NonNull String sdkName, @NonNull String className) {
        this.tag = sdkName + "/" + className;
    }

    public void debug(@NonNull Object message) {
        DebugLog.d(tag, String.valueOf(message));
    }
}
