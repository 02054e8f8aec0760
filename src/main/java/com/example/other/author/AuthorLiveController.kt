/*
 * Runs a timed preview of a live stream inside a card layout. bind() stores the views, sets up the
 * click handlers and RxBus, and builds a timeout Runnable. playStream() starts playback through
 * ZegoEngineHelper and posts that Runnable to run after playSec seconds. The two RxBus handlers
 * restart the countdown when the first frame renders and reset the views when the player reports
 * NO_PLAY. release() must follow bind() to stop the stream, cancel the timer and unregister from
 * RxBus.
 */
package com.example.other.author

import android.app.Activity
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.example.config.CachingGlideUrl
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.ZegoEngineHelper
import com.example.config.DensityUtils as DimenUtils
import com.example.config.GlideUtils
import com.example.config.ThreadUtils
import com.example.config.singleClick
import com.example.config.R.drawable
import com.example.config.R.string
import com.example.config.model.liveroom.ChatGirlRoomInfo
import com.example.config.model.zego.ZegoPlayerStateUpdate
import com.example.config.view.RoundOutlineProvider
import com.example.other.CallNotifyManager
import com.example.other.R
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas

/**
 * 作者直播控制器：
 * - 负责 Zego 流播放的启动/停止
 * - 控制 textureView、connectView 等的显示/隐藏
 * - 结合 CallNotifyManager.isLiveRoomInPip() 处理画中画状态
 * - 管理超时计时器（Runnable）
 */
class AuthorLiveController {
    private var container: ViewGroup? = null
    private var textureView: TextureView? = null
    private var blurView: ImageView? = null
    private var connectView: ImageView? = null
    private val TAG = "AuthorLiveController"

    private var activity: Activity? = null

    private var callView: ImageView? = null
    private var callTextView: AppCompatTextView? = null
    private var closeView: ImageView? = null
    private var roomInfo: ChatGirlRoomInfo? = null
    /**
     * Built in bind() and posted with a delay; stopPlayback, cancelTimer and the first-frame
     * handler each remove it, so at most the latest schedule normally survives.
     */
    private var timeoutTask: Runnable? = null
    /**
     * Set in startStream and cleared only in release(). stopPlayback leaves it set, so a later
     * release() calls stopStream again for the same stream id.
     */
    private var streaming = false

    /**
     * 绑定视图并注册 RxBus。
     * - container：根容器（用于查找子 view）
     * - textureView：Zego 渲染 Canvas
     * - 需与 release() 配对调用以释放资源并反注册 RxBus
     */
    fun bind(textureView: TextureView?,
             container: ViewGroup?,
             activity: Activity?,
             roomInfo: ChatGirlRoomInfo?,
             blurPath: String? = null,
             party: Boolean = false,
             closeAction: () -> Unit,
             callAction: () -> Unit) {
        // Registration is what makes RxBus deliver events to the two @Subscribe handlers below;
        // release() undoes it.
        RxBus.get().register(this)
        this.container = container
        this.textureView = textureView
        this.activity = activity
        this.roomInfo = roomInfo;
        // Ten dp converted to pixels, used as the same corner radius for the texture and the blur
        // image.
        val r = DimenUtils.dp2px(10f)

        // 圆角与裁剪设置（统一）
        textureView?.outlineProvider = RoundOutlineProvider(r)
        textureView?.clipToOutline = true

        blurView = container?.findViewById(R.id.blur_iv)
        // The blurred placeholder fills the card while no video is shown; if the load fails, the
        // show_blur drawable is used instead.
        blurView?.let { imageView ->
            val glideUrl = CachingGlideUrl(blurPath)
            GlideUtils.with(imageView)
                .load(glideUrl)
                .centerCrop()
                .error(drawable.show_blur)
                .into(imageView)
        }
        blurView?.outlineProvider = RoundOutlineProvider(r)
        blurView?.clipToOutline = true
        blurView?.invalidate()

        connectView = container?.findViewById(R.id.connect)

        callView = container?.findViewById(R.id.call_iv)
        callTextView = container?.findViewById(R.id.call_tv)
        closeView = container?.findViewById(R.id.close_iv)
        // Only party cards swap the label and icon; otherwise the layout's own text and image
        // stay.
        if (party) {
            if(this.callTextView != null)this.callTextView?.text = activity?.resources?.getString(string.enter_party)
            if(this.callView != null)this.callView?.setImageResource(drawable.icon_profile_party)
        }
        callView?.singleClick {
            DebugLog.info(TAG, "call_iv?.singleClick")
            callAction()
        }
        closeView?.singleClick {
            closeAction()
        }
        // 超时停止任务：在预览时长到达时调用
        timeoutTask = Runnable {
            stopPlayback(roomInfo,this)
        }
    }

    /**
     * Stops the stream and resets the views once the preview time has run out; the streaming flag stays set.
     */
    private fun stopPlayback(roomInfo: ChatGirlRoomInfo?,controller:AuthorLiveController) {
        if(roomInfo != null)ZegoEngineHelper.stopStream(roomInfo.streamId)
        resetViews()
        // Runs inside the timeout itself, so it drops any other pending post of the same Runnable,
        // for example one made by a second playStream call.
        controller.timeoutTask?.let { ThreadUtils.removeCallbacks(it) }
    }

