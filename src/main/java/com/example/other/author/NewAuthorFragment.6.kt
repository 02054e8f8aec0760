package com.example.other.author

import a2.ApiProvider
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.example.cache.AvatarImageLoader
import com.example.config.CoinLogPresenter
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.Girl
import com.example.config.singleClick
import com.example.config.view.BuyEasyPopupNew
import h2.ActivityCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import app.constants.CardTypes
import app.constants.LiveCallKeys
import app.constants.VipFeatureKeys
import w1.UserSession

@StabilityInferred(parameters = 0)
class NewAuthorFragment : BasePayFragment(), AuthorView, ActivityCallback {

    private var authorId: String? = null
    private var authorUdid: String? = null
    private var authorAvator: String? = null
    private var cardId: Int? = null

    private var unlockPopup: BuyEasyPopupNew? = null
    companion object {
        val ARG_PRIVILEGE_TYPE = "arg_privilege_type"
        val NEED_SHOW_PRIVILEGE_EXPIRED = "need_show_privilege_expired"
        val pageUrl = "/authorOnProfile"
        @JvmStatic
        fun newInstance3(): NewAuthorFragment {
            // Arguments are always a non-null, empty Bundle here, unlike newInstance2, which may
            // set null.
            val bundle = Bundle()
            val authorFragment = NewAuthorFragment()
            authorFragment.arguments = bundle
            return authorFragment
        }
        @JvmStatic
        fun newInstance2(bundle: Bundle?): NewAuthorFragment {
            val authorFragment = NewAuthorFragment()
            authorFragment.arguments = bundle
            return authorFragment
        }
    }

