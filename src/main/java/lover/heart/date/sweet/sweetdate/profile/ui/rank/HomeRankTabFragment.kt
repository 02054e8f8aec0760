package lover.heart.date.sweet.sweetdate.profile.ui.rank

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import lover.heart.date.sweet.sweetdate.R

/**
 * Plain rank page. As a Home tab it shows the rank title; opened alone (AloneRankActivity) its
 * arguments carry the is-alone flag.
 */
class HomeRankTabFragment : Fragment(R.layout.plain_page) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.page_title).setText(R.string.page_home_rank)
    }

    companion object {
        private const val ARG_IS_ALONE = "ARG_IS_ALONE"

        @JvmStatic
        fun getArgIsAlone() = ARG_IS_ALONE

        @JvmStatic
        fun newInstance() = HomeRankTabFragment()
    }
}
