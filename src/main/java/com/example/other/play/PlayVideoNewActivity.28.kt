package com.example.other.play

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import callback.VideoCallListener
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarImageLoader
import com.example.config.AppContextProvider
import com.example.config.BillingRepository
import com.example.config.CachingGlideUrl
import com.example.config.CommonConfig
import com.example.config.HandlerUtils
import com.example.config.ImageLoader
import com.example.config.Logger
import com.example.config.R as ConfigR
import com.example.config.ToastHelper
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.click
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.view.BuyEasyPopupNew
import com.example.other.R
import com.example.other.databinding.ActivityPlayNewBinding
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import app.constants.BuyPopPendingTypes
import app.constants.CallStateKeys
import app.constants.VideoChatTypes
import follow.FollowModel
import freehint.FreeHintListener
import freehint.FreeHintModel
import freehint.FreeHintPopups
import org.json.JSONObject
import util.DensityUtils

/**
 * Activity for a video call: buy and coin popups, the connecting state with its exit
 * prompt, the consume animation and the image detail view.
 */
class PlayVideoNewActivity : BasePayActivity(), PlayVideoView, VideoCallListener {
    private val animator = AnimatorSet()
    private var binding: ActivityPlayNewBinding? = null
    var girl: Girl? = null
    var hasUnlock = false
    private var isKeyboardShow = false
    private var connectingStartTime: Long = 0
    private var chatId = 0
    private var videoCallType: String? = null
    private var pageUrl : String? = null
    private var from: String? = null
    var udid: String? = null
    private var sourceChannel: String? = null
    private var stopPage: String = ""
    private var buyPopPendingType : String? = null
    private var buyVipAndCoinPopup: BuyEasyPopupNew? = null


    private var exitDecreasePopup: QMUIPopup? = null
    private var mGiftPopup: QMUIPopup? = null
    private var isShowedGiftGuide = false

