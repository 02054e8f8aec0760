package com.example.config.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of a girl's card details (photos and videos): one given fragment per page, owned by
 * [host].
 */
class CardDetailFragmentAdapter(private val fragments: List<Fragment>, host: Fragment) : FragmentStateAdapter(host) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
