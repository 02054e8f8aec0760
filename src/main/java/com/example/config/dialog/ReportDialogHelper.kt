/*
 * Shows a full-screen report popup whose reason list comes from the shared config's reportTypeMap,
 * and submits or records the report when the user confirms. show() inflates the popup, builds one
 * radio button per map entry, and wires the close and report buttons before showing it centered
 * over the given anchor view. On a valid submit, type "0" sends the first author to the API, while
 * any other type only stores the current time under the report key. Every listed author is then
 * posted on the bus as "REPORT_AUTHOR", the popup is dismissed, and the caller's ReportCallback
 * fires last.
 */
package com.example.config.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.ViewCompat
import api.ApiProvider
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.ToastHelper
import com.example.config.setSafeClickListener
import com.hwangjr.rxbus.RxBus
import constants.Const
import popup.PopupBuilder

object ReportDialogHelper {
    fun show(
        context: Context,
        authorId: List<String>,
        type: String,
        it1: View,
        scene:String,
        onClickReportDialog: ReportCallback,
        reportContent: String=""
    ) {
        val builder = PopupBuilder.create()

        val popup = builder
            .setLayout(
                context,
                R.layout.popu_report, // 确保此布局存在
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            .setOutsideTouchable(false)
            .build()

        // Declared outside the click listener, so it keeps the last selected tag across repeated
        // taps; it stays "" until a checked button with a tag is found.
        var reportTypes = ""

        val configData = CommonConfig.getInstance().getConfigData()
        val reportTypeMap = configData?.reportTypeMap

        // When the config has no map, the layout's own RadioGroup children are left in place
        // untouched.
        if (!reportTypeMap.isNullOrEmpty()) {
            popup?.findViewById<RadioGroup>(R.id.group)?.removeAllViews()
            // Ids start at 1 so no generated button gets the "nothing checked" id of -1; e.g. a
            // two-entry map yields ids 1 and 2.
            var index = 1
            reportTypeMap.forEach { (key, value) ->

                val rb = RadioButton(context)
                val layoutParams = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.topMargin = DensityUtils.dp2px(20f)
                rb.id = index
                rb.setButtonDrawable(context.getDrawable(R.drawable.popup_report_rb_select))
                // The map key, not the display text, is what gets reported, because the submit
                // handler reads the tag.
                rb.tag = key
                rb.layoutParams = layoutParams
                rb.text = value.toString()
                rb.setTextColor(Color.WHITE)
                rb.textDirection = View.TEXT_DIRECTION_LTR
                // The RTL layout direction moves the selector drawable to the far side, while the
                // LTR text direction keeps the label reading left to right.
                ViewCompat.setLayoutDirection(rb, ViewCompat.LAYOUT_DIRECTION_RTL)
                popup?.findViewById<RadioGroup>(R.id.group)?.addView(rb)
                index++
            }
        }
        val editText = popup?.findViewById<EditText>(R.id.edit_msg)
        popup?.findViewById<View>(R.id.close)?.setSafeClickListener {
            popup?.dismiss()
        }
        popup?.findViewById<View>(R.id.report)?.setSafeClickListener {

            // The sentinel "-1" in the first slot blocks submitting and leaves the popup open.
            if(authorId[0] == "-1"){
                ToastHelper.showToast("Wrong author information")
                return@setSafeClickListener
            }

            popup?.findViewById<RadioGroup>(R.id.group)?.let { radioGroup ->
                //获取选中RadioButton对象
                val radioButton =
                    radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)
                radioButton?.tag?.let { reportTypes = it.toString() }
            }
            if (reportTypes == "") {
                ToastHelper.showToast("Please select a reason")
            } else {
                if(type=="0"){
                    ApiProvider.instance?.reportAuthor( authorId[0], reportTypes, editText?.text?.toString(),scene,reportContent)
                }else{
                    KvStore.getInstance().putLong(Const.getReportKey(), System.currentTimeMillis())
                }
                authorId.forEach { author ->
                    RxBus.get().post("REPORT_AUTHOR", author)
                }
                popup?.dismiss()
                onClickReportDialog.onReport()
            }
        }
        popup?.showAtLocation(it1, Gravity.CENTER, 0, 0)
    }

    interface ReportCallback {
        fun onReport()
    }
}
