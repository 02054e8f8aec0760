/*
 * A bottom sheet whose whole content is the plain_page layout, titled with the personal info
 * string.
 */
package lover.heart.date.sweet.sweetdate.profile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lover.heart.date.sweet.sweetdate.R

/**
 * Plain bottom sheet for the user's personal info: shows its title.
 */
class PersonalInfoBottomSheetDialog : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false because the dialog fragment attaches the returned view
        // itself. Inflating against container still applies the layout's parameters.
        val view = inflater.inflate(R.layout.plain_page, container, false)
        view.findViewById<TextView>(R.id.page_title).setText(R.string.page_personal_info)
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance() = PersonalInfoBottomSheetDialog()
    }
}
