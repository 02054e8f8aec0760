package com.example.config.dialog

import android.app.Dialog
import android.content.Context

/**
 * Back press and outside touch go through cancel(), so with no interceptor only dismiss() closes
 * this dialog.
 */
class CancelGuardDialog(cnotext: Context,theme:Int) : Dialog(cnotext,theme)  {

    private var interceptor: CancelInterceptor? = null

    fun setInterceptor(interceptor: CancelInterceptor?) {
        this.interceptor = interceptor
    }

    // Cancels only when an interceptor is set and it does not block the cancel
    override fun cancel() {
        interceptor?.let {
            if (!it.shouldIntercept()) {
                super.cancel()
            }
        }
    }
}
