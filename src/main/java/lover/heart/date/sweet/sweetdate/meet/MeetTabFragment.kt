package lover.heart.date.sweet.sweetdate.meet

/**
 * The Meet tab when Home's tab list names it "show": the same NEW and POPULAR lists.
 */
class MeetTabFragment : RecommendTabFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = MeetTabFragment()
    }
}
