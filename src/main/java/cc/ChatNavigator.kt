package cc

import android.app.Activity
import android.content.Intent
import com.example.config.CommonConfig
import com.example.config.model.Girl
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.liveroom.LiveRoomActivity
import com.example.other.play.PlayVideoNewActivity

/**
 * Opens the app's conversation screens: a video call with a girl, the chat with the official
 * admin account, and a girl's live room.
 */
class ChatNavigator private constructor() {

    /**
     * Starts a video call with [girl], entered from [sourceChannel]; [position] is the card the
     * girl was picked from (-1 for none) and [mustThisGirl] keeps the call to this girl.
     */
    fun openChat(activity: Activity, girl: Girl, sourceChannel: String?, position: Int, mustThisGirl: Boolean) {
        activity.startActivity(chatIntent(activity, girl, sourceChannel, position, mustThisGirl))
    }

    /** The Intent of [openChat], for callers that add extras of their own. */
    fun chatIntent(activity: Activity, girl: Girl, sourceChannel: String?, position: Int, mustThisGirl: Boolean): Intent {
        val authorId = if (girl.authorId.isNullOrBlank()) girl.udid else girl.authorId
        val udid = if (girl.udid.isNullOrBlank()) girl.authorId else girl.udid
        val intent = Intent(activity, PlayVideoNewActivity::class.java)
            .putExtra(PlayVideoNewActivity.ARG_PARAM_DATA, girl)
            .putExtra(PlayVideoNewActivity.ARG_PARAM_VIDEO, position)
            .putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_ID, authorId)
            .putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_UDID, udid)
            .putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_SOURCE_CHANNEL, sourceChannel)
            .putExtra(PlayVideoNewActivity.ARG_MUST_THIS_GIRL, mustThisGirl)
        if (!girl.type.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_TYPE, girl.type)
        }
        return intent
    }

    /** Opens the chat with the official admin account, when the config names one. */
    fun openAdminChat(activity: Activity) {
        val adminUdid = CommonConfig.instance.getAdminUdid()
        if (adminUdid.isNullOrEmpty()) return
        activity.startActivity(
            Intent(activity, ChatDetailActivity::class.java)
                .putExtra(ChatDetailActivity.ARG_AUTHOR_ID, adminUdid)
        )
    }

    /** Opens [girl]'s live room, entered from [inputChannel]. */
    fun openLiveRoom(girl: Girl, activity: Activity, inputChannel: String) {
        LiveRoomActivity.start(activity, girl, null, inputChannel)
    }

    companion object {
        @JvmField
        val instance = ChatNavigator()
    }
}
