/*
 * Shows the scratch-card game page in a WebView with a close button. show adds a FrameLayout
 * beside a given view at runtime and swaps this fragment into it by id. The container field is the
 * shared state: show creates it when it is unset, onBackPressed uses it to tell whether the game
 * is open, and close removes both the fragment and the container and then clears the field.
 * onDestroyView passes the WebView to WebViewCleaner and drops the reference.
 */
package com.example.config.lottery

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.constants.GameType
import com.example.config.GameUrlBuilder
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.web.WebViewCleaner

/**
 * The scratch-card (lottery) game over the home screen: the game's web page in a layer laid next
 * to the home content, with a close button. Back or close takes the layer away.
 */
class LotteryGameFragment : BaseJavisFragment() {

    private var container: FrameLayout? = null
    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        // The WebView is built in code. A plain WebViewClient makes links open inside this view
        // instead of being handed to another app.
        val web = WebView(context)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = WebViewClient()
        root.addView(web, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // This converts 40dp to pixels; at density 3.0 it gives 120 px.
        val closeSize = (40 * context.resources.displayMetrics.density).toInt()
        val close = ImageView(context)
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        close.setOnClickListener { close() }
        root.addView(close, FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP or Gravity.END))
        webView = web
        // When GameUrlBuilder gives no url, nothing is loaded and an empty WebView sits under the
        // close button.
        GameUrlBuilder.getGameUrl(GameType.ScratchCard)?.let { web.loadUrl(it) }
        return root
    }

    override fun onDestroyView() {
        // The cleaner gets the WebView before super tears the view down. Clearing the field lets a
        // later onCreateView set a new one.
        webView?.let { WebViewCleaner.instance.clean(it) }
        webView = null
        super.onDestroyView()
    }

    /** Lays the game over [brotherView]'s parent, next to it, and shows it. */
    fun show(parentActivity: FragmentActivity, brotherView: View) {
        // Only a show with no container adds one; later calls reuse it until close clears it.
        if (container == null) {
            val layout = FrameLayout(parentActivity)
            // The generated id is what the fragment transaction below uses to find this container.
            layout.id = View.generateViewId()
            (brotherView.parent as? ViewGroup)?.addView(
                layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            container = layout
        }
        val id = container?.id ?: return
        // commitNowAllowingStateLoss runs the transaction at once, so the fragment is in place
        // when show returns. It also does not throw after the activity has saved its state.
        parentActivity.supportFragmentManager.beginTransaction().replace(id, this).commitNowAllowingStateLoss()
    }

    /** Closes the game if it is shown; returns whether it was. */
    fun onBackPressed(): Boolean {
        if (container != null) {
            close()
            return true
        }
        return false
    }

    fun close() {
        // The fragment is removed before its container. activity is null once the fragment is
        // detached, and then only the container view is taken away.
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitNowAllowingStateLoss()
        container?.let { (it.parent as? ViewGroup)?.removeView(it) }
        container = null
    }

    companion object {
        @JvmStatic
        fun newInstance(): LotteryGameFragment = LotteryGameFragment()
    }
}
