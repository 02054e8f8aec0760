package com.example.other.play

import android.animation.AnimatorSet
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.BuryPointTracker
import com.example.config.CommonConfig
import com.example.config.DelayHelper
import com.example.config.Logger
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.ToastHelper
import com.example.config.base.BasePayActivity
import com.example.config.databinding.DiscountCardCallingBinding
import com.example.config.databinding.DiscountCardWaitingBinding
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.AssistGirlInfo
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ConsumeLogModel
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.view.BuyEasyPopupNew
import com.example.other.chat.ChatTipAdapter
import com.example.other.databinding.ActivityPlayNewBinding
import com.qmuiteam.qmui.widget.popup.b_2
import com.tencent.bugly.crashreport.CrashReport
import callback.ActivityCallback
import app.constants.GiftSource2
import app.constants.ItemCategories
import app.constants.LiveFeatureKeys
import app.constants.RewardKeys
import constants.RoomExitTypes
import app.constants.TriggerSource
import app.constants.VipFeatureKeys
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import game.GameController
import notify.AllStationNotifyController
import popup.PopupBuilder
import org.json.JSONException
import org.json.JSONObject
import tracking.CallHangUpReasons
import tracking.GiftEntranceType
import tracking.LogKeys
import tracking.PageUrlProvider

class PlayVideoNewActivity : BasePayActivity(),PlayExtraView,ActivityCallback {

    var currentBean: VideoCallBean? = null
    var girl: Girl? = null
    var freeTime = -1

    var binding: ActivityPlayNewBinding? = null
    private var videoCallType: String? = null
    val callDurationSet = hashSetOf<String>() // callDuration去重
    var engine: ZegoExpressEngine? = null
    var eventHandler: IZegoEventHandler? = null
    var currentSudMgId: Long? = null
    val animator = AnimatorSet()
    private var isForward = false
    var timeCountLong = 0
    private var timeCountTimer: CountDownTimer? = null
    var consumeCount = 0
    var consumeTime = 0
    private var consumeTimer: CountDownTimer? = null
    var getCoinsPerMinSC = 0
    private var partyType : String? = null
    var fromSource :String? = null
    private var udid: String? = null
    var authorType: String? = null
    var gender: String? = null


    lateinit var adapter: ChatTipAdapter
    var chatId = 0
    var followStatus: String? = null
    var cardId: Int? = null
    var cardType: String? = null
    var connectStartTime: Long = 0
    var connectingStartTime: Long = 0
    var fromId: Int = 0

    var from: String? = null

    var assistGirlInfo: AssistGirlInfo? = null
    var blurIndex = 0
    var blurTimer: CountDownTimer? = null
    var commonTimer: CountDownTimer? = null
    var followModule: FollowModule? = null

    var gameController: GameController? = null
    var allStationNotifyController: AllStationNotifyController? = null
    var connectingPayDialogRunnalbe: Runnable? = null
    var enterEffectRunnable: Runnable? = null
    var consumeTimeNode: Int = 0
    var consumePerVideoCall = false
    var connectUsedTime:Long = 0
    var freeFinishTipPopup: PopupBuilder? = null
    var buyVipAndCoinPopup: BuyEasyPopupNew? = null
    var exitDecreasePopup: b_2?=null
    var freePlayPopup: b_2?=null
    var exitDecreasePopupRootView: View?=null
    var showFreeHintPopupWindows: PopupWindow? = null

    var discountCardCallingBinding:DiscountCardCallingBinding? = null
    var discountCardWaitingBinding:DiscountCardWaitingBinding? = null

    var bannerImageLoader: BannerImageLoader? = null
    var freePopupIcon: ImageView? = null

