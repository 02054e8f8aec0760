/*
 * Debounces a pager click: each invocation passes the current page to imageClick only if at least
 * `time` ms have passed since the last accepted click.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState

class ClickTimeAction(
    private val time: Long,
    private val lastClickTimeDelegate: MutableState<Long>,
    private val imageClick: (Int) -> Unit,
    private val pagerState: PagerState
) : () -> Unit {

    override fun invoke() {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore clicks that arrive within `time` ms of the last accepted one
        if (currentTimeMillis - time >= lastClickTimeDelegate.value) {
            imageClick(pagerState.currentPage)
            // Updated only on acceptance, so dropped taps don't extend the wait. With time=500 and
            // last=1000, a tap at 1400 is dropped and one at 1500 fires.
            lastClickTimeDelegate.value = currentTimeMillis
        }
    }
}
