package p1

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.example.config.CommonConfig
import com.example.config.ViewUtils

/**
 * The "coins received" popup of the home screen: each time the screen comes back, coins that
 * arrived while it was away (rewards, purchases) are shown as received, compared with the balance
 * it had when the user left it. The first look only notes the balance.
 */
class CoinPopupHelper private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var lastBalance: Int? = null

    /** Notes the balance as the screen is left, so coins credited while it was in front count as seen. */
    private val noteOnPause = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_PAUSE) synchronized(this) { lastBalance = CommonConfig.instance.coinBalance() }
    }

    /** May be called off the main thread; the popup is shown on it. */
    fun showCoinPopup(activity: Activity) {
        val balance = CommonConfig.instance.coinBalance()
        val previous = synchronized(this) {
            val before = lastBalance
            lastBalance = balance
            before
        }
        mainHandler.post {
            val host = activity as? FragmentActivity ?: return@post
            host.lifecycle.addObserver(noteOnPause)
            if (previous == null || balance <= previous || host.isFinishing || host.isDestroyed) return@post
            ViewUtils.buildCoinPopup(host, (balance - previous).toString())
                .showAtLocation(host.window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    companion object {
        @JvmField
        val instance = CoinPopupHelper()
    }
}
