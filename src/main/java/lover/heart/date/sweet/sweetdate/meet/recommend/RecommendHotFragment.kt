package lover.heart.date.sweet.sweetdate.meet.recommend

import android.os.Bundle
import tracking.UserSession

/**
 * The HOT page of the Meet tab: the girls who are not offline, best at replying first.
 */
class RecommendHotFragment : RecommendBaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = RecommendHotFragment().apply { arguments = Bundle() }
    }

    override fun getFragmentType(): FragmentType = FragmentType.HOT

    override fun getPageType(): String = UserSession.hotTab

    override fun getConsumptionStatisticsPageType(): String = UserSession.hotTab

    override fun getIntentData(args: Bundle) {}
}
