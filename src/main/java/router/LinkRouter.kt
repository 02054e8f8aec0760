package router

import android.content.Intent
import app.constants.TabNavigator
import com.example.config.ActivityStackManager
import com.example.config.web.WebActivity
import com.example.other.chat.detail.ChatDetailActivity
import com.hwangjr.rxbus.RxBus

/**
 * Targets of in-app links: a chat, the live tab, and web links.
 */
object LinkRouter {

    /**
     * First chance at a link path. No path is handled here; every path goes on to the caller's
     * own table (false).
     */
    @JvmStatic
    fun handlePath(path: String): Boolean = false

    /** Opens the chat with the girl or user [id]. */
    @JvmStatic
    fun openChat(id: String) {
        val activity = ActivityStackManager.currentActivity ?: return
        activity.startActivity(
            Intent(activity, ChatDetailActivity::class.java)
                .putExtra(ChatDetailActivity.ARG_AUTHOR_ID, id)
        )
    }

    /** Shows the live tab of the home screen. */
    @JvmStatic
    fun openLiveRoom() {
        RxBus.get().post("SWITCH_LIVE_TAB", "live")
        RxBus.get().post("PUSH_NOTIFICATION_INDEX_TAB", TabNavigator.getNotificationIndexTab())
    }

    /** Opens the web [link] as it is, titled [linkText], in the app's web page. */
    @JvmStatic
    fun openLink(linkText: String?, link: String) {
        val activity = ActivityStackManager.currentActivity ?: return
        activity.startActivity(
            Intent(activity, WebActivity::class.java)
                .putExtra("TITLE", linkText)
                .putExtra("URL", link)
        )
    }
}
