/*
 * Runs one random-match call screen from request to hang-up. onCreate wires the buttons, makes
 * sure a video engine exists, registers the command handler and then calls initLoading to ask for
 * a match. startMatch fetches the call details; showMatched syncs the coins, joins the room and
 * publishes the camera, and a timer later calls startCall to play her stream. The timers, the
 * skill countdown, the request subscriptions and match are shared state that exitNow and onDestroy
 * tear down; exitNow also leaves the room and finishes.
 */
package com.brasabex.video.live.live

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiProvider
import app.constants.CommandTypes
import app.constants.GiftConstants
import app.constants.GiftSource
import app.constants.ItemCategories
import com.bumptech.glide.Glide
import com.example.config.CommonConfig
import com.example.config.ZegoEngineHelper
import com.example.config.ZegoManager
import com.example.config.base.BasePayActivity
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.CommandModel
import com.example.config.model.MatchChatGirl
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.other.databinding.ActivityPlayNewBinding
import com.hwangjr.rxbus.RxBus
import gift.GiftAnimationItem
import gift.GiftAnimationRequest
import gift.GiftSenderInfo
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import kotlin.jvm.internal.Ref
import o2.GiftBannerSlot
import o2.GiftAnimator

/**
 * A random-match session (started from the match tab with the wanted gender in "data"): the
 * backend picks someone of that gender and takes the coins of a match or one of the day's free
 * matches; the session joins the call's room on the video engine, shows the match, and plays her
 * stream after the connecting wait. Without the coins, the coin tip shows instead; hanging up
 * leaves the match.
 */
class LiveActivityMatchX : BasePayActivity() {

    /**
     * Null until onCreate sets it; the methods below read it through safe calls or return early
     * without it.
     */
    var binding: ActivityPlayNewBinding? = null

    /** The matched girl, once found. */
    var currentData: VideoCallBean? = null

    override var PAGE = MATCH_PAGE

    val page = MATCH_PAGE

    /**
     * Set by startMatch; non-null means the backend made a match, which is when exitNow posts the
     * leave event.
     */
    private var match: MatchChatGirl.Data? = null
    /**
     * Every timer from startTimer is kept here so exitNow and onDestroy can cancel it; timers are
     * never removed from the list.
     */
    private val timers = ArrayList<CountDownTimer>()
    /**
     * Held apart so a new skill message can cancel the previous countdown.
     */
    private var skillTimer: SkillCountdownTimer? = null
    /**
     * Built on first open and reused; its listeners are set again on each open.
     */
    private var giftPan: GiftPanDialog2? = null

    /**
     * Cleared in onDestroy, which disposes pending requests so their callbacks no longer run.
     */
    private val disposables = CompositeDisposable()
    private val giftAnimator = GiftAnimator()

