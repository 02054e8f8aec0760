/*
 * Shows a full-screen report sheet for an author. The author's udid, the scene and the report
 * content arrive through the arguments built by newInstance and are read back in getIntentData.
 * initView makes the background dismiss the dialog and fills the radio group with one button per
 * entry of the configured report type map. On submit, the checked button's tag becomes the reason.
 * Child-related reasons in the live scene are posted on the bus as a ReportModel, and every other
 * report goes to ApiProvider.reportAuthor and then the bus, and also finishes the host activity.
 */
package com.example.config.dialog

import api.ApiProvider

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.view.ViewCompat

import app.constants.ProfileKeys
import app.constants.ReportReasons

import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.ToastHelper
import com.example.config.clickWithTrigger
import com.example.config.databinding.PopuReportBinding
import com.example.config.model.ReportModel
import com.hwangjr.rxbus.RxBus

import kotlin.jvm.JvmStatic

class ReportDialog :  BaseDialogFragment() {
    private var binding: PopuReportBinding? = null
    var  udid:String
    var reason:String
    var scene:String
    var reportContent:String

    /**
     * These defaults stay in force when no arguments are set, and "-1" marks a missing author so
     * that submit is refused.
     */
    init {
        udid="-1"
        reason=""
        scene="profile"
        reportContent=""
    }

    companion object {
        const val UDID = "UDID"
        const val SCENE = "SCENE"
        const val REPORT_CONTENT = "REPORT_CONTENT"
        /**
         * A null scene is stored as null, and getIntentData's getString default then turns it back
         * into "profile".
         */
        @JvmStatic
        fun newInstance(udid:String,scene: String?, reportContent: String = ""): ReportDialog {
            return ReportDialog().apply {
                val bundle = Bundle()
                bundle.putString(UDID, udid)
                bundle.putString(SCENE, scene)
                bundle.putString(REPORT_CONTENT,reportContent)
                arguments = bundle
            }
        }
    }

    override fun getDialogHeight(): Int {
        return DensityUtils.getScreenHeight(AppContextProvider.getAppContext())
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getIntentData(args: Bundle?) {
        if (args != null) {
            // Missing or null values fall back to the same defaults as the init block.
            udid=args.getString(UDID, "-1")
            scene=args.getString(SCENE,"profile")
            reportContent=args.getString(REPORT_CONTENT,"")
        }
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding= PopuReportBinding.inflate(inflater, container, false);
        return binding?.root
    }

    override fun initView() {
        binding?.allCl?.clickWithTrigger(){
            dismiss()
        }
        binding?.report?.clickWithTrigger() {
            // The "-1" sentinel comes from the init default or from getIntentData's fallback.
            if(udid=="-1"){
                ToastHelper.showToast("Wrong author information")
                return@clickWithTrigger
            }
            // When nothing is checked the id is -1 and no button is found, so reason keeps
            // whatever it held before, possibly from an earlier tap.
            binding?.group?.checkedRadioButtonId?.let {id->
                binding?.group?.findViewById<RadioButton>(id)?.let {
                    it.tag?.let {tag->
                        reason = tag.toString()
                    }
                }
            }
            // Reason is still empty only if no tagged button has been checked since the dialog was
            // created.
            if(reason.isEmpty()){
                ToastHelper.showToast("Please select a reason")
                return@clickWithTrigger
            }
            // Child-related reports in this scene are posted on the bus instead of sent to the server
            if(scene==ProfileKeys.INSTANCE.liveKey &&
                (reason==(ReportReasons.getChildAbuseReason()) ||reason==(ReportReasons.getChildPornReason()))){
                // The message is null only if the binding is gone.
                var model= ReportModel(udid,reason,binding?.editMsg?.text?.toString(),scene)
                RxBus.get().post("REPORT_CHILD_AUTHOR", model)
                dismiss()
                return@clickWithTrigger
            }
            // Unlike the child-report path, this one also finishes the activity hosting the
            // dialog.
            ApiProvider.reportAuthor( udid,reason, binding?.editMsg?.text?.toString(),scene,reportContent)
            RxBus.get().post("REPORT_AUTHOR", udid)
            activity?.finish()
            dismiss()
        }
        context?.let {context ->
            CommonConfig.instance.getConfigKey()?.let { response ->
                response.reportTypeMap?.let {
                    // Ids start at 1 and go up by one per entry, so three reasons get ids 1, 2 and
                    // 3, and these are what checkedRadioButtonId returns on submit.
                    var index = 1
                    if(it.isNotEmpty()){
                        // The layout's own buttons are removed only when the map has entries, so
                        // an empty or absent map leaves them in place.
                        binding?.group?.removeAllViews()
                        it.forEach { (key, v) ->
                            val rb = RadioButton(context)
                            val params = RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                topMargin=DensityUtils.dp2px(20f)
                            }
                            rb.id = index
                            rb.buttonDrawable = context.getDrawable(R.drawable.popup_report_rb_select)
                            // The map key travels as the reason and the map value is the visible
                            // label.
                            rb.tag = key
                            rb.layoutParams=params
                            rb.text= v.toString()
                            rb.setTextColor(Color.WHITE)
                            rb.textDirection = View.TEXT_DIRECTION_LTR
                            // An RTL layout puts the check drawable on the right, while LTR text
                            // direction keeps the label reading left to right.
                            ViewCompat.setLayoutDirection(rb, ViewCompat.LAYOUT_DIRECTION_RTL)
                            binding?.group?.addView(rb)
                            index++
                        }
                    }
                }
            }
        }
    }


}
