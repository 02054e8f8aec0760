package com.example.config.web

import api.ApiProvider

/**
 * Addresses of the app's own web pages, on the backend's base URL.
 */
object WebUrls {
    private const val EARN_COINS_PATH = "web/earn-coins"

    /** The "earn coins" task page opened from the home screen's treasure icon. */
    @JvmStatic
    fun getBaseUrl(): String = ApiProvider.fetchUrl() + EARN_COINS_PATH
}
