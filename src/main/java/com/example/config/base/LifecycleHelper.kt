/*
 * Logs each activity lifecycle event of the app through one shared instance. Once register hooks
 * it into the Application, every created, started, resumed, paused, stopped and destroyed event
 * writes the activity's simple class name and the event.
 */
package com.example.config.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.example.config.DebugLog

/**
 * Logs the lifecycle of every activity of the app (tag "Lifecycle"), registered once from App.
 */
class LifecycleHelper private constructor() : Application.ActivityLifecycleCallbacks {
    private var registered = false

    fun register(application: Application) {
        // A second register call returns here, so the callbacks are never added twice and events
        // are not logged twice.
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    private fun log(activity: Activity, event: String) {
        // Only the simple class name is logged, so activities with the same name in different
        // packages look alike.
        DebugLog.debug(TAG, "${activity.javaClass.simpleName} $event")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = log(activity, "created")

    override fun onActivityStarted(activity: Activity) = log(activity, "started")

    override fun onActivityResumed(activity: Activity) = log(activity, "resumed")

    override fun onActivityPaused(activity: Activity) = log(activity, "paused")

    override fun onActivityStopped(activity: Activity) = log(activity, "stopped")

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) = log(activity, "destroyed")

    companion object {
        private const val TAG = "Lifecycle"

        private val instance = LifecycleHelper()

        fun getInstance(): LifecycleHelper = instance
    }
}
