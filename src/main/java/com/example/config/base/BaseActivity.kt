package com.example.config.base

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.example.config.LoadingDialogHelper
import com.hwangjr.rxbus.RxBus
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the app's screens. It registers the activity on RxBus for its @Subscribe handlers while
 * it lives, holds its Rx subscriptions, routes back presses to onBackPressedCompat, keeps screen
 * capture blocked unless the screen allows it, and dims the window behind popups.
 */
open class BaseActivity : AppCompatActivity() {
    private var allowScreenCapture = false

    /** The subscriptions of this screen; cleared when it is destroyed. */
    val compositeDisposable = CompositeDisposable()

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressedCompat()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateSetScreenCapture()
        onBackPressedDispatcher.addCallback(this, backCallback)
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    /**
     * Back press handler. The default does what back does without it: pops the fragment back stack
     * or finishes the activity.
     */
    open fun onBackPressedCompat() {
        backCallback.isEnabled = false
        onBackPressedDispatcher.onBackPressed()
        backCallback.isEnabled = true
    }

    /**
     * Allows or blocks screenshots and screen recording of this screen; applied at once.
     */
    fun setAllowScreenCapture(allow: Boolean) {
        allowScreenCapture = allow
        updateSetScreenCapture()
    }

    /**
     * Applies this screen's screen-capture setting to its window.
     */
    fun updateSetScreenCapture() {
        if (allowScreenCapture) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * Allows screen capture until the setting is applied again.
     */
    fun clearSetScreenCapture() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /** True while this screen is the one in front (resumed). */
    fun isFront(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    fun darkWindow() {
        LoadingDialogHelper.showDim(this)
    }

    fun resetWindow() {
        LoadingDialogHelper.hideDim(this)
    }

    /** Hides the soft keyboard of this screen's window. */
    fun hideSoftInput() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    /** Shows the soft keyboard for the view that has the focus. */
    fun showSoftInput() {
        val view = currentFocus ?: return
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
