package com.example.other.play

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.R as ConfigR
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.ActivityHelper
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.model.game.LiveMoreItemModel
import com.example.config.view.RoundOutlineProvider
import com.example.other.R
import com.example.other.chat.ChatTipAdapter
import com.example.other.databinding.ActivityPlayNewBinding
import h2.ActivityCallback
import o2.ActivityNavigator
import o2.GiftAnimator
import o2.GiftInviteControl
import org.json.JSONException
import org.json.JSONObject
import app.constants.GameType
import w1.LogKeys

class PlayVideoNewActivity : BasePayActivity(), PlayExtraView, ActivityCallback {

    private val giftAnimator = GiftAnimator()

    private var girl: Girl? = null

    private var currentBean: VideoCallBean? = null

    private var firstGift: ActivityNavigator? = null

    private var secondGift: ActivityNavigator? = null

    private var giftInviteControl: GiftInviteControl? = null

    private var binding: ActivityPlayNewBinding? = null

    private var rechargeTriggerPage: String? = null

    private var rechargePreviousPage: String? = null

    private var gender: String? = null

    private var authorType: String? = null

    lateinit var adapter: ChatTipAdapter

    fun initView() {
        // Both recharge pages are read once here, so they reflect the navigation state at the
        // moment the view is set up.
        this.rechargePreviousPage = UmengLogger.previousPage()
        this.rechargeTriggerPage = UmengLogger.triggerPage()
        // Throws if binding is still null or the layout has no hang-out view, so initView must run
        // only after binding is assigned.
        val hangOut: ImageView = binding?.hangOut!!
        ActivityHelper.adaptView(this, hangOut)
        // Only the "mock" author type plays through the player view; every other value, including
        // null, shows the live camera instead.
        if (this.authorType == "mock") {
            binding?.player?.visibility = View.VISIBLE
            binding?.liveStreamCamera?.visibility = View.GONE
        } else {
            binding?.player?.visibility = View.GONE
            binding?.liveStreamCamera?.visibility = View.VISIBLE
        }

        // This handler matches the giftBox2 one. A JSONException while building the event is
        // caught, so the gift panel still opens.
        binding?.giftBox?.let {
            ViewClickUtils.singleClick(it) {
                // 埋点
                val jsonBack = JSONObject()
                try {
                    jsonBack.put(LogKeys.moduleKey(), "gift")
                    jsonBack.put(LogKeys.typeKey(), "BUTTON")
                    jsonBack.put(LogKeys.actionKey(), "OPEN")
                    jsonBack.put("page_url", PAGE)
                    UmengEventLogger.getInstance().trackEvent(jsonBack)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                initGiftPan()
            }
        }

        binding?.giftBox2?.let {
            ViewClickUtils.singleClick(it) {
                // 埋点
                val jsonBack = JSONObject()
                try {
                    jsonBack.put(LogKeys.moduleKey(), "gift")
                    jsonBack.put(LogKeys.typeKey(), "BUTTON")
                    jsonBack.put(LogKeys.actionKey(), "OPEN")
                    jsonBack.put("page_url", PAGE)
                    UmengEventLogger.getInstance().trackEvent(jsonBack)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                initGiftPan()
            }
        }

        binding?.ivGame?.let { view ->
            ViewClickUtils.singleClick(view) {
                currentBean?.gameList?.let { list ->
                    val data = ArrayList(list)
                    val roomStatus = CommonConfig.accessor.config().roomStatus()
                    // A null roomStatus or a false flag leaves the threesome entry out. When it is
                    // added, it always comes last.
                    if (roomStatus?.showThreeSomeEntrance == true) {
                        val someModel = LiveMoreItemModel()
                        someModel.resId = ConfigR.drawable.threesome_entrance
                        someModel.text = "Threesome"
                        someModel.type = GameType.threesomeEntrance()
                        data.add(someModel)
                    }
                    PopuWindowsHint.showLiveGamePanel(this, {
                        // Types not listed here are neither logged nor acted on. GOLD_DIGGER and
                        // GIRL_WEAR_PANTS_CARD share the goldDigger log name but pass their own
                        // type on.
                        when (it.type) {
                            GameType.LOVEHOLDEM -> {
                                val param = JSONObject()
                                param.put(LogKeys.moduleKey(), LogKeys.gameModule())
                                param.put(LogKeys.typeKey(), "GAME")
                                param.put("page_url", PAGE)
                                param.put(LogKeys.gameNameKey(), LogKeys.loveHoldem())
                                UmengEventLogger.getInstance().trackEvent(param)
                                sendPlayClick(GameType.LOVEHOLDEM)
                            }
                            GameType.GOLD_DIGGER, GameType.GIRL_WEAR_PANTS_CARD -> {
                                val param = JSONObject()
                                param.put(LogKeys.moduleKey(), LogKeys.gameModule())
                                param.put(LogKeys.typeKey(), "GAME")
                                param.put("page_url", PAGE)
                                param.put(LogKeys.gameNameKey(), LogKeys.goldDigger())
                                UmengEventLogger.getInstance().trackEvent(param)
                                sendPlayClick(it.type)
                            }
                            GameType.POKERKING -> {
                                val param = JSONObject()
                                param.put(LogKeys.moduleKey(), LogKeys.gameModule())
                                param.put(LogKeys.typeKey(), "GAME")
                                param.put("page_url", PAGE)
                                param.put(LogKeys.gameNameKey(), LogKeys.pokerKing())
                                UmengEventLogger.getInstance().trackEvent(param)
                                sendPlayPokerkingClick()
                            }
                            GameType.TWISTED_GAME, GameType.ROCKET_GAME -> {
                                val param = JSONObject()
                                param.put(LogKeys.moduleKey(), LogKeys.gameModule())
                                param.put(LogKeys.typeKey(), "GAME")
                                param.put("page_url", PAGE)
                                param.put(LogKeys.gameNameKey(), LogKeys.twistedGame())
                                UmengEventLogger.getInstance().trackEvent(param)
                                sendPlayClick(it.type)
                            }
                            GameType.THREESOME_ENTRANCE -> {
                                val param = JSONObject()
                                param.put(LogKeys.moduleKey(), LogKeys.gameModule())
                                param.put(LogKeys.typeKey(), "GAME")
                                param.put("page_url", PAGE)
                                param.put(LogKeys.gameNameKey(), LogKeys.threesome())
                                UmengEventLogger.getInstance().trackEvent(param)
                                sendPlayThreeSomeUserClick(it.type)
                            }
                        }
                    }, data)
                }
            }
        }

        binding?.clFlipCam?.let {
            ViewClickUtils.singleClick(it) {
                this.player1?.switchCamera()
                // 埋点
                val back = JSONObject()
                back.put(LogKeys.typeKey(), "BUTTON")
                back.put("page_url", PAGE)
                back.put(LogKeys.moduleKey(), "live")
                back.put(LogKeys.actionKey(), "SWITCH")
                UmengEventLogger.getInstance().trackEvent(back)
            }
        }
        binding?.ivResolution?.let {
            ViewClickUtils.singleClick(it) {
                // 埋点
                val back = JSONObject()
                back.put(LogKeys.typeKey(), "BUTTON")
                back.put("page_url", PAGE)
                back.put(LogKeys.moduleKey(), "live")
                back.put(LogKeys.actionKey(), "CHANNEL_CHANGE")
                UmengEventLogger.getInstance().trackEvent(back)

                // After this the window no longer keeps the screen on, so the display may time out
                // during the call.
                window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }

        binding?.blurLike?.let {
            ViewClickUtils.singleClick(it) {
                val url = girl?.avatarList?.get(0)?.thumbnailUrl ?: ""
                presenter_2?.favLiveAuthor(girl?.authorId!!, url, 0, false)
            }
        }
        binding?.ivMessageControl?.let {
            ViewClickUtils.singleClick(it) {
                val url = girl?.avatarList?.get(0)?.thumbnailUrl ?: ""
                presenter_2?.sendLiveText(
                    url,
                    getString(R.string.about_teach_chat_type),
                    MsgType.ABOUT_TEACH_CHAT,
                    4
                )
            }
        }

        // Returning false lets the EditText still handle the touch itself, for focus and cursor
        // placement.
        binding?.inputMsg?.setOnTouchListener { view, motionEvent ->
            false
        }
        binding?.inputMsg?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The raw text length decides the button look, so whitespace-only input shows the
                // "ok" background even though send trims it away.
                if ((s?.length ?: 0) > 0) {
                    binding?.send?.setBackgroundResource(ConfigR.drawable.chat_send_ok_bg)
                } else {
                    binding?.send?.setBackgroundResource(ConfigR.drawable.chat_send_no_bg)
                }
            }

        })

        binding?.chatList?.let { chatList ->
            val context = chatList.context
            val chatLinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            chatList.layoutManager = chatLinearLayoutManager
            // An existing adapter is cleared and reused rather than replaced. Its author, gender
            // and avatar values stay as they were when it was first built.
            if (null != chatList.adapter) {
                (chatList.adapter as PlayChatAdapter).clearAllData()
            } else {
                chatList.adapter = PlayChatAdapter(
                    gender, authorType, girl?.authorId ?: "", girl?.avatarList?.get(0)?.url ?: "", girl?.nickname ?: "",
                    PlayChatCallback(chatList, this@PlayVideoNewActivity)
                )
            }
        }

        binding?.chatTipRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            // The adapter starts with no data, and the configured tips are added right after it is
            // attached.
            adapter = ChatTipAdapter(R.layout.item_chat_tip_layout_new, null)
            it.adapter = adapter
            adapter.addData(CommonConfig.accessor.config().chatTips())
            adapter.setOnItemClickListener { adapter, view, position ->
                val list = adapter.data as List<String>
                // The tip's list position is passed along; typed messages use -1 instead.
                sendMsgForNewInput(list[position], false, MsgType.CHAT_TEXT, false, position)
                val param = JSONObject()
                param.put("page_url", PAGE)
                param.put(LogKeys.typeKey(), "BUTTON")
                param.put(LogKeys.moduleKey(), LogKeys.chatTipModule())
                // 埋点
                UmengEventLogger.getInstance().trackEvent(param)
            }
        }

