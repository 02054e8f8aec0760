package com.example.other.play

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.example.cache.AvatarImageLoader
import com.example.cache.PlayerVideoCallBack
import com.example.config.R
import com.example.config.Logger
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.ToastHelper
import com.example.config.base.BasePayActivity
import com.example.config.base.CallConnectManager
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.other.databinding.ActivityPlayNewBinding
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.schedulers.Schedulers

import org.json.JSONObject
import network.ApiProvider
import callback.ActivityCallback
import player.VideoPlayCallBack

class PlayVideoNewActivity : BasePayActivity(), PlayExtraView, ActivityCallback {

    private var liveStartTime = 0L

    var binding: ActivityPlayNewBinding? = null
    private var girl: Girl? = null
    private var udid = ""
    private var roomId = ""
    private var currentBean: VideoCallBean? = null

    private var payVideoListItemIndex = 0

    private var isHideSelfCamera: Boolean = false

    private var connectStartTime = 0L // call 的时间

    private var hasPermission = false
    private fun permissionCheck() {
        val activity = this
        // Permissions are requested only while they have not been granted. Later calls do nothing
        // after a grant.
        if (!hasPermission) {
            RxPermissions(activity).request(*SystemUtil.getRequiredPermissions())
                .subscribe { isAllow ->
                    val map = JSONObject()
                    // JSONObject.put can throw, so logging is wrapped to keep the grant/deny
                    // handling below running.
                    try {
                        map.put("task_result", isAllow)
                        UmengEventLogger.getInstance()
                            .sendTaskEvent(Tasks.REQUEST_PERMISSION, map)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (!isAllow) {
                        // A refusal closes the activity. A grant starts the call with authorId,
                        // falling back to udid, and starts the cancel countdown.
                        SystemUtil.onPermissionDenied(activity)
                        hasPermission = false
                        finish()
                    } else {
                        hasPermission = true
                        videoCall(girl?.authorId ?: udid)
                        connectStartTime = System.currentTimeMillis()
                        startCancelCountDown()
                    }
                }
        }
    }

    private fun play() {
        currentBean?.let {
            if (it.video != null ||
                currentBean?.payVideoList.isNullOrEmpty().not()
            ) {
                // For "payVideo" calls, the item at payVideoListItemIndex is played, and the hash
                // of its URL is used as the play tag. Every other type plays the first entry of
                // video.playUrlList.
                if ((videoCallType == "payVideo") && (currentBean?.payVideoList.isNullOrEmpty().not())) {
                    if (payVideoListItemIndex < (currentBean?.payVideoList?.size ?: 0)) {
                        val item = currentBean?.payVideoList?.get(payVideoListItemIndex) ?: return
                        val playUrl = item.playUrl ?: return
                        play(playUrl, playUrl.hashCode().toString())
                    }
                } else {
                    currentBean?.video?.playUrlList?.let { list ->
                        if (list.isNullOrEmpty().not()) {
                            list[0]?.let { url ->
                                play(url, currentBean?.video?.link)
                            }
                        }
                    }
                }
                // Once either a video or a non-empty payVideoList exists, the method returns here.
                // The popup below is reached only when both are absent.
                return
            }
        }
        // With nothing to play, a blurred layout and a not-enough-coins toast are shown, then the
        // buy popup.
        showPlayLayout()
        showBlur()
        ToastHelper.showLongRes(R.string.video_call_not_enough_coins)
        showBuyPop(
            "coinsPerVideoCall",
            1,
            isVideoCall = true,
            isInit = true
        )
    }

    var connectingPayDialogRunnalbe: Runnable? = null
    // 这个是视频打通后的播放流
    private fun playConnect() {
        binding?.ivBg?.visibility = View.VISIBLE
        AvatarImageLoader.getInstance().loadAvatar(
            girl?.avatarList?.get(0)?.url,
            girl?.authorId,
            girl?.avatarList,
            binding?.ivBg!!,
            RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL),
            DrawableTransitionOptions.withCrossFade(),
            object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            }
        )
        val firList = currentBean?.connectingVideo?.playUrlList
        val secList = currentBean?.connectingVideo?.playUrlList

        // Takes the first URL of connectingVideo.playUrlList, or null when the bean, the
        // connecting video or the list is missing or empty.
        val url = if (currentBean != null && currentBean?.connectingVideo != null && firList.isNullOrEmpty().not() && currentBean != null && currentBean?.connectingVideo != null && secList != null) {
            secList[0]
        } else {
            null
        }
        val videoLink = url ?: ""
        val finalVideoLink = currentBean?.video?.link

        // With no URL, the method returns before any views change. Only the background avatar has
        // been shown at this point.
        if (currentBean == null || videoLink.isEmpty()) return

