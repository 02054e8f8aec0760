package anim

import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Runs the entry-effect banner of the call screen: shows it, and hides it again after a while.
 * [release] stops a banner still showing, e.g. when the screen closes.
 */
object EntryAnimHelper {

    private const val SHOW_MILLIS = 3000L
    private val handler = Handler(Looper.getMainLooper())
    private var shown: View? = null
    private val hideRunnable = Runnable { hide() }

    fun play(view: View) {
        handler.removeCallbacks(hideRunnable)
        shown = view
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(300L).start()
        handler.postDelayed(hideRunnable, SHOW_MILLIS)
    }

    private fun hide() {
        shown?.let {
            it.animate().cancel()
            it.visibility = View.GONE
        }
        shown = null
    }

    @JvmStatic
    fun release() {
        handler.removeCallbacks(hideRunnable)
        hide()
    }
}
