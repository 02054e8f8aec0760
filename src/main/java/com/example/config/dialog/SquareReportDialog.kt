/*
 * Shows a full-screen report sheet for a moment in the square feed, reusing ReportDialog's layout
 * binding. The moment is passed serialized in the arguments and restored in getIntentData. The
 * radio group listener turns each fixed button id into a reason string. On submit, squareReport is
 * sent with the moment id, the reason, the typed message and the "square" scene.
 */
package com.example.config.dialog

import api.ApiProvider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.ToastHelper
import com.example.config.clickWithTrigger
import com.example.config.databinding.PopuReportBinding
import com.example.config.model.MomentsModelList
import com.hwangjr.rxbus.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

class SquareReportDialog : BaseDialogFragment() {
    private var binding: PopuReportBinding? = null
    var reason: String
    var momentsModelList: MomentsModelList?

    init {
        // Starts on the value R.id.sexy maps to, so submitting without touching the group reports
        // "sex".
        reason="sex"
        momentsModelList=null
    }

    companion object {
        const val MOMENTSMODELLIST = "MOMENTSMODELLIST"
        @JvmStatic
        fun newInstance(list: MomentsModelList): SquareReportDialog {
            return SquareReportDialog().apply {
                val bundle = Bundle()
                bundle.putSerializable(MOMENTSMODELLIST, list)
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
            momentsModelList= args.getSerializable(MOMENTSMODELLIST) as MomentsModelList
        }
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding= PopuReportBinding.inflate(inflater, container, false);
        return binding?.root
    }

    override fun initView() {
        binding?.report?.clickWithTrigger() {
            // The `!!` below relies on this check, and the shown code never clears the field after
            // it is restored.
            momentsModelList?:let {
                ToastHelper.showToast("Wrong author information")
                return@clickWithTrigger
            }
            // The request runs on the io scheduler and its result comes back on the main thread.
            // REPORT_SQUARE is posted only on success, and a failure shows a toast.
            ApiProvider.getApi().squareReport(momentsModelList!!.id,reason,binding?.editMsg?.text?.toString(),"square")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response->
                    RxBus.get().post("REPORT_SQUARE",momentsModelList)
                }, {throwable -> ToastHelper.showToast("Report failed") })
            // Runs right after subscribing, so the dialog closes before the response arrives, and
            // the toast or the REPORT_SQUARE post comes after it is gone.
            dismiss()
        }

        // Fires only on a change, so any unlisted id, and -1 when the check is cleared, becomes
        // "other".
        binding?.group?.setOnCheckedChangeListener { radioGroup, i ->
            if( i==R.id.sexy)reason="sex"
            else if( i==R.id.religion)reason="religion"
            else if( i==R.id.violence)reason="violence"
            else if( i==R.id.fake)reason="fake"
            else if( i==R.id.language)reason="language"
            else if( i==R.id.content_rb)reason="content"
            else reason="other"

        }
    }
}
