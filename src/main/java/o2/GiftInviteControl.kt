package o2

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.example.config.DebugLog
import com.example.config.GiftManager as GiftImageLoader
import com.example.config.R as ConfigR

/**
 * The "send her this gift" invite of the call screen, shown in the gift-invite view [root]
 * (item_gift_invite_view: gift image and send button). An invite hides itself after its
 * showing time; tapping send runs the action given with the invite.
 */
class GiftInviteControl(private val root: View?) {

    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { hide() }
    private val giftImage: ImageView? = root?.findViewById(ConfigR.id.iv_gift)
    private val sendButton: View? = root?.findViewById(ConfigR.id.iv_gift_send)

    fun showInvite(desc: String?, giftId: Long?, showSeconds: Int?, onSend: () -> Unit) {
        val view = root ?: return
        view.contentDescription = desc
        giftId?.let { id ->
            val gift = GiftImageLoader.findGiftById(id)
            if (gift != null && giftImage != null) {
                GiftImageLoader.loadGiftImage(gift, giftImage)
            }
        }
        sendButton?.setOnClickListener {
            hide()
            onSend()
        }
        view.visibility = View.VISIBLE
        handler.removeCallbacks(hideRunnable)
        if (showSeconds != null && showSeconds > 0) {
            handler.postDelayed(hideRunnable, showSeconds * 1000L)
        }
    }

    fun hide() {
        handler.removeCallbacks(hideRunnable)
        root?.visibility = View.GONE
    }

    /**
     * Asked for when the user confirms assisting the girl [authorId] at [ratio]; the invite is
     * closed. No request of its own is known for it, so it is only logged.
     */
    fun sendGift(authorId: String, ratio: Double) {
        hide()
        DebugLog.info(TAG, "assist $authorId ratio $ratio")
    }

    fun release() {
        handler.removeCallbacks(hideRunnable)
        sendButton?.setOnClickListener(null)
    }

    companion object {
        private const val TAG = "GiftInviteControl"
    }
}
