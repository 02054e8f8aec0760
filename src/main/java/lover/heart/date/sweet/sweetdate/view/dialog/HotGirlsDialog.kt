/*
 * A dialog that lists the given girls' nicknames, one per line. Each time its view is built, it
 * writes the current time under the hot girls time key. When dismissed, it calls the optional
 * listener.
 */
package lover.heart.date.sweet.sweetdate.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.constants.PrefKeys
import com.example.config.KvStore
import com.example.config.model.Girl
import lover.heart.date.sweet.sweetdate.R

/**
 * Shows the hot girls the backend pushed, by name. The show time is stored, so the next list waits
 * for the configured minimum interval.
 */
class HotGirlsDialog : DialogFragment() {
    /**
     * Set only by newInstance and not stored in the arguments, so a dialog the system recreates
     * starts with the empty list.
     */
    private var girls: List<Girl> = emptyList()
    private var dismissListener: (() -> Unit)? = null

    fun setDissmListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.plain_page, container, false)
        view.findViewById<TextView>(R.id.page_title).setText(R.string.page_hot_girls)
        // A null nickname becomes an empty line.
        view.findViewById<TextView>(R.id.page_detail).text = girls.joinToString("\n") { it.nickname ?: "" }
        // Written on every onCreateView, so a recreated view refreshes the stored time as well.
        KvStore.SpStoreCompanion.getInstance().putLong(PrefKeys.instance.hotGirlsTimeKey(), System.currentTimeMillis())
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs after the base dismissal, and only when one was set.
        dismissListener?.invoke()
    }

    companion object {
        @JvmStatic
        fun newInstance(girls: List<Girl>) = HotGirlsDialog().apply { this.girls = girls }
    }
}
