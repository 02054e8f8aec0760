/*
 * Shows RuleContent in a Compose view inside a full-width dialog anchored to the bottom of the
 * screen and fixed at 300 dp tall. It needs no input, so getIntentData reads nothing and
 * newInstance attaches only an empty bundle.
 */
package com.example.config.dialog.gift.lucky

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.example.config.DensityUtils
import com.example.config.dialog.BaseDialogFragmentCompose

class LuckyGiftRuleDialog : BaseDialogFragmentCompose() {

    override fun getIntentData(arg: Bundle?) {}

    override fun getDialogAlpha(): Float = 0.2f

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * The fixed height is converted from dp to pixels through DensityUtils.
     */
    override fun getDialogHeight(): Int = DensityUtils.dpToPx(300f)

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                RuleContent()
            }
        }
    }


    companion object {

        @JvmStatic
        fun newInstance(): LuckyGiftRuleDialog {
            val dialog = LuckyGiftRuleDialog()
            // The arguments are set to an empty bundle instead of being left null.
            val args = Bundle().apply {

            }
            dialog.arguments = args
            return dialog
        }
    }
}
