/*
 * Hosts the popular recommendation list in a plain frame. onCreateView builds a FrameLayout with
 * the shared fragment_container id, and onViewCreated puts RecommendPopularFragment into it
 * through the child fragment manager.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import lover.heart.date.sweet.sweetdate.R

/**
 * The Recommend tab of Home: the POPULAR list of recommended girls.
 */
class RecommendFragment : Fragment() {
    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.fragment_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs only on a fresh start. After recreation the child manager has already restored
        // the old child, and replacing it would throw away its state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(view.id, RecommendPopularFragment.newInstance()).commitNow()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = RecommendFragment()
    }
}
