package com.example.other.play

import android.view.View
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.R
import com.example.config.ToastHelper
import com.example.config.adapter.GiftMenuAdapter
import com.example.config.base.BasePayActivity
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.other.chat.ChatTipAdapter
import com.example.other.databinding.ActivityPlayNewBinding
import com.hwangjr.rxbus.RxBus
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.disposables.Disposable

class PlayVideoNewActivity : BasePayActivity(), PlayExtraView, ZegoRoomContract.ActivityCallback {
    lateinit var adapter: ChatTipAdapter
    var binding: ActivityPlayNewBinding? = null
    private var cardId: Int? = null
    private var connectStartTime = 0L
    private var connectUsedTime = 0L
    private var currentBean: VideoCallBean? = null
    private var giftMenuAdatper: GiftMenuAdapter? = null
    private var girl: Girl? = null
    private var isExitOnConnecting = false
    private var isForward = false
    private var isVideoFirstFrame = false
    private var loadFailed = false
    private var videoCallGirlId: String? = ""
    var videoCallType: String? = null
        private set
    private var authorType: String? = null
    private var udid: String? = null
    private var cardType: String? = null
    lateinit var roomId: String
        private set
    lateinit var streamId: String
        private set
    lateinit var hisStreamId: String
        private set

    companion object {
        private val TAG: String = PlayVideoNewActivity::class.java.simpleName
    }

    /**
     * Records the failure in the crash report, marks loading failed before leaving the connecting
     * screen, then reports to the error log.
     */
    private fun handleConnectError(throwable: Throwable) {
        CrashReport.postCatchedException(throwable)
        loadFailed = true
        toPopAfterConnecting()
        CommonConfig.accessor.config().reportError(CommonConfig.LogUrl.URL13, throwable)
    }

    // Keeps the video call request's subscription so it is disposed together with the activity.
    private fun onVideoCallSubscribed(disposable: Disposable) {
        // If compositeDisposable is null the subscription is not tracked.
        compositeDisposable?.add(disposable)
    }

