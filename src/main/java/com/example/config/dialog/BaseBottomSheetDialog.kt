package com.example.config.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.example.config.ActivityStackManager
import com.example.config.DensityUtils
import com.example.config.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hwangjr.rxbus.RxBus
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.disposables.CompositeDisposable

// 基类
abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Exists only from onCreateDialog until onDestroy; subscriptions added outside that window go
     * to null.
     */
    protected var compositeDisposable: CompositeDisposable? = null

    var mWindowAlpha = 0.5F
    /**
     * Set in onActivityCreated only when a view exists; onStart reads it, so a subclass that
     * yields no view makes that read throw.
     */
    lateinit var mBehavior: BottomSheetBehavior<View>

    @LayoutRes
    open fun getResLayoutId(): Int {
        return 0
    }

    abstract fun getIntentData(args: Bundle?)

    open fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return null
    }

    abstract fun initView()

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Arguments are passed even when null, so implementations must accept null.
        getIntentData(arguments)

        val view = view
        if (view != null) {
            val parent = view.parent as View
            // The behavior is taken from the parent because the sheet behavior sits on the
            // container holding this fragment's view.
            mBehavior = BottomSheetBehavior.from(parent)
        }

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
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * @param height 底部弹窗的高度，当它的值大于0的时候，固定弹窗高度
     */
    fun notUseStateSettling(height: Int = 0) {
        // Acts on the dialog that exists at call time, so call this after onCreateDialog; it
        // replaces any earlier show listener.
        dialog?.setOnShowListener { dialog ->
            val bottomSheet =
                this@BaseBottomSheetDialog.dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.apply {
                if (height > 0) {
                    val layoutParams = this.layoutParams
                    layoutParams?.height = height
                    layoutParams?.let {
                        // Reassigning the params makes the new height take effect; for example 800
                        // fixes the sheet at 800 px, while 0 or less keeps its own height.
                        this.layoutParams = layoutParams
                    }
                }
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior.addBottomSheetCallback(
                    BottomSheetStateCallback(
                        bottomSheetBehavior,
                        this@BaseBottomSheetDialog
                    )
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return getLayoutResView(inflater, container) ?: inflater.inflate(getResLayoutId(), container, false)
    }

    override fun onDestroy() {
        try {
            compositeDisposable?.dispose()
        }catch (e: java.lang.Exception){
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

    override fun onStart() {
        super.onStart()

        val window = dialog?.window
        val attributes = window?.attributes
        attributes?.dimAmount = setAlpha()

        window?.setAttributes(attributes)
        // onActivityCreated runs before onStart, so mBehavior is normally set by now.
        mBehavior.peekHeight = (setPeekHeight())
        // Set the initial state of the BottomSheetDialog
        mBehavior.state = (setState())

        // When this is false, swiping down cannot hide the sheet; when true, hideability stays as
        // the behavior already had it.
        if (!setScrollState()) {
            // The user can't swipe-to dismiss the dialog
            mBehavior.isHideable = (false)
        }
    }

    /***
     * 不可滑动
     */
    open fun setScrollState(): Boolean {
        return true
    }

    /***
     * 折叠效果
     */
    open fun setState(): Int {
        return BottomSheetBehavior.STATE_EXPANDED
    }

    /***
     * 设置位移，设置之后弹框会位移默认view的底部位置
     */
    open fun setPeekHeight(): Int {
        // Half of the height DensityUtils reports; for example 2000 gives a peek of 1000.
        return (DensityUtils.getScreenHeight(ActivityStackManager.appContext) * 0.5).toInt()
    }

    /***
     * 设置背景透明
     */
    open fun setAlpha(): Float {
        // Used as the window dimAmount, from 0 for no dimming to 1 for fully dark.
        return mWindowAlpha
    }

    /**
     * 设置event bus注册
     */
    open fun setEnableBus(): Boolean {
        // Read in both onAttach and onDetach, so it must return the same value each time or
        // registration and unregistration will not match.
        return false
    }

}
