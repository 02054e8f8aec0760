package com.example.config.base.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.example.config.BillingRepository
import com.example.config.DebugLog
import com.example.config.ViewUtils
import com.example.config.LoadingDialogHelper
import com.example.config.base.BasePayActivity
import com.example.config.base.PopButtonClickListener
import com.hwangjr.rxbus.RxBus
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the fragments that sell (profiles, wallet, match start). It is registered on RxBus for
 * its @Subscribe handlers from onCreate to onDestroy, has a page name for purchase logging
 * (PAGE, or getPAGE/setPAGE, which subclasses may override), and opens the host
 * BasePayActivity's purchase popups.
 */
open class BasePayFragment : Fragment() {
    private var page = "base"

    /** The subscriptions of this fragment; cleared when it is destroyed. */
    val compositeDisposable = CompositeDisposable()

    /** The fragment's root view, as its onCreateView made it. */
    var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    open fun getPAGE(): String = page

    open fun setPAGE(page: String) {
        this.page = page
    }

    var PAGE: String
        @JvmName("pageOf") get() = getPAGE()
        @JvmName("setPageOf") set(value) = setPAGE(value)

    /** What the user is buying in the popup opened last (coinsPerWhatsapp, unlockAuthor, vip ...). */
    var buyType: String = ""

    open fun showError() {
    }

    /** Called when the "enough" button of a buy popup opened by this fragment is tapped. */
    open fun clickEnough() {
    }

    fun darkWindow() {
        activity?.let { LoadingDialogHelper.showDim(it) }
    }

    fun resetWindow() {
        activity?.let { LoadingDialogHelper.hideDim(it) }
    }

    /**
     * Shows the host activity's "not enough" popup for the given buy type (BUY_TYPE_*) and tip
     * type. Its VIP button opens the VIP store, its coin button the coin buy popup, unless
     * [buttons] handles them; purchases made there are reported by those screens, not through the
     * callback. Nothing happens when the fragment is not in a BasePayActivity.
     */
    fun showNotEnough(
        buyType: Int, type: Int, callback: BillingRepository.BuyCallBack, btnShowType: Int,
        buttons: PopButtonClickListener? = null
    ) {
        val host = activity as? BasePayActivity ?: return
        host.showNotEnough(buyType, host.window.decorView, type, buttons ?: object : PopButtonClickListener {
            override fun onBuyVipClick() = openBuy(host, 0)

            override fun onBuyCoinClick() = openBuy(host, 1)
        }, btnShowType, true, null)
    }

    private fun openBuy(host: BasePayActivity, type: Int) {
        host.showBuyVipAndCoins(type, 0, "", "", "", getPAGE(), "", "", "", "", 0, {})
    }

    /**
     * The buy popup (ViewUtils.showBuyVipAndCoins) for this fragment's page and buy type; its
     * "enough" button calls clickEnough. [title] is the popup's button text, [desc] its
     * not-enough button text, [mgs] the buy reason, [tipsId]/[tipsImg] the girl's id and avatar,
     * [btnTitle] the buy label. The feature, source, product, unlock type and VIP level (under
     * the names the profile screens use) name what the purchase is for and are logged with it.
     */
    fun showBuyVipAndCoins(
        type: Int, index: Int, title: String, notEnoughStr: String, desc: String,
        mgs: String, tipsId: String, tipsImg: String, checkBoxStr: String,
        btnTitle: String, giftIndex: Int, isCheck: Boolean = false, locale: String = "",
        vipFeature: String? = null, source: String? = null, productKey: String? = null,
        unlockType: String? = null, vipLevel: String? = null, payFrom: String? = null,
        vipFunction: String? = null, profileSecret: String? = null, benefit: String? = null,
        lastBenefitDetail: String? = null, goVip: String? = null, btnDesc: String? = null
    ) {
        val host = activity ?: return
        DebugLog.info(
            TAG,
            "buy popup $mgs for $vipFeature/$source/$productKey/$unlockType/$vipLevel/$payFrom/" +
                "$vipFunction/$profileSecret/$benefit/$lastBenefitDetail/${goVip ?: btnDesc}"
        )
        ViewUtils.showBuyVipAndCoins(
            type, index, title, notEnoughStr, desc, mgs, tipsId, tipsImg,
            checkBoxStr, btnTitle, giftIndex, isCheck, locale, host, getPAGE(), buyType,
            { clickEnough() }
        )
    }

    /** The same popup, with the argument names of the profile's video-call and WhatsApp offers. */
    fun showBuyVipAndCoins(
        productType: Int, dialogType: Int, firstTitle: String, secondTitle: String,
        content: String, provocation: String, authorId: String, avatar: String,
        extraText: String, btnText: String, boosterType: Int, country: String, featureKey: String?
    ) {
        showBuyVipAndCoins(
            productType, dialogType, firstTitle, secondTitle, content, provocation, authorId,
            avatar, extraText, btnText, boosterType, locale = country, vipFeature = featureKey
        )
    }

    companion object {
        private const val TAG = "BasePayFragment"
        const val BUY_TYPE_VIDEOCALL = 1
        const val BUY_TYPE_WHATSAPP = 2
        const val BUY_TYPE_CHAT = 3
        const val BUY_TYPE_UNLOCK_AU = 4
        const val BUY_TYPE_BOOST = 5
    }
}
