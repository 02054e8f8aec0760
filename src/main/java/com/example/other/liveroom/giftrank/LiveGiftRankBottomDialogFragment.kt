/*
 * Shows a bottom sheet with two gift-ranking pages, this week and last week, for the target passed
 * in through newInstance. initView fills the title list and the page-fragment list in the same
 * order, so index i in each describes the same tab. The fragments are hosted in a ViewPager2, and
 * a MagicIndicator navigator draws the tabs. The two are kept in step both ways: title clicks set
 * the pager item, and pager callbacks drive the indicator. A SHOW_GIFT_PAN bus event closes the
 * sheet.
 */
package com.example.other.liveroom.giftrank

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.clickWithInterval
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.luckygift.AllLuckyGirlPagerAdapter
import com.example.config.view.CommonPagerIndicator
import com.example.other.databinding.LiveroomGiftRankBinding
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

import kotlin.jvm.JvmStatic

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import app.constants.WeekPeriods

class LiveGiftRankBottomDialogFragment : BaseBottomSheetDialog() {
    /**
     * Set only in getLayoutResView. Every use goes through a safe call, so code that runs before
     * inflation does nothing instead of throwing.
     */
    private var binding: LiveroomGiftRankBinding? = null
    var mFragments: MutableList<Fragment> = ArrayList()
    val title: MutableList<String> = ArrayList()
    val tabType: MutableList<String> = ArrayList()

    /**
     * Stays empty unless getIntentData finds arguments.
     */
    var girlUdid = ""


    companion object {

        /**
         * @param girlUdid  礼物排行针对目标
         */
        @JvmStatic
        fun newInstance(girlUdid: String): LiveGiftRankBottomDialogFragment {
            val bottomDialogFragment = LiveGiftRankBottomDialogFragment()
            val bundle = Bundle()
            // The same key that LiveGiftRankFragment uses, so the dialog and its pages share one
            // argument name.
            bundle.putString(LiveGiftRankFragment.KEY_GIRL_UDID, girlUdid)
            bottomDialogFragment.arguments = bundle
            return bottomDialogFragment
        }
    }

    override fun setPeekHeight(): Int = 0
    override fun setEnableBus(): Boolean = true

    override fun getIntentData(arguments: Bundle?) {
        // Null arguments leave girlUdid unchanged, and a missing key gives the empty default.
        arguments?.let { girlUdid = it.getString(LiveGiftRankFragment.KEY_GIRL_UDID, "") }
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = LiveroomGiftRankBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initView() {
        notUseStateSettling()
        // Closes with state loss allowed, so a tap that arrives after state is saved does not
        // throw.
        binding?.back?.clickWithInterval { dismissAllowingStateLoss() }

        // The order matters: index 0 must be this week and index 1 last week, matching the
        // fragments added below.
        title.add(resources.getString(R.string.live_gift_rank_tab1))
        title.add(resources.getString(R.string.live_gift_rank_tab2))

        tabType.add(WeekPeriods.thisWeekPeriod)
        tabType.add(WeekPeriods.lastWeekPeriod)

        // Each page receives its own period together with the shared target girlUdid.
        mFragments.add(LiveGiftRankFragment.newInstance(WeekPeriods.thisWeekPeriod,girlUdid))
        mFragments.add(LiveGiftRankFragment.newInstance(WeekPeriods.lastWeekPeriod,girlUdid))

        // With only two pages, a limit of 2 keeps both page fragments alive, so switching tabs
        // does not recreate them.
        binding?.giftRankVp?.offscreenPageLimit = 2
        // The pages use childFragmentManager and this dialog's lifecycle, so they belong to the
        // dialog rather than the host activity.
        binding?.giftRankVp?.adapter = AllLuckyGirlPagerAdapter(childFragmentManager,mFragments,lifecycle)

        //title 标签视图
        val commonNavigator = CommonNavigator(context).also {
            // Adjust mode spreads the titles evenly across the full width.
            it.isAdjustMode = true
            it.adapter = object : CommonNavigatorAdapter() {
                // The tab count comes from title, so title and mFragments must stay the same
                // length for each tab to map to a page.
                override fun getCount(): Int = title.size

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = CommonPagerIndicator(context)
                    indicator.mode = 2
                    indicator.startInterpolator = AccelerateInterpolator()
                    indicator.endInterpolator = DecelerateInterpolator(2.0f)
                    // The indicator drawable is sized in dp and converted to pixels, 140 dp wide
                    // by 35 dp high.
                    indicator.drawableHeight = DensityUtils.dip2px(35f)
                    indicator.drawableWidth = DensityUtils.dip2px(140f)
                    indicator.indicatorDrawable =
                        ContextCompat.getDrawable(context, R.drawable.tiger_rank_tab_btn)
                    return indicator
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView = SimplePagerTitleView(context)
                    simplePagerTitleView.text = title[index]
                    simplePagerTitleView.normalColor = Color.parseColor("#9E7AA4")
                    simplePagerTitleView.selectedColor = Color.parseColor("#FFFFFF")
                    simplePagerTitleView.textSize = 18f
                    simplePagerTitleView.typeface = ResourcesCompat.getFont(context, R.font.super_corn)
                    // A click only changes the pager item; the tab highlight then moves through
                    // the page-change callback registered below.
                    simplePagerTitleView.clickWithInterval { binding?.giftRankVp?.currentItem = index }
                    return simplePagerTitleView
                }
            }
        }

        binding?.tabLayout?.navigator = commonNavigator

        // Forwards every pager event to the navigator so the indicator follows swipes. Without it,
        // the tabs would not track paging at all.
        binding?.giftRankVp?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                binding?.tabLayout?.onPageSelected(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                binding?.tabLayout?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding?.tabLayout?.onPageScrollStateChanged(state)
            }
        })
    }

    /**
     * Any SHOW_GIFT_PAN event, delivered on the main thread, closes the sheet. The String payload
     * is ignored.
     */
    @Subscribe(tags = [Tag("SHOW_GIFT_PAN")], thread = EventThread.MAIN_THREAD)
    fun showGiftPanAction(obj: String) {
        dismissAllowingStateLoss()
    }
}
