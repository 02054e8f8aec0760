/*
 * Shows a popup sized to the full screen width and height, whose main button and close control
 * both just dismiss it; it reads no arguments and reports nothing back.
 */
package com.example.other.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.DensityUtils
import com.example.config.databinding.PopPkWinsNoRewardsLayoutBinding
import com.example.config.dialog.BaseDialogFragment
import com.example.config.singleClick

class PKWinsNoRewardsDialog : BaseDialogFragment() {
    private var binding: PopPkWinsNoRewardsLayoutBinding? = null

    companion object {
        @JvmStatic
        fun newInstance() = createDialog()

        fun createDialog(): PKWinsNoRewardsDialog {
            return PKWinsNoRewardsDialog()
        }
    }

    /**
     * Height comes from the screen height, looked up through the application context instead of
     * the fragment's own.
     */
    override fun getDialogHeight(): Int {
        return DensityUtils.getScreenHeight(AppContextProvider.appContext())
    }

    override fun getIntentData(args: Bundle?) {
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Binding is kept so initView can reach the button and close views; its safe calls skip
        // the wiring if inflation has not set it.
        binding = PopPkWinsNoRewardsLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initView() {
        binding?.popBtn?.singleClick {
            dismiss()
        }
        binding?.popClose?.singleClick {
            dismiss()
        }
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
}
