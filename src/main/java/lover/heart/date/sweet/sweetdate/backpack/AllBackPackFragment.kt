package lover.heart.date.sweet.sweetdate.backpack

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import lover.heart.date.sweet.sweetdate.R

/**
 * Plain backpack page: shows its title.
 */
class AllBackPackFragment : Fragment(R.layout.plain_page) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.page_title).setText(R.string.page_backpack)
    }

    companion object {
        @JvmStatic
        fun newInstance(activityType: String, fragmentType: String) = AllBackPackFragment().apply {
            arguments = Bundle().apply {
                putString("ACTIVITYTYPE", activityType)
                putString("FRAGMENTTYPE", fragmentType)
            }
        }
    }
}
