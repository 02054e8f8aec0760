package com.example.other.play

import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import api.ApiProvider
import callback.ActivityCallback
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarImageLoader
import com.example.config.ActivityStackManager
import com.example.config.CommonConfig
import com.example.config.GiftImageLoader
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.UserSession
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.base.PopButtonClickListener
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.view.BuyEasyPopupNew
import com.example.other.databinding.ActivityPlayNewBinding
import app.constants.BuyPopPendingTypes
import app.constants.ItemCategories
import constants.RoomExitTypes
import app.constants.VideoChatTypes
import gift.GiftAnimationItem
import gift.GiftAnimationRequest
import gift.GiftAnimator
import gift.GiftSenderInfo

class PlayVideoNewActivity : BasePayActivity(), PlayExtraView, ActivityCallback {

    var binding: ActivityPlayNewBinding? = null

    private var girl: Girl? = null
    private var currentBean: VideoCallBean? = null
    private var chatId: Int = 0

    private var videoCallType: String? = null
    private var fromId: Int = 0
    private var isKeyboardShow = false
    private var pageUrl: String? = null
    private var isShowChildReportHint = false
    private var notEnoughBeforePlayPop: BuyEasyPopupNew? = null
    private var buyPopPendingType: String? = null

    // GiftAnimator 相关
    private var giftAnimator = GiftAnimator()

    private fun showNickname() {
        // A null outfitId counts as 0, so the cp nickname is used only for a positive outfit id.
        // That also keeps the !! below from seeing null.
        if ((currentBean?.cpNicknameBean?.outfitId ?: 0) > 0) {
            binding?.author?.setEndNickname(currentBean?.cpNicknameBean?.nickname2 ?: "BB", 4)
                ?.setStartNickname(currentBean?.cpNicknameBean?.nickname1 ?: "AA", 4)
                ?.setCpBackground(currentBean?.cpNicknameBean?.outfitId!!)
                ?.enableCpNickname(true, 20)
                ?.setTextSize(10f)
        } else {
            // The plain nickname is cut to 15 characters.
            binding?.author?.setNickname(ViewUtils
                .ellipsize(girl?.nickname ?: "", 15))
                ?.setTextColor(
                    ContextCompat.getColor(
                        ActivityStackManager.getAppContext(), R.color.common_textcolor
                    )
                )
                ?.setTypeface(R.font.metropolis_bold)
                ?.setBackgrounds(null)
                ?.enableCpNickname(false, 0)
                ?.setTextSize(12f)
        }
    }

