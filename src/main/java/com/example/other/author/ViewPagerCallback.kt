package com.example.other.author

import androidx.viewpager2.widget.ViewPager2
import com.example.config.model.SwipeDetialModel
import com.example.other.swipecard2.SwipeDetailItemFragment

/**
 * Page changes of the swipe cards: the card now shown plays its video, the others stop.
 */
class ViewPagerCallback(
    private val models: List<SwipeDetialModel>,
    private val fragment: AuthorFragment
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (!fragment.isAdded) return
        val shown = models.getOrNull(position)
        fragment.childFragmentManager.fragments
            .filterIsInstance<SwipeDetailItemFragment>()
            .forEach { it.setShown(it.model == shown) }
    }
}
