package com.example.other.play

import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarImageLoader
import com.example.config.ActivityStackManager
import com.example.config.CachingGlideUrl
import com.example.config.CommonConfig
import com.example.config.DelayHelper
import com.example.config.DebugLog
import com.example.config.GlideUtils
import com.example.config.R
import com.example.config.ToastHelper
import com.example.config.UserSession
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.view.BlurBitmapTransform
import com.example.config.view.CircleCropTransform
import com.example.other.databinding.ActivityPlayNewBinding
import h2.ActivityCallback
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser
import jp.wasabeef.glide.transformations.BlurTransformation
import org.json.JSONException
import org.json.JSONObject
import app.constants.LiveFeatureKeys
import w1.LogKeys

class PlayVideoNewActivity : BasePayActivity(), PlayVideoView,ActivityCallback {

    var binding: ActivityPlayNewBinding? = null
    private var streamId:String? = null//推流id
    private var hisStreamId:String? = null //对方的流
    private lateinit var roomId:String//roomid
    private lateinit var sourceChannel:String
    private var randomIcon:Int = 0//头像下标
    private var startLeaveTimer: CountDownTimer? = null
    private var liveStartTime = 0L
    private var hasPermission = false
    private var isVideoFirstFrame = false
    private lateinit var authorType:String
    private var pullStreamId:String? = null//自己拉取的流
    private lateinit var videoCallType:String//调用类型
    private lateinit var zegoLoginRoomIdList:ArrayList<String>
    private var isSendLogVideoCallEnd:Boolean = false
    private var girl: Girl? = null
    private var udid:String? = null
    private var cardId:Int? = null
    private lateinit var cardType:String
    private var getCoinsPerMinSC:Int = 0
    private var currentBean: VideoCallBean? = null

