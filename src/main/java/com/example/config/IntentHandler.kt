package com.example.config

import android.content.Intent

/**
 * Notes how the app was opened: from the launcher, a notification or a link. App calls init at
 * start, the launch screen hands over its intent.
 */
object IntentHandler {
    private const val TAG = "IntentHandler"
    private var startTime = 0L

    /** The way the current launch came in: "launcher", "link" or "push". */
    var launchSource = "launcher"
        private set

    fun init() {
        startTime = System.currentTimeMillis()
    }

    fun handle(intent: Intent?) {
        intent ?: return
        launchSource = when {
            intent.data != null -> "link"
            intent.extras?.isEmpty == false -> "push"
            else -> "launcher"
        }
        DebugLog.info(TAG, "opened from $launchSource ${System.currentTimeMillis() - startTime} ms after start")
    }
}
