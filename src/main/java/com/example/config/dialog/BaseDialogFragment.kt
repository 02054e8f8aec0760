/*
 * Base for centered dialog fragments that inflate a layout, read their arguments and apply window
 * animation, dim, width and height. onCreateDialog makes a fresh CompositeDisposable and can make
 * the dialog non-cancelable. onActivityCreated then sizes the window, passes non-null arguments
 * and calls initView, in that order. onDestroy disposes the disposables, and the RxBus
 * registration made in onAttach is undone in onDetach.
 */
package com.example.config.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.example.config.R
import com.hwangjr.rxbus.RxBus
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.disposables.CompositeDisposable

abstract class BaseDialogFragment : DialogFragment() {
    val mWindowAlpha = 0.5f
    val mWindowWidth = WindowManager.LayoutParams.WRAP_CONTENT
    val mWindowHeight = WindowManager.LayoutParams.WRAP_CONTENT

    @LayoutRes
    open fun getLayoutResId(): Int {
        return 0
    }
    abstract fun getIntentData(args: Bundle?)
    abstract fun initView()
    open fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return null
    }

    var compositeDisposable: CompositeDisposable? = null
        /**
         * Lives from onCreateDialog until onDestroy, where it is disposed and set back to null.
         */
        protected set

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

    /**
     * The attributes are written back as a whole, so window changes from the hooks apply together;
     * nothing happens before the dialog exists.
     */
    fun initWindow() {
        val window = dialog?.window
        val attributes = window?.attributes
        attributes?.windowAnimations = getWindowAnim()
        attributes?.dimAmount = getDialogAlpha()
        attributes?.width = getDialogWidth()
        attributes?.height = getDialogHeight()
        //刷新宽高
        window?.attributes = attributes
    }

    //刷新弹窗宽高
    open fun needRefreshWindow() {
        // Lets a subclass re-read the size hooks after its content or state changes.
        initWindow()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window is set before getIntentData, so size and dim overrides cannot depend on
        // arguments here.
        initWindow()
        // Skipped entirely when no arguments were set.
        arguments?.let { getIntentData(it) }
        initView()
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
            // Returning true for every back-key event, down and up, consumes it, so back never
            // closes the dialog.
            onCreateDialog.setOnKeyListener { _, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK }
        }
        return onCreateDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return getLayoutResView(inflater, container) ?: inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onDestroy() {
        try {
            compositeDisposable?.dispose()
        }catch (e: java.lang.Exception){
            // A failure while disposing is reported to CrashReport instead of stopping
            // destruction.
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
        // The tag is the simple class name, so two instances of one class share a tag.
        super.show(manager, this::class.java.simpleName)
    }

    /**
     * 设置Rxbus
     */
    open fun setEnableBus(): Boolean {
        // Must return the same value in onAttach and onDetach for bus registration to be balanced.
        return false
    }

    /**
     * 设置键盘屏蔽
     */
    open fun setOnKeyEnable(): Boolean {
        return true
    }
}
