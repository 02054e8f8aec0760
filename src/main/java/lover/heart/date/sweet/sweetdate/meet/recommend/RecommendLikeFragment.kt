package lover.heart.date.sweet.sweetdate.meet.recommend

import android.os.Bundle
import tracking.UserSession

/**
 * The "I like" page of the Meet tab: the girls the user likes (follows), latest first.
 */
class RecommendLikeFragment : RecommendBaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = RecommendLikeFragment().apply { arguments = Bundle() }
    }

    override fun getFragmentType(): FragmentType = FragmentType.LIKE

    override fun getPageType(): String = UserSession.likeTab

    override fun getConsumptionStatisticsPageType(): String = UserSession.likeTab

    override fun getIntentData(args: Bundle) {}
}
