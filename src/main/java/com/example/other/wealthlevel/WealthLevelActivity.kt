/*
 * Inflates the binding and wires back, the rules icon and page changes to the tab bar, then loads
 * the tiers from the API. show() builds the pager adapter and the tab navigator from the same
 * list, so page and tab indexes match, and then moves to the user's tier. reload, run on the main
 * thread for the UPDATE_WEALTH_LEVE_DATA tag, repeats the load and rebuilds both.
 */
package com.example.other.wealthlevel

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import api.ApiProvider
import app.constants.WealthLevelProvider
import com.example.config.base.BaseActivity
import com.example.config.base.request
import com.example.config.click
import com.example.config.model.UserWealthLevelList
import com.example.other.databinding.FragmentWealthLevelAndTasksBinding
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * The user's wealth level (SHOW_LEVEL_HOME): a page per level tier with its privileges
 * (WealthLevelPrivilegesFragment), the tiers' names as tabs, opened on the user's tier; the rules
 * icon opens the rules. The tiers are loaded again when a claim changes them (UPDATE_WEALTH_LEVE_DATA).
 */
class WealthLevelActivity : BaseActivity() {

    /**
     * Set in onCreate; show() returns early while it is null.
     */
    private var binding: FragmentWealthLevelAndTasksBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FragmentWealthLevelAndTasksBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.back.click { finish() }
        binding.wealthLevelRules.click {
            startActivity(
                Intent(this, WealthLevelRulesActivity::class.java)
                    .putExtra("PAGE_TYPE", WealthLevelProvider.getRulesType())
            )
        }
        // Keeps the tab highlight following swipes; tab clicks set the page in turn (see the title
        // views).
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.wealthLevelTaskTab.onPageSelected(position)
            }
        })
        load()
    }

    private fun load() {
        // A response without data leaves the pages as they are.
        request(ApiProvider.api.getWealthLevel()) { it.data?.let { tiers -> show(tiers) } }
    }

    private fun show(tiers: List<UserWealthLevelList>) {
        val binding = binding ?: return
        // A new adapter on each load replaces every page, so a reload shows the new tiers.
        binding.viewpager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tiers.size

            override fun createFragment(position: Int): Fragment = WealthLevelPrivilegesFragment.newInstance(tiers[position])
        }
        // Adjust mode spreads the titles over the bar's width; a null indicator draws no
        // underline.
        binding.wealthLevelTaskTab.navigator = CommonNavigator(this).also {
            it.isAdjustMode = true
            it.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = tiers.size

                override fun getIndicator(context: Context): IPagerIndicator? = null

                override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                    SimplePagerTitleView(context).apply {
                        text = tiers[index].levelStr
                        normalColor = Color.parseColor("#8C8C8C")
                        selectedColor = Color.parseColor("#FF4E68")
                        click { binding.viewpager.currentItem = index }
                    }
            }
        }
        // The user's tier: the one whose levels hold the user's level, else the first.
        val current = tiers.indexOfFirst { (it.level ?: 0) in (it.minLevel ?: 0)..(it.maxLevel ?: 0) }.coerceAtLeast(0)
        binding.viewpager.setCurrentItem(current, false)
        // The tab bar is set directly too, not only through the page callback.
        binding.wealthLevelTaskTab.onPageSelected(current)
    }

    @Subscribe(tags = [Tag("UPDATE_WEALTH_LEVE_DATA")], thread = EventThread.MAIN_THREAD)
    fun reload(arg: String?) {
        load()
    }
}
