/*
 * Builds the free-call hint in code. It is a white, centered vertical box holding the hint text
 * and an OK button, wrapped in a focusable PopupWindow. The close button and the window's dismiss
 * listener both report to the given [FreeHintListener].
 */
package freehint

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * Builds the free-call hint: the girl's free-call text (or her per-minute price) and a close
 * button. The caller shows the returned window.
 */
object FreeHintPopups {

    @JvmStatic
    fun createFreeHintPopup(activity: Activity, model: FreeHintModel, listener: FreeHintListener): PopupWindow {
        val girl = model.girl
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            // Padding values here are raw pixels, not dp.
            setPadding(48, 48, 48, 48)
        }
        val text = TextView(activity).apply {
            gravity = Gravity.CENTER
            // The girl's freeDesc is shown when it is non-empty. Otherwise the text is built from
            // her nickname and price; for example, nickname "Amy" with coinsPerMin 60 gives "Amy
            // 60/min".
            text = if (!girl?.freeDesc.isNullOrEmpty()) girl?.freeDesc else "${girl?.nickname ?: ""} ${girl?.coinsPerMin ?: 0}/min"
        }
        val close = TextView(activity).apply {
            gravity = Gravity.CENTER
            setText(android.R.string.ok)
            setPadding(0, 32, 0, 0)
        }
        content.addView(text)
        content.addView(close)
        // The last argument makes the window focusable, so the back key can close it.
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // A background drawable is set so that outside touches and the back key can dismiss the
        // window.
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = true
        // This runs on every dismiss, including one caused by the close button.
        popup.setOnDismissListener { listener.onDismiss() }
        // Tapping close calls onClose first; the dismiss that follows then calls onDismiss, so the
        // listener receives both calls in that order.
        close.setOnClickListener {
            listener.onClose()
            popup.dismiss()
        }
        return popup
    }
}
