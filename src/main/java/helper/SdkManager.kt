package helper

import android.content.Context
import com.example.config.AdManager
import com.example.config.DebugLog
import com.hwangjr.rxbus.RxBus

/**
 * The SDK setup that App runs shortly after start, off the start-up path: the ad SDK, after which
 * screens waiting for it (the launch screen) are told through AD_IS_INITIALIZATION.
 */
class SdkManager private constructor() {

    fun init(context: Context) {
        AdManager.initialize()
        DebugLog.info("SdkManager", "SDKs ready for ${context.packageName}")
        RxBus.get().post("AD_IS_INITIALIZATION", "")
    }

    companion object {
        private val instance = SdkManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
