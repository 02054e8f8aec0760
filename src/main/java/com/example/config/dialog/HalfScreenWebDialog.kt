/*
 * Loads a URL in a WebView that fills the screen width and half its height, pinned to the bottom.
 * newInstance stores the URL and getIntentData reads it. getLayoutResView builds the WebView with
 * JavaScript and DOM storage on and keeps a reference, and initView positions the window and
 * starts loading. onDestroyView hands the WebView to WebViewCleaner and drops the reference.
 */
package com.example.config.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.example.config.web.WebViewCleaner

/**
 * A web page in the lower half of the screen (quiz and banner links of a call).
 */
class HalfScreenWebDialog : BaseDialogFragment() {

    private var url: String = ""
    private var webView: WebView? = null

    override fun getIntentData(args: Bundle?) {
        url = args?.getString(ARG_URL) ?: ""
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Integer division: a 2340 px screen gives 1170, and an odd 2341 also gives 1170.
     */
    override fun getDialogHeight(): Int = resources.displayMetrics.heightPixels / 2

    @SuppressLint("SetJavaScriptEnabled")
    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View {
        val web = WebView(inflater.context)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        // A plain WebViewClient makes link navigation stay inside this WebView instead of opening
        // an external browser.
        web.webViewClient = WebViewClient()
        webView = web
        return web
    }

    override fun initView() {
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // An empty or missing URL leaves the page blank.
        if (url.isNotEmpty()) webView?.loadUrl(url)
    }

    override fun onDestroyView() {
        webView?.let { WebViewCleaner.instance.clean(it) }
        // The field is cleared before super runs, so the dialog keeps no WebView once its view is
        // destroyed.
        webView = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_URL = "ARG_URL"

        @JvmStatic
        fun newInstance(url: String): HalfScreenWebDialog = HalfScreenWebDialog().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