    private val engineEvents = object : IZegoEventHandler() {
        override fun onIMRecvCustomCommand(roomID: String?, fromUser: ZegoUser?, command: String?) {
            // A command that fails to parse gives null through runCatching and is ignored, as is
            // any type other than the skill message; a missing showSeconds counts as 0.
            val model = runCatching { CommonConfig.instance.gson.fromJson(command, CommandModel::class.java) }.getOrNull()
            if (model?.type == CommandTypes.skillMsg()) showSkill(model.data?.msg, model.data?.showSeconds ?: 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityPlayNewBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        // Hanging up and cancelling the connecting wait both end the session the same way.
        viewBinding.hangOut.setOnClickListener { exitNow() }
        viewBinding.cancelConnecting.setOnClickListener { exitNow() }
        viewBinding.giftBox.setOnClickListener { openGiftPan() }
        viewBinding.rvGiftMenu.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvGiftMenu.visibility = View.GONE
        viewBinding.ivGiftMenu.setOnClickListener { showGiftStrip(true) }
        viewBinding.ivGiftMenuClose.setOnClickListener { showGiftStrip(false) }
        viewBinding.clSkill.visibility = View.GONE
        giftAnimator.addGiftView(GiftBannerSlot(findViewById(com.example.other.R.id.layout_first_gift)))
        // An engine is created only when none exists yet, so one made by another screen is reused.
        if (ZegoExpressEngine.getEngine() == null) {
            val config = CommonConfig.instance
            ZegoExpressEngine.createEngine(config.appId(), config.appSign(), false, ZegoScenario.GENERAL, application, null)
        }
        CommonConfig.instance.setZegoEventHandler(engineEvents)
        initLoading()
    }

    /** Asks the backend for a match of the chosen gender, or shows the coin tip when it is not paid. */
    fun initLoading() {
        val viewBinding = binding ?: return
        viewBinding.connectLayout.visibility = View.VISIBLE
        disposables.add(ApiProvider.fetchMatchGirl(null, false, genderType())
            .subscribe({ answer ->
                val data = answer.data
                // data decides first: an answer with data starts the match whatever its code.
                // Without data, code 2 shows the coin tip and any other code closes the screen, as
                // does a failed request.
                when {
                    data != null -> startMatch(data)
                    answer.code == CODE_NO_COINS ->
                        showNotEnough(BUY_TYPE_MATCH, viewBinding.send, 1, LoadingPayClickListener(this), 0, true, null)
                    else -> exitNow()
                }
            }, { exitNow() }))
    }

    /**
     * The extra maps as shown: "male" gives 1, "female" gives 2, and a missing or other value
     * gives 0.
     */
    private fun genderType(): Int = when (intent.getStringExtra(EXTRA_DATA)) {
        GENDER_MALE -> 1
        GENDER_FEMALE -> 2
        else -> 0
    }

    private fun startMatch(data: MatchChatGirl.Data) {
        match = data
        // Fetches the call details of the matched udid on an IO thread and handles them on the
        // main thread; a failure closes the session.
        disposables.add(ApiProvider.api.getVideoCallGirl(data.hisUdid, false, null, MATCH_PAGE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showMatched(it) }, { exitNow() }))
    }

    private fun showMatched(girl: VideoCallBean) {
        currentData = girl
        val config = CommonConfig.instance
        // A negative coin count is not taken. For example, with 120 stored, an answer of 100
        // stores 100 and posts "100" on UPDATE_TASK; an answer of -1 changes nothing.
        if (girl.coins >= 0 && girl.coins != config.getCoins()) {
            config.setCoins(girl.coins)
            RxBus.get().post("UPDATE_TASK", girl.coins.toString())
        }
        // Compared with true, so a missing flag counts as not free.
        if (girl.freeMatch == true) usedFreeMatch()
        binding?.name?.text = girl.nickname
        binding?.icon?.let { Glide.with(it).load(girl.avatar).circleCrop().into(it) }
        // Without room info the screen stops after the name and avatar: no room, no stream and no
        // connecting timer.
        val room = girl.roomInfo ?: return
        ZegoEngineHelper.openRoom(room.roomId, ZegoRoomConfig())
        ZegoEngineHelper.setCameraEnabled(true) // the Call tab turns it off when Home pauses
        binding?.liveUserCamera?.let { ZegoManager.startPreview(ZegoCanvas(it)) }
        ZegoEngineHelper.getZegoEngine()?.startPublishingStream(room.streamId)
        // connectSec is in seconds: 3 gives a 3,000 ms wait before startCall.
        startTimer(girl.connectSec) { startCall(room) }
    }

    /** One of today's free matches is gone; with none left, free matching ends until tomorrow. */
    private fun usedFreeMatch() {
        val status = CommonConfig.instance.getRoomStatus() ?: return
        // Never below zero: 3 left becomes 2; 1 becomes 0 and sets the end time; a missing count
        // also yields 0 and sets it.
        val left = ((status.freeMatchTimes ?: 0) - 1).coerceAtLeast(0)
        status.freeMatchTimes = left
        if (left == 0) {
            // The next day at 00:00:00 local time, by adding a day and then zeroing the hour,
            // minute and second.
            val tomorrow = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            CommonConfig.instance.resetFreeEndTime(tomorrow.timeInMillis)
        }
        RxBus.get().post("UPDATE_MATCH_LEFT_COUNT", left)
    }

    /** The connecting wait is over: her stream plays, and the user's stream is checked once. */
    private fun startCall(room: VideoCallBean.RoomInfo) {
        binding?.connectLayout?.visibility = View.GONE
        binding?.liveStreamCamera?.let { ZegoEngineHelper.startPlaying(room.hisStreamId, ZegoCanvas(it), null) }
        val shotSec = currentData?.screenshotSec ?: 0
        // A missing or zero screenshotSec skips the snapshot; 10 takes it 10 s after the call
        // starts.
        if (shotSec > 0) startTimer(shotSec) { ZegoEngineHelper.takeSnapshot(SnapshotScanCallback(this)) }
    }

    private fun startTimer(seconds: Int, action: () -> Unit) {
        // Seconds become milliseconds here, and the timer is kept so it can be cancelled.
        timers += FinishActionTimer(seconds * 1000L, action).also { it.start() }
    }

    /** A skill message of the girl: its text, and its seconds counting down. */
    private fun showSkill(msg: String?, seconds: Int) {
        msg ?: return
        binding?.clSkill?.visibility = View.VISIBLE
        binding?.tvSkillContent?.text = msg
        // The previous countdown stops before a new one starts, so only one counts down at a time.
        skillTimer?.cancel()
        if (seconds > 0) {
            // The IntRef holds the seconds left for the timer to count down; 5 runs a 5,000 ms
            // timer.
            skillTimer = SkillCountdownTimer(Ref.IntRef().apply { element = seconds }, this, seconds * 1000L).also { it.start() }
        } else {
            binding?.tvSkillTime?.visibility = View.GONE
        }
    }

    private fun showGiftStrip(show: Boolean) {
        val viewBinding = binding ?: return
        // The adapter is built on the first show only, from a copy of the gift list at that
        // moment.
        if (show && viewBinding.rvGiftMenu.adapter == null) {
            viewBinding.rvGiftMenu.adapter =
                ChatGiftAdapter(ArrayList(CommonConfig.instance.getGiftList() ?: emptyList()), object : ChatGiftAdapter.GiftParams {})
        }
        viewBinding.rvGiftMenu.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.ivGiftMenuClose.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.ivGiftMenu.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun openGiftPan() {
        val girl = currentData ?: return
        val pan = giftPan ?: GiftPanDialog2.newInstance(GiftSource.playVideo()).also { giftPan = it }
        // Set on each open so the callbacks use the girl of this call.
        pan.setGiftClickListener { gift ->
            pan.dismiss()
            sendGift(girl, gift)
        }
        pan.setRechargeClickListener {
            pan.dismiss()
            // A missing girlId is passed as "0".
            showNoCoinPopu(girl.girlId ?: "0", girl.avatar, 1)
        }
        pan.updateCoins("")
        pan.show(supportFragmentManager)
    }

    private fun sendGift(girl: VideoCallBean, gift: GiftModel) {
        disposables.add(ApiProvider.sendGiftMessage(CommonConfig.instance.gson.toJson(gift), "gift", girl.girlId, false)
            .subscribe({ answer ->
                when (answer.code) {
                    0 -> {
                        CommonConfig.instance.reloadAppSettings()
                        showGiftAnimation(gift)
                    }
                    CODE_NO_COINS -> showNoCoinPopu(girl.girlId ?: "0", girl.avatar, 1)
                }
            }, {
                it.printStackTrace()
                Toast.makeText(this, "The gift was not sent, please try again.", Toast.LENGTH_SHORT).show()
            }))
    }

    /** A lucky gift plays its big animation, then shows what it won; others their own animation. */
    private fun showGiftAnimation(gift: GiftModel) {
        if (gift.giftType == ItemCategories.luckyCategory) {
            // A lucky gift that is not big, or that arrives while the screen closes, shows
            // nothing, since the branch returns either way.
            if (isBigGift(gift) && !isFinishing && !isDestroyed) {
                GiftAnimDialog.createInstance(gift.name!!).apply { setListener(GiftAnimCompleteListener(gift, this@LiveActivityMatchX)) }
                    .show(supportFragmentManager)
            }
            return
        }
        // A big gift plays full screen; any other gift gets the banner.
        if (!showBigGiftMp4Animation(gift)) showSmallGiftAnimation(gift)
    }

    private fun isBigGift(gift: GiftModel) =
        gift.name in arrayOf(GiftConstants.bigGiftNameOne, GiftConstants.bigGiftNameTwo, GiftConstants.bigGiftNameThree)

    /** Shows the coin purchase for [girlId]; on closing it the session goes on, or ends ([type] 0). */
    fun showNoCoinPopu(girlId: String, avatar: String?, type: Int) {
        // The listener gets type == 1 as a flag; any other type passes false.
        showBuyVipAndCoins(
            1, 0, "", "", "", MATCH_PAGE, girlId, avatar ?: "", "", "", 0,
            BuyCoinsDismissListener(type == 1, this)
        )
    }

    /** Leaves the match (its streams, its room, and on the backend) and closes the session. */
    fun exitNow() {
        // Timers are cancelled first so no connect or snapshot action runs during teardown.
        timers.forEach { it.cancel() }
        skillTimer?.cancel()
        val room = currentData?.roomInfo
        // Engine teardown happens only for a call that got room info.
        if (room != null) {
            ZegoEngineHelper.stopStream(room.hisStreamId)
            ZegoEngineHelper.getZegoEngine()?.stopPublishingStream()
            ZegoEngineHelper.getZegoEngine()?.stopPreview()
            ZegoEngineHelper.getZegoEngine()?.logoutRoom(room.roomId)
        }
        if (match != null) RxBus.get().post("LEAVE_ROOMsss", MATCH_PAGE)
        // Cleared so a second exitNow does not post the leave event again.
        match = null
        finish()
    }

    override fun onBackPressedCompat() {
        exitNow()
    }

    /** Plays the full-screen animation of a big gift; false when [gift] is not a big one. */
    fun showBigGiftMp4Animation(gift: GiftModel): Boolean {
        val name = gift.name ?: return false
        if (!isBigGift(gift)) return false
        if (isFinishing || isDestroyed) return false
        GiftAnimDialog.createInstance(name).show(supportFragmentManager)
        return true
    }

    /** Shows the gift banner of [gift] from the user to the matched girl. */
    fun showSmallGiftAnimation(gift: GiftModel) {
        if (isDestroyed) return
        val request = GiftAnimationRequest()
        // A giftNum of 0 or less shows as 1.
        request.setItem(GiftAnimationItem(gift.id.toString(), gift.name, gift.imageUrl, if (gift.giftNum > 0) gift.giftNum else 1, false))
        request.setSender(
            GiftSenderInfo(
                CommonConfig.instance.userId().toString(), currentData?.girlId,
                CommonConfig.instance.getUserNickname(), currentData?.nickname,
                "", "", 0, 0, null
            )
        )
        giftAnimator.play(request)
    }

    /**
     * Cancels the timers again for a close that did not go through exitNow, unregisters the
     * command handler and disposes the requests before the base teardown.
     */
    override fun onDestroy() {
        timers.forEach { it.cancel() }
        skillTimer?.cancel()
        CommonConfig.instance.removeZegoEventHandler(engineEvents)
        giftAnimator.release()
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val MATCH_PAGE = "match_x"
        private const val EXTRA_DATA = "data"
        private const val GENDER_MALE = "male"
        private const val GENDER_FEMALE = "female"
        private const val BUY_TYPE_MATCH = 1
        /** The backend's answer when the coins don't pay for what was asked. */
        private const val CODE_NO_COINS = 2
    }
}
