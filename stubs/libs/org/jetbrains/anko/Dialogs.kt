// Stand-in for Anko (org.jetbrains.anko:anko-commons): not served here. alert() builds a plain
// android.app.AlertDialog with the message and title.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

interface AlertBuilder<out D : DialogInterface> {
    var title: CharSequence
    var message: CharSequence
    fun show(): D
}

class AndroidAlertBuilder(ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    override var title: CharSequence = ""
        set(value) {
            field = value
            builder.setTitle(value)
        }

    override var message: CharSequence = ""
        set(value) {
            field = value
            builder.setMessage(value)
        }

    override fun show(): AlertDialog = builder.show()
}

/**
 * Unlike Anko's alert, this takes no init block, and the builder offers no buttons.
 */
fun Context.alert(message: CharSequence, title: CharSequence? = null): AlertBuilder<DialogInterface> =
    AndroidAlertBuilder(this).apply {
        if (title != null) this.title = title
        this.message = message
    }
