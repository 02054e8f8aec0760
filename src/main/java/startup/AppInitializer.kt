package startup

import android.app.Application
import com.example.config.log.umeng.log.UmengEventLogger
import org.json.JSONObject
import tracking.UserSession

/**
 * The last step of the app's start: opens the analytics session of this run.
 */
object AppInitializer {

    fun init(application: Application) {
        UmengEventLogger.instance.logEvent(
            "app_start",
            JSONObject()
                .put("session_id", UserSession.getSessionId())
                .put("device_id", UserSession.getDeviceId())
                .put("version", UserSession.getVersion())
                .put("locale", UserSession.getLocale())
                .put("package", application.packageName)
        )
    }
}