    fun consumeCoin() {
        consumeTimer?.cancel()
        consumeTime = 0
        // The Int.MAX_VALUE duration keeps this one-second ticker running until it is cancelled;
        // onFinish is never expected in practice. Any earlier timer is cancelled first so two
        // tickers never charge at once.
        consumeTimer = object : CountDownTimer(Int.MAX_VALUE.toLong(), 1000) {
            override fun onTick(p0: Long) {
                if (!isFinishing && !isDestroyed) {
                    // No charge is made while timeCountLong is within the free playSec seconds; a
                    // missing bean counts as zero free seconds.
                    if (timeCountLong > (currentBean?.playSec ?: 0)) {
                        // Pre-call window: the first minute is charged right away
                        val preCallSeconds = (currentBean?.preCallMinutes ?: 0) * 60
                        // For example, preCallMinutes = 2 gives 120 seconds in which only the
                        // branch below can charge, and only when preReduceCoins is positive.
                        if (preCallSeconds > 0 && timeCountLong <= preCallSeconds && (currentBean?.preReduceCoins ?: 0) > 0
                        ) {
                            // Inside the pre-call window a charge happens only when the 60-tick
                            // counter sits at 0 and timeCountLong is still below 50.
                            if (consumeTime == 0 && timeCountLong < 50) {
                                if (CommonConfig.getSession().getCoins() >= coinsPerMin) {
                                    calculateCoin(TriggerSource.autoSource)
                                } else {
                                    pauseStream()
                                    consumeTimer?.cancel()
                                    timeCountTimer?.cancel()
                                    consumeTime = 0
                                    showBlur()
                                    logOutRoom(RoomExitTypes.exitRoomType)
                                    stopVideoCall()
                                    logVideoCallEnd(CallHangUpReasons.defaultReason)
                                    showCoinsRunOutPopup()
                                }
                            }
                            consumeTime++
                            if (consumeTime == 60) {
                                consumeTime = 0
                            }
                            // Returning here skips the consumeTimeNode check, so the pre-call
                            // window cannot also be charged by the regular per-minute path.
                            return
                        }
                        // consumeTime cycles 1..59 then 0, so the node below matches once every 60
                        // ticks; a consumeTimeNode of 0 fires on the wrap.
                        consumeTime++
                        if (consumeTime == 60) {
                            consumeTime = 0
                        }
                        if (consumeTime == consumeTimeNode) {
                            if (CommonConfig.getSession().getCoins() >= coinsPerMin) {
                                calculateCoin(TriggerSource.autoSource)
                            } else {
                                // Out of coins: both timers are cancelled before the call is torn
                                // down, so no further tick can charge or count time.
                                pauseStream()
                                consumeTimer?.cancel()
                                timeCountTimer?.cancel()
                                consumeTime = 0
                                showBlur()
                                logOutRoom(RoomExitTypes.exitRoomType)
                                stopVideoCall()
                                logVideoCallEnd(CallHangUpReasons.defaultReason)
                                showCoinsRunOutPopup()
                            }
                        }
                    }
                }
            }

            override fun onFinish() {

            }

        }.start()
    }

    /**
     * A missing girl or bean is logged as empty strings rather than null.
     */
    override fun getConsumeLogModel(): ConsumeLogModel {
        val consumeLogModel: ConsumeLogModel = ConsumeLogModel()
        consumeLogModel.girlUdid = girl?.authorId ?: ""
        consumeLogModel.girlCountry = girl?.locale ?: ""
        consumeLogModel.function = logFunctionValue
        consumeLogModel.cgLibrary = currentBean?.cgLibrary ?: ""
        consumeLogModel.party_type = partyType
        return consumeLogModel
    }

    fun dismissFreeHintPopup() {
        if (!isFinishing && !isDestroyed) {
            showFreeHintPopupWindows?.dismiss()
        }
    }

    override fun finish() {
        // Delay and game cleanup run before super.finish(); the message-page jump and state reset
        // run after it.
        DelayHelper.setDelayEnabled(false)
        binding?.includeGame?.lotteryGameRootCl?.visibility = View.GONE
        gameController?.release()
        super.finish()
        Logger.info("live_log", "isForward->${isForward}")
        if (isForward) {
            girl?.let {
                toMsg(it)
            }
        }
        // -1 marks that no call is in progress for the session.
        CommonConfig.getSession().currentCallState = -1
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        threesomeRejectedTimeoutRunnableRemvoe()
    }

    fun closeUserCamera() {
        DelayHelper.setDelayEnabled(false)
    }

    /**
     * Three exits: a pre-ten ban prompt with title, a plain stop prompt for "payZego", or an
     * immediate hang-up for any other call type.
     */
    fun connectedHangOutConfirm() {
        if (isPayZegoTenBefore()) {
            var msg = currentBean?.banHungUpDesc.toString()
            showExitDecreasePopu(
                msg,
                { connectedHangOutConfirmLambda112(this) },
                { connectedHangOutConfirmLambda113()},
                isShowTitle = true,
                isShowStop = false
            )
        } else if ("payZego" == videoCallType) {
            showExitDecreasePopu(
                "Are you sure to stop call now?",
                { connectedHangOutConfirmLambda114(this) },
                { connectedHangOutConfirmLambda115()},
                isShowTitle = false,
                isShowStop = true
                )
        } else {
            hungOutFinish()
        }
    }

