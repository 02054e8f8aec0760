/*
 * Shows an app-update prompt as a sized, non-cancelable-by-key dialog fragment whose title and
 * text come from a CommandModel. newInstance puts the model into the arguments under PARAMS_ARG,
 * and getIntentData reads it back into the model field. initView then fills the text views and
 * wires two buttons: one opens the Play Store page and the other just dismisses.
 */
package com.example.config.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.config.ActivityStackManager
import com.example.config.DensityUtils
import com.example.config.databinding.DialogUpdateLayoutBinding
import com.example.config.model.CommandModel
import com.example.config.setSafeClickListener

class UpdateDialog: BaseDialogFragment() {


    private var binding: DialogUpdateLayoutBinding? = null
    var model: CommandModel? = null
    /**
     * Screen width minus an 80dp margin; e.g. a 1080px screen at 3x density gives 1080 - 240 =
     * 840px, and the height becomes 1008px.
     */
    override fun getDialogWidth(): Int =
        DensityUtils.getScreenWidth(ActivityStackManager.getAppContext()) - DensityUtils.dp2px(80f)
    override fun getDialogHeight(): Int =
        (getDialogWidth() * 1.2).toInt()

    override fun setOnKeyEnable(): Boolean {
        return false
    }


    override fun getIntentData(args: Bundle?) {
        // A missing or non-CommandModel argument leaves model null, so the title and content show
        // as empty strings.
        model = args?.getSerializable(PARAMS_ARG) as? CommandModel
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding =
            DialogUpdateLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }


    companion object {

        const val PARAMS_ARG = "PARAMS_ARG"

        @JvmStatic
        fun newInstance(model: CommandModel): UpdateDialog {
            val dialog = UpdateDialog()
            val args = Bundle()
            args.putSerializable(PARAMS_ARG, model)
            dialog.arguments = args
            return dialog
        }
    }

    override fun initView() {
        binding?.tvTitle?.let {
            it.text = model?.data?.title?.toString().orEmpty()
        }
        binding?.tvContent?.let {
            it.text = model?.data?.desc?.toString().orEmpty()
        }
        binding?.btnToAppStore?.setSafeClickListener {
            try {
                // Falls back to this app's own package name when the model gives no bundleId.
                val packageName = if (model?.data?.bundleId.isNullOrEmpty()) {
                    ActivityStackManager.getAppContext().packageName
                } else {
                    model?.data?.bundleId
                }
                val uri = Uri.parse("http://play.google.com/store/apps/details?id=${packageName}")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }finally {
               dismiss()
            }
        }
        binding?.btnSkip?.setSafeClickListener {
            this.dismiss()
        }
    }
}
