/*
 * Shows toasts through the application context held by ActivityStackManager, so that context must
 * be set first. Every public method skips empty messages and hands the display to
 * ThreadUtils.runOnUiThread. The short, centered and long forms differ only in duration and
 * gravity.
 */
package com.example.config

import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import app.constants.PrefKeys

object ToastHelper {
    private fun displayShortToast(msg: String) {
        Toast.makeText(ActivityStackManager.appContext, msg, Toast.LENGTH_SHORT).show()
    }

    private fun displayCenteredToast(msg: String) {
        Toast.makeText(ActivityStackManager.appContext, msg, Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }

    private fun displayLongToast(msg: String) {
        Toast.makeText(ActivityStackManager.appContext, msg, Toast.LENGTH_LONG).show()
    }

    fun showDebugToast(msg: String) {
        // Debug toasts appear only while PrefKeys reports debug mode.
        if(PrefKeys.isDebugMode()) {
            showToast(msg)
        }
    }

    fun showShortRes(resId: Int) {
        // An invalid id throws Resources.NotFoundException from getString. A resource that
        // resolves to an empty string shows nothing.
        val msg = ActivityStackManager.appContext.getString(resId)
        showToast(msg)
    }

    fun showToast(msg: String) {
        if (!TextUtils.isEmpty(msg)) {
            ThreadUtils.runOnUiThread { displayShortToast(msg) }
        }
    }

    fun showCenteredToast(msg: String) {
        if (!TextUtils.isEmpty(msg)) {
            ThreadUtils.runOnUiThread { displayCenteredToast(msg) }
        }
    }

    fun showLongRes(resId: Int) {
        val msg = ActivityStackManager.appContext.getString(resId)
        showLongToast(msg)
    }

    fun showLongToast(msg: String) {
        if (!TextUtils.isEmpty(msg)) {
            ThreadUtils.runOnUiThread { displayLongToast(msg) }
        }
    }

    /**
     * Returns the object itself, so callers can write ToastHelper.instance.show(...).
     */
    val instance: ToastHelper
        get() = this

    fun show(msg: String) {
        showToast(msg)
    }

    fun debug(msg: String) {
        showDebugToast(msg)
    }
}
