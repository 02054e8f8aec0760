/*
 * Shows the lucky gift result dialog one second after a call, but only when a gift model is given
 * and the activity is still usable when the delay ends.
 */
package com.example.config.dialog.gift.lucky

import androidx.fragment.app.FragmentActivity
import com.example.config.ThreadUtils
import com.example.config.model.gift.GiftModel

object LuckyGiftResultHelper {
    /**
     * Show the result dialog with the provided parameters
     */
    private fun showResultDialog(
        activity: FragmentActivity?,
        model: GiftModel?,
        index: Int?
    ) {
        if (activity == null) {
            return
        }
        try {
            // A null index becomes 0, and the count falls back to the model's giftNum, or to 1
            // when that is null.
            val dialog = LuckyGiftResultDialog.newInstance(
                model,
                index ?: 0,
                model?.giftNum ?: 1
            )
            dialog.apply {
                // This check runs when the delayed task fires, because the activity may finish
                // during the 1000 ms wait.
                if (!activity.isFinishing && !activity.isDestroyed)
                    show(activity.supportFragmentManager)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Show the result dialog after a delay
     */
    fun showResultDelayed(
        activity: FragmentActivity?,
        model: GiftModel?,
        index: Int?
    ) {

        // Without a model, nothing is scheduled.
        if (model == null) {
            return
        }

        ThreadUtils.runDelayed({
            showResultDialog(
                activity = activity,
                model = model,
                index = index
            )
        }, 1000)
    }
}
