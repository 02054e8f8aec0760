package com.example.other.pkcall

import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import api.ApiProvider
import app.constants.GiftConstants
import app.constants.GiftSource
import app.constants.ItemCategories
import app.constants.LeaveReasons
import com.bumptech.glide.Glide
import com.example.config.CommonConfig
import com.example.config.ZegoEngineHelper
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ToastHelper
import com.example.config.ZegoManager
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.GiftMessage
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.UserInfo
import com.example.other.R
import com.tencent.bugly.crashreport.CrashReport
import common.CallHangUpReasons
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoRoomMode
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoRoomConfig
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * The three-person (PK) call, started from a call's PK invitation with the bundle the call hands
 * on: the call's ids, the girl's udid, the PK room and stream, the call time already paid, and the
 * two girls' pictures. It joins the PK room on the real-time engine, plays the girls' stream and
 * publishes the user's camera, counts the call time, sends gifts to the girl (a lucky gift shows
 * what it lit up when its animation completes), and ends the call on hang-up, reporting how long
 * it lasted.
 */
class PKCallFragment : androidx.fragment.app.Fragment() {

    private var startedAt = 0L
    private var finished = false
    private val disposables = CompositeDisposable()
    private var giftPanDialog: GiftPanDialog2? = null
    private var timeView: TextView? = null
    private var streamView: TextureView? = null
    private var loadingView: View? = null
    private val ticker = object : Runnable {
        override fun run() {
            timeView?.text = TimeFormatter.formatTime(((SystemClock.elapsedRealtime() - startedAt) / 1000).toInt())
            ThreadUtils.postDelayed(this, 1000)
        }
    }

