/*
 * Base dialog fragment that shapes the window but builds no view or content itself. onCreateDialog
 * makes a fresh CompositeDisposable and can make the dialog non-cancelable. onActivityCreated
 * passes non-null arguments first and then applies animation, dim, size and gravity, so the window
 * hooks may depend on those arguments. Bus registration and disposal follow the same attach/detach
 * and destroy pairing as the other bases.
 */
package com.example.config.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.example.config.R
import com.hwangjr.rxbus.RxBus
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.disposables.CompositeDisposable

abstract class BaseDialogFragmentCompose : DialogFragment() {
    val mWindowAlpha = 0.5f
    val mWindowWidth = WindowManager.LayoutParams.WRAP_CONTENT
    val mWindowHeight = WindowManager.LayoutParams.WRAP_CONTENT

    abstract fun getIntentData(args: Bundle?)

    /**
     * Valid only between onCreateDialog and onDestroy; it is null outside that window.
     */
    protected var compositeDisposable: CompositeDisposable? = null

    override fun getTheme(): Int {
        return R.style.dialog_fragment
    }

    open fun getWindowAnim(): Int {
        return R.style.dialogWindowAnim
    }

    open fun getDialogAlpha(): Float {
        return mWindowAlpha
    }

    open fun getDialogWidth(): Int {
        return mWindowWidth
    }

    open fun getDialogHeight(): Int {
        return mWindowHeight
    }

    fun initWindow() {
        val window = dialog?.window
        val attributes = window?.attributes
        attributes?.windowAnimations = getWindowAnim()
        attributes?.dimAmount = getDialogAlpha()
        attributes?.width = getDialogWidth()
        attributes?.height = getDialogHeight()
        //刷新宽高
        window?.attributes = attributes
        // Gravity is applied after the attributes; for example Gravity.BOTTOM with WRAP_CONTENT
        // height places the dialog at the screen's bottom.
        window?.setGravity(getGravity())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs before initWindow, so width, height, dim and gravity overrides can use argument
        // values.
        arguments?.let { getIntentData(it) }
        initWindow()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (setEnableBus()) {
            RxBus.get().register(this)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        compositeDisposable = CompositeDisposable()
        val onCreateDialog = super.onCreateDialog(savedInstanceState)
        if (!setOnKeyEnable()) {
            onCreateDialog?.setCanceledOnTouchOutside(false)
            onCreateDialog?.setCancelable(false)
            // Consuming every back-key event keeps the dialog open when back is pressed.
            onCreateDialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
        return onCreateDialog
    }

    override fun onDestroy() {
        try {
            compositeDisposable?.dispose()
        }catch (e: java.lang.Exception){
            // Dispose errors are reported rather than thrown, so onDestroy still completes.
            CrashReport.postCatchedException(e)
        }
        compositeDisposable = null
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        if (setEnableBus()) {
            RxBus.get().unregister(this)
        }
    }

    open fun show(manager: FragmentManager) {
        super.show(manager, this::class.java.simpleName)
    }

    /**
     * 设置Rxbus
     */
    open fun setEnableBus(): Boolean {
        return false
    }

    /**
     * 设置键盘屏蔽
     */
    open fun setOnKeyEnable(): Boolean {
        // Returning false makes the dialog ignore outside touches and the back key.
        return true
    }

    /**
     * 设置showGravity
     */
    open fun getGravity(): Int {
        return Gravity.CENTER
    }
}
