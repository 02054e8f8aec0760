/*
 * Measures the soft keyboard by showing a zero-width, full-height popup whose window is resized by
 * the keyboard. On each global layout, it compares the bottom of the popup's visible frame with
 * the screen height. The observer is called only when the height changes. Call [start] once the
 * activity window is attached, and [close] when done.
 */
package keyboard

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * Measures the soft keyboard height with an invisible, full-height popup window that resizes with
 * the keyboard, and tells the observer each time the height changes.
 */
class KeyboardHeightProvider(private val activity: Activity?) : PopupWindow(activity) {

    private var observer: KeyboardHeightObserver? = null
    /**
     * Starts at -1, below any real height, so the first layout always reports, even a height of 0.
     */
    private var lastHeight = -1
    private val popupView: View = View(activity)
    private val parentView: View? = activity?.findViewById(android.R.id.content)

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { handleOnGlobalLayout() }

    init {
        contentView = popupView
        // ADJUST_RESIZE makes the popup window shrink when the keyboard opens, and that shrinking
        // is what gets measured.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        // The popup must interact with the input method so that it is laid out against the
        // keyboard.
        inputMethodMode = INPUT_METHOD_NEEDED
        // Zero width keeps the popup invisible and out of the way of touches, while its full
        // height follows the resize.
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        popupView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /** Shows the measuring popup once the activity window can hold it. */
    fun start() {
        val parent = parentView ?: return
        // Showing before the activity window has a token would fail, so in that case this returns
        // without showing; call it again later.
        if (!isShowing && parent.windowToken != null) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        this.observer = observer
    }

    fun setListener(observer: KeyboardHeightObserver?) {
        setKeyboardHeightObserver(observer)
    }

    /** Stops measuring: the observer is dropped and the popup dismissed. */
    fun close() {
        observer = null
        // The layout listener is not added back anywhere, so no heights are reported after close.
        popupView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        dismiss()
    }

    fun release() {
        close()
    }

    private fun handleOnGlobalLayout() {
        val act = activity ?: return
        val screenHeight = act.resources.displayMetrics.heightPixels
        val rect = Rect()
        popupView.getWindowVisibleDisplayFrame(rect)
        // For example, a 2400 px screen with a visible frame ending at 1500 gives 900. A frame at
        // or below the screen bottom gives 0.
        val keyboardHeight = (screenHeight - rect.bottom).coerceAtLeast(0)
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight
            observer?.onKeyboardHeightChanged(keyboardHeight, act.resources.configuration.orientation)
        }
    }
}