    // Applies the connection details of a video call and starts the flow for its call type.
    private fun handleVideoCall(girlUdid: String, videoCallBean: VideoCallBean) {
        videoCallBean.run {
            // Reset so the first-frame state of a previous call does not carry over.
            this@PlayVideoNewActivity.isVideoFirstFrame = false
            // A negative coin count leaves the stored balance alone; "UPDATE_TASK" is posted only
            // when the balance actually changes.
            if (this.coins >= 0 && CommonConfig.accessor.config()
                    .getCoins() != this.coins
            ) {
                CommonConfig.accessor.config().setCoins(this.coins)
                RxBus.get().post("UPDATE_TASK", CommonConfig.accessor.config().getCoins().toString());
            }

            // Time spent connecting; the 3000 ms padding below subtracts it, e.g. 1200 ms spent
            // gives a 1800 ms wait, and 3000 ms or more gives no wait.
            connectUsedTime = System.currentTimeMillis() - connectStartTime
            // Existing tips stay when the bean's list is null or empty; otherwise they are
            // replaced, not appended.
            if (this.activeChatMsgList != null && this.activeChatMsgList!!.isNotEmpty()) {
                adapter.data.clear()
                adapter.addData(this.activeChatMsgList!!)
            }
            this@PlayVideoNewActivity.currentBean = videoCallBean
            this@PlayVideoNewActivity.cardId = this.cardId
            // cardType keeps its previous value when the bean has none, while cardId is always
            // overwritten, even with null.
            this@PlayVideoNewActivity.currentBean?.cardType?.let {
                this@PlayVideoNewActivity.cardType = it
            }
            if ("payZego" == videoCallType || "freeZego" == videoCallType) {
                CommonConfig.accessor.config().callGirlId = this.girlId
                CommonConfig.accessor.config().callId = this.roomInfo?.callId ?: ""
            } else {
                CommonConfig.accessor.config().callGirlId = ""
                CommonConfig.accessor.config().callId = ""
            }
            // A paid Zego call answered under a different girl id than requested is marked
            // forwarded, and the shown nickname and avatars switch to the answering one.
            if (videoCallBean.girlId != girlUdid && "payZego" == videoCallType) {
                isForward = true
                girl?.nickname = this.nickname
                girl?.let {
                    it.nickname?.let { it1 ->
                        (binding?.chatList?.adapter as? PlayChatAdapter)?.name = it1
                    }
                }
                girl?.avatarList = this.avatarList
            }

            showNickname()
            videoCallGirlId = this.girlId
            udid = this.girlId
            girl?.authorId = udid
            this.loveInfo?.let { girl?.loveInfo = it }
            getPlayPresenter().loadGirlInfo(this.girlId)
            // currentBean was set to the non-null videoCallBean above, so the !! cannot throw
            // here.
            CommonConfig.accessor.config().currentGirlId = currentBean!!.girlId
            // showAppMsg defaults to true, then is forced off for the four Zego and video call
            // types.
            CommonConfig.accessor.config().showAppMsg = currentBean!!.showAppMsg ?: true
            if (videoCallType == "payZego" || videoCallType == "payVideo" || videoCallType == "freeZego" || videoCallType == "freeVideo") {
                CommonConfig.accessor.config().showAppMsg = false
            }
            authorType = this.userType

            // The lateinit ids get an empty string when roomInfo is missing, so later reads never
            // throw for lack of initialisation.
            roomId = this.roomInfo?.roomId ?: ""
            streamId = this.roomInfo?.streamId ?: ""
            hisStreamId = this.roomInfo?.hisStreamId ?: ""
            // Checks above this line read the activity's videoCallType as it was on entry; only
            // the when block below and the realZego check use this bean's type, which falls back
            // to "10s" when absent.
            this@PlayVideoNewActivity.videoCallType = this.videoCallType ?: "10s"
            DebugLog.debug(TAG, "videoCall: ${this@PlayVideoNewActivity.videoCallType}")
            // A connecting video takes over the whole flow: the run block ends here, so tips,
            // menus, timers and like buttons below are never set up for this call.
            if (currentBean?.connectingVideo != null) {
                playConnect()
                return
            }

            showTips()
            if (currentBean?.showWhatsapp == true) {
                binding?.whatappNeedCoin?.visibility = View.VISIBLE
            } else {
                binding?.whatappNeedCoin?.visibility = View.GONE
            }
            binding?.hideCamera?.visibility = View.GONE
            if (currentBean?.reportTypeMap.isNullOrEmpty()) {
                binding?.report?.visibility = View.GONE
            } else {
                binding?.report?.visibility = View.VISIBLE
            }

            if (!currentBean?.spinOptionList.isNullOrEmpty()) {
                currentBean?.spinOptionList?.forEach {
                    // Spin options with no remaining count get giftId -1.
                    if (it.num <= 0) {
                        it.giftId = -1
                    }
                }
            }

            if (currentBean?.giftServeList.isNullOrEmpty()) {
                binding?.ivGiftMenu?.visibility = View.GONE
            } else {
                binding?.ivGiftMenu?.visibility = View.VISIBLE
                giftMenuAdatper?.setList(currentBean?.giftServeList)
            }

            logVideoCallConnecting()

            when (this@PlayVideoNewActivity.videoCallType) {
                "subZego" -> {
                    login()
                    binding?.ivGame?.visibility = View.GONE
                }

                "freeZego" -> {
                    if (currentBean?.showFreeWindow == true) {
                        showFreeHintPopup()
                    }

                    login()
                    if (currentBean?.gameList.isNullOrEmpty()) {
                        binding?.ivGame?.visibility = View.GONE
                    } else {
                        binding?.ivGame?.visibility = View.VISIBLE
                    }
                }

                "payZego" -> {
                    login()
                    if (currentBean?.gameList.isNullOrEmpty()) {
                        binding?.ivGame?.visibility = View.GONE
                    } else {
                        binding?.ivGame?.visibility = View.VISIBLE
                    }

                    if (currentBean?.showBlurScreen == true) {
                        binding?.hideCamera?.visibility = View.VISIBLE
                    }
                }

                "blurVideo" -> {
                    // No coins and no play seconds: show the blurred layout and buy prompt without
                    // starting a timer.
                    if (!CommonConfig.accessor.config()
                            .hasCoins() && this.playSec == 0
                    ) {
                        showPlayLayout()
                        showBlur()
                        ToastHelper.showLongRes(R.string.video_call_not_enough_coins)
                        showBuyPop("coinsPerVideoCall", 1, true, true, false)
                    } else {
                        var msSec = 0L
                        if (connectUsedTime < 3000) {
                            msSec = 3000 - connectUsedTime
                        }
                        if (this.playSec == 0) {
                            saveRandomMatchCallHistory()
                            if (this.connectSec == 0) {
                                isExitOnConnecting = true
                                ToastHelper.showLongRes(R.string.video_call_not_enough_coins)
                                showBuyPop("coinsPerVideoCall", 1, true, true)
                                // Leaves the whole run block, so the like buttons, discount card,
                                // banner and guard girl below are skipped for this call.
                                return@run
                            }
                            // With no play seconds the wait is the server's connect time instead,
                            // e.g. connectSec 5 gives 5000 ms, replacing any 3000 ms padding.
                            msSec = this.connectSec * 1000L
                        }
                        startTimer(msSec) {
                            play()
                        }
                    }

                    binding?.ivGame?.visibility = View.GONE
                }

                "freeVideo" -> {
                    if (currentBean?.showFreeWindow == true) {
                        showFreeHintPopup()
                    }
                    startTimer(
                        if (connectUsedTime < 3000) {
                            3000 - connectUsedTime
                        } else {
                            0L
                        }
                    ) {
                        setBlueTip("freeTip")
                        play()
                    }

                    binding?.ivGame?.visibility = View.GONE
                }

                "payVideo" -> {
                    cacheVideo()
                    startTimer(
                        if (connectUsedTime < 3000) {
                            3000 - connectUsedTime
                        } else {
                            0L
                        }
                    ) {
                        play()
                    }

                    binding?.ivGame?.visibility = View.GONE
                }

                "10s" -> {
                    // "10s" calls end the activity after ten seconds.
                    startTimer(10_000L) {
                        this@PlayVideoNewActivity.finish()
                    }

                    binding?.ivGame?.visibility = View.GONE
                }

                "busy" -> {
                    saveRandomMatchCallHistory()
                    if (currentBean?.showBusyNotifyBtn == true) {
                        showBusyNotifyPop(girlUdid)
                    } else {
                        startTimer(
                            if (connectUsedTime < 3000) {
                                3000 - connectUsedTime
                            } else {
                                0L
                            }
                        ) {
                            var girlList = busyGirlList
                            tryAnotherGirl(girlList)
                        }
                    }

                    binding?.ivGame?.visibility = View.GONE
                }
            }

            // realZego always shows the unlike state, whatever liked says.
            if (this@PlayVideoNewActivity.videoCallType == "realZego") {
                showUnLike()
            } else {
                if (currentBean?.liked == true) {
                    showUnLike()
                } else {
                    showLike()
                }
            }

            showDiscountCardWaiting()
            bannerInit()
            showGuardGirl()
        }
    }

}
