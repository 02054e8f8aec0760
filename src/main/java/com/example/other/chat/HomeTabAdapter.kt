package com.example.other.chat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The pages of the home screen's bottom tabs, one fragment each, kept in memory while the
 * pager shows them.
 */
class HomeTabAdapter(fm: FragmentManager, private val fragments: List<Fragment>?) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments?.size ?: 0

    override fun getItem(position: Int): Fragment = fragments!![position]

    /** Each fragment is its own page, so a rebuilt tab list does not get the old pages back. */
    override fun getItemId(position: Int): Long = System.identityHashCode(fragments!![position]).toLong()
}