    /**
     * Returns the card to its idle look: video and connecting indicator hidden, call and close
     * controls shown. Container visibility is left as it is.
     */
    private fun resetViews() {
        textureView?.visibility = View.GONE
        connectView?.visibility = View.GONE
        callView?.visibility = View.VISIBLE
        callTextView?.visibility = View.VISIBLE
        closeView?.visibility = View.VISIBLE
    }

    /** 启动流（内部使用） */
    private fun startStream(streamId: String) {
        streaming = true
        // ASPECT_FILL scales the video to fill the texture and crops what overflows.
        val canvas = ZegoCanvas(textureView).apply { viewMode = ZegoViewMode.ASPECT_FILL }
        ZegoEngineHelper.startPlaying(streamId, canvas,CommonConfig.instance.getStreamBaseUrl())
        ZegoEngineHelper.setSoundEnabled(true)
        ZegoEngineHelper.setVideoEnabled(true)
    }

    /**
     * 触发拉流并显示（带计时器）。
     * - 与 PiP 状态相关的分支在此处判断（使用 CallNotifyManager.isLiveRoomInPip()）
     */
    fun playStream() {
        DebugLog.info(TAG, "pullStream")
        val streamId = roomInfo
        // A null room or a playSec of zero or less means there is no preview, so nothing is
        // started or shown.
        if(streamId == null || streamId.playSec <= 0)return;
        if (ZegoEngineHelper.getPlayerState(streamId.streamId ) == ZegoPlayerState.PLAYING) {
            // 如果处于画中画（CallNotifyManager），隐藏容器并不重复 start
            if (CallNotifyManager.isLiveRoomInPip()) {
                container?.visibility = View.GONE
            } else {
                // Outside picture-in-picture the stream is started again even though it is already
                // playing, and the countdown is posted; for example, playSec 15 schedules the stop
                // after 15000 ms.
                startStream(streamId.streamId)
                container?.visibility = View.VISIBLE
                ThreadUtils.postDelayed(timeoutTask, streamId.playSec * 1000L)
            }
            // Video is already flowing, so the connecting indicator is not needed in either
            // branch.
            connectView?.visibility = View.GONE
            return
        }

        // 未播放：启动流
        startStream(streamId.streamId)
        container?.visibility = View.VISIBLE
        ThreadUtils.postDelayed(timeoutTask, streamId.playSec * 1000L)
        // 显示连接中指示，并通知关闭直播间画中画
        connectView?.visibility = View.VISIBLE
        // Posted with an empty payload under that tag, only on the cold-start path.
        RxBus.get().post("CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE","");
    }

    /** 资源释放：停止流、取消计时器并反注册 RxBus */
    fun release() {
        // The stream is stopped only if startStream ran since the last release.
        if (streaming) {
            roomInfo?.let { ZegoEngineHelper.stopStream(it.streamId) }
            streaming = false
        }
        // Also resets the views, so the card shows its call and close controls afterwards.
        cancelTimer()

        // Any exception thrown by unregister is swallowed, so release() does not throw from this
        // step.
        try {
            RxBus.get().unregister(this)
        } catch (_: Exception) {
        }
    }

    /**
     * Cancels the pending timeout and resets the views but does not stop the stream or clear the
     * streaming flag.
     */
    fun cancelTimer() {
        timeoutTask?.let {
            ThreadUtils.removeCallbacks(it)
        }
        resetViews()
    }

    /**
     * Restarts the countdown from the first visible frame instead of from the play request; with
     * playSec 10 and a first frame 3 s after the request, playback stops about 13 s after the
     * request.
     */
    @Subscribe(tags = [Tag("PlayerRenderVideoFirstFrame")], thread = EventThread.MAIN_THREAD)
    fun onPlayerRenderVideoFirstFrame(streamID: String) {
        DebugLog.info(TAG, "onPlayerRenderVideoFirstFrame: streamID:" + streamID)
        roomInfo?.let {
            if (streamID == roomInfo!!.streamId && roomInfo!!.playSec > 0) {
                connectView?.visibility = View.GONE
                timeoutTask?.let { ThreadUtils.removeCallbacks(it) }
                ThreadUtils.postDelayed(timeoutTask, roomInfo!!.playSec * 1000L)
            }
        }
    }
    @Subscribe(tags = [Tag("PlayerStateUpdate")], thread = EventThread.MAIN_THREAD)
    fun onPlayerStateUpdate(zegoPlayerStateUpdate: ZegoPlayerStateUpdate) {
        DebugLog.info(
            TAG, "onPlayerStateUpdate: streamID = "
                    + zegoPlayerStateUpdate.streamID + ", state = " + zegoPlayerStateUpdate.state + ", errCode = " + zegoPlayerStateUpdate.errorCode + ",errorMsg:" + CommonConfig.instance.getErrorMessages().get(zegoPlayerStateUpdate.errorCode)
        )
        // Only a NO_PLAY event for this room's stream counts; events for other streams are ignored
        // after logging.
        if(roomInfo == null)return
        if (zegoPlayerStateUpdate.streamID == roomInfo!!.streamId &&
            zegoPlayerStateUpdate.state == ZegoPlayerState.NO_PLAY){
            cancelTimer()
        }
    }

}
