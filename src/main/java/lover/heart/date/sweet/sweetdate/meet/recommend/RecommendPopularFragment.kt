/*
 * Recommend tab for the POPULAR list. It supplies its fragment type, page type and statistics page
 * type to the shared base fragment, and it rebinds the whole list whenever a BUY_PRODUCT_SUCCESS
 * event arrives on the main thread.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.os.Bundle
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import tracking.UserSession

class RecommendPopularFragment : RecommendBaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = create()
        fun create(): RecommendPopularFragment {
            val fragment = RecommendPopularFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getFragmentType(): FragmentType = FragmentType.POPULAR

    override fun getPageType(): String = PageType.POPULAR.getPAGE()

    override fun getConsumptionStatisticsPageType(): String {
        return UserSession.popularPageType()
    }

    @Subscribe(tags = [Tag("BUY_PRODUCT_SUCCESS")], thread = EventThread.MAIN_THREAD)
    fun hasLockVip(i: String) {
        recommendAdapter?.notifyDataSetChanged()
    }

    override fun getIntentData(args: Bundle) {}
}