        binding?.msgTip?.let {
            ViewClickUtils.singleClick(it) {
                val url = girl?.avatarList?.get(0)?.thumbnailUrl ?: ""
                presenter_2?.sendLiveText(
                    url,
                    getString(R.string.about_teach_chat_type),
                    MsgType.ABOUT_TEACH_CHAT,
                    4
                )
            }
        }

        // WhatsApp info is requested only when the author id is known.
        girl?.authorId?.let {
            presenter_2?.requestWhatsapp(authorId = it)
        }

        //判断发送
        binding?.send?.let {
            ViewClickUtils.singleClick(it) {
                // Input is trimmed, and blank input is ignored. The field is cleared only when
                // something is actually sent.
                binding?.inputMsg?.text?.toString()?.trim()?.let { text ->
                    if (text.isEmpty()) return@singleClick
                    binding?.inputMsg?.setText("")
                    sendMsgForNewInput(
                        text, false, MsgType.CHAT_TEXT, false, -1, ChatTextContainsFemaleScreenRecord(
                            text,
                            "changeAccountMainSendTextClickView", PAGE
                        ), true
                    )
                }
            }
        }

        binding?.hangOut?.let {
            ViewClickUtils.singleClick(it) {
                hangOutClick()
            }
        }
        binding?.cancelConnecting?.let {
            ViewClickUtils.singleClick(it) {
                // The order is: tell the presenter, log the cancel, hide the calling layout,
                // re-adapt the hang-out view, then close without animation.
                presenter_2?.touchLiveCancel()
                sendCancelInviteEvent()
                binding?.callingLayout?.visibility = View.GONE
                ActivityHelper.adaptView(this, binding?.hangOut!!)
                finishWithoutAnim()
            }
        }
        binding?.liveBlurClickLayout?.let {
            ViewClickUtils.singleClick(it) {
                // Revealing the blurred stream starts the player, swaps the pre-connect controls
                // for the connected ones, then plays a sound.
                binding?.player?.visibility = View.VISIBLE
                binding?.liveBloodyBlurImg?.visibility = View.GONE
                player1?.init()
                player1?.start(this)

                binding?.assistLayout?.visibility = View.GONE
                binding?.tvBindWhatsapp?.visibility = View.GONE
                binding?.ivOptionalCoin?.visibility = View.GONE
                binding?.ivResolution?.visibility = View.GONE
                binding?.clFlipCam?.visibility = View.GONE
                binding?.tvTrueChat?.visibility = View.GONE
                binding?.ivCloseConnected?.visibility = View.VISIBLE
                binding?.tvConnectedVideo?.visibility = View.VISIBLE
                binding?.tvConnectedCoin?.visibility = View.VISIBLE

                showRandomSound()
            }
        }

