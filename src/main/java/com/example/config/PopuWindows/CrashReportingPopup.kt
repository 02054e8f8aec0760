package com.example.config.PopuWindows

import android.app.Activity
import android.content.Context
import android.view.View
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup
import com.tencent.bugly.crashreport.CrashReport

class CrashReportingPopup(context: Context, width: Int, height: Int) :
    QMUINormalPopup<CrashReportingPopup>(context, width, height) {
    fun showSafely(
        view: View?,
        activity: Activity?,
        calledFrom: String,
        function: (() -> Unit)? = null,
    ) {
        try {
            // The popup shows only while the activity is alive, and with a null activity nothing
            // is shown. With no anchor view, it is anchored to the window's decor view.
            if (activity?.isFinishing == false && activity.isDestroyed.not()) {
                if (view != null)
                    this.show(view)
                else {
                    this.show(activity.window.decorView)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any failure is reported with calledFrom as the message and the original as the cause.
            // The callback runs only on this failure path.
            CrashReport.postCatchedException(Throwable(calledFrom, e))
            function?.invoke()
        }
    }
}
