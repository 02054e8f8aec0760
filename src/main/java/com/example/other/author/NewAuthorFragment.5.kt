package com.example.other.author

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarImageLoader
import com.example.config.CommonConfig
import com.example.config.PopuWindows.CrashReportingPopup
import com.example.config.R
import com.example.config.base.fragment.BasePayFragment
import com.example.config.CachingGlideUrl
import com.example.config.GlideUtils
import com.example.config.DensityUtils
import com.example.config.ActivityStackManager
import com.example.config.UserSession
import com.example.config.model.Girl
import com.example.other.chat.fansContent.FansContentActivity
import callback.AuthorViewCallback
import app.constants.CardTypes
import app.constants.VipFeatureKeys
import tracking.PageNames

class NewAuthorFragment : BasePayFragment(), AuthorView, AuthorViewCallback {
    companion object Factory {
        val ARG_PRIVILEGE_TYPE = Constants.ARG_PRIVILEGE_TYPE
        val NEED_SHOW_PRIVILEGE_EXPIRED = Constants.NEED_SHOW_PRIVILEGE_EXPIRED
        val pageUrl = "p-author"


        /**
         * This supplies an empty Bundle so that arguments are never null. newInstance2 passes its
         * argument through as given, including null.
         */
        fun newInstance3(): NewAuthorFragment = NewAuthorFragment().apply {
            arguments = Bundle()
        }

        fun newInstance2(args: Bundle?) = NewAuthorFragment().apply { arguments = args }
    }
    private var authorId: String? = null
    private var authorAvator: String? = null
    private var editCpPop: CrashReportingPopup? = null
    private var cardId : Int? = null
    private fun showBuyPop(
        myBuyType: String,
        productType: Int,
        isVideoCall: Boolean,
    ) {
        // The buy type is set before the dialog opens.
        setBuyType(buyType = myBuyType)
        // Both branches differ only in titles, content, button text and the provocation label.
        if (isVideoCall) {
            showBuyVipAndCoins(
                productType = productType,
                dialogType = 0,
                firstTitle = resources.getString(R.string.Buy_Vip_And_Coins_tv22),
                secondTitle = "",
                content = "",
                provocation = "author_video_call",
                authorId = authorId?.toString() ?: "-1",
                avatar = AvatarImageLoader.getInstance().getAvatarUrl(authorId, avatar = authorAvator),
                extraText = "",
                btnText = resources.getString(R.string.Buy_Vip_And_Coins_tv19),
                boosterType = 0, // 0 on Author page
                country = presenter.girl?.locale ?: "",
                featureKey = if (productType == 0) VipFeatureKeys.unlockProfileSecret else VipFeatureKeys.emptyValue
            )
        } else {
            showBuyVipAndCoins(
                productType = productType,
                dialogType = 0,
                firstTitle = resources.getString(R.string.Buy_Vip_And_Coins_tv15),
                secondTitle = resources.getString(R.string.Buy_Vip_And_Coins_tv16),
                content = resources.getString(R.string.Buy_Vip_And_Coins_tv15),
                provocation = "unlock_whatsapp",
                authorId = authorId?.toString() ?: "-1",
                avatar = AvatarImageLoader.getInstance().getAvatarUrl(authorId, avatar = authorAvator),
                extraText = "",
                btnText = resources.getString(R.string.Buy_Vip_And_Coins_tv17),
                boosterType = 0, // 0 on Author page
                country = presenter.girl?.locale ?: "",
                featureKey = if (productType == 0) VipFeatureKeys.unlockProfileSecret else VipFeatureKeys.emptyValue
            )
        }
    }
    