        val config = CommonConfig.accessor.config()
        val authorTypes = config.authorTypes()
        // A null authorType is matched as "". The edit view is set up once now and again on each
        // click.
        if (null != authorTypes && authorTypes.contains(this.authorType ?: "")) {
            editFakeVisibility()
            binding?.editFake?.let {
                ViewClickUtils.singleClick(it) {
                    editFakeVisibility()
                }
            }
        } else {
            binding?.editFake?.visibility = View.GONE
        }

        // Rounds the user camera preview's corners with a 25 radius and clips its content to that
        // shape.
        binding?.liveUserCamera?.outlineProvider = RoundOutlineProvider(25F)
        binding?.liveUserCamera?.clipToOutline = true
        // The free-time counter starts at "00:00".
        binding?.liveFreeTime?.text = "00:00"
        // The drag listener on giftWillShow is attached only after 2000 ms, so touches before that
        // get no drag handling.
        ThreadUtils.runOnUiDelayed({
            binding?.giftWillShow?.setOnTouchListener { v, event ->
                val positionX = Math.abs(event.rawX - event.x)
                val positionY = Math.abs(event.rawY - event.y)
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        // This assumes the view's parent is a ConstraintLayout. Reassigning
                        // layoutParams makes the new margins take effect.
                        binding?.giftWillShow?.layoutParams?.let {
                            val lp =
                                it as ConstraintLayout.LayoutParams
                            lp.topMargin = (event.rawY - positionY).toInt()
                            lp.leftMargin = (event.rawX - positionX).toInt()
                            binding?.giftWillShow?.layoutParams = lp
                        }
                    }
                }
                // Every touch is consumed, but only ACTION_MOVE changes the position.
                true
            }
        }, 2000)

        // The second slot is created first, but the animator receives firstGift before secondGift.
        secondGift = ActivityNavigator(findViewById(R.id.layout_second_gift))
        firstGift = ActivityNavigator(findViewById(R.id.layout_first_gift))

        firstGift?.let { giftAnimator.addGiftView(it) }
        secondGift?.let { giftAnimator.addGiftView(it) }

        binding?.tipClose?.let {
            ViewClickUtils.singleClick(it) {
                binding?.showTipsTv?.visibility = View.GONE
                binding?.tipClose?.visibility = View.GONE
                binding?.quesIv?.visibility = View.VISIBLE
            }
        }
        binding?.showTipsLl?.let {
            ViewClickUtils.singleClick(it) {
                binding?.rllCoinsUse?.let { view ->
                    view.visibility = if (view.visibility != View.VISIBLE) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
        binding?.whatappNeedCoin?.let {
            ViewClickUtils.singleClick(it) {
                gotoPayActivity(getString(R.string.coins_title), "is_video_chat")
            }
        }
        binding?.hideBlurIv?.outlineProvider = RoundOutlineProvider(30F)
        binding?.hideBlurIv?.clipToOutline = true
        // A checked hideCamera shows the blur image, and unchecking hides it again.
        binding?.hideCamera?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding?.liveBloodyBlurImg?.visibility = View.VISIBLE
            } else {
                binding?.liveBloodyBlurImg?.visibility = View.GONE
            }
        }

        // The invite control is bound to a view id from the config module's resources, not this
        // module's R.
        giftInviteControl = GiftInviteControl(findViewById<View>(ConfigR.id.gift_invite_root))
        binding?.report?.let {
            ViewClickUtils.singleClick(it) {
                // A report click with no current call does nothing; with one, it only logs the
                // event.
                if (currentBean != null) {
                    // 埋点
                    val back = JSONObject()
                    back.put(LogKeys.typeKey(), "BUTTON")
                    back.put("page_url", PAGE)
                    back.put(LogKeys.moduleKey(), "live")
                    back.put(LogKeys.actionKey(), "REPORT")
                    UmengEventLogger.getInstance().trackEvent(back)
                }
            }
        }

        initTimeRemainProgressBar()
        // The connected-call coin count comes straight from config as text.
        binding?.tvConnectedCoinNum?.text = CommonConfig.accessor.config().connectedCoinNum().toString()

        binding?.ivGameResultClose?.let {
            ViewClickUtils.singleClick(it) {
                binding?.clGameResult?.visibility = View.GONE
            }
        }

        initGiftMenu()

        // 通知
        initNotifyView()

        binding?.ivSkillClose?.let {
            ViewClickUtils.singleClick(it) {
                binding?.clGameRoomViewContainer?.visibility = View.GONE
            }
        }

        binding?.assistLayout?.let {
            ViewClickUtils.singleClick(it) {
            }
        }

        binding?.llConnectedCoins?.let {
            ViewClickUtils.singleClick(it) {
                // 打开充值
                val coinsList =
                    CommonConfig.accessor.config().coins() ?: return@singleClick
                for (i in coinsList) {
                    i.isSelected = false
                }
                coinsList[0].isSelected = true
                ActivityPayConfirm.startForChat(
                    this,
                    PageUrlConstants.COIN_ACTIVITY_FOR_CHAT,
                    coinsList,
                    account = "hasid",
                    status = "recharge_to_talk",
                    remindInputAccount = false
                )
            }
        }
    }

}