    fun checkAvailableNumSendGift(gift: GiftModel, isGiftPop: Boolean = false): Boolean {
        var giftCoins = gift.coins
        // Lucky gifts cost coins times giftNum when a count is given, e.g. 10 coins times 5 = 50;
        // otherwise the single-gift price is used.
        if (gift.giftType == ItemCategories.newLuckyCategory) {
            if (gift.giftNum > 0) {
                giftCoins = gift.coins * gift.giftNum
            }
        }
        var sendResult = "fail"
        // The labelled run lets each failed check leave early while still reaching the monitor log
        // below.
        run check@{
            if (gift.giftType == ItemCategories.vipCategory) {
                if (!PriceFormatter.isUnlocked(VipFeatureKeys.vipGift)) {
                    showVipBuyPop(VipFeatureKeys.vipGift)
                    sendResult = "fail"
                    return@check
                }
            }

            if (gift.giftType == ItemCategories.cpCategory) {
                if (!PopuWindowsHint.canSendGift(this@PlayVideoNewActivity, gift, girl?.loveInfo, binding?.giftBox, { checkAvailableNumSendGiftLambda225(this) })) {
                    sendResult = "fail"
                    return@check
                }
            }
            // The balance is compared only for coin-priced gifts; other cost types are sent
            // without a coin check.
            if (CommonConfig.getSession().getCoins() < giftCoins && gift.costType == RewardKeys.coinsKey) {
                ToastHelper.showToast("coins not enough to send gift~")
                showBuyPop("coinsBuyGift", 1, true, false, false, isGiftPop)
                sendResult = "fail"
            } else {
                presenter.sendGiftMsg(girl?.authorId ?: udid, authorType, gift)
                BuryPointTracker.trackGiftSend(gift)
                sendResult = "sucess"
                val json = JSONObject()
                try {
                    json.put(LogKeys.authorIdKey, girl?.authorId ?: udid)
                    json.put(LogKeys.localeKey, girl?.locale)
                    json.put(LogKeys.giftNameKey, gift.name)
                    json.put(LogKeys.coinsPerMinKey, getCoinsPerMinSC)
                    json.put(LogKeys.cardIdKey, cardId)
                    json.put(LogKeys.cardTypeKey, cardType)
                    json.put(
                        LogKeys.chatGirlAttrKey,
                        UmengLogger.getAttrValue(LiveFeatureKeys.liveChatGirlKey)
                    )
                    json.put(
                        LogKeys.chatGirlSourceKey,
                        UmengLogger.getSourceValue(LiveFeatureKeys.liveChatGirlKey)
                    )
                    UmengEventLogger.getInstance().trackEvent(SensorsLogSender.Events.send_gift_during_call, json)
                } catch (ignored: JSONException) {
                    ignored.printStackTrace()
                }
            }
        }
        // The monitor event is sent for every attempt, with the outcome carried in "library".
        val jsonMonitor = JSONObject()
        try {
            jsonMonitor.put(LogKeys.itemNameKey, gift.name)
            jsonMonitor.put(LogKeys.sourceTypeKey, "CARD")
            jsonMonitor.put(LogKeys.statusKey, "OPEN")
            jsonMonitor.put(LogKeys.authorIdKey, girl?.authorId)
            jsonMonitor.put(LogKeys.localeKey, girl?.locale)
            jsonMonitor.put("page_url", PageUrlProvider.pageUrl)
            jsonMonitor.put("library", sendResult)
            jsonMonitor.put("project_type", gift.getId())
            jsonMonitor.put(
                "if_charge", if (gift.costType == RewardKeys.coinsKey) 1 else 0
            )
            jsonMonitor.put(
                LogKeys.channelKey, if (gift.giftSource == GiftSource2.defaultSource) {
                    GiftEntranceType.primaryEntrance
                } else GiftEntranceType.fallbackEntrance
            )
            UmengEventLogger.getInstance().trackMonitor(jsonMonitor)
        } catch (ignored: JSONException) {
            ignored.printStackTrace()
        }
        // The literal compared here must stay identical to the one assigned on success, or every
        // send reports false.
        return sendResult == "sucess"
    }


    override fun fetchMsg(anotherId: String?, chatId: Int?, hideMsgWindow: Boolean?) {
        presenter.updateRoomInfo(anotherId, chatId, hideMsgWindow)
    }

    fun askAssit(msg: ChatItem) {
        var chatContentModel: ChatContentModel = ChatContentModel();
        // An empty content skips parsing and the default model is used.
        if (msg.content.length > 0) {
            try {
                chatContentModel = CommonConfig.getSession().gson!!.fromJson<ChatContentModel>(
                    msg.content,
                    ChatContentModel::class.java
                )
                // A translation already on the message is kept; the parsed one only fills an empty
                // slot.
                if (msg.translateStr.isNullOrEmpty()){
                    if (!chatContentModel.translateStr.isNullOrEmpty()){
                        msg.translateStr = chatContentModel.translateStr
                    }
                }
            } catch (e: Exception) {
                Logger.error("msg_error", msg.content, e)
                CrashReport.postCatchedException(Throwable("chat msg:" + msg.content))
            }
        }
        // A null assistGirlInfo counts as zero uses left.
        if ((assistGirlInfo?.assistLeftCount ?: 0) <= 0) {
            ToastHelper.showToast(getString(R.string.assist_use_up))
            return
        }
        // An expire time still in the future blocks a new request.
        if ((assistGirlInfo?.assistExpireTime ?: 0L) >= System.currentTimeMillis()) {
            ToastHelper.showToast(getString(R.string.assist_msg))
            return
        }
        assistGirl(
            chatContentModel.girlId,
            chatContentModel.assistRatio,
            assistGirlInfo?.assistLeftCount ?: 0
        )
    }


}