    private fun showCardBtnTips(coins: String) {
        binding?.discountCl?.visibility = View.VISIBLE
        binding?.discountClView?.visibility = View.VISIBLE
        binding?.allCl?.setPadding(0, 0, 0, DensityUtils.dp2px(100f))
        // The first card is the default. A stored cardId that is zero or more moves the selection
        // to a matching card. If several cards share that id, the last one wins because the loop
        // never breaks.
        var currentCard = presenter.allCards?.get(0)
        var isNeedChecked = false
        if(cardId != null && cardId!! >= 0 && presenter.allCards != null){
            for (item in presenter.allCards!!) {
                if(item.id == cardId){
                    currentCard = item
                    isNeedChecked = true
                }
            }
        }
        // When no card matched, cardId is overwritten with the default card's id, so later calls
        // keep the same card. It becomes null when allCards is null.
        if(!isNeedChecked){
            cardId = currentCard?.id
        }
        val cardType = currentCard?.cardType
        val currentPrice = presenter.girl?.coinsPerMin ?: CommonConfig.getInstance().defaultCoinsPerMin()
        val oriPrice = presenter.girl?.oriCoinsPerMin ?:CommonConfig.getInstance().defaultCoinsPerMin()
        
        // The discount only appears when the current price is strictly below the original. For
        // example, 60 against 100 shows 60 as the discount text and "100" plus the per-minute
        // suffix as the struck price. When girl is null, both prices fall back to the same config
        // default, so this branch never runs.
        if(cardType == CardTypes.coinsCardType && currentPrice < oriPrice){
            binding?.discountTv?.text = getDiscountText(currentPrice.toString(), "", "")
            binding?.oriPrice?.visibility = View.VISIBLE
            binding?.oriPrice?.text = "$oriPrice${resources.getString(R.string.fragment_swipe_card_main_min)}"
        } else if(cardType == CardTypes.vipCardType){
            // A VIP card drops the discount bar entirely and shrinks the bottom padding from the
            // 100dp set above to 80dp.
            binding?.allCl?.setPadding(0, 0, 0, DensityUtils.dp2px(80f))
            binding?.discountCl?.visibility = View.GONE
            binding?.discountClView?.visibility = View.GONE
            binding?.tvVideoCallPrice?.text = resources.getString(R.string.fragment_author_tv12)
        } else {
            // Other card types, and coins cards without a lower price, show the caller's coins
            // string instead.
            binding?.discountTv?.text = getDiscountText(coins, "", "")
        }
        
        
        
    }
    
    /**
     * 展示编辑cp昵称弹窗
     */
    private fun showEditCoupleNicknamePopup(outfitId: Int, girl: Girl) {
        editCpPop = PopuWindowsHint.createEditCoupleNicknamePopup(
            context = context!!,
            outfitId = outfitId,
            girl = girl
        ) {
            // The CP nickname is replaced locally and redrawn only when the current user is the
            // bean's other party.
            if (presenter.cpNicknameBean?.anotherUdid == UserSession.getUdid()) {
                presenter.cpNicknameBean?.nickname2 = CommonConfig.getInstance().getUserNickname()
                showNackname(girl)
            }
        }
        // The popup is anchored to the CP name button.
        editCpPop?.showSafely(
            view = binding?.btnCpName!!,
            activity = activity,
            calledFrom = "author showEditCoupleNicknamePopup"
        )
    }
    
    private fun showFansContentsClick(
        ignored: View,
    ) {
        // The activity receives the author page name and the current girl as extras.
        with(Intent(context, FansContentActivity::class.java)) {
            putExtra("ARG_PREVIOUS_PAGE",PageNames.authorPage())
            putExtra("ARG_GIRL_DATA",presenter.girl)
            startActivity(this)
        }
    }
    
    private fun showGuardGirl(girldata: Girl) {
        // This returns early when there is no love info or when the fragment is detached from a
        // context.
        if ((girldata.loveInfo == null) || (context == null)) return
        val loveInfo = girldata.loveInfo ?: return
        binding?.loveLevelNum?.text = "Lv.${loveInfo.loveLevel}"
        // An expire-days value that is missing, empty or zero and below keeps the plain guard
        // icon. Any positive count shows the completed icon.
        if (loveInfo.guardExpireDays.isNullOrEmpty() || loveInfo.guardExpireDays?.toInt()!! <= 0) {
            binding?.guardImage?.setImageResource(R.drawable.icon_common_guard)
        } else {
            binding?.guardImage?.setImageResource(R.drawable.icon_common_completed_guard)
        }
    }
    