    private val stayProfileLongRunnable = Runnable {
        val observable = ApiProvider.getApiService().stayProfileLong(authorUdid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Both success and error are ignored. The empty error consumer keeps a failed request from
        // being reported as an unhandled error.
        observable.subscribe({ }, { })
    }

    private fun showUnlockPopup(dbUser: Girl) {
        // When the unlock-popup switch is 0, the popup is skipped and the author is unlocked
        // directly.
        if (CommonConfig.getInstance().getUnlockPopupSwitch() == 0) {
            getPresenter()?.unlockAuthor(authorId)
            return
        }
        // The popup is built only once and then reused, so the author id, avatar and locale passed
        // here are the ones from the first call.
        if (unlockPopup == null) {
            unlockPopup = ViewUtils.showBuyEasyPopup(activity!!, "author", 0, 0, "coinsPerUnLock", object : ViewUtils.ClickCallBack {
                override fun enoughClick(type: Int) {
                    // Only type 0 triggers the unlock. Other types are ignored here.
                    if (type == 0) {
                        getPresenter()?.unlockAuthor(getAuthorId())
                    }
                }
            }, object : ViewUtils.PopDismissListener {
                override fun onDismiss() {
                    resetWindow()
                }
            }, object : ViewUtils.PopShowListener {
                override fun onShow() {
                }
            }, resources.getString(R.string.Buy_Vip_And_Coins_tv5), "", "", "unlock_the_video", authorId ?: "", AvatarImageLoader.getInstance().getAvatarUrl(authorId, authorAvator), "", resources.getString(R.string.Buy_Vip_And_Coins_tv20), 0,
                locale = getPresenter().getCurrentGirl()?.locale ?: ""
                )
        }
        unlockPopup?.showAtLocation(binding?.girlName!!, Gravity.BOTTOM, 0, 0)
    }

    private fun showVideoCallStyle(it: Girl) {
        // Hidden up front because only the VIP discount branch shows the old price again.
        binding?.tvVideoCallOldPrice?.visibility = View.GONE
        // Card tips win over every other style, but only when cardId is positive and the presenter
        // has at least one card.
        if (cardId != null && cardId!! > 0 && !getPresenter().getCardList().isNullOrEmpty()) {
            showCardBtnTips((it.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()).toString())
        } else if (!it.freeDesc.isNullOrEmpty() && CommonConfig.getInstance().getCallMode() != LiveCallKeys.getLive()) {
            // 100dp of bottom padding leaves room for the visible discount bar. The free branch
            // below uses 80dp because it hides the bar.
            binding?.allCl?.setPadding(0, 0, 0, DensityUtils.dpToPx(100F))
            binding?.discountCl?.visibility = View.VISIBLE
            binding?.discountClView?.visibility = View.VISIBLE
            binding?.oriPrice?.visibility = View.GONE
            binding?.discountTv?.text = it.freeDesc
            // Picks the id of the card whose type is the vipfree type. If there are several, the
            // last one wins. If there are none, the existing cardId is kept.
            getPresenter()?.getCardList()?.forEach {
                if(it.cardType == CardTypes.getVipfree()) {
                    cardId = it.id
                }
            }

        }else if (it.showFree) {
            binding?.allCl?.setPadding(0, 0, 0, DensityUtils.dpToPx(80F))
            binding?.discountCl?.visibility = View.GONE
            binding?.discountClView?.visibility = View.GONE
            binding?.tvVideoCallPrice?.text = resources.getString(R.string.fragment_author_tv12)
            getPresenter()?.getCardList()?.forEach {
                if(it.cardType == CardTypes.getVipfree()) {
                    cardId = it.id
                }
            }
        }else if(it.vipCallDiscountInfo != null && CommonConfig.getInstance().getCallMode() != LiveCallKeys.getLive()) {
            it.vipCallDiscountInfo?.let { info ->
                binding?.discountCl?.visibility = View.VISIBLE
                binding?.discountClView?.visibility = View.VISIBLE
                binding?.allCl?.setPadding(0, 0, 0, DensityUtils.dpToPx(100F))
                binding?.discountTv?.text = getDiscountText((it.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()).toString(), info.vipLevel ?: "", info.vipCallPrice.toString())
                binding?.tvVideoCallOldPrice?.visibility = View.VISIBLE
                binding?.tvVideoCallOldPrice?.text = getTextDesc(it.coinsPerMin.toString())
            }

        } else {
            // With no cards, the discount bar still shows the per-minute price, with an empty VIP
            // level and price.
            if(!getPresenter().getCardList().isNullOrEmpty()) {
                showCardBtnTips((it.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()).toString())
            }else {
                binding?.allCl?.setPadding(0, 0, 0, DensityUtils.dpToPx(100F))
                binding?.discountCl?.visibility = View.VISIBLE
                binding?.discountClView?.visibility = View.VISIBLE
                binding?.discountTv?.text = getDiscountText((it.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()).toString(), "", "")
            }
        }

        // The call mode is read again at click time, while `it` is the Girl captured when this
        // style was applied.
        binding?.discountCl?.singleClick { cl ->
            if (it.vipCallDiscountInfo != null && CommonConfig.getInstance().getCallMode() != LiveCallKeys.getLive()) {
                showBuyVipAndCoins(
                    0,
                    0,
                    resources.getString(R.string.Buy_Vip_And_Coins_tv13),
                    "",
                    resources.getString(R.string.Buy_Vip_And_Coins_tv13),
                    "author_video_call",
                    getPresenter().getCurrentGirl()?.authorId?.toString()?: "-1",
                    AvatarImageLoader.getInstance().getAvatarUrl(getPresenter().getCurrentGirl()?.authorId?: "-1", getPresenter().getCurrentGirl()?.avatarList?.getOrNull(0)?.url ?: "-1"),
                    "",
                    resources.getString(R.string.Buy_Vip_And_Coins_tv14),
                    0,
                    locale = getPresenter().getCurrentGirl()?.locale ?: "",
                    benefit = VipFeatureKeys.getCallDiscount(),
                    lastBenefitDetail = it.vipCallDiscountInfo!!.vipLevel,
                    btnDesc = resources.getString(R.string.Buy_Vip_And_Coins_tv59)
                )
            } else {
                getPresenter().getCurrentGirl()?.let { g ->
                    activity?.let {
                        ViewUtils.startVideoCallWithCheck(it, g, "author_video_call") {
                            toVideoCallPop(g)
                        }
                    }
                }
            }
            // The click is logged on both paths. A logger exception is caught so it cannot escape
            // the click handler.
            val jsonObject = JSONObject()
            try {
                UmengEventLogger.getInstance().trackEvent(SensorsLogSender.Events.click_cgProfile_priceTips, jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    private fun showWhatsAppImage(){
        binding?.whatsAppIv?.visibility = View.VISIBLE
        CoinLogPresenter.createAnimator(binding?.whatsAppIv!!, 1.0f)?.apply {
            // A repeat count of 1 makes the animation play twice in total. If createAnimator
            // returns null, nothing is animated.
            repeatCount = 1
            start()
        }
    }

    private fun toAdd() {
        // Entry page and source are recorded before AddActivity starts.
        UmengLogger.setEntryPage(UserSession.getCurrentPage())
        UmengLogger.setEntrySource(UserSession.getCurrentSource())
        startActivity(Intent(context, AddActivity::class.java))
    }

}
