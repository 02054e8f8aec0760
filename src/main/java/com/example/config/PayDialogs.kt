/*
 * Builds an AlertDialog on the given activity and, after dismissing it, hands each button press to
 * a Listener.
 */
package com.example.config

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * The dialog shown when the free matches are used up: become VIP, or go to the messages.
 */
object PayDialogs {
    /**
     * Both methods have empty defaults, so a caller overrides only the button it cares about.
     */
    interface Listener {
        fun onClickPopupsVIP() {}

        fun onMessageClick() {}
    }

    fun showPayDialog(activity: Activity, message: String, listener: Listener) {
        // A finishing or destroyed activity cannot host a dialog, so the call is dropped without
        // showing anything.
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.free_times_finish_title)
            .setMessage(message.ifEmpty { activity.getString(R.string.free_times_finish_pop_tv5) })
            .setPositiveButton("VIP") { dialog, _ ->
                dialog.dismiss()
                listener.onClickPopupsVIP()
            }
            .setNegativeButton("Messages") { dialog, _ ->
                dialog.dismiss()
                listener.onMessageClick()
            }
            .show()
    }
}