    private fun showNackname(girl: Girl) {
        // A CP outfit id above zero switches the name view to the two-nickname couple style. A
        // null bean counts as zero and falls back to the plain nickname.
        if ((presenter.cpNicknameBean?.outfitId ?: 0) > 0) {
            binding?.girlName?.let {
                it
                    .setEndNickname(presenter.cpNicknameBean?.nickname2 ?: "BB")
                    .setStartNickname(presenter.cpNicknameBean?.nickname1 ?: "AA")
                    .setCpBackground(presenter.cpNicknameBean?.outfitId!!)
                    .enableCpNickname(true, 25)
                    .setTextSize(14f)
            }
        } else {
            binding?.girlName?.setNickname(girl.nickname ?: "")
                ?.setTextColor(ContextCompat.getColor(ActivityStackManager.getAppContext(), R.color.profile_name_color))
                ?.setTypeface(R.font.metropolis_bold)
                ?.setBackgrounds(null)
                ?.enableCpNickname(false, 0)
                ?.setTextSize(20f)
            
        }
        
    }
    
    private fun showRankList(rankUserAvatarList: List<String>?) {
        if (!rankUserAvatarList.isNullOrEmpty()) {
            // At most three avatars are shown, and any further entries are ignored. Slots that
            // have no entry are hidden, so a shorter list does not leave stale images.
            if (rankUserAvatarList.size >= 3) {
                binding?.rankAvatarOne?.let { imageView ->
                    GlideUtils.with(this)
                        .load(CachingGlideUrl(rankUserAvatarList[0]))
                        .error(R.drawable.default_icon_round)
                        .into(imageView)
                }
                binding?.rankAvatarTwo?.visibility = View.VISIBLE
                binding?.rankAvatarThree?.visibility = View.VISIBLE
                binding?.rankAvatarTwo?.let {
                    GlideUtils.with(this)
                        .load(CachingGlideUrl(rankUserAvatarList[1]))
                        .error(R.drawable.default_icon_round)
                        .into(it)
                }
                binding?.rankAvatarThree?.let {
                    GlideUtils.with(this)
                        .load(CachingGlideUrl(rankUserAvatarList[2]))
                        .error(R.drawable.default_icon_round)
                        .into(it)
                }
                
            } else if (rankUserAvatarList.size >= 2) {
                binding?.rankAvatarOne?.let { imageView ->
                    GlideUtils.with(this)
                        .load(CachingGlideUrl(rankUserAvatarList[0]))
                        .error(R.drawable.default_icon_round)
                        .into(imageView)
                }
                binding?.rankAvatarTwo?.let { imageView ->
                    GlideUtils.with(this)
                        .load(CachingGlideUrl(rankUserAvatarList[1]))
                        .error(R.drawable.default_icon_round)
                        .into(imageView)
                }
                binding?.rankAvatarTwo?.visibility = View.VISIBLE
                binding?.rankAvatarThree?.visibility = View.GONE
            } else if (rankUserAvatarList.size >= 1) {
                binding?.rankAvatarOne?.let { imageView ->
                    GlideUtils.with(this)
                        .load(CachingGlideUrl(rankUserAvatarList[0]))
                        .error(R.drawable.default_icon_round)
                        .into(imageView)
                }
                binding?.rankAvatarTwo?.visibility = View.GONE
                binding?.rankAvatarThree?.visibility = View.GONE
            } else {
                binding?.rankAvatarOne?.setImageResource(R.drawable.icon_profile_rank)
            }
        } else {
            // A null or empty list shows the generic rank icon in the first slot.
            binding?.rankAvatarOne?.setImageResource(R.drawable.icon_profile_rank)
        }
        
    }

}