    /**
     * 显示 NotEnough PopUp Window
     */
    private fun showNotEnoughBeforePlayPop() {
        if (isFinishing) return
        
        // A special pop takes priority; remember which buy pop is pending
        if(showSpecialPop()) {
            buyPopPendingType = BuyPopPendingTypes.getPendingType()
            return
        }
        
        val pageUrl = this.pageUrl

        val clickCallBack = object : ViewUtils.ClickCallBack {
            override fun enoughClick(type: Int) {
                // Types 0 and 2 differ only in the self camera flag (0 shows it, 2 hides it). Type
                // 1 charges nothing.
                when (type) {
                    0 -> {
                        setHideSelfCamera(false)
                        when (authorType) {
                            "mock" -> {
                                // With no bean, exit before any coins are consumed. Otherwise
                                // coins are consumed before the paid flag is set and playback
                                // starts.
                                if (currentBean == null) {
                                    exit()
                                    return
                                }
                                val consumeContent = girl?.authorId.toString()
                                val logModel = consumeLogModel
                                CommonConfig.getInstance().consumeCoins(
                                    "coinsPerVideoCall", consumeContent, logModel
                                )
                                setHasPaid(true)
                                play()
                            }
                            "chatGirl" -> {
                                // The chatGirl path consumes no coins here. With no bean, it falls
                                // back to the blurred play layout.
                                if (currentBean == null) {
                                    showPlayLayout()
                                    showBlur()
                                    return
                                }
                                setHasPaid(true)
                                hideBlur()
                                binding?.connectLayout?.visibility = View.VISIBLE
                            }
                        }

                    }
                    1 -> {
                        when (authorType) {
                            "mock" -> {
                                // Type 1 restores the blurred layout only for mock with no bean
                                // and no coin prompt.
                                if (currentBean == null && !CommonConfig.getInstance()
                                        .hasCoinPrompt("coinsPerVideoCall")
                                ) {
                                    showPlayLayout()
                                    showBlur()
                                }
                            }
                        }
                    }
                    2 -> {
                        setHideSelfCamera(true)
                        when (authorType) {
                            "mock" -> {
                                if (currentBean == null) {
                                    exit()
                                    return
                                }
                                val consumeContent = girl?.authorId.toString()
                                val logModel = consumeLogModel
                                CommonConfig.getInstance().consumeCoins(
                                    "coinsPerVideoCall", consumeContent, logModel
                                )
                                setHasPaid(true)
                                play()
                            }
                            "chatGirl" -> {
                                if (currentBean == null) {
                                    showPlayLayout()
                                    showBlur()
                                    return
                                }
                                binding?.connectLayout?.visibility = View.VISIBLE
                                setHasPaid(true)
                                hideBlur()
                            }
                        }
                    }
                }
            }
        }

        val dismissListener = object : ViewUtils.PopDismissListener {
            override fun onDismiss() {
                // resetWindow undoes the darkWindow call made before the popup is shown.
                resetWindow()
                // chatGirl goes back to the blurred play layout when there is no bean or needStay
                // is set.
                if (authorType == "chatGirl" && (currentBean == null || needStay)) {
                    showPlayLayout()
                    showBlur()
                }
                if (authorType == "mock" && currentBean == null && !CommonConfig.getInstance()
                        .hasCoinPrompt("coinsPerVideoCall")
                ) {
                    showPlayLayout()
                    showBlur()
                }

            }
        }

        val title = resources.getString(R.string.Buy_Vip_And_Coins_tv22)
        // Author id falls back from authorId to udid, then to "0". The avatar URL uses the same
        // chain.
        val authorId = this.girl?.authorId ?: this.girl?.udid ?: "0"
        val authorAvatarUrl = AvatarImageLoader.getInstance()
            .buildAvatarUrl(this.girl?.authorId ?: this.girl?.udid ?: "0", this.girl?.avatarList?.firstOrNull()?.url ?: "")
        val authorName = resources.getString(R.string.Buy_Vip_And_Coins_tv56)
        val halfTip = resources.getString(R.string.Buy_Vip_And_Coins_tv57)
        notEnoughBeforePlayPop = ViewUtils.createBuyEasyPopup(
            this,
            pageUrl,
            1,
            1,
            "coinsPerVideoCall",
            clickCallBack,
            dismissListener,
            {},
            title,
            "",
            "",
            "video_call",
            authorId,
            authorAvatarUrl,
            authorName,
            halfTip,
            chatId,
            streamVideoCallType = VideoChatTypes.getVideoCallType(),
            logFunctionValue = getLogFunctionValue(),
            videoCallType = videoCallType,
            locale = this.girl?.locale ?: ""
        )
        darkWindow()
        try {
            // The popup is shown only while the activity is neither finishing nor destroyed.
            if (supportFragmentManager == null || isFinishing || isDestroyed) {
                return
            }
            // With the keyboard showing, wait 300 ms before anchoring the popup to the bottom of
            // editFake.
            if (isKeyboardShow) {
                ThreadUtils.runDelayed({
                    notEnoughBeforePlayPop?.showAt(binding?.editFake!!, Gravity.BOTTOM, 0, 0)
                }, 300)
            } else {
                notEnoughBeforePlayPop?.showAt(binding?.editFake!!, Gravity.BOTTOM, 0, 0)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Every path ends in showNotEnoughBeforePlayPop. The first popup comes before it only when a
     * tip is asked for, the user is not VIP, has no coin prompt, playStatus is 0 and buyTypes
     * contains "videoCall". Both of its buttons continue the same way.
     */
    private fun showNotEnoughPopOrNot(isShowTip: Boolean) {
        if (isShowTip) {
            if (!CommonConfig.getInstance().isVip() && !CommonConfig.getInstance()
                    .hasCoinPrompt("coinsPerVideoCall")
            ) {
                if (CommonConfig.getInstance()
                        .playStatus == 0
                    && CommonConfig.getInstance().buyTypes != null && CommonConfig.getInstance().buyTypes?.contains(
                        "videoCall"
                    )!!
                ) {
                    showNotEnough(BUY_TYPE_VIDEOCALL, binding?.icon!!, 0, object : PopButtonClickListener {
                        override fun onPositive() {
                            showNotEnoughBeforePlayPop()
                        }

                        override fun onNegative() {
                            showNotEnoughBeforePlayPop()
                        }
                    }, 2, true, null)
                } else {
                    showNotEnoughBeforePlayPop()
                }
            } else {
                showNotEnoughBeforePlayPop()
            }
        } else {
            showNotEnoughBeforePlayPop()
        }
    }

    private fun showRateGirlDialog(authorId: String, isHideCancel: Boolean) {
        // No rate dialog while the child report hint is shown.
        if (isShowChildReportHint) return
        ApiProvider.fetchRateList { rateList ->
            PopuWindowsHint.showRateDialog(
                this@PlayVideoNewActivity,
                authorId,
                isHideCancel,
                getSourceChannelModify(),
                videoCallType,
                girl,
                getLogFunctionValue(),
                getLogIfCharge(),
                "video_call",
                rateList,
                true
            ) {
                // freeZego pauses the stream and logs out of the room before finishing. Other call
                // types just finish.
                if (videoCallType == "freeZego") {
                    pauseStream()
                    logOutRoom(RoomExitTypes.video_calling_free)
                    finish()
                } else {
                    finish()
                }
            }
        }
    }

    private fun showSmallGiftAnimation(giftModel: GiftModel, msg: ChatItem? = null) {
        // No animation once the activity is destroyed.
        if (isDestroyed) return
        
        val item = GiftAnimationItem(
            giftId = giftModel.id.toString(),
            name = giftModel.name,
            iconUrl = giftModel.imageUrl,
            amount = giftModel.giftNum,
            isLucky = giftModel.giftType == ItemCategories.getNewLuckyCategory()
        )
        // The resource id is looked up by the gift id string.
        item.giftResId = GiftImageLoader.getGiftResId(item.giftId)

        // sender fields depend on side direction
        var sender = GiftSenderInfo(
            UserSession.getCurrentUserId(),
            currentBean?.girlId,
            CommonConfig.getInstance().userId,
            currentBean?.nickname,
            CommonConfig.getInstance().sessionId ?: "",
            "",
            0,
            0,
            CommonConfig.getInstance().roomStatusData?.avatarFrameOutfitId
        )

        // Elvis binds tighter than ==, so this compares fromId with the girl id, or with "" when
        // there is no current bean. Only messages from the current girl change the sender below.
        if (msg != null && msg.fromId == currentBean?.girlId ?: "") {
            // sent by girl
            val girlAvatarUrl = if (!currentBean?.avatar.isNullOrEmpty()) currentBean?.avatar else {
                if (!currentBean?.avatarList.isNullOrEmpty() && !currentBean?.avatarList?.get(0)?.url.isNullOrEmpty()) currentBean?.avatarList?.get(0)?.url else {
                    if (!girl?.avatarList.isNullOrEmpty() && girl?.authorId == currentBean?.girlId) girl?.avatarList?.get(
                        0
                    )?.url else null
                }
            }
            // The girl's side swaps both ids and both nicknames of the default sender, passes her
            // avatar URL in the fifth slot, and uses -1 in place of the avatar frame outfit id.
            sender = GiftSenderInfo(
                currentBean?.girlId,
                UserSession.getCurrentUserId(),
                currentBean?.nickname,
                CommonConfig.getInstance().userId,
                girlAvatarUrl ?: "",
                "",
                0,
                0,
                -1
            )
        }

        val request = GiftAnimationRequest()
        request.setItem(item)
        request.setSender(sender)
        giftAnimator.play(request)
    }
}
