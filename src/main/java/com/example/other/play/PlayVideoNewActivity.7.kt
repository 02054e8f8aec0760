package com.example.other.play

import android.view.View
import callback.ActivityCallback
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.ToastHelper
import com.example.config.model.VideoCallBean
import com.example.config.DebugLog
import com.example.other.databinding.ActivityPlayNewBinding
import com.example.other.CallNotifyManager

import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomMode
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import svga.SvgaLoader
import svga.SvgaVideoItem
import org.json.JSONObject
import app.constants.CallStateKeys
import constants.NetworkKeys
import constants.RoomExitTypes
import tracking.LogKeys
import tracking.CallHangUpReasons

class PlayVideoNewActivity : BasePayActivity(), PlayExtraView, ActivityCallback {
    /**
     * 整个界面的binding
     */
    var binding: ActivityPlayNewBinding? = null

    /**
     * 当前界面传递过来的值
     */
    var currentBean: VideoCallBean? = null
    var engine: ZegoExpressEngine? = null
    private var eventHandler: IZegoEventHandler? = null
    var isThreesome = false

    lateinit var videoCallType: String

    /**
     * 视频是否开始播放，播放的第一帧视频
     */
    private var isVideoFirstFrame = false
    var authorType: String? = null

    /**
     * 初始化sdk
     */
    private fun initSdk() {
        engine = ZegoExpressEngine.getEngine()
        // A running engine is reused as is. Room mode is set only when a new engine is created
        // here, so a reused engine keeps whatever mode it already had.
        if (null == engine) {
            //设置多房间模式
            ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM)
            engine = ZegoExpressEngine.createEngine(
                CommonConfig.accessor.config()
                    .appId(),
                CommonConfig.accessor.config()
                    .appSign(),
                false,
                ZegoScenario.GENERAL,
                application,
                null
            )
        }
        // The handler is not attached to the engine in this method. It is handed to the shared
        // config at the end of initSdk.
        eventHandler = object : IZegoEventHandler() {
            override fun onDebugError(errorCode: Int, funcName: String, info: String) {
                DebugLog.debug(
                    "live_log2",
                    "onDebugError: errorCode = $errorCode, funcName = $funcName, info = $info"
                            + ",errorMsg:" + CommonConfig.accessor.config().errorMessages()
                        .get(errorCode)
                )
                CommonConfig.accessor.config()
                    .liveEventHandler()?.onDebugError(errorCode, funcName, info)
                // Every debug error code is passed on, whichever function raised it.
                loginMultiRoomFailedHandle(errorCode)
            }

            override fun onRoomStateUpdate(
                roomID: String,
                state: ZegoRoomState,
                errorCode: Int,
                extendedData: JSONObject
            ) {
                DebugLog.debug(
                    "live_log2",
                    "onRoomStateUpdate: roomID = $roomID, state = $state, errorCode = $errorCode"
                            + ",errorMsg:" + CommonConfig.accessor.config().errorMessages()
                        .get(errorCode)
                )
                CommonConfig.accessor.config()
                    .liveEventHandler()?.onRoomStateUpdate(roomID, state, errorCode, extendedData)

                // Only DISCONNECTED triggers failure handling. Other room states are just logged
                // and forwarded.
                if (state == ZegoRoomState.DISCONNECTED) {
                    loginMultiRoomFailedHandle(errorCode)
                }
            }

            override fun onRoomUserUpdate(
                roomID: String,
                updateType: ZegoUpdateType,
                userList: ArrayList<ZegoUser>
            ) {
                DebugLog.debug("live_log2", "onRoomUserUpdate:roomID = $roomID, updateType = $updateType")
                for (i in userList.indices) {
                    DebugLog.debug(
                        "live_log2",
                        "userID = " + userList[i].userID + ", userName = " + userList[i].userName
                    )
                }
                // In multi-room mode, updates for other rooms are only logged. In this room, ADD
                // marks a user present and clears the hung-out flag. Any other update type leaves
                // the room, whoever is in the list.
                if (roomID == this@PlayVideoNewActivity.roomId) {
                    if (updateType == ZegoUpdateType.ADD) {
                        hasUser = true
                        hasHungOut = false
                        if (CommonConfig.accessor.config()
                                .authorTypes() != null
                        ) {
                            // History is loaded only when authorTypes is set and contains
                            // authorType. A null authorType is matched as an empty string.
                            if (CommonConfig.accessor.config()
                                    .authorTypes()!!.contains(authorType ?: "")
                            ) {
                                presenter?.loadHistory(authorType)
                            }
                        }
                    } else {
                        leaveLiveRoom()
                    }
                }
            }

            override fun onRoomStreamUpdate(
                roomID: String?,
                updateType: ZegoUpdateType?,
                streamList: ArrayList<ZegoStream>?,
                extendedData: JSONObject?
            ) {
                DebugLog.debug("live_log2", "onRoomStreamUpdate: roomID = $roomID, updateType = $updateType")
                if (streamList != null) {
                    for (i in 0 until streamList!!.size) {
                        DebugLog.debug(
                            "live_log2",
                            "streamID = " + streamList!![i].streamID
                        )
                    }
                }
                // Only DELETE updates are acted on, and only for subZego calls.
                if (updateType == ZegoUpdateType.DELETE) {
                    if (videoCallType == "subZego") {
                        val nowTime = System.currentTimeMillis()
                        // Deleting the stream ends the trial only once subZegoEndTime has passed.
                        // Before that, the picture is only blurred and the room is kept.
                        if (subZegoEndTime <= nowTime) {
                            // 不允许订阅看
                            stopPullStream()
                            logOutRoom(RoomExitTypes.roomDeleted)
                            showFreeFinishTipPop()
                        } else {
                            // 允许订阅看
                            showBlur()
                        }
                    }
                }
            }

            override fun onIMRecvCustomCommand(
                roomID: String?,
                fromUser: ZegoUser?,
                command: String?
            ) {
                super.onIMRecvCustomCommand(roomID, fromUser, command)
                DebugLog.debug(
                    "live_log2",
                    "onIMRecvCustomCommand: roomID = $roomID,fromUser:$fromUser,command:$command"
                )
                ToastHelper.showDebugToast(command ?:"")
                handleCustomCommand(command)
            }

            override fun onPlayerStateUpdate(
                streamID: String,
                state: ZegoPlayerState,
                errorCode: Int,
                extendedData: JSONObject
            ) {
                DebugLog.debug(
                    "live_log2",
                    "onPlayerStateUpdate: streamID = $streamID, state = $state, errCode = $errorCode"
                            + ",errorMsg:" + CommonConfig.accessor.config().errorMessages()
                        .get(errorCode)
                )
            }

            override fun onPlayerVideoSizeChanged(streamID: String?, width: Int, height: Int) {
                super.onPlayerVideoSizeChanged(streamID, width, height)
            }

            override fun onPlayerRenderVideoFirstFrame(streamID: String?) {
                soundPause()
                super.onPlayerRenderVideoFirstFrame(streamID)
                DebugLog.debug("test_progress:", "onPlayerRenderVideoFirstFrame")
                DebugLog.debug("live_log2", "onPlayerRenderVideoFirstFrame:")
                // The setup below runs once per activity. Later first-frame callbacks for the same
                // call only pause the sound above and log.
                if (!isVideoFirstFrame) {
                    isVideoFirstFrame = true
                    CallNotifyManager.finishLiveRoomActivities()
                    CommonConfig.accessor.config()
                        .setCurrentGirlId(currentBean?.girlId ?: "")
                    CommonConfig.accessor.config()
                        .setCallId(currentBean?.roomInfo?.callId ?: "")
                    if (CommonConfig.accessor.config()
                            .authorTypes() != null
                    ) {
                        if (CommonConfig.accessor.config()
                                .authorTypes()!!.contains(authorType ?: "")
                        ) {
                            presenter?.loadHistory(authorType)
                        }
                    }
                    CommonConfig.accessor.config().setVideoConnected(true)
                    // liveStartTime and hasConnected are set before logVideoCallStart and the
                    // timers that follow.
                    liveStartTime = System.currentTimeMillis()

                    hasConnected = true
                    logVideoCallStart()
                    cancelLeaveTimer()
                    updateFreeVisibility()
                    CommonConfig.accessor.config().setCallActive(true)
                    CommonConfig.accessor.config().setUdid(udid)
                    hideBlur()
                    showPlayLayout()
                    showDiscountCardCalling()
                    // The placeholder player is hidden and the live camera view is shown only once
                    // video is actually rendering.
                    binding?.player?.visibility = View.GONE
                    binding?.liveStreamCamera?.visibility = View.VISIBLE
                    // The call page is marked as calling before the per-type timers and charging
                    // start.
                    stopPage = CallStateKeys.calling
                    when (videoCallType) {
                        "subZego" -> {
                            blueTip = "freeTip"
                            // The trial end time is fixed at the first frame. For example, with
                            // playSec = 30 it is now + 30,000 ms. A null playSec gives 0, so the
                            // end time is now and the timer fires at once.
                            subZegoEndTime =
                                System.currentTimeMillis() + (currentBean?.playSec ?: 0) * 1000L
                            soundPause()
                            // When the trial timer ends, the view is blurred and the offer is
                            // shown. The room is not left here.
                            startTimer((currentBean?.playSec ?: 0) * 1000L) {
                                showBlur()
                                showSpecialPop()
                            }
                        }

                        "freeZego" -> {
                            zegoStartTime = System.currentTimeMillis()
                            blueTip = "freeTip"
                            // The free trial logs its end as a no-coins hang-up when its timer
                            // runs out.
                            startTimer((currentBean?.playSec ?: 0) * 1000L) {
                                showBlur()
                                ToastHelper.showLongRes(R.string.video_call_not_enough_coins)
                                logVideoCallEnd(CallHangUpReasons.getNoCoins())
                                showSpecialPop()
                            }
                            // 試看 遊戲
                            if (binding?.ivGame?.visibility == View.VISIBLE) {
                                showGameAnimate()
                            }
                        }

                        "payZego" -> {
                            // 開始正常收費
                            zegoStartTime = System.currentTimeMillis()
                            // Only payZego starts charging, and only payZego shows the gift
                            // animation below.
                            consumeCoin()
                            // 顯示 遊戲
                            if (binding?.ivGame?.visibility == View.VISIBLE) {
                                showGameAnimate()
                            }
                        }
                    }
                    if (videoCallType == "payZego") {
                        startShowGiftAnimation()
                    }
                    startCountTime()
                    requestPlayStart()
                    val jsonObject = JSONObject()

                    // Any exception while building or sending this log is caught, so the threesome
                    // entrance below still runs.
                    try {
                        jsonObject.put("task_action", "CONNECT_STATUS")
                        jsonObject.put("task_result", "success")
                        jsonObject.put("roomid", roomId)
                        // if_charge is 0 when checkIsFree() holds and 1 otherwise.
                        jsonObject.put("if_charge", if (checkIsFree()) 0 else 1)
                        jsonObject.put("library", videoCallType)
                        jsonObject.put("streamid", streamId)
                        jsonObject.put("streamid_other", hisStreamId)
                        jsonObject.put("source_channel", sourceChannel)
                        jsonObject.put("author_id_str", udid)
                        jsonObject.put(LogKeys.freeMatchKey, currentBean?.freeMatch ?: false)
                        UmengEventLogger.instance.logTask(Tasks.ZEGO, jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (isThreesome) {
                        threesomeEntranceClick()
                    }
                }
            }

            override fun onPlayerQualityUpdate(
                streamID: String?,
                quality: ZegoPlayStreamQuality?
            ) {
                super.onPlayerQualityUpdate(streamID, quality)
                // Levels are compared by numeric value, so any level at or above BAD updates the
                // network state. A missing quality reads as 0.
                if ((quality?.level?.value() ?: 0) >= ZegoStreamQualityLevel.BAD.value()) {
                    CommonConfig.accessor.config()
                        .setNetworkState(NetworkKeys.getNetworkState())
                }
            }

            override fun onPublisherStateUpdate(
                streamID: String,
                state: ZegoPublisherState,
                errorCode: Int,
                extendedData: JSONObject
            ) {
                DebugLog.debug(
                    "live_log2",
                    "onPublisherStateUpdate: streamID = $streamID, state = $state, errCode = $errorCode"
                            + ",errorMsg:" + CommonConfig.accessor.config().errorMessages()
                        .get(errorCode)
                )
                // Only this error code, and only in subZego calls, leads to the trial time check
                // below.
                if (errorCode == 1004020 && videoCallType == "subZego") {
                    val nowTime = System.currentTimeMillis()
                    // This is the same time check as for a deleted stream, but the time-up path
                    // also blurs and logs a different exit type.
                    if (subZegoEndTime <= nowTime) {
                        // 不允许订阅看
                        stopPullStream()
                        showBlur()
                        logOutRoom(RoomExitTypes.subZegoTimeUp)
                        showFreeFinishTipPop()
                    } else {
                        // 允许订阅看
                        showBlur()
                    }
                }
            }

            override fun onPublisherQualityUpdate(
                streamID: String?,
                quality: ZegoPublishStreamQuality?
            ) {
                super.onPublisherQualityUpdate(streamID, quality)
                // Publish quality uses the same threshold as play quality.
                if ((quality?.level?.value() ?: 0) >= ZegoStreamQualityLevel.BAD.value()) {
                    CommonConfig.accessor.config()
                        .setNetworkState(NetworkKeys.getNetworkState())

                }
            }
        }
        CommonConfig.accessor.config().setZegoEventHandler(eventHandler)
        DebugLog.info(TAG, "setZegoEventHandler")
    }

    private fun initSvgaParser() {
        //svga动画解析
        SvgaLoader(this).loadFromAssets("video_call_connecting.svga", object : SvgaLoader.SvgaLoadCallback {
            override fun onComplete(videoItem: SvgaVideoItem) {
                DebugLog.info(TAG, "onComplete Thread:${Thread.currentThread().id}")
                binding?.svgaBgAnimation?.setVideoItem(videoItem)
                binding?.svgaBgAnimation?.loops = 0
                // The animation starts from frame 0 only if the connecting layout is showing when
                // loading completes. Otherwise it is loaded but not stepped.
                if (binding?.connectLayout?.visibility == View.VISIBLE) {
                    binding?.svgaBgAnimation?.stepToFrame(0, true)
                }
            }

            override fun onFailed() {
            }
        })

    }
}
