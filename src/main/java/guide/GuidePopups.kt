package guide

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import lover.heart.date.sweet.sweetdate.R

/**
 * Guide popups of the home screen. The caller shows the returned popup.
 */
object GuidePopups {

    /**
     * The "join as a host" guide: tapping it runs [onEnter]; closing it any other way runs
     * [onClose].
     */
    @JvmStatic
    fun showEnterGuide(context: Context, onClose: () -> Unit, onEnter: () -> Unit): QMUINormalPopup<*> {
        var entered = false
        val text = TextView(context).apply {
            setText(R.string.page_girl_enter)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setPadding(40, 24, 40, 24)
        }
        val popup: QMUINormalPopup<*> = QMUIPopups.popup(context, -2, -2).apply {
            view(text)
            dismissIfOutsideTouch(true)
            arrow(true)
            bgColor(Color.parseColor("#CC000000"))
            onDismiss {
                if (!entered) onClose()
            }
        }
        text.setOnClickListener {
            entered = true
            onEnter()
            popup.dismiss()
        }
        return popup
    }
}
