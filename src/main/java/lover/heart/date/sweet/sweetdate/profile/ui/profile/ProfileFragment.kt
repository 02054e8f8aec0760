/*
 * The layout id goes to the Fragment constructor, so the base class inflates plain_page.
 * onViewCreated then only sets the title to the profile string.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import lover.heart.date.sweet.sweetdate.R

/**
 * Plain page: shows its title.
 */
class ProfileFragment : Fragment(R.layout.plain_page) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.page_title).setText(R.string.page_profile)
    }

    companion object {
        @JvmStatic
        fun newInstance() = ProfileFragment()
    }
}