    fun showBuyVipAndCoins(type: Int, index: Int, buyReason: String) {
        if (isFinishing)return
        // While a special popup is showing, this records the buy popup as pending and saves its
        // arguments instead of showing it now.
        if (showSpecialPop()){
            buyPopPendingType = BuyPopPendingTypes.buyVipAndCoins
            saveShowBuyVipAndCoins(type, index, buyReason = buyReason)
            return
        }
        buyVipAndCoinPopup = ViewUtils.createBuyVipAndCoinsPopup(
            this@PlayVideoNewActivity,
            pageUrl,
            type,
            index,
            "coinsPerVideoCall",
            object : ViewUtils.ClickCallBack {
                override fun enoughClick(type: Int) {
                    // Types 0 and 2 close the call screen. Any other type leaves it open.
                    when (type) {
                        0 -> {
                            finish()
                        }
                        2 -> {
                            finish()
                        }
                    }
                }

            },
            object : ViewUtils.PopDismissListener {
                // Undoes the darkWindow() call made before showing. The unlock state saved for
                // this author depends on whether buySuccess ran while this popup was open:
                // unlockType3 if it did, otherwise unlockType2.
                override fun onDismiss() {
                    resetWindow()
                    HandlerUtils.execute {
                        if (hasUnlock){
                            CommonConfig.instance.saveUnlockState(
                                girl?.authorId.toString(),
                                unlockType3
                            )
                        }else{
                            CommonConfig.instance.saveUnlockState(
                                girl?.authorId.toString(),
                                unlockType2
                            )
                        }
                    }
                }

            },
            object : BillingRepository.BuyCallBack {
                override fun buySuccess(type: Int) {
                    // Setting this flag changes which unlock state onDismiss saves.
                    hasUnlock = true
                    // Only purchase type 0 posts the CHARGE_VIP event.
                    if(type == 0){
                        RxBus.get().post("CHARGE_VIP", "")
                    }
                }

                override fun buyFailed(reason: String) {
                }
            },
            resources.getString(ConfigR.string.Buy_Vip_And_Coins_tv22),
            "",
            "",
            buyReason,
            authorId = girl?.authorId ?: "",
            avatarUrl = AvatarImageLoader.instance.getAvatarUrl(
                (girl?.authorId ?: girl?.udid) ?: "0",
                girl?.avatarList?.get(0)?.url ?: ""
            ),
            title = resources.getString(ConfigR.string.Buy_Vip_And_Coins_tv56),
            btnText = resources.getString(ConfigR.string.Buy_Vip_And_Coins_tv31),
            chatId = chatId,
            callType = VideoChatTypes.videoCallType,
            logFunctionMapValue = getLogFunctionValue(),
            source = videoCallType,
            locale = girl?.locale ?: ""
        )
        // Dims the window before showing. The dismiss listener restores it.
        darkWindow()
        try {
            if (supportFragmentManager == null || isFinishing || isDestroyed)return
            // With the keyboard up, the popup is shown 300 ms later instead of right away.
            if (isKeyboardShow) {
                HandlerUtils.postDelayed({
                    buyVipAndCoinPopup?.showAtLocation(binding?.editFake!!, Gravity.BOTTOM, 0, 0)
                }, 300)
                return
            }
            buyVipAndCoinPopup?.showAtLocation(binding?.editFake!!, Gravity.BOTTOM, 0, 0)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun showCoinsRunOutPopup() {
        ToastHelper.showLongRes(ConfigR.string.video_call_not_enough_coins)
        showBuyPop("coinsPerVideoCall", 1, true, false)
    }

    fun showConnecting() {
        binding?.connectLayout?.visibility = View.VISIBLE
        binding?.freeTipLayout?.visibility = View.GONE
        stopPage = CallStateKeys.connecting
        // Records when the connecting state began.
        connectingStartTime = System.currentTimeMillis()
        startConnectingCountDown()
    }

    fun showConnectingExitPopu() {
        // Confirm closes the activity. Continue only dismisses the prompt and keeps connecting.
        showExitDecreasePopu("Are you sure stop to connecting\uff1f", {
            // 确认
            finish()
        }, {
            // 继续等待
            exitDecreasePopup?.dismiss()
        }, false, true)
        val json = JSONObject()
        // JSONObject.put throws JSONException, so a tracking failure here is caught and does not
        // affect the prompt.
        try {
            json.put("page_url", "connecting")
            json.put("source_channel", sourceChannel)
            json.put("author_id_str", udid)
            UmengEventLogger.instance.track(Tasks.STOP_CONNECTING_POP, json)
        } catch (e: Exception){
            e.printStackTrace()
        }

    }

    lateinit var imagePopup: QMUIPopup

    fun showConsumeAnimation() {
        // The price is padded with spaces, so 60 coins per minute shows as " -60 ".
        binding?.consumePrice?.text = " -${getCoinsPerMin()} "
        binding?.consumeAnimateLayout?.visibility = View.VISIBLE
        // Fades in to full opacity over 2000 ms. The end callback hides the layout again.
        binding?.consumeAnimateLayout?.animate()?.alpha(1.0f)?.setDuration(2000)?.setListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                super.onAnimationStart(animation, isReverse)
            }

            override fun onAnimationEnd(animation: Animator) {
                binding?.consumeAnimateLayout?.post {
                    binding?.consumeAnimateLayout?.visibility = View.GONE
                    // Resets the alpha to near transparent so the next call fades in again instead
                    // of appearing at full opacity.
                    binding?.consumeAnimateLayout?.alpha = 0.01f
                }
                Logger.debug(TAG, "onAnimationEnd: ")
            }

            // The default two-argument callbacks forward to the one-argument versions, so the hide
            // in onAnimationEnd(animation) still runs.
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                Logger.debug(TAG, "onAnimationEnd2: ")
                super.onAnimationEnd(animation, isReverse)
            }

            override fun onAnimationCancel(animation: Animator) {
                Logger.debug(TAG, "onAnimationCancel: ")
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })?.start()

    }

    fun showExitDecreasePopu(
        tipText: String,
        exitAction: () -> Unit,
        continueAction: () -> Unit,
        isShowTitle: Boolean,
        isShowStop: Boolean
    ) {
        // Each call replaces the stored popup. The continue action of showConnectingExitPopu
        // dismisses whichever popup is stored last.
        exitDecreasePopup = PopuWindowsHint.createExitHintPopup(
            this,
            tipText,
            exitAction,
            continueAction,
            isShowTitle,
            isShowStop,
            confirmText = resources.getString(ConfigR.string.exit_layout_tv2),
            cancelText = resources.getString(ConfigR.string.exit_layout_tv3)
        )
        // The popup is anchored to cancelConnecting. Any failure to show it is ignored.
        exitDecreasePopup?.let {
            try {
                it.show(binding?.cancelConnecting!!)
            } catch (e: Throwable) {
            }
        }
    }

    @Subscribe(tags = [Tag("FOLLOW_EVENT")], thread = EventThread.MAIN_THREAD)
    fun showFollowState(followModel: FollowModel) {
        // A followed state shows the unlike control, and an unfollowed state shows the like
        // control.
        when (followModel.isFollow) {
            true -> showUnLike()
            false -> showLike()
        }
    }

    var showFreeHintPopupWindows: PopupWindow? = null

    fun showFreeHintPopup(){
        if (girl == null) return
        val freeHintModel = FreeHintModel()
        girl?.also {
            // This writes the current per-minute price onto the shared Girl object before handing
            // it to the hint model.
            it.coinsPerMin = getCoinsPerMin()
            freeHintModel.setGirl(it)
        }
        showFreeHintPopupWindows = FreeHintPopups.createFreeHintPopup(this@PlayVideoNewActivity, freeHintModel, object : FreeHintListener{
            // Both close and dismiss clear the reference, so it is non-null only while the hint is
            // open.
            override fun onClose() {
                showFreeHintPopupWindows = null
            }

            override fun onDismiss() {
                showFreeHintPopupWindows = null
            }

        })
        showFreeHintPopupWindows?.showAtLocation(binding?.containerPlayNew!!, Gravity.CENTER, 0, 0)
    }


    fun showGiftAnimation() {
        val contentView = LayoutInflater.from(this).inflate(ConfigR.layout.pop_gift_hint, null)
        mGiftPopup = QMUIPopups.popup(this, ViewGroup.LayoutParams.WRAP_CONTENT)
            .preferredDirection(0).view(contentView)
            .edgeProtection(DensityUtils.dp2px(this@PlayVideoNewActivity, 0)).offsetYIfBottom(DensityUtils.dp2px(this@PlayVideoNewActivity, 5))
            .shadow(true)
            .arrow(true)
            .animStyle(3)
        // The popup is built every time but shown only on a live activity. The guide flag is set
        // only on that path.
        if (!isFinishing && !isDestroyed) {
            binding?.giftBox?.let { mGiftPopup?.show(it) }
            isShowedGiftGuide = true
        }
    }



    fun showImageDetail(msg: ChatItem) {
        val bottomSheetView =
            LayoutInflater.from(this).inflate(R.layout.live_chat_image_detail_layout, null)
        val model = CommonConfig.instance.gson!!.fromJson(msg.content, ChatContentModel::class.java)
        // The click reads imagePopup only when the button is tapped. By then it has been assigned
        // below, before the popup is shown.
        bottomSheetView.findViewById<ImageView>(R.id.close).click {
            imagePopup.dismiss()
        }
        Logger.error("---", model?.imageUrl.toString())
        val img = bottomSheetView.findViewById<ImageView>(R.id.img)
        // URLs containing "akamai" load with the Glide listener for this message. All other URLs
        // get placeholder and error drawables instead.
        if (model?.imageUrl?.contains("akamai")!!) {
            ImageLoader.with(AppContextProvider.appContext).load(CachingGlideUrl(model.imageUrl))
                .listener(
                    getGlideListener(
                        model.imageUrl,
                        img,
                        msg
                    )
                )
                .into( img)
        } else {
            ImageLoader.with(AppContextProvider.appContext)
                .load(CachingGlideUrl(model?.imageUrl))
                .placeholder(ConfigR.drawable.show_blur)
                .error(ConfigR.drawable.error)
                .into(img)
        }
        imagePopup =
            QMUIPopups.popup(this@PlayVideoNewActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).preferredDirection(2)
                .view(bottomSheetView)
                .dismissIfOutsideTouch(true).dimAmount(0.6f).arrow(false)
                .animStyle(3).onDismiss {
                    // Restores the window dimmed by darkWindow() below.
                    resetWindow()
                } as QMUIPopup
        darkWindow()
        // Shown only when connectLayout exists to anchor it.
        binding?.connectLayout?.let {
            imagePopup.show(it)
        }
    }

}
