package com.example.config.base

import android.webkit.CookieManager

/**
 * The web session of the pages the app opens in its WebViews (pay pages, preloads); cleared when
 * the home screen closes.
 */
class SessionManager private constructor() {
    /**
     * Drops the session cookies of the app's WebViews.
     */
    fun clear() {
        CookieManager.getInstance().removeSessionCookies(null)
    }

    companion object {
        @JvmField
        val instance = SessionManager()
    }
}
