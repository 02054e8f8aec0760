package tracking

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.example.config.log.umeng.log.UmengEventLogger
import org.json.JSONObject

/**
 * Records when the app comes to the foreground and goes to the background, with the time spent
 * in the foreground. Moving from one activity to the next (a pause soon followed by a resume) is
 * no change.
 */
object ForegroundMonitor {

    /**
     * How long after the last pause the app counts as gone to the background.
     */
    private const val BACKGROUND_DELAY_MILLIS = 1000L

    private val handler = Handler(Looper.getMainLooper())
    private var started = false
    private var foreground = false
    private var foregroundSinceMillis = 0L

    private val markBackground = Runnable {
        if (foreground) {
            foreground = false
            val duration = SystemClock.elapsedRealtime() - foregroundSinceMillis
            UmengEventLogger.instance.logEvent("app_background", JSONObject().put("duration", duration))
        }
    }

    fun start(context: Context) {
        started = true
        UmengEventLogger.instance.logEvent(
            "app_monitor_start",
            JSONObject().put("package", context.packageName)
        )
    }

    fun onResume() {
        if (!started) return
        handler.removeCallbacks(markBackground)
        if (!foreground) {
            foreground = true
            foregroundSinceMillis = SystemClock.elapsedRealtime()
            UmengEventLogger.instance.logEvent("app_foreground", JSONObject())
        }
    }

    fun onPause() {
        if (!started) return
        handler.removeCallbacks(markBackground)
        handler.postDelayed(markBackground, BACKGROUND_DELAY_MILLIS)
    }
}
