/*
 * Hosts a Compose gift-count picker in a full-width dialog and reports the chosen count back to
 * the caller. newInstance stores the index and the optional gift model in the arguments bundle,
 * getIntentData reads them back, and onCreateView passes them to GiftCountChooseScreen. Sending
 * calls the listener with the screen's index and number and then dismisses, while the rule button
 * opens LuckyGiftRuleDialog on top.
 */
package com.example.config.dialog.gift.lucky

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.example.config.dialog.BaseDialogFragmentCompose
import com.example.config.model.gift.GiftModel

class GiftChooseNumDialog : BaseDialogFragmentCompose() {
    private var index: Int = 0
    private var giftModel: GiftModel? = null
    /**
     * Plain field, kept out of the arguments, so the caller must set it after newInstance; while
     * it is null, a send only dismisses.
     */
    var listener: OnNumberChosenListener? = null

    interface OnNumberChosenListener {
        fun onNumberChosen(index: Int, number: Int)
    }

    /**
     * A missing bundle keeps index 0 and giftModel null, and a stored value that is not a
     * GiftModel also ends up null through the safe cast.
     */
    override fun getIntentData(bundle: Bundle?) {
        bundle?.let {
            index = it.getInt(PARAM_INDEX)
            giftModel = it.getSerializable(PARAM_GIFT_MODEL) as? GiftModel
        }
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogAlpha(): Float = 0.2f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                GiftCountChooseScreen(
                    giftModel = giftModel,
                    index = index,
                    onCloseClick = { dismissAllowingStateLoss() },
                    onRuleClick = {
                        // 彈出Lucky Gift Rule Dialog
                        showLuckyGiftRules()
                    },
                    onSendClick = { number ,index->
                        listener?.onNumberChosen(index, number)
                        dismissAllowingStateLoss()
                    }
                )
            }
        }
    }

    private fun showLuckyGiftRules() {
        val dialog = LuckyGiftRuleDialog.newInstance()
        val fragmentActivity = activity
        // Skips showing on an activity that is finishing or already destroyed.
        if (fragmentActivity != null && !fragmentActivity.isDestroyed && !fragmentActivity.isFinishing) {
            dialog.show(fragmentActivity.supportFragmentManager)
        }
    }


    companion object {
        const val PARAM_INDEX = "PARAM_INDEX"
        const val PARAM_GIFT_MODEL = "PARAM_GIFT_MODEL"

        /**
         * Create a new instance of GiftChooseNumDialog.
         *
         * @param index The index parameter to pass to the dialog
         * @param giftModel Optional gift model to pass to the dialog
         * @return A new instance of GiftChooseNumDialog
         */
        @JvmStatic
        fun newInstance(
            index: Int,
            giftModel: GiftModel?,
        ): GiftChooseNumDialog {
            val dialog = GiftChooseNumDialog()
            val args = Bundle().apply {
                putInt(PARAM_INDEX, index)
                // A null model leaves the key out, which getIntentData reads back as null.
                giftModel?.let {
                    putSerializable(PARAM_GIFT_MODEL, it)
                }
            }
            dialog.arguments = args

            return dialog
        }
    }
}
