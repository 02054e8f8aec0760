/*
 * Hosts a URL in a WebView dialog whose window size, dimming, background, back-key handling and
 * reveal timing all come from flags. newInstance writes every flag and the URLs into the
 * arguments. getIntentData copies them into fields, which the size, alpha and initView overrides
 * then read. getLayoutResView creates the WebView with JavaScript and DOM storage enabled and
 * keeps it in webView. initView configures and loads it, and onDestroyView passes it to
 * WebViewCleaner and clears the field.
 */
package com.example.config.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.example.config.DebugLog
import com.example.config.model.ConsumeLogModel
import com.example.config.web.WebViewCleaner

/**
 * A web game over the current screen: the page [url] in a see-through, full-screen dialog.
 * [transparent] keeps the page's background see-through, [dimBehind] darkens the screen behind,
 * [showLoading] shows the page only once loaded, [cancelable] lets back close it,
 * [fullWidth]/[fullHeight] size it to the screen. [consumeLogModel] goes with the coins the game
 * spends.
 */
class TransparentWebDialog : BaseDialogFragment() {

    private var url = ""
    private var pageUrl = ""
    private var transparent = true
    private var dimBehind = false
    private var showLoading = false
    private var cancelable = true
    private var fullWidth = true
    private var fullHeight = true
    private var webView: WebView? = null

    override fun getIntentData(args: Bundle?) {
        // Without arguments, every field keeps its default: empty URLs, transparent, no dimming,
        // no hidden loading, cancelable, and full width and height.
        args ?: return
        url = args.getString(ARG_URL, "")
        pageUrl = args.getString(ARG_PAGE_URL, "")
        transparent = args.getBoolean(ARG_TRANSPARENT, true)
        dimBehind = args.getBoolean(ARG_DIM, false)
        showLoading = args.getBoolean(ARG_LOADING, false)
        cancelable = args.getBoolean(ARG_CANCELABLE, true)
        fullWidth = args.getBoolean(ARG_FULL_WIDTH, true)
        fullHeight = args.getBoolean(ARG_FULL_HEIGHT, true)
        DebugLog.i(TAG, "web game for $pageUrl, spend log: ${args.getSerializable(ARG_LOG) != null}")
    }

    /**
     * MATCH_PARENT spans the screen, while WRAP_CONTENT lets the WebView's measured size decide.
     */
    override fun getDialogWidth(): Int =
        if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getDialogHeight(): Int =
        if (fullHeight) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Returns 0f when dimBehind is false, meaning no darkening; otherwise it returns the inherited
     * mWindowAlpha.
     */
    override fun getDialogAlpha(): Float = if (dimBehind) mWindowAlpha else 0f

    /**
     * Reads the flag straight from arguments, so the answer does not depend on getIntentData
     * having run; a missing key counts as cancelable.
     */
    override fun setOnKeyEnable(): Boolean = arguments?.getBoolean(ARG_CANCELABLE, true) ?: true

    @SuppressLint("SetJavaScriptEnabled")
    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View {
        val web = WebView(inflater.context)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        webView = web
        return web
    }

    override fun initView() {
        // This runs before the null check, so the window refresh happens even when no WebView
        // exists.
        needRefreshWindow()
        val web = webView ?: return
        // Both the window background and the WebView's own background are cleared so that what
        // lies beneath can show through the page.
        if (transparent) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            web.setBackgroundColor(Color.TRANSPARENT)
        }
        // With showLoading, the view keeps its space but stays hidden until a page finishes
        // loading.
        if (showLoading) web.visibility = View.INVISIBLE
        // The client is set in every case. When showLoading is false, the view is already visible
        // and onPageFinished changes nothing. The client also keeps navigation inside this
        // WebView.
        web.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                view?.visibility = View.VISIBLE
            }
        }
        // An empty URL loads nothing. With showLoading set, the WebView then stays invisible
        // because no page finishes.
        if (url.isNotEmpty()) web.loadUrl(url)
    }

    override fun onDestroyView() {
        webView?.let { WebViewCleaner.instance.clean(it) }
        // The field is cleared after cleaning, so the dialog holds no WebView once its view is
        // gone.
        webView = null
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "TransparentWebDialog"
        private const val ARG_URL = "ARG_URL"
        private const val ARG_PAGE_URL = "ARG_PAGE_URL"
        private const val ARG_TRANSPARENT = "ARG_TRANSPARENT"
        private const val ARG_DIM = "ARG_DIM"
        private const val ARG_LOADING = "ARG_LOADING"
        private const val ARG_CANCELABLE = "ARG_CANCELABLE"
        private const val ARG_LOG = "ARG_LOG"
        private const val ARG_FULL_WIDTH = "ARG_FULL_WIDTH"
        private const val ARG_FULL_HEIGHT = "ARG_FULL_HEIGHT"

        @JvmStatic
        fun newInstance(
            url: String,
            pageUrl: String,
            transparent: Boolean,
            dimBehind: Boolean,
            showLoading: Boolean,
            cancelable: Boolean,
            consumeLogModel: ConsumeLogModel?,
            fullWidth: Boolean,
            fullHeight: Boolean
        ): TransparentWebDialog = TransparentWebDialog().apply {
            // Each value is stored under its own key, which getIntentData and setOnKeyEnable read
            // back with matching defaults.
            arguments = Bundle().apply {
                putString(ARG_URL, url)
                putString(ARG_PAGE_URL, pageUrl)
                putBoolean(ARG_TRANSPARENT, transparent)
                putBoolean(ARG_DIM, dimBehind)
                putBoolean(ARG_LOADING, showLoading)
                putBoolean(ARG_CANCELABLE, cancelable)
                putSerializable(ARG_LOG, consumeLogModel)
                putBoolean(ARG_FULL_WIDTH, fullWidth)
                putBoolean(ARG_FULL_HEIGHT, fullHeight)
            }
        }
    }
}
