package com.example.config.dialog.gift

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.constants.GiftTypeGroup
import app.constants.ItemCategories
import app.constants.RewardKeys
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.dialog.BaseDialogFragment
import com.example.config.dialog.gift.lucky.GiftChooseNumDialog
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The gift panel: one tab per gift group (all, normal, lucky, CP, guard, backpack), each a
 * [GiftDataFragment], over a header with the "send to" text, the user's coins and a recharge
 * button. The host sets the listeners and the girl's data; the tabs pass them on. A new lucky gift
 * first asks how many to send ([GiftChooseNumDialog]) and goes to the host with that count.
 */
class GiftPanDialog2 : BaseDialogFragment() {

    private val groups = listOf(
        GiftTypeGroup.getGroupOne(), GiftTypeGroup.getGroupTwo(), GiftTypeGroup.getGroupThree(),
        GiftTypeGroup.getGroupFour(), GiftTypeGroup.getGroupFive(), GiftTypeGroup.getBackpack()
    )
    private val titles = intArrayOf(
        R.string.gift_pan_tab_all, R.string.gift_pan_tab_normal, R.string.gift_pan_tab_lucky,
        R.string.gift_pan_tab_cp, R.string.gift_pan_tab_guard, R.string.gift_pan_tab_backpack
    )

    private var entranceType: String = ""
    private var giftClickListener: GiftLiveAdapter.GiftClickListener? = null
    private var rechargeClickListener: View.OnClickListener? = null
    private var guardClickListener: GiftDataFragment.GuardClickListener? = null
    private var sendToGirlText: String? = null
    private var coinsText: String = ""
    private var index = 0
    private var guardStatus: String? = null
    private var girl: Girl? = null
    private var cgAvatar: String? = null
    private var cgName: String? = null

    private var sendToView: TextView? = null
    private var coinsView: TextView? = null
    private var pager: ViewPager2? = null

    override fun getLayoutResId(): Int = R.layout.dialog_gift_pan2

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getIntentData(args: Bundle?) {
        entranceType = args?.getString(getEntranceTypeKey(), "") ?: ""
    }

    override fun initView() {
        dialog?.window?.setGravity(Gravity.BOTTOM)
        val root = view ?: return
        sendToView = root.findViewById(R.id.gift_pan_send_to)
        coinsView = root.findViewById(R.id.gift_pan_coins)
        root.findViewById<View>(R.id.gift_pan_recharge)?.setOnClickListener { rechargeClickListener?.onClick(it) }
        showTexts()
        val viewPager: ViewPager2 = root.findViewById(R.id.gift_pan_pager)
        pager = viewPager
        // Hosts show the same panel again: its pages are made anew each time, none restored.
        viewPager.isSaveEnabled = false
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = groups.size

            override fun createFragment(position: Int): Fragment =
                GiftDataFragment.newInstance(entranceType, groups[position], false).also { configure(it) }
        }
        TabLayoutMediator(root.findViewById<TabLayout>(R.id.gift_pan_tabs), viewPager) { tab, position ->
            tab.text = getString(titles[position])
        }.attach()
        viewPager.setCurrentItem(index, false)
    }

    private fun configure(page: GiftDataFragment) {
        page.giftClickListener = giftClickListener?.let { GiftLiveAdapter.GiftClickListener(::onGiftSelected) }
        page.guardClickListener = guardClickListener
        page.cgAvatar = cgAvatar
        page.cgName = cgName
        page.loveInfo = girl?.loveInfo
        guardStatus?.let { page.guardStatus = it }
    }

    private fun onGiftSelected(gift: GiftModel) {
        if (gift.giftType != ItemCategories.getNewLuckyCategory()) {
            giftClickListener?.onGiftSelected(gift)
            return
        }
        GiftChooseNumDialog.newInstance(pager?.currentItem ?: index, gift).apply {
            listener = object : GiftChooseNumDialog.OnNumberChosenListener {
                override fun onNumberChosen(index: Int, number: Int) {
                    // A copy carries the count: the panel's gift is the config's own. The host
                    // hears of it once the chooser has closed (it may close the panel).
                    val config = CommonConfig.instance
                    val sent = config.gson().fromJson(config.gson().toJson(gift), GiftModel::class.java)
                    sent.giftNum = number
                    this@GiftPanDialog2.view?.post { giftClickListener?.onGiftSelected(sent) }
                }
            }
        }.show(childFragmentManager)
    }

    private fun pages(): List<GiftDataFragment> =
        if (isAdded) childFragmentManager.fragments.filterIsInstance<GiftDataFragment>() else emptyList()

    private fun showTexts() {
        sendToView?.text = sendToGirlText
        coinsView?.text = coinsText.ifEmpty { CommonConfig.instance.coins.toString() }
    }

    fun setGiftClickListener(listener: GiftLiveAdapter.GiftClickListener) {
        giftClickListener = listener
        pages().forEach { configure(it) }
    }

    fun setRechargeClickListener(listener: View.OnClickListener) {
        rechargeClickListener = listener
    }

    fun setGuardClickListener(listener: GiftDataFragment.GuardClickListener) {
        guardClickListener = listener
        pages().forEach { it.guardClickListener = listener }
    }

    fun setSendToGirlText(text: String) {
        sendToGirlText = text
        showTexts()
    }

    /** Shows [coins], or the user's current balance when it is empty. */
    fun updateCoins(coins: String) {
        coinsText = coins
        showTexts()
    }

    /** Opens the panel on tab [index]. */
    fun setIndex(index: Int) {
        this.index = index.coerceIn(0, groups.size - 1)
        pager?.setCurrentItem(this.index, false)
    }

    fun setGuardStatus(status: String) {
        guardStatus = status
        pages().forEach { it.guardStatus = status }
    }

    fun setGirl(girl: Girl?) {
        this.girl = girl
        pages().forEach { it.loveInfo = girl?.loveInfo }
    }

    fun setCgAvatar(avatar: String?) {
        cgAvatar = avatar
        pages().forEach { it.cgAvatar = avatar }
    }

    fun setCgName(name: String?) {
        cgName = name
        pages().forEach { it.cgName = name }
    }

    /**
     * [giftModel] was sent. One sent from the backpack leaves one fewer there: in the config's
     * list the backpack tab is built from, and on the tab if it is showing.
     */
    fun decreaseStoreItem(giftModel: GiftModel) {
        if (giftModel.costType != RewardKeys.instance.freeGiftKey) return
        CommonConfig.instance.getGiftList()?.find { it.id == giftModel.id && it.num > 0 }?.let { it.num-- }
        pages().filter { it.giftType == GiftTypeGroup.getBackpack() }.forEach { it.decreaseStoreItem(giftModel) }
    }

    companion object {
        private const val ENTRANCE_TYPE = "GIFT_PAN_ENTRANCE_TYPE"
        private const val GIFT_TYPE = "GIFT_PAN_GIFT_TYPE"
        private const val SHOW_ONE_COIN = "GIFT_PAN_SHOW_ONE_COIN"

        @JvmStatic
        fun getEntranceTypeKey(): String = ENTRANCE_TYPE

        @JvmStatic
        fun getGiftTypeKey(): String = GIFT_TYPE

        @JvmStatic
        fun getShowOneCoinKey(): String = SHOW_ONE_COIN

        @JvmStatic
        fun newInstance(entranceType: String): GiftPanDialog2 = GiftPanDialog2().apply {
            arguments = Bundle().apply { putString(ENTRANCE_TYPE, entranceType) }
        }
    }
}
