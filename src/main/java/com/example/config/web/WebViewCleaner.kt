package com.example.config.web

import android.view.ViewGroup
import android.webkit.WebView

/**
 * Frees a WebView that is no longer needed: stops it, empties it, takes it out of its parent and
 * destroys it.
 */
class WebViewCleaner private constructor() {

    fun clean(webView: WebView) {
        webView.stopLoading()
        webView.loadUrl("about:blank")
        webView.clearHistory()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.removeAllViews()
        webView.destroy()
    }

    companion object {
        @JvmStatic
        val instance = WebViewCleaner()
    }
}
