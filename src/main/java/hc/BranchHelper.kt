package hc

import android.net.Uri
import api.ApiProvider
import com.example.config.DebugLog
import com.example.config.LinkClickUtils
import io.reactivex.schedulers.Schedulers

/**
 * Links that reach the app from outside (Branch deep links, a push's uri_data) and the user's
 * feedback text.
 */
class BranchHelper {

    /** A push's link is routed in the app like any other link. */
    fun handleUri(uri: Uri) {
        LinkClickUtils.handleDeepLink(null, uri.toString())
    }

    fun sendFeedback(text: String) {
        ApiProvider.getApiService().sendFeedback(text)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { DebugLog.error(TAG, "sendFeedback: $it") })
    }

    companion object {
        private const val TAG = "BranchHelper"

        @JvmField
        val instance = BranchHelper()

        /**
         * The launch screen's deep link: the link itself is handed on to Home with the launch
         * data, so here it is only recorded.
         */
        @JvmStatic
        fun handleDeepLink(uri: Uri) {
            DebugLog.info(TAG, "deep link: $uri")
        }
    }
}