    companion object {
        /**
         * TAG must be assigned before login() logs with it; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var TAG: String
    }

    private fun scrollChatListToEnd(
        activity: PlayVideoNewActivity,
        adapter: PlayChatAdapter
    ) {
        activity.binding?.chatList?.scrollToPosition(adapter.itemCount - 1)
    }

    private fun leaveTimer(){
        // Any running timer is cancelled first, so a restart never leaves two countdowns running.
        startLeaveTimer?.cancel()
        startLeaveTimer = LeaveCountDownTimer(
            if (authorType == "chatGirl") {
                30000 //超时时间
            } else {
                15000 //超时时间
            },
            this
        ).apply {
            start()
        }
    }

    private fun loadIcon(imageView: ImageView?) {
        val defaultIcon = if ("boy" == "female") {
            "girl"
        } else {
            "boy"
        }

        // 获取girl对象中的avatarList，如果为空或大小为0，则使用默认头像
        val avatarList = girl?.avatarList
        // A null or empty avatar list falls back to a bundled drawable. The return keeps
        // AvatarImageLoader from being called without a URL.
        if (avatarList.isNullOrEmpty()) {
            val context = ActivityStackManager.getAppContext()
            // defaultIcon is "boy", so randomIcon 2 resolves the drawable named "boy3". If the
            // name is not found, getIdentifier gives 0.
            val resId = resources.getIdentifier(defaultIcon + (randomIcon + 1), "drawable", context.packageName)
            GlideUtils.with(context)
                .load(resId)
                .error(resId)
                .transform(CircleCropTransform(context))
                .into(imageView)
            return
        }

        // 否则使用AvatarImageLoader加载头像
        val avatarImageLoader = AvatarImageLoader.instance
        avatarImageLoader.loadAvatar(
            girl?.avatarList?.get(0)?.url,  // 头像URL
            girl?.authorId,  // 作者ID
            girl?.avatarList,  // 头像列表
            imageView!!,  // 目标ImageView
            RequestOptions().transform(CircleCropTransform(ActivityStackManager.getAppContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.girl_blur_round), //  默认占位图
            DrawableTransitionOptions.withCrossFade() // 默认动画
        )
    }

    /**
     * 打开页面上报接口
     */
    private fun logVideoCallConnecting() {
        try {
            val data = JSONObject()
            //用户udid
            data.put(LogKeys.udidKey, udid)
            // JSONObject.put replaces an existing key, so only this branch's value of udidKey is
            // sent. For "mock" authors that value is the presenter's girlId.
            if ("mock" == authorType) {
                // 为"mock"时，使用presenter的girlId，若其为null则使用"0"作为默认值
                data.put(LogKeys.udidKey, presenter?.girlId ?: "0")
            } else {
                data.put(LogKeys.udidKey, udid ?: "0")
            }
            //语言
            data.put(LogKeys.localeKey, girl?.locale ?: "")
            //视频类型
            data.put(LogKeys.videoCallTypeKey, videoCallType)
            //渠道
            data.put(LogKeys.sourceChannelKey, sourceChannel)

            UmengEventLogger.getInstance().logEvent(
                SensorsLogConst.Tasks.VIDEO_CHAT_CALL_CONNECTING,
                data
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun logVideoCallEnd(hangUpReason:Int) {
        saveRandomMatchCallHistory()
        //log事件
        val data = JSONObject()
        //当视频已经开始且未发送结束日志时才发送
        if (liveStartTime > 0 && !isSendLogVideoCallEnd) {
            isSendLogVideoCallEnd = true
            val liveEndTime = System.currentTimeMillis()
            try {
                if ("mock" == authorType) {
                    // 为"mock"时，使用presenter的girlId，若其为null则使用"0"作为默认值
                    data.put("author_id_str", presenter?.girlId ?: "0")
                } else {
                    data.put("author_id_str", udid ?: "0")
                }
                //用户udid
                data.put(LogKeys.udidKey, udid)
                //调用类型
                data.put("library", videoCallType)
                //房间id
                data.put("roomid", roomId)
                //自己 push的流id
                data.put("streamid", streamId)
                //pull 对方的流id
                data.put("streamid_other", hisStreamId)
                //渠道
                data.put("source_channel", sourceChannel)
                //通话时长s
                data.put("duration_time", (liveEndTime - liveStartTime) / 1000)
                //是否free
                data.put(LogKeys.freeMatchKey, currentBean?.freeMatch ?: false)
                data.put(LogKeys.libraryKey, videoCallType)
                data.put(LogKeys.functionKey, getLogFunctionValue())
                //语言
                data.put(LogKeys.localeKey, girl?.locale ?: "")
                data.put(LogKeys.cgLibraryKey, girl?.cgLibrary ?: "")
                //金币配置
                data.put(LogKeys.coinsPerMinKey, getCoinsPerMinSC)
                data.put(LogKeys.cardIdKey, cardId)
                data.put(LogKeys.cardTypeKey, cardType)
                //挂断原因
                data.put(
                    LogKeys.hangUpReasonKey,
                    hangUpReason
                )

                val count = UmengLogger
                    .getGirlCount(LiveFeatureKeys.liveChatGirlKey)
                data.put(LogKeys.girlLevelKey, count)
                data.put(
                    LogKeys.girlTypeKey,
                    UmengLogger.getGirlDuration(LiveFeatureKeys.liveChatGirlKey)
                )
                UmengEventLogger.getInstance().logEvent(
                    SensorsLogConst.Tasks.VIDEO_CHAT_CALL_END,
                    data
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun logVideoCallStart() {
        //log事件
        val data = JSONObject()
        try {
            //用户udid
            data.put(LogKeys.udidKey, udid)
            if ("mock" == authorType) {
                // 为"mock"时，使用presenter的girlId，若其为null则使用"0"作为默认值
                data.put("author_id_str", presenter?.girlId ?: "0")
            } else {
                data.put("author_id_str", udid ?: "0")
            }
            //调用类型
            data.put("library", videoCallType)
            //房间id
            data.put("roomid", roomId)
            //自己 push的流id
            data.put("streamid", streamId)
            //渠道
            data.put("source_channel", sourceChannel)
            //pull 对方的流id
            data.put("streamid_other", hisStreamId)
            //是否free
            data.put(LogKeys.freeMatchKey,currentBean?.freeMatch ?: false)
            data.put(LogKeys.libraryKey, videoCallType)
            data.put(LogKeys.functionKey, getLogFunctionValue())
            //语言
            data.put(LogKeys.localeKey, girl?.locale ?: "")
            data.put(LogKeys.cgLibraryKey, girl?.cgLibrary ?: "")
            val count = UmengLogger
                .getGirlCount(LiveFeatureKeys.liveChatGirlKey)
            data.put(LogKeys.girlLevelKey, count)
            data.put(
                LogKeys.girlTypeKey,
                UmengLogger.getGirlDuration(LiveFeatureKeys.liveChatGirlKey)
            )
            //金币配置
            data.put(LogKeys.coinsPerMinKey, getCoinsPerMin())
            data.put(LogKeys.cardIdKey, cardId)
            data.put(LogKeys.cardTypeKey, cardType)
            UmengEventLogger.getInstance().logEvent(
                SensorsLogConst.Tasks.VIDEO_CHAT_CALL_START,
                data
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    //登录房间
    private fun login() {
        // A missing room id ends the screen at once. The return stops exit() from being followed
        // by a login with an empty id.
        if (currentBean?.roomInfo?.roomId.isNullOrEmpty()) {
            ToastHelper.showDebugToast("no room id")
            exit()
            return
        }

        // The empty fallback is not reached, because the check above already rejected a null or
        // empty room id.
        val roomId = currentBean?.roomInfo?.roomId ?: ""
        // This keeps the list free of duplicates when the same room is logged into again.
        if (!zegoLoginRoomIdList.contains(roomId)) {
            zegoLoginRoomIdList.add(roomId)
        }
        //视频支持类型
        if (videoCallType == "payZego" || videoCallType == "freeZego" || videoCallType == "realZego") {
            ZegoUser(UserSession.userId, UserSession.userId)
            ToastHelper.showDebugToast("room id$roomId")
            val config = ZegoRoomConfig()
            //设置房间配置
            config.isUserStatusNotify = true
            // 用户登录/登出房间状态回调的标志位。true 为开启回调，false 为关闭回调（默认）
            DebugLog.info(TAG, "loginRoom roomId:$roomId")
            DelayHelper.openRoom(roomId, config)
        }
        // The leave timer is restarted for every call type, including types that skip the room
        // login above.
        leaveTimer()
        when (videoCallType) {
            "payZego", "freeZego" -> {
                if (!streamId.isNullOrEmpty()) {
                    // When a push stream id exists but permission is missing, nothing is previewed
                    // or published and no toast is shown.
                    if (hasPermission) {
                        binding?.connectLayout?.visibility = View.VISIBLE
                        previewUserCamera()
                        pushStream(streamId)
                    }
                } else {
                    ToastHelper.showDebugToast("no push Steam id")
                }
                if (!hisStreamId.isNullOrEmpty()) {
                    pullStreamId = hisStreamId
                    // This falls back to the default room id when the bean has none; "subZego"
                    // below always pulls from the default room.
                    val effectiveRoomId = currentBean?.roomInfo?.roomId ?: CommonConfig.instance.getDefaultRoomId()
                    pullStream(pullStreamId, effectiveRoomId)
                } else {
                    ToastHelper.showDebugToast("no pull Steam id")
                }
            }
            "subZego" -> {
                if (!hisStreamId.isNullOrEmpty()) {
                    pullStreamId = hisStreamId
                    pullStream(pullStreamId, CommonConfig.instance.getDefaultRoomId())
                } else {
                    ToastHelper.showDebugToast("no pull Steam id")
                }
            }
        }

    }

    /**
     * 隐藏blur
     */
    private fun nodeHideBlur() {
        binding?.liveBlurLayout?.visibility = View.GONE
    }

    /**
     * 引导弹窗
     */
    private var nodeConfirmPop: PopupWindow? = null
    private var payVideoListItemIndex = 0

    private fun nodePlay() {
        // Only one node popup may be pending at a time. Both callbacks and the failure path reset
        // nodeConfirmPop to null so that a later call can show the next item.
        if (null == nodeConfirmPop) {
            clearVideoTimingMsgRunnableMap()
            // The index is raised before the lookup, so the first call reads item 1 and item 0 is
            // never offered here. Once the index reaches the list size, nothing is looked up and
            // no popup is created.
            payVideoListItemIndex++
            var payVideoListItem: VideoCallBean.PayVideoListItem? = null
            // A null payVideoList counts as size 0, so this also guards get() against a missing
            // list.
            if (payVideoListItemIndex < (currentBean?.payVideoList?.size ?: 0)) {
                payVideoListItem = currentBean?.payVideoList?.get(payVideoListItemIndex)
                cacheNodeVideo(payVideoListItem)
            }
            payVideoListItem?.let {
                nodeConfirmPop = PopuWindowsHint.showNodeConfirmPopup(
                    this,
                    it,
                    {
                        nodeConfirmPop = null
                        showRateGirlDialog(udid, false)
                    },
                    {
                        UmengLogger.logNodeConfirm()
                        nodeConfirmPop = null
                        // The node video plays only when nodeVideoConsumeCoin returns true. The
                        // play id is the URL's hash, so the same URL always gets the same id.
                        if (nodeVideoConsumeCoin(payVideoListItem)) {
                            payVideoListItem?.playUrl?.let { play ->
                                isVideoFirstFrame = false
                                this.play(play, play.hashCode().toString())
                            }
                        }
                    }
                )
            }
            try {
                val decor = window.decorView ?: return
                nodeConfirmPop?.showAtLocation(decor, Gravity.CENTER, 0, 0)
                UmengLogger.logGirlClick(
                    currentBean?.girlId ?: "",
                    currentBean?.locale ?: "",
                    payVideoListItemIndex.toString()
                )
            } catch (e: Exception) {
                // If showing the popup fails, the reference is cleared so the next nodePlay call
                // can try again instead of being blocked forever.
                nodeConfirmPop = null
            }
        }
    }

    /**
     * 节点显示blur
     */
    private fun nodeShowBlur() {
        binding?.liveBlurLayout?.visibility = View.VISIBLE
        // The click layer is hidden while the node blur is shown.
        binding?.liveBlurClickLayout?.visibility = View.GONE
        var thumbnailUrl = ""
        // takeIf keeps get(0) from running on an empty list, and a null url leaves the thumbnail
        // empty.
        girl?.avatarList?.takeIf { it.isNotEmpty() }?.get(0)?.let {
            thumbnailUrl = it.url ?: ""
        }
        // With no thumbnail, the bundled live_blur drawable is blurred instead. Both branches need
        // binding to be set.
        if (thumbnailUrl.isEmpty()) {
            val context = ActivityStackManager.getAppContext()
            GlideUtils.with(context)
                .load(R.drawable.live_blur)
                .apply(
                    RequestOptions.bitmapTransform(
                        BlurBitmapTransform(context)
                    )
                )
                .into(binding!!.liveBlur)
        } else {
            GlideUtils.with(ActivityStackManager.getAppContext())
                .load(CachingGlideUrl(thumbnailUrl))
                .transform(
                    CenterCrop(),
                    BlurTransformation(25, 5)
                )
                .into(binding!!.liveBlur)
        }
    }
}
