package o1

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.config.model.GiftWall
import com.example.config.model.gift.GiftModel

/**
 * Shows app-wide notices (a big gift somebody sent, a lucky-gift win) as one scrolling line in
 * the notify bar [root]; each notice stays for [SHOW_MILLIS] and then the bar hides again.
 */
class AllStationNotifyController(private val root: View, width: Int) {

    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { root.visibility = View.GONE }
    private val textView = TextView(root.context).apply {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
    }

    init {
        if (root is ViewGroup) {
            root.addView(textView, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        root.visibility = View.GONE
    }

    fun showGiftNotify(gift: GiftWall) {
        val from = gift.fromUser?.nickname ?: ""
        val to = gift.toUser?.nickname ?: ""
        show("$from \u2192 $to \uD83C\uDF81 x${gift.giftInfo?.num ?: 1}")
    }

    fun showLuckyGift(gifts: List<GiftModel>, nickName: String) {
        show("$nickName: " + gifts.joinToString(", ") { it.name ?: "" })
    }

    private fun show(text: String) {
        textView.text = text
        root.visibility = View.VISIBLE
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, SHOW_MILLIS)
    }

    companion object {
        private const val SHOW_MILLIS = 5000L
    }
}
