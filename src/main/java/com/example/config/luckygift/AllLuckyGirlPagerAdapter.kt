/*
 * Feeds a fixed, caller-built list of fragments to a ViewPager2. The page count is the list size,
 * and page i returns the same object, fragments[i], rather than a new fragment each time.
 */
package com.example.config.luckygift

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of the lucky-girl ranking sheet: one given fragment per page.
 */
class AllLuckyGirlPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<Fragment>,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
