// Stand-in for the Kochava tracker SDK (com.kochava.tracker:tracker / com.kochava.core:core): not served here.
// No attribution data is sent: startWithAppGuid only records the app GUID and logs the start.
package com.kochava.tracker;

import android.content.Context;
import android.util.Log;

import com.kochava.tracker.log.LogLevel;

public final class Tracker {
    private static final String TAG = "KVA";
    private static final Tracker INSTANCE = new Tracker();

    private LogLevel logLevel = LogLevel.INFO;
    private String appGuid;

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public synchronized void startWithAppGuid(Context context, String appGuid) {
        if (this.appGuid != null) {
            return;
        }
        this.appGuid = appGuid;
        if (logLevel.compareTo(LogLevel.INFO) >= 0) {
            Log.i(TAG, "started with app GUID " + appGuid + " (no data is sent in this build)");
        }
    }

    public synchronized boolean isStarted() {
        return appGuid != null;
    }
}
