/*
 * Builds a WebView in code, adds it to the page's content frame and loads the address from
 * pageUrl, which subclasses can override. The webView field holds the view so that back presses
 * can walk its page history. onDestroy hands the view to WebViewCleaner and drops the reference.
 */
package com.example.config.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import com.example.config.R
import com.example.config.base.BaseActivity

/**
 * A web page in the app: extras URL (the page) and TITLE (the bar's title). Back goes back in the
 * page's history first.
 */
open class WebActivity : BaseActivity() {

    protected var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_page)
        findViewById<TextView>(R.id.page_title).text = intent.getStringExtra("TITLE") ?: ""
        findViewById<View>(R.id.page_back).setOnClickListener { finish() }
        val web = WebView(this)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        // A plain WebViewClient keeps links opening inside this WebView.
        web.webViewClient = WebViewClient()
        findViewById<FrameLayout>(R.id.page_content).addView(
            web, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        webView = web
        // A null or empty address leaves the view blank.
        pageUrl()?.takeIf { it.isNotEmpty() }?.let { web.loadUrl(it) }
    }

    /** The page to open. */
    protected open fun pageUrl(): String? = intent.getStringExtra("URL")

    override fun onBackPressedCompat() {
        val web = webView
        // Back steps through the page's history first and closes the screen only when there is no
        // history left.
        if (web != null && web.canGoBack()) {
            web.goBack()
        } else {
            super.onBackPressedCompat()
        }
    }

    override fun onDestroy() {
        // Cleaned before super.onDestroy and before the reference is dropped.
        webView?.let { WebViewCleaner.instance.clean(it) }
        webView = null
        super.onDestroy()
    }
}
