/*
 * Hosts five list pages in a ViewPager, with tab titles from string resources in the same order as
 * the pages. onViewCreated stores the page list and the pager in fields so the RxBus subscriber
 * and currentHotTab can reach them later. The subscriber is registered in onCreate and
 * unregistered in onDestroy, so it spans the fragment's life, not the view's. Before onViewCreated
 * has run, pager is null: a SWITCH_LIVE_TAB post changes nothing and currentHotTab returns false.
 */
package lover.heart.date.sweet.sweetdate.meet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendBaseFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendHotFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendLikeFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendLiveFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendNewFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendPopularFragment

/**
 * The Meet tab of Home: the NEW, POPULAR, HOT and "I like" lists of girls and the live-now grid, one
 * page each; SWITCH_LIVE_TAB shows the live page.
 */
open class RecommendTabFragment : Fragment(R.layout.fragment_recommend_tab) {
    private var pages: List<Fragment> = emptyList()
    private var pager: ViewPager? = null
    private val liveTabSwitch = object {
        @Subscribe(tags = [Tag("SWITCH_LIVE_TAB")], thread = EventThread.MAIN_THREAD)
        fun switchLiveTab(tab: String) {
            // With the page order built in onViewCreated this is index 4, the last page.
            pager?.currentItem = pages.indexOfFirst { it is RecommendLiveFragment }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.get().register(liveTabSwitch)
    }

    override fun onDestroy() {
        RxBus.get().unregister(liveTabSwitch)
        super.onDestroy()
    }

    /** Whether the page shown now is the HOT list. */
    fun currentHotTab(): Boolean {
        // getOrNull gives null for an index outside pages. The safe cast gives null for a page
        // that is not a RecommendBaseFragment. Either way the comparison fails and the result is
        // false.
        val page = pager?.let { pages.getOrNull(it.currentItem) }
        return (page as? RecommendBaseFragment)?.getFragmentType() == RecommendBaseFragment.FragmentType.HOT
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new set of page fragments is made each time the view is created, and it replaces the
        // previous list in the field.
        val pages = listOf<Fragment>(RecommendNewFragment.newInstance(), RecommendPopularFragment.newInstance(),
            RecommendHotFragment.newInstance(), RecommendLikeFragment.newInstance(), RecommendLiveFragment.newInstance())
        this.pages = pages
        val titles = listOf(getString(R.string.recommend_tab_new), getString(R.string.recommend_tab_popular),
            getString(R.string.recommend_tab_hot), getString(R.string.recommend_tab_ILike), getString(R.string.recommend_tab_live))
        val pager = view.findViewById<ViewPager>(R.id.recommend_pager)
        this.pager = pager
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state, while the others stop at started. Using childFragmentManager keeps the pages
        // nested under this fragment.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int) = pages[position]
            override fun getPageTitle(position: Int) = titles[position]
        }
        // setupWithViewPager makes one tab per getPageTitle value and keeps the selected tab and
        // the shown page in step.
        view.findViewById<TabLayout>(R.id.recommend_tabs).setupWithViewPager(pager)
    }

    companion object {
        @JvmStatic
        fun newInstance() = RecommendTabFragment()
    }
}