        binding?.liveStreamCamera?.visibility = View.GONE
        // 开始播放后，隐藏大头像
        hideBlur()
        // isHideSelfCamera decides whether the local camera preview stays visible while the
        // connecting stream plays.
        if (isHideSelfCamera) {
            binding?.liveUserCamera?.visibility = View.GONE
        } else {
            binding?.liveUserCamera?.visibility = View.VISIBLE
        }
        GSYVideoOptionBuilder()
            .setIsTouchWiget(false)
            .setUrl(videoLink) // 播放链接
            .setCacheWithPlay(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setPlayTag(finalVideoLink)
            .setIsTouchWiget(false)
            .setShowFullAnimation(false)
            .setNeedShowWifiTip(false)
            .setNeedLockFull(false)
            .setLooping(false)
            .setThumbPlay(false)
            .setReleaseWhenLossAudio(true)
            .setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                Logger.debug(
                    PlayVideoNewActivity.tag,
                    "progress => $progress, secProgress => $secProgress, currentPosition => $currentPosition, duration => $duration"
                )
            }
            .setVideoAllCallBack(object : VideoPlayCallBack() {
                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    Logger.info(PlayVideoNewActivity.tag, "playConnect onAutoComplete")
                    super.onAutoComplete(url, *objects)
                    binding?.playerConnect?.visibility = View.GONE
                }

                override fun onPlayError(url: String?, vararg objects: Any?) {
                    super.onPlayError(url, *objects)
                    // 播放失败也静音
                    soundPause()
                }

                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    Logger.info(PlayVideoNewActivity.tag, "playConnect onPrepared")
                    // The connecting stream always plays muted. Errors also pause sound, so no
                    // audio from this player is heard either way.
                    GSYVideoManager.instance().setNeedMute(true)
                    binding?.playerConnect?.visibility = View.VISIBLE
                }
            })
            .build(binding?.playerConnect!!)
        // 然后在 build 之后绑定
        binding?.playerConnect?.setVideoExtendCallBack(object : PlayerVideoCallBack() {
            override fun onPlayerRenderVideoFirstFrame() {
                Logger.info(PlayVideoNewActivity.tag, "playConnect onPlayerRenderVideoFirstFrame")
                // Cancels whichever pay timer is still pending, such as the 6 s one, so only one
                // buy popup can be scheduled at a time.
                connectingPayDialogRunnalbe?.let {
                    ThreadUtils.removeCallbacks(it)
                    connectingPayDialogRunnalbe = null
                }
                connectingPayDialogRunnalbe = Runnable {
                    // The flag is set before the popup opens, so the popup's handling can tell it
                    // was raised during the connecting stage.
                    isExitOnConnecting = true
                    showBuyPop(
                        "coinsPerVideoCall",
                        1,
                        isVideoCall = true,
                        isInit = true
                    )
                    // The runnable clears its own reference once it runs, so a later cancel finds
                    // nothing pending and leaves no stale callback.
                    connectingPayDialogRunnalbe = null
                }
                // 2s倒计时，还没购买退出
                ThreadUtils.postDelayed(connectingPayDialogRunnalbe, 2000L)

                CallConnectManager.getInstance().onFirstFrameRendered()
            }
        })
        currentBean?.connectingVideo?.coverList?.let {
            binding?.playerConnect?.coverUrlList = ArrayList(it)
        }
        // The player gets a single-entry list holding only the chosen URL.
        val playUrlList = ArrayList<String>()
        playUrlList.add(videoLink)
        binding?.playerConnect?.playUrlList = playUrlList
        binding?.playerConnect?.videoId = currentBean?.connectingVideo?.id ?: 0L
        binding?.playerConnect?.setCoverImage("", -1, R.drawable.show_blur)
        binding?.playerConnect?.startPlayLogic()
        // The initial timer: if nothing cancels it, the buy popup opens 6 s after playback starts.
        // The first-frame callback below replaces it with a 2 s timer counted from the first
        // rendered frame.
        connectingPayDialogRunnalbe = Runnable {
            isExitOnConnecting = true
            showBuyPop(
                "coinsPerVideoCall",
                1,
                isVideoCall = true,
                isInit = true
            )
            connectingPayDialogRunnalbe = null
        }
        // 6s倒计时，还没购买退出
        ThreadUtils.postDelayed(connectingPayDialogRunnalbe, 6000L)
    }

    private var sendTipRunnable: Runnable? = null

    private fun removeSendTipRunnble() {
        sendTipRunnable?.let {
            ThreadUtils.removeCallbacks(it)
            sendTipRunnable = null
        }
    }

    private var isExitOnConnecting = false

    private var videoCallType: String? = null

    private val callDurationSet = HashSet<String>()

    /**
     * Reports the call length at most once per roomId, and only after liveStartTime has been set
     * above zero.
     */
    private fun requestCallDuration() {
        if (liveStartTime > 0 && !callDurationSet.contains(roomId)) {
            // Whole seconds, truncated. For example, 95,400 ms since liveStartTime gives 95.
            val duration = (System.currentTimeMillis() - liveStartTime) / 1000
            ApiProvider.getService().callDuration(
                videoCallType,
                udid,
                duration.toInt(),
            ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                }, {
                })
            // The roomId is recorded as soon as the request is subscribed, not when it succeeds.
            // Both result handlers are empty, so a failed report is never resent for the same
            // room.
            callDurationSet.add(roomId)
        }
    }

}
