/*
 * A singleton that shows a single-choice AlertDialog of girls' nicknames on the current activity,
 * with call, chat and cancel buttons. Call and chat dismiss the dialog and hand the chosen girl to
 * onCall or onChat.
 */
package m2

import android.app.AlertDialog
import com.example.config.ActivityStackManager
import com.example.config.model.Girl
import io.reactivex.disposables.CompositeDisposable

/**
 * Offers girls recommended after the user rated a call: a list to pick one, then a video call
 * ([onCall]) or a chat ([onChat]) with her.
 */
class RecommendManager private constructor() {

    fun recommendGirls(
        uid: String,
        rating: Float,
        girls: List<Girl>?,
        compositeDisposable: CompositeDisposable?,
        onCall: (Girl) -> Unit,
        onChat: (Girl) -> Unit
    ) {
        // A null list and null entries drop out. An empty result shows nothing.
        val list = girls?.filterNotNull().orEmpty()
        if (list.isEmpty()) return
        val activity = ActivityStackManager.currentActivity ?: return
        // No dialog is built on a finishing or destroyed activity.
        if (activity.isFinishing || activity.isDestroyed) return
        // Starts at 0, which the dialog shows as checked, and each tap updates it. Pressing call
        // or chat without tapping therefore picks list[0].
        var selected = 0
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(list.map { it.nickname ?: "" }.toTypedArray(), selected) { _, which -> selected = which }
            .setPositiveButton("\u260E") { dialog, _ ->
                dialog.dismiss()
                onCall(list[selected])
            }
            .setNeutralButton("\u2709") { dialog, _ ->
                dialog.dismiss()
                onChat(list[selected])
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        @JvmField
        val instance = RecommendManager()
    }
}
