/*
 * Cycles a slot view through show and hide. show marks the slot busy, fills the text and icon,
 * slides the view in and arms a hide timer. The timer hides the view, marks the slot idle and
 * calls the finish action, which GiftAnimator uses to start its next queued request.
 */
package o2

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import gift.GiftAnimationRequest

/**
 * One gift-banner slot of the call screen. It shows "sender: gift xN" with the gift icon in the
 * slot view, slides it in, and hides it again after [SHOW_MILLIS].
 */
class GiftBannerSlot(private val slot: View?) {

    private val handler = Handler(Looper.getMainLooper())
    private val icon: ImageView?
    private val text: TextView?
    private var onFinished: (() -> Unit)? = null

    /** True while no banner is shown in this slot. */
    var isIdle: Boolean = true
        private set

    /**
     * The slot is marked idle before the callback runs, so a callback such as GiftAnimator.next()
     * can pick this slot again at once.
     */
    private val hideRunnable = Runnable {
        slot?.visibility = View.INVISIBLE
        isIdle = true
        onFinished?.invoke()
    }

    init {
        if (slot is ViewGroup) {
            val row = LinearLayout(slot.context).apply { orientation = LinearLayout.HORIZONTAL }
            text = TextView(slot.context)
            icon = ImageView(slot.context)
            row.addView(text)
            row.addView(icon, LinearLayout.LayoutParams(ICON_SIZE, ICON_SIZE))
            slot.addView(row)
        } else {
            text = null
            icon = null
        }
        slot?.visibility = View.INVISIBLE
    }

    fun show(request: GiftAnimationRequest, finished: () -> Unit) {
        // With no view, the callback runs at once and the slot stays idle.
        val view = slot ?: return finished()
        val item = request.item
        isIdle = false
        onFinished = finished
        // Example: sender A, gift Rose and amount 3 give "A: Rose x3"; a missing amount shows x1.
        text?.text = "${request.sender?.senderName ?: ""}: ${item?.name ?: ""} x${item?.amount ?: 1}"
        icon?.let {
            val fallback = item?.giftResId ?: 0
            // Without an icon URL, the fallback resource is set directly; when that is 0 too, the
            // icon keeps its earlier image.
            if (item?.iconUrl.isNullOrEmpty()) {
                if (fallback != 0) it.setImageResource(fallback)
            } else {
                var load = Glide.with(it).load(item?.iconUrl)
                if (fallback != 0) load = load.error(fallback)
                load.into(it)
            }
        }
        // The view starts one view-width to the left, for example at -300 for a 300 px view, and
        // slides to 0 in 300 ms.
        view.translationX = -view.width.toFloat()
        view.visibility = View.VISIBLE
        view.animate().translationX(0f).setDuration(SLIDE_MILLIS).start()
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, SHOW_MILLIS)
    }

    fun release() {
        // The pending hide is dropped and the callback cleared, so release never calls back, and
        // the slot reads as idle.
        handler.removeCallbacks(hideRunnable)
        slot?.animate()?.cancel()
        onFinished = null
        isIdle = true
    }

    companion object {
        private const val SHOW_MILLIS = 3000L
        private const val SLIDE_MILLIS = 300L
        private const val ICON_SIZE = 96
    }
}
