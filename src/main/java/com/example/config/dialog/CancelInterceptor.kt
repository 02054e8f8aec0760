package com.example.config.dialog

/**
 * Decides for a [CancelGuardDialog] whether a cancel (back press, outside touch) is blocked.
 */
fun interface CancelInterceptor {
    /** True blocks the cancel and keeps the dialog open. */
    fun shouldIntercept(): Boolean
}