    /** The engine's events for this call: the girls' first frame ends the waiting. */
    private val engineHandler = object : IZegoEventHandler() {
        override fun onRoomStateUpdate(roomID: String, state: ZegoRoomState, errorCode: Int, extendedData: JSONObject) {
            CommonConfig.instance.liveEventHandler()?.onRoomStateUpdate(roomID, state, errorCode, extendedData)
        }

        override fun onPlayerRenderVideoFirstFrame(streamID: String) {
            if (streamID == arguments?.getString(pkStreamIdKey)) loadingView?.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        streamView = TextureView(context).also { root.addView(it) }
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, 48, 0, 48)
        }
        root.addView(column)
        val size = context.resources.displayMetrics.widthPixels / 4
        val avatars = LinearLayout(context).apply { gravity = Gravity.CENTER }
        listOf(arguments?.getString(urlKey), arguments?.getString(inviteUrlKey)).forEach { url ->
            val avatar = ImageView(context)
            avatars.addView(avatar, LinearLayout.LayoutParams(size, size))
            Glide.with(avatar).load(url).circleCrop().into(avatar)
        }
        loadingView = avatars
        column.addView(avatars)
        timeView = TextView(context).apply { setTextColor(0xFFFFFFFF.toInt()) }
        column.addView(timeView)
        column.addView(View(context), LinearLayout.LayoutParams(0, 0, 1f))
        val buttons = LinearLayout(context).apply { gravity = Gravity.CENTER }
        buttons.addView(ImageView(context).apply {
            id = R.id.gift_iv
            setImageResource(R.drawable.ic_gift)
            setOnClickListener { openGiftPan() }
        }, LinearLayout.LayoutParams(size / 2, size / 2))
        buttons.addView(ImageView(context).apply {
            id = R.id.call_iv
            setImageResource(R.drawable.icon_call)
            setOnClickListener { finish(LeaveReasons.getManuallyReason(), CallHangUpReasons.getHangUpReason()) }
        }, LinearLayout.LayoutParams(size / 2, size / 2))
        column.addView(buttons)
        val own = TextureView(context)
        root.addView(own, FrameLayout.LayoutParams(size, size * 4 / 3, Gravity.TOP or Gravity.END))
        startStreams(own)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startedAt = SystemClock.elapsedRealtime()
        ticker.run()
    }

    /** Joins the PK room (creating the engine if the call has not), plays the girls' stream and publishes the user's camera. */
    private fun startStreams(own: TextureView) {
        if (ZegoExpressEngine.getEngine() == null) {
            ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM)
            val config = CommonConfig.instance.config()
            ZegoExpressEngine.createEngine(config.appId(), config.appSign(), false, ZegoScenario.GENERAL, requireActivity().application, null)
        }
        CommonConfig.instance.setZegoEventHandler(engineHandler)
        val roomId = arguments?.getString(pkRoomIdKey) ?: return
        ZegoEngineHelper.openRoom(roomId, ZegoRoomConfig())
        ZegoManager.startPreview(ZegoCanvas(own))
        ZegoEngineHelper.getZegoEngine()?.startPublishingStream(OWN_STREAM_PREFIX + CommonConfig.instance.getUserId())
        val streamId = arguments?.getString(pkStreamIdKey) ?: return
        streamView?.let { ZegoEngineHelper.startPlaying(streamId, ZegoCanvas(it), CommonConfig.instance.getStreamBaseUrl()) }
    }

    /** Keeps the screen on while the call window has focus. */
    fun onWindowFocusChanged(hasFocus: Boolean) {
        view?.keepScreenOn = hasFocus
    }

    private fun openGiftPan() {
        if (giftPanDialog?.isAdded == true) return
        val dialog = GiftPanDialog2.newInstance(GiftSource.getDefault()).also { created ->
            created.setGiftClickListener { gift ->
                sendGift(gift)
                created.dismiss()
            }
            giftPanDialog = created
        }
        dialog.show(childFragmentManager)
    }

    /** Sends [gift] to the girl; a lucky one plays its animation, which shows the gifts it lit up. */
    private fun sendGift(gift: GiftModel) {
        val config = CommonConfig.instance
        val content = config.gson().toJson(gift)
        disposables.add(ApiProvider.sendGiftMessage(content, "gift", arguments?.getString(userUdidKey), false).subscribe({
            if (it.code != 0) {
                ToastHelper.show(it.msg ?: "")
                return@subscribe
            }
            config.deductCoins(gift.coins * gift.giftNum.coerceAtLeast(1))
            gift.realLuckyGiftIds = it.data?.content?.let { json -> config.gson().fromJson(json, GiftModel::class.java) }?.realLuckyGiftIds
            if (gift.giftType == ItemCategories.luckyCategory && activity?.isFinishing == false) {
                val message = LiveMessage().apply {
                    senderInfo = UserInfo().apply { nickname = config.getUserNickname() }
                    receiverInfo = UserInfo().apply { udid = arguments?.getString(userUdidKey) }
                    giftMessage = GiftMessage().apply { giftId = gift.id; giftName = gift.name; giftNum = gift.giftNum }
                }
                GiftAnimDialog.createInstance(gift.name ?: "").apply {
                    setListener(PKCallFragmentGiftListener(gift, message, this@PKCallFragment))
                }.show(childFragmentManager)
            } else {
                showBigGiftMp4Animation(gift)
            }
        }, { ToastHelper.show(it.message ?: "") }))
    }

    /** Ends the call for [reason] ([hangUpReason]): the streams stop, the call time is reported, the screen closes. */
    fun finish(reason: String, hangUpReason: Int) {
        if (finished) return
        finished = true
        ThreadUtils.removeCallbacks(ticker)
        stopStreams()
        val seconds = ((SystemClock.elapsedRealtime() - startedAt) / 1000).toInt()
        val consumed = arguments?.getInt(consumeTimeKey) ?: 0
        ApiProvider.reportCallDuration(
            arguments?.getString(userUdidKey),
            arguments?.getString(tCallIdKey),
            CALL_TYPE,
            "$reason/$hangUpReason",
            seconds + consumed
        )
        activity?.finish()
    }

    private fun stopStreams() {
        val engine = ZegoEngineHelper.getZegoEngine()
        arguments?.getString(pkStreamIdKey)?.let { ZegoEngineHelper.stopStream(it) }
        engine?.stopPublishingStream()
        engine?.stopPreview()
        arguments?.getString(pkRoomIdKey)?.let { engine?.logoutRoom(it) }
        // After the engine's own reports of the leaving, which are already on their way.
        ThreadUtils.post { CommonConfig.instance.removeZegoEventHandler(engineHandler) }
    }

    override fun onDestroy() {
        ThreadUtils.removeCallbacks(ticker)
        if (!finished) stopStreams()
        disposables.clear()
        super.onDestroy()
    }

    /** Plays the full-screen animation of a big gift; false when [gift] is not a big one. */
    fun showBigGiftMp4Animation(gift: GiftModel): Boolean {
        val name = gift.name ?: return false
        if (name !in arrayOf(GiftConstants.bigGiftNameOne, GiftConstants.bigGiftNameTwo, GiftConstants.bigGiftNameThree)) return false
        if (activity?.isFinishing != false) return false
        try {
            GiftAnimDialog.createInstance(name).show(childFragmentManager)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            return false
        }
        return true
    }

    companion object {
        private const val CALL_TYPE = "threesome"
        private const val OWN_STREAM_PREFIX = "pk_user_"

        const val tCallIdKey = "t_call_id"
        const val userUdidKey = "user_udid"
        const val pkRoomIdKey = "pk_room_id"
        const val pkStreamIdKey = "pk_stream_id"
        const val consumeTimeKey = "consume_time"
        const val urlKey = "url"
        const val inviteUrlKey = "invite_url"

        @JvmStatic
        fun newInstance(args: Bundle?) = PKCallFragment().apply { arguments = args }
    }
}
