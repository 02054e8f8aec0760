package route

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.viewpager.widget.ViewPager
import cc.ChatNavigator
import com.example.config.model.Girl
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.other.PrivacySetting.PrivacySettingActivity
import com.example.other.author.ReportActivity
import com.example.other.liveroom.LiveRoomActivity
import com.example.other.play.PlayVideoNewActivity
import lover.heart.date.sweet.sweetdate.backpack.AllBackPackActivity

/**
 * Where the home screen's events lead: live rooms, the backpack, a video call with a card,
 * feedback, settings and notification settings.
 */
object RouteManager {

    private const val BACKPACK = "backpack"
    private const val SOURCE_CARD = "backpack_card"

    @JvmStatic
    fun openLiveRecommend(item: LiveRecommendItem, activity: Activity, inputChannel: String) {
        LiveRoomActivity.start(activity, null, item, inputChannel)
    }

    @JvmStatic
    fun openLiveRoom(girl: Girl, activity: Activity, inputChannel: String) {
        LiveRoomActivity.start(activity, girl, null, inputChannel)
    }

    /** Opens the backpack on the tab of [cardType]. */
    @JvmStatic
    fun openBackpack(activity: Activity, cardType: String) {
        activity.startActivity(
            Intent(activity, AllBackPackActivity::class.java)
                .putExtra("ACTIVITYTYPE", BACKPACK)
                .putExtra("FRAGMENTTYPE", cardType)
        )
    }

    /**
     * Calls [girl] using the free or discount card [type] with id [cardId] (-1 for none); the
     * home pager stays where it is.
     */
    @JvmStatic
    fun openPlayVideo(activity: Activity, girl: Girl, type: String, viewPager: ViewPager, cardId: Int) {
        val intent = ChatNavigator.instance.chatIntent(activity, girl, SOURCE_CARD, -1, true)
        if (cardId >= 0) {
            intent.putExtra(PlayVideoNewActivity.CARD_ID, cardId)
        }
        activity.startActivity(intent)
    }

    /** The feedback form. */
    @JvmStatic
    fun openFeedback(activity: Activity) {
        activity.startActivity(Intent(activity, ReportActivity::class.java))
    }

    /** The app's settings (privacy and calls). */
    @JvmStatic
    fun openSettings(activity: Activity) {
        activity.startActivity(Intent(activity, PrivacySettingActivity::class.java))
    }

    /** The system's notification settings of this app. */
    @JvmStatic
    fun openNotifications(activity: Activity) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            .setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
