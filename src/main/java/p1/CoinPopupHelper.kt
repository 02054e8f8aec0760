package p1

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.example.config.CommonConfig
import com.example.config.ViewUtils

/**
 * The "coins received" popup of the home screen: each time the screen comes back, coins that
 * arrived since the last look (rewards, purchases) are shown as received. The first look only
 * notes the balance.
 */
class CoinPopupHelper private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var lastBalance: Int? = null

    /** May be called off the main thread; the popup is shown on it. */
    fun showCoinPopup(activity: Activity) {
        val balance = CommonConfig.instance.coinBalance()
        val previous = synchronized(this) {
            val before = lastBalance
            lastBalance = balance
            before
        }
        if (previous == null || balance <= previous) return
        val received = balance - previous
        mainHandler.post {
            val host = activity as? FragmentActivity ?: return@post
            if (host.isFinishing || host.isDestroyed) return@post
            ViewUtils.buildCoinPopup(host, received.toString())
                .showAtLocation(host.window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    companion object {
        @JvmField
        val instance = CoinPopupHelper()
    }
}
