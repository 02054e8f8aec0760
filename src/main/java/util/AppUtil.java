/*
 * Tells whether the calling process is in the foreground by finding its own pid among the
 * processes the activity manager lists and reading that entry's importance.
 */
package util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import androidx.annotation.NonNull;

import java.util.List;

public final class AppUtil {

    private AppUtil() {
    }

    /**
     * True when this process is the one the user sees.
     */
    public static boolean isInForeground(@NonNull Context context) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        final List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        // A missing service, a null list or no entry for this pid give false, and so does any
        // importance other than IMPORTANCE_FOREGROUND, such as visible.
        final int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
