package com.example.other.play

import android.view.View
import call.CallHangUpReasons
import callback.ActivityCallback
import com.example.cache.PlayerVideoCallBack
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.ToastHelper
import com.example.config.base.BasePayActivity
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.other.CallNotifyManager
import com.example.other.databinding.ActivityPlayNewBinding
import app.constants.ItemCategories
import kotlin.jvm.internal.Ref
import listener.VideoCallBackAdapter

class PlayVideoNewActivity : BasePayActivity(), PlayExtraView, ActivityCallback {
    private var binding: ActivityPlayNewBinding? = null
    private lateinit var videoCallType: String

    private var authorType: String? = null
    private var currentBean: VideoCallBean? = null
    private var girl: Girl? = null
    private var giftPanDialog: GiftPanDialog2? = null

    private var isHideSelfCamera = false
    private var isVideoFirstFrame = false


    private fun play(playUrl: String?, tag: String?) {
        // With no bean or no URL nothing is played. The blurred layout and the buy prompt are
        // shown instead.
        if (currentBean == null || playUrl.isNullOrEmpty()) {
            showPlayLayout()
            showBlur()
            ToastHelper.showLongRes(R.string.video_call_not_enough_coins)
            showBuyPop("coinsPerVideoCall", 1, true, true)
            return
        }
        binding?.player?.visibility = View.VISIBLE
        binding?.liveStreamCamera?.visibility = View.GONE
        hideBlur()
        binding?.liveUserCamera?.visibility = if (isHideSelfCamera) View.GONE else View.VISIBLE
        previewUserCamera()

        var callBack = object : VideoCallBackAdapter() {
            override fun onAutoComplete(s: String?, vararg objects: Any?) {
                DebugLog.info(logTag, "onAutoComplete")
                CommonConfig.accessor.config.isVideoPlaying = false
                when (videoCallType) {
                    "freeVideo" -> {
                        showFreeMatchRankingPop(false)
                        showFreeFinishTipPop()
                        ToastHelper.showLongRes(R.string.video_call_not_enough_coins)
                        showSpecialPop()
                    }

                    "payVideo" -> {
                        // Play the next paid clip if there is one, otherwise ask for a rating
                        if (!currentBean?.payVideoList.isNullOrEmpty()
                            && payVideoListItemIndex + 1 != (currentBean?.payVideoList?.size ?: 0)
                        ) {
                            nodeShowBlur()
                            nodePlay()
                        } else {

                            showRateGirlDialog(udid, isHideCancel = false)
                        }
                    }

                    else -> {
                        finish()
                    }
                }
                logVideoCallEnd(CallHangUpReasons.hangUpReason)
                // The blur is left fully opaque once playback has ended.
                binding?.liveBlur?.alpha = 1.0f
                super.onAutoComplete(s, *objects)
            }


            override fun onPlayError(s: String?, vararg objects: Any?) {
                super.onPlayError(s, *objects)
                soundPause()
            }

            override fun onPrepared(s: String?, vararg objects: Any?) {
                super.onPrepared(s, *objects)
                DebugLog.info(logTag, "onPrepared")
                // History loads at most once per activity, and only for configured author types. A
                // null authorType is matched as "".
                if (CommonConfig.accessor.config.loadHistoryAuthorTypes != null
                    && CommonConfig.accessor.config.loadHistoryAuthorTypes!!.contains(authorType ?: "")
                    && !hasLoadHistory
                ) {
                    presenter?.loadHistory(authorType)
                    hasLoadHistory = true
                }
                CommonConfig.accessor.config.currentUdid = udid
                // Sound is paused before the video is marked as playing.
                soundPause()
                CommonConfig.accessor.config.isVideoPlaying = true
                CommonConfig.accessor.config.autoPlay = true

                // Mute the player unless the author type is "chatGirl"
                com.shuyu.gsyvideoplayer.c_2.s().m(authorType != "chatGirl")
                CommonConfig.accessor.config.setAuthorUnlockType(
                    girl?.authorId.toString(),
                    unlockType3
                )

                binding?.playLayout?.visibility = View.VISIBLE
            }

        }
        val builder = com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder()

            .setIsTouchWiget(false).setUrl(playUrl)
            .setCacheWithPlay(true).setRotateViewAuto(false)
            .setLockLand(false).setPlayTag(tag).setIsTouchWiget(false)
            .setShowFullAnimation(false).setNeedShowWifiTip(false)
            .setNeedLockFull(false).setLooping(false)
            .setThumbPlay(false)
            .setReleaseWhenLossAudio(true)
            .setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                onPlayProgress(progress, secProgress, currentPosition, duration)
            }
            .setVideoAllCallBack(callBack)
        // The options must be applied to the player before the extend callback is set and
        // startPlay runs.
        builder.build(binding?.player!!)

