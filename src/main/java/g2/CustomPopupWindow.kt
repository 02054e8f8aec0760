package g2

import android.content.Context
import android.widget.PopupWindow

/**
 * PopupWindow whose ordinary dismiss (back key, outside touch, dismiss()) is first offered to a
 * [BackPressListener]: when the listener consumes it, the window stays. [forceDismiss] and
 * [dismissDirectly] close it without asking.
 */
open class CustomPopupWindow(context: Context) : PopupWindow(context) {

    interface BackPressListener {
        /** Returns true when the listener handled the close itself and the window must stay. */
        fun onBackPressed(): Boolean
    }

    private var backPressListener: BackPressListener? = null

    fun setBackPressListener(listener: BackPressListener?) {
        backPressListener = listener
    }

    override fun dismiss() {
        if (backPressListener?.onBackPressed() == true) return
        super.dismiss()
    }

    fun dismissDirectly() {
        super.dismiss()
    }

    fun forceDismiss() {
        super.dismiss()
    }
}
