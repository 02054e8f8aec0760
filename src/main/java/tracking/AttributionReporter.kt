/*
 * Logs one install_attribution event with the stored install referrer and the device id.
 */
package tracking

import app.constants.PrefKeys
import com.example.config.KvStore
import com.example.config.log.umeng.log.UmengEventLogger
import org.json.JSONObject

/**
 * Records the install attribution: the stored install referrer of this install.
 */
object AttributionReporter {

    fun report() {
        // A missing key or a null stored value reports an empty referrer.
        val referrer = KvStore.getInstance().getString(PrefKeys.StringKeys.installReferrerKey(), "") ?: ""
        UmengEventLogger.instance.logEvent(
            "install_attribution",
            JSONObject()
                .put("install_referrer", referrer)
                .put("device_id", UserSession.getDeviceId())
        )
    }
}