        binding?.player?.setVideoExtendCallBack(object : PlayerVideoCallBack {
            private fun releaseMockCameraAndComplete(
                activity: PlayVideoNewActivity
            ) {
                DebugLog.info(logTag, "mock_stream_camera.release()")
                activity.binding?.player?.onVideoPause()
                com.shuyu.gsyvideoplayer.c_2.s().stop()
                // This calls the same completion path as a natural end, so the per-type handling
                // and the end-of-call log also run for a timed stop.
                callBack.onAutoComplete(
                    activity.currentBean?.video?.playUrlList?.get(0),
                    null
                )
                activity.stopPlayRunnable = null
            }

            private fun onFirstFrameRendered(
                activity: PlayVideoNewActivity
            ) {
                DebugLog.info(logTag, "onPlayerRenderVideoFirstFrame")
                // Guards against repeat first-frame callbacks, so the timers, the consume record,
                // the chat-message schedule and the start log run only once for this activity.
                if (activity.isVideoFirstFrame) {
                    return
                }
                activity.isVideoFirstFrame = true
                CallNotifyManager.finishLiveRoomActivities()
                activity.liveStartTime = System.currentTimeMillis()
                activity.showPlayLayout()
                activity.showDiscountCardCalling()
                when (activity.videoCallType) {
                    "freeVideo" -> {
                        // A missing playSec gives a 0 ms timer.
                        val millis = (activity.currentBean?.playSec
                            ?: 0).toLong() * 1000
                        activity.startTimer(millis) {
                            onBlurTimeout(activity)
                        }
                        activity.binding?.isFree?.visibility = View.VISIBLE
                    }

                    "payVideo" -> {
                        // Coins are recorded only for a single clip or for the first clip of a
                        // paid list. Later clips in the list only remove the node blur.
                        if (activity.currentBean?.payVideoList == null || activity.currentBean?.payVideoList?.isEmpty() == true || activity.payVideoListItemIndex == 0) {
                            CommonConfig.accessor.config.recordConsume(
                                "coinsPerVideoCall",
                                activity.girl?.authorId ?: "-1",
                                activity.consumeLogModel
                            )
                        } else activity.nodeHideBlur()

                        // Schedule the timed chat messages of the current paid clip
                        if (!activity.currentBean?.payVideoList.isNullOrEmpty()) {
                            val payVideoList =
                                activity.currentBean?.payVideoList?.get(activity.payVideoListItemIndex)
                            payVideoList?.payVideoTrickList?.forEach {
                                // Each actionTime is both the delay in seconds and the key in
                                // videoTimingMsgRunnableMap. Two tricks with the same actionTime
                                // share a key, so the later one replaces the earlier entry while
                                // both still run.
                                val actionTime = Ref.IntRef()
                                actionTime.element = it.actionTime
                                // Tricks with a zero or negative actionTime are skipped. For
                                // actionTime 5, the message is inserted after 5000 ms and then its
                                // map entry is removed.
                                if (actionTime.element > 0) {
                                    val runnable = Runnable {
                                        val messageContent = it.messageContent
                                        activity.insertMsg(activity.createVideoMsg(messageContent), false)
                                        activity.videoTimingMsgRunnableMap.remove(actionTime.element)
                                    }
                                    activity.videoTimingMsgRunnableMap[actionTime.element] =
                                        runnable
                                    ThreadUtils.runDelayed(
                                        runnable,
                                        (actionTime.element * 1000).toLong()
                                    )
                                }
                            }
                        }
                    }

                    "blurVideo" -> {
                        val millis = activity.currentBean?.playMilSec ?: 0L
                        // playMilSec wins when positive. Otherwise playSec is used in seconds; for
                        // example, playMilSec 0 and playSec 15 give 15000 ms before the coins
                        // prompt.
                        val target = if (millis > 0) millis else (activity.currentBean?.playSec ?: 0).toLong() * 1000
                        activity.startTimer(target) {
                            onCoinsInsufficient(activity)
                        }
                        activity.binding?.isFree?.visibility = View.INVISIBLE
                    }

                    else -> {
                        activity.binding?.isFree?.visibility = View.INVISIBLE
                    }
                }
                activity.videoStartTime = System.currentTimeMillis()
                activity.logVideoCallStart()
                activity.startCountTime()
                activity.requestPlayStart()
            }

            private fun onCoinsInsufficient(activity: PlayVideoNewActivity) {
                activity.binding?.player?.onVideoPause()
                activity.showBlur()
                ToastHelper.showLongRes(R.string.video_call_not_enough_coins)
                activity.showBuyPop(
                    "coinsPerVideoCall",
                    1, true, true
                )
            }

            // Blurs the video and ends the call after blurSec seconds, or at once when blurSec is 0
            private fun onBlurTimeout(
                activity: PlayVideoNewActivity
            ) {
                activity.showBlur()
                // This value is blurSec in seconds, scaled by 1000 below; blurSec 3 ends the call
                // after 3000 ms. A negative value only shows the blur.
                val playMilSec = activity.currentBean?.blurSec ?: 0
                if (playMilSec > 0) {
                    // The runnable is kept on the activity and is cleared again once it has run.
                    activity.stopPlayRunnable = Runnable { releaseMockCameraAndComplete(activity) }
                    ThreadUtils.runDelayed(
                        activity.stopPlayRunnable, playMilSec * 1000L
                    )
                } else if (playMilSec == 0) {
                    activity.binding?.player?.onVideoPause()
                    com.shuyu.gsyvideoplayer.c_2.s().stop()
                    callBack.onAutoComplete(
                        activity.currentBean?.video?.playUrlList?.get(0),
                        null
                    )
                }
            }


            override fun onFirstFrameRendered() {
                onFirstFrameRendered(this@PlayVideoNewActivity)
            }

        })

        val video = currentBean?.video
        video?.coverList?.let { binding?.player?.setCoverUrlList(ArrayList(it)) }
        val strings = ArrayList<String>()
        // playUrl is non-empty here because of the early return, so the list holds exactly this
        // one URL.
        strings.add(playUrl)
        binding?.player?.playUrlList = strings
        // A missing video id is stored as 0.
        binding?.player?.videoId = currentBean?.video?.id ?: 0L
        val blurRes = R.drawable.show_blur
        // The blur drawable serves as both the placeholder and the error image.
        binding?.player?.setCoverPlaceholder("", blurRes, blurRes)
        binding?.player?.startPlay()
    }

    override fun showGiftAnimation(giftModel: GiftModel, msg: ChatItem?) {
        // The store count is lowered before any animation is chosen.
        giftPanDialog?.decreaseStoreItem(giftModel)
        // Lucky-category gifts show only the lucky animation.
        if (giftModel.giftType == ItemCategories.luckyCategory) {
            showBigLuckyAnimation(giftModel)
            return
        }
        // The small animation is the fallback when the MP4 animation is not shown.
        if (!showBigGiftMp4Animation(giftModel)) {
            showSmallGiftAnimation(giftModel, msg)
        }
    }

}
