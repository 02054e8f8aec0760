package com.example.other.play

import android.widget.PopupWindow

/**
 * Closing the WhatsApp purchase without buying: nothing more happens.
 */
class PopWhatsAppCancelCallback : PopupWindow.OnDismissListener {
    override fun onDismiss() {
    }
}
