/*
 * Runs a five-column slot game inside a fragment. loadTopData fetches the starting state (jackpot
 * notices, free spins, a forced free-spin bet, trial coins) and sets initFinish, which the spin,
 * bet and auto buttons check before doing anything. Each spin goes through toRun, which calls
 * slotMachineRoll; processDatas splits the returned cells into five column lists, and start chains
 * smooth scrolls across the five RecyclerViews in cViews before attaching a ScrollListener to the
 * last one. Win videos on avWin, coin-count fades and the coin-in SVGA animation re-enable the
 * spin button and, in auto mode, schedule the next toRun through runRunnable and isNextRun. The
 * shared state that these paths read and write is status, autoTimes, freeTimes, isStart and
 * isStop.
 */
package com.example.config.tiger

import api.ApiProvider
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CacheKeyHelper
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.example.config.DirsUtils
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.ToastHelper
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.base.PlayerPool
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.databinding.FragmentTigerBinding
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.ConsumeLogModel
import com.example.config.model.TigerTopDataList
import com.example.config.model.tiger.TigerBody
import com.example.config.model.tiger.TigerRes
import com.example.config.view.BuyEasyPopupNew
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.tencent.qgame.animplayer.util.ScaleType
import com.yy.mobile.rollingtextview.strategy.Direction
import com.yy.mobile.rollingtextview.strategy.Strategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import svga.SvgaLoader
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAVideoEntity
import app.constants.DoorStates
import app.constants.GameType
import app.constants.GiftConstants
import app.constants.PrefKeys
import constants.RankTypes
import app.constants.SoundKeys
import tracking.UserSession
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import kotlin.jvm.JvmStatic

/**
 * The fragment is either created with a girl id through create/newInstance or attached by show(),
 * which builds its own container next to a given view; close() and onBackPressed() undo that
 * attachment.
 */
class TigerFragment : BaseJavisFragment() {
    /**
     * Set in onCreateView; every view access goes through the nullable binding with ?., so calls
     * made while no layout is inflated do nothing, while the !! uses in onViewCreated and the
     * video listener assume the layout exists.
     */
    private var _binding: FragmentTigerBinding? = null
    internal val binding get() = _binding

    /**
     * Created by show() only while null and removed again by close(); onBackPressed reports the
     * back press as handled only while this is non-null.
     */
    private var container: ConstraintLayout? = null
    /**
     * Balance read from CommonConfig in onViewCreated and on every UPDATE_TASK event; each paid
     * spin is allowed only while numInt does not exceed it.
     */
    internal var totalCoins: Int = 0
    /**
     * Filled from loadTopData and displayed by updateGameTrialCoins, which hides the badge when it
     * is 0 or less.
     */
    internal var trialCoins = 0
    /**
     * Read by the video listener when a win video starts, to fill the coin text, and reset to 0
     * once the coin text has faded out, so it has to be set before showAnim runs.
     */
    private var totalBigAwards: Int = 0
    private val pageUrl: String = "slotPage"
    /**
     * numInt is the bet sent with each roll and numPosition is its index in slotGameBetCoinList;
     * numL and numR move numPosition and read numInt back from the list.
     */
    private var numInt = 0
    private var numPosition = 0
    /**
     * Default tiers, replaced in onViewCreated whenever the room status carries a non-empty list.
     */
    private var slotGameBetCoinList = arrayListOf<Int>(2, 4, 10, 20, 50, 100)
    /**
     * True while the bet option list is hidden; the ll_bet click flips it, and picking a bet or
     * starting a spin sets it back to true.
     */
    private var betFold = true
    /**
     * Sent with every roll and passed to showLines; nothing in this class changes it.
     */
    private var lineNumInt = 10
    /**
     * Remaining auto spins: autoRun sets it and numberAnimation decrements it after each spin;
     * auto mode ends when it reaches 0.
     */
    internal var autoTimes = 0
    /**
     * Only a successful loadTopData sets this to true; while it is false, the start, bet and auto
     * clicks only show the init-failure toast.
     */
    private var initFinish = false
    /**
     * Set right after a roll is requested, so a second toRun returns early instead of sending a
     * parallel request; the failure paths reset it.
     */
    internal var isStart = false
    /**
     * True from onStop or onDestroyView until the next onStart; every delayed next-spin runnable
     * checks it and skips toRun while it is set.
     */
    internal var isStop = false
    /**
     * playSound plays nothing while this is false; the sound button flips it.
     */
    private var isSoundOpen = true
    /**
     * Mirrors the call state stored in CommonConfig, which the call button toggles and writes
     * back.
     */
    private var isCallOpen = true
    /**
     * Set when an auto spin ends while avWin is still showing; whichever callback finishes the
     * presentation next (coin-in SVGA end, video complete, video failure) schedules the next toRun
     * and clears it.
     */
    private var isNextRun = false
    internal var status = 2 // 1-正在自动播放, 2-正常可以点击
    /**
     * While this is positive, the coin check is skipped and the stored free token is sent with the
     * roll; the roll response and loadTopData both overwrite it.
     */
    private var freeTimes = 0
    /**
     * Adapter position that every column scrolls to during a spin; start sets it to 62.
     */
    internal var playAdds = 0
    /**
     * The next auto spin waiting on the UI-thread delay queue; it is kept here so onDestroyView
     * can remove it.
     */
    private var runRunnable: Runnable? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Per-column symbol lists rebuilt by processDatas on every successful roll.
     */
    private val c1Datas = mutableListOf<String>()
    private val c2Datas = mutableListOf<String>()
    private val c3Datas = mutableListOf<String>()
    private val c4Datas = mutableListOf<String>()
    private val c5Datas = mutableListOf<String>()

    /**
     * Runs at construction, before onViewCreated snaps the value to a bet tier; it falls back to 2
     * when the room status or its default is missing.
     */
    init {
        numInt = CommonConfig.getInstance().getRoomStatusData()?.slotGameDefaultBetCoins ?: 2
    }

    /**
     * Marks the slot as the playing game, which onDestroyView clears again, and takes the girl id
     * from the arguments that create() writes, defaulting to an empty string.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonConfig.getInstance().setPlayingGame(GameType.getSlot())
        arguments?.let {
            girlId = it.getString(PARAM_GIRL_ID) ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentTigerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Snaps the default bet to a tier, rebinds the five column views, shows the balance and pool
     * size, and then wires the views, preloads and configures the win videos and requests the
     * initial state, in that order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UmengLogger.setGamePage(GameType.getSlot())
        val roomBetCoins = CommonConfig.getInstance().getRoomStatusData()?.slotGameBetCoinList
        // Tier matching: the first tier at or above numInt keeps numInt; otherwise the tier just
        // below a gap that contains numInt, or the last tier, replaces it. With tiers
        // 2,4,10,20,50,100: numInt 15 becomes 10 at position 2, 20 stays at position 3, 200
        // becomes 100 at position 5, and 1 stays 1 at position 0.
        if (!roomBetCoins.isNullOrEmpty()) {
            slotGameBetCoinList = CommonConfig.getInstance().getRoomStatusData()?.slotGameBetCoinList!!
            // 找到与当前下注额匹配的档位
            var index = 0
            while (index < slotGameBetCoinList.size) {
                val bet = slotGameBetCoinList[index]
                val next = index + 1
                val nextBet = if (next < slotGameBetCoinList.size) slotGameBetCoinList[next] else bet
                if (bet >= numInt) {
                    numPosition = index
                    break
                }
                if (bet < numInt && nextBet > numInt) {
                    numInt = bet
                    numPosition = index
                    break
                }
                if (next == slotGameBetCoinList.size) {
                    numInt = bet
                    numPosition = index
                }
                index = next
            }
        }
        // The lists are cleared before the views are added again, so a recreated view does not
        // keep stale entries; onResume later pairs each of these views with an adapter and a
        // layout manager by index.
        cViews.clear()
        cDatas.clear()
        cAdapters.clear()
        layoutManagers.clear()
        cViews.add(binding?.c1!!)
        cViews.add(binding?.c2!!)
        cViews.add(binding?.c3!!)
        cViews.add(binding?.c4!!)
        cViews.add(binding?.c5!!)
        totalCoins = CommonConfig.getInstance().getCoins()
        binding?.userCoinNumTotal?.text = totalCoins.toString()
        // A missing pool size is displayed as 0 until an UPDATE_SLOT_GAME_POOL_SIZE event arrives.
        binding?.tvLapCoinTotal?.setText((CommonConfig.getInstance().getSlotPoolSize() ?: 0).toString())
        // Returning true consumes every touch on tLayout, so the touches do not reach the views
        // beneath it.
        binding?.tLayout?.setOnTouchListener { _, _ -> true }
        initView()
        loadAnimFile()
        initAnimView()
        loadTopData()
    }

    /**
     * Configures the rolling pool counter, the bet list, the dialog buttons, the spin, bet and
     * auto controls, the coin-in SVGA animation and the sound and call toggles.
     */
    fun initView() {
        binding?.coinNum?.text = numInt.toString()
        updateSoundState()
        //设置金额滚动动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding?.tvLapCoinTotal?.setTypeface(resources.getFont(R.font.super_corn))
        } else {
            binding?.tvLapCoinTotal?.setTypeface(
                Typeface.create(
                    Typeface.SANS_SERIF,
                    Typeface.NORMAL
                )
            )
        }
        // Pool changes roll over one second, every digit scrolling upward through the 0-9 order
        // and easing in and out.
        binding?.tvLapCoinTotal?.setAnimationDuration(1000L)
        binding?.tvLapCoinTotal?.setCharStrategy(
            Strategy.SameDirectionAnimation(Direction.SCROLL_UP)
        )
        binding?.tvLapCoinTotal?.addCharOrder("0123456789")
        binding?.tvLapCoinTotal?.setAnimationInterpolator(AccelerateDecelerateInterpolator())
        binding?.tvLapCoinTotal?.addAnimatorListener(RollingListener())

        // refreshBetList leaves out the current bet, so the option list shows only the other
        // tiers.
        tigerBetAdapter = TigerBetAdapter()
        binding?.betOptionsRv?.layoutManager = LinearLayoutManager(context)
        binding?.betOptionsRv?.adapter = tigerBetAdapter
        refreshBetList()
        tigerBetAdapter?.setOnItemClickListener(object : TigerBetAdapter.ItemClickListener {
            // Picking a bet collapses the list and hides the auto menu, then rebuilds the options
            // so the chosen bet drops out of them and the previous bet comes back.
            override fun itemClick(bet: Int) {
                binding?.betOptionsRv?.visibility = View.GONE
                betFold = true
                binding?.autoTimesLayout?.visibility = View.INVISIBLE
                numInt = bet
                binding?.coinNum?.text = numInt.toString()
                binding?.coinNum?.requestLayout()
                refreshBetList()
                setTotal()
            }
        })

        // The jackpot notice bar and the history icon open the same history sheet, each only while
        // the activity is neither finishing nor destroyed.
        binding?.jackpotTopUsersLayout?.let {
            ViewClickUtils.clickWithTrigger(it) {
                activity?.let { activity ->
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        TigerHistoryBottomSheetDialog.instance
                            .show(childFragmentManager, "TigerHistoryBottomSheetDialog")
                    }
                }
            }
        }
        binding?.jackpotHistoryIv?.let {
            ViewClickUtils.clickWithTrigger(it) {
                activity?.let { activity ->
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        TigerHistoryBottomSheetDialog.instance
                            .show(childFragmentManager, "TigerHistoryBottomSheetDialog")
                    }
                }
            }
        }
        binding?.rewardRankIv?.let {
            ViewClickUtils.clickWithTrigger(it) {
                activity?.let { activity ->
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        TigerRankBottomSheetDialog.getInstance(RankTypes.getSlot())
                            .show(childFragmentManager, "TigerRankBottomSheetDialog")
                    }
                }
            }
        }
        // Tapping the root closes the game through onBackPressed, which does nothing unless show()
        // created a container.
        binding?.clTigerRoot?.let {
            ViewClickUtils.clickWithTrigger(it) {
                onBackPressed()
            }
        }

        // Spin, bet and auto refuse to act until loadTopData has succeeded; the numL, numR, faq
        // and auto-count buttons have no such check.
        binding?.startBtn?.setOnClickListener {
            if (!initFinish) {
                showInitFail()
                return@setOnClickListener
            }
            startBtn()
        }
        binding?.llBet?.setOnClickListener {
            if (!initFinish) {
                showInitFail()
                return@setOnClickListener
            }
            onViewClicked(it)
        }
        binding?.numL?.setOnClickListener {
            onViewClicked(it)
        }
        binding?.numR?.setOnClickListener {
            onViewClicked(it)
        }
        binding?.faq?.let {
            ViewClickUtils.clickWithTrigger(it) {
                onViewClicked(it)
            }
        }
        binding?.auto?.let {
            ViewClickUtils.clickWithTrigger(it) {
                if (!initFinish) {
                    showInitFail()
                    return@clickWithTrigger
                }
                onViewClicked(it)
            }
        }
        binding?.auto1?.let {
            ViewClickUtils.clickWithTrigger(it) {
                onViewClicked(it)
            }
        }
        binding?.auto2?.let {
            ViewClickUtils.clickWithTrigger(it) {
                onViewClicked(it)
            }
        }
        binding?.auto3?.let {
            ViewClickUtils.clickWithTrigger(it) {
                onViewClicked(it)
            }
        }
        binding?.auto4?.let {
            ViewClickUtils.clickWithTrigger(it) {
                onViewClicked(it)
            }
        }
        binding?.auto5?.let {
            ViewClickUtils.clickWithTrigger(it) {
                onViewClicked(it)
            }
        }
        binding?.coinWrapper?.let {
            ViewClickUtils.clickWithTrigger(it) {
                onViewClicked(it)
            }
        }
        // When the coin-in animation ends, its sound is stopped and the view hidden; if an auto
        // spin was deferred, the next toRun is scheduled 100 ms later and skipped if the fragment
        // has stopped by then.
        binding?.normalCoinGetAnim?.setCallback(object : SVGACallback {
            override fun onFinished() {
                soundPauseOne(SoundKeys.getCoinsIn())
                binding?.normalCoinGetAnim?.stopAnimation()
                binding?.normalCoinGetAnim?.visibility = View.GONE
                if (isNextRun) {
                    runRunnable = Runnable {
                        if (!isStop) {
                            toRun()
                            runRunnable = null
                        }
                    }
                    runRunnable?.let {
                        ThreadUtils.runOnUiThreadDelayed(it, 100L)
                    }
                    isNextRun = false
                }
            }

            override fun onStep(frame: Int, percentage: Double) {

            }

            override fun onPause() {
            }

            override fun onRepeat() {
            }
        })
        // On a load error nothing is set, so normalCoinGetAnim has no video to play.
        SvgaLoader(context).loadFromAssets("tiger_coins_in.svga",
            object : SvgaLoader.SvgaLoadCallback {
                override fun onError() {
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding?.normalCoinGetAnim?.setVideoItem(videoItem)
                }
            })
        binding?.soundButton?.let {
            ViewClickUtils.clickWithTrigger(it) {
                isSoundOpen = !isSoundOpen
                updateSoundState()
            }
        }
        // The call toggle counts as on unless the stored state equals the close state;
        // updateCallState draws the icon from CommonConfig, so the state is saved before the icon
        // is refreshed.
        isCallOpen = CommonConfig.getInstance().getCallState() != DoorStates.getClose()
        updateCallState()
        binding?.callButton?.let {
            ViewClickUtils.clickWithTrigger(it) {
                isCallOpen = !isCallOpen
                val state = if (isCallOpen) DoorStates.getOpen() else DoorStates.getClose()
                CommonConfig.getInstance().setCallState(state)
                updateCallState()
            }
        }
    }

    /**
     * 开始运行的网络请求
     */
    internal fun toRun() {
        // Controls are disabled before any check; if a paid spin cannot be afforded, the buy popup
        // opens and, in auto mode, auto play ends and the controls and spin label are restored.
        disable()
        if (freeTimes == 0 && numInt > totalCoins) {
            ToastHelper.showToast(resources.getString(R.string.no_enough_coin))
            showBuyPop()
            if (status == 1) {
                autoTimes = 0
                status = 2
                enable()
                binding?.startBtn?.setBackgroundResource(R.drawable.tiger_spin_bg)
                binding?.startBtn?.text = getString(R.string.spin)
            }
            return
        }
        // The stored free token is sent only during free spins; paid spins send an empty token.
        var token = ""
        if (freeTimes > 0) {
            token = KvStore.getInstance()
                .getString(PrefKeys.getSlotFreeToken(), "") ?: ""
        }

        // Checked after disable(), so a repeated call while a request is pending leaves the
        // controls disabled and sends nothing.
        if (isStart) return
        binding?.progressBar?.visibility = View.VISIBLE
        // The win counter shows 0 while the request is in flight.
        binding?.winCoinNum?.text = "0"
        ApiProvider.getService().slotMachineRoll(
            numInt,
            lineNumInt,
            token,
            girlId
        ).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(
            { res ->
                binding?.progressBar?.visibility = View.GONE
                // A response counts as a result only if it carries a non-empty results list;
                // anything else takes the error branch below.
                if (res?.data != null && res.data.results != null && res.data.results.size > 0) {
                    CommonConfig.getInstance().setSlotPoolSize(res.data.prizePool)
                    //判断是否免费旋转
                    if (res.data.freeTimes > 0) {
                        // The remaining free count and its token are saved to KvStore, so the next
                        // toRun and loadTopData send the token; freeAnimation highlights the cells
                        // that triggered the free spins, and betting stays locked meanwhile.
                        freeTimes = res.data.freeTimes
                        KvStore.getInstance()
                            .putInt(PrefKeys.getSlotFreeTimes(), freeTimes)
                        KvStore.getInstance().putString(
                            PrefKeys.getSlotFreeToken(), res.data.freeToken
                        )
                        binding?.tvFreeTimes?.text =
                            getString(R.string.free_spin) + ":  " + freeTimes
                        binding?.tvFreeTimes?.visibility = View.VISIBLE
                        freeAnimation(res)
                        //下注按钮设置不可点击
                        binding?.llBet?.isEnabled = false
                    } else {
                        //如果免费次数大于0表示刚消费完免费次数，免费次数设置为0
                        if (freeTimes > 0) {
                            // Clearing both saved values ends the free run, so the next spin is
                            // charged again.
                            freeTimes = 0
                            KvStore.getInstance()
                                .putInt(PrefKeys.getSlotFreeTimes(), freeTimes)
                            KvStore.getInstance().putString(
                                PrefKeys.getSlotFreeToken(), ""
                            )
                            binding?.tvFreeTimes?.visibility = View.GONE
                        } else {
                            // Only paid spins are logged as consumption; inside a party room or
                            // its floating view, the party fields are added and previous_page is
                            // replaced with the session's previous page.
                            UmengLogger.reportSlotBet(numInt)
                            val consumeLogModel = ConsumeLogModel()
                            consumeLogModel.num = numInt
                            consumeLogModel.source_channel = UserSession.getCurrentPage()
                            consumeLogModel.trigger_page = UserSession.getCurrentPage()
                            consumeLogModel.previous_page = consumption_previous_page
                            consumeLogModel.game_num = res.data.gameNum
                            if (CommonConfig.getInstance().isInPartyRoom() || CommonConfig.getInstance().isPartyFloating()) {
                                consumeLogModel.party_type = partyType
                                consumeLogModel.partyHostCountry = partyHostCountry
                                consumeLogModel.partyHostId = partyHostId
                                consumeLogModel.previous_page = UserSession.getPreviousPage()
                            }
                            UmengLogger.logConsume(consumeLogModel)
                        }
                        // Betting is re-enabled only outside auto mode, where disable() already
                        // locked it.
                        if (status != 1) {
                            binding?.llBet?.isEnabled = true
                        }
                    }
                    // The adapters must hold the new symbols before start() scrolls the columns.
                    processDatas(res)
                    start(res)
                    // The balance after the bet and its win comes with the room status (UPDATE_TASK).
                    CommonConfig.getInstance().reloadAppSettings()
                } else {
                    // Failure reset: the spin button is usable again and the server message is
                    // toasted when present.
                    isStart = false
                    binding?.startBtn?.isEnabled = true
                    binding?.startBtn?.isClickable = true
                    if (!res?.message.isNullOrEmpty()) {
                        ToastHelper.showToast(res?.message ?: "")
                    }
                    UmengLogger.reportSlotError(res.message ?: "", GameType.getSlot(), "run")
                }
            }) { e ->
            isStart = false
            binding?.startBtn?.isEnabled = true
            binding?.startBtn?.isClickable = true
            binding?.progressBar?.visibility = View.GONE
            loadTopData()
            UmengLogger.reportSlotError(
                e.message ?: "",
                GameType.getSlot(),
                "run"
            )
        }
        // Results come through the main-thread scheduler, so when toRun is called on the main
        // thread the callbacks run after this assignment and can clear it.
        isStart = true
    }

    /**
     * Saves the current trigger and previous pages only when no save is pending, so nested opens
     * keep the first values; it then points the logger at this page and restores the saved pages
     * when the popup is dismissed.
     */
    private fun showBuyPop() {
        if (rechargeTriggerPageBackup.isNullOrEmpty()) {
            rechargeTriggerPageBackup = UmengLogger.getTriggerPage()
        }
        if (rechargePreviousPageBackup.isNullOrEmpty()) {
            rechargePreviousPageBackup = UmengLogger.getPreviousPage()
        }
        UmengLogger.setPreviousPage(UmengLogger.getTriggerPage())
        UmengLogger.setTriggerPage(UserSession.getCurrentPage())
        try {
            val fragmentActivity: FragmentActivity? = activity
            if (fragmentActivity != null) {
                buyVipAndCoinPopup = ViewUtils.buildBuyEasyPopup(
                    fragmentActivity,
                    pageUrl,
                    1,
                    0,
                    "",
                    BuyPopCallback(),
                    object : ViewUtils.PopDismissListener {
                        override fun onDismiss() {
                            if (!rechargeTriggerPageBackup.isNullOrEmpty()) {
                                UmengLogger.setTriggerPage(rechargeTriggerPageBackup)
                                rechargeTriggerPageBackup = ""
                            }
                            if (!rechargePreviousPageBackup.isNullOrEmpty()) {
                                UmengLogger.setPreviousPage(rechargePreviousPageBackup)
                                rechargePreviousPageBackup = ""
                            }
                        }
                    },
                    BuyPopCallback2(),
                    "",
                    "",
                    "",
                    UserSession.getCurrentPage(),
                    "",
                    "",
                    "",
                    "",
                    0
                )
                // The popup is attached at the bottom of the decor view only while the activity is
                // alive; any throwable from building or showing it is printed and swallowed.
                if (!fragmentActivity.isFinishing && !fragmentActivity.isDestroyed) {
                    buyVipAndCoinPopup?.showAtLocation(
                        fragmentActivity.window.decorView, Gravity.BOTTOM, 0, 0
                    )
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Manual spin entry: without enough coins for a paid spin, the buy popup opens. In auto mode
     * the press acts as Stop, which does nothing while free spins remain. Otherwise a single spin
     * starts.
     */
    fun startBtn() {
        binding?.autoTimesLayout?.visibility = View.INVISIBLE
        if (freeTimes == 0 && numInt > totalCoins) {
            ToastHelper.showToast(resources.getString(R.string.no_enough_coin))
            showBuyPop()
            return
        }
        if (status == 1) {
            if (freeTimes <= 0) {
                enable()
                status = 2
                binding?.startBtn?.setBackgroundResource(R.drawable.tiger_spin_bg)
                binding?.startBtn?.text = getString(R.string.spin)
            }
        } else {
            toRun()
        }
    }

    /**
     * Dispatches the shared click handler by view id; auto1 to auto5 map to 200, 100, 50, 25 and
     * 10 spins, matching the labels set in onResume.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_bet -> {
                // The bet list toggles between visible and gone, and betFold flips to match.
                if (betFold) {
                    binding?.betOptionsRv?.visibility = View.VISIBLE
                } else {
                    binding?.betOptionsRv?.visibility = View.GONE
                }
                betFold = !betFold
            }

            R.id.coin_wrapper -> {
                showBuyPop()
            }

            R.id.numL -> {
                binding?.tigerLineView?.showLines(lineNumInt)
                binding?.autoTimesLayout?.visibility = View.INVISIBLE
                // Bet stepping stops at either end of the tier list instead of wrapping; at
                // position 0 numL leaves numInt unchanged.
                if (numPosition > 0) {
                    numPosition--
                    numInt = slotGameBetCoinList[numPosition]
                }
                binding?.coinNum?.text = numInt.toString()
                setTotal()
            }

            R.id.numR -> {
                binding?.tigerLineView?.showLines(lineNumInt)
                binding?.autoTimesLayout?.visibility = View.INVISIBLE
                if (numPosition < slotGameBetCoinList.size - 1) {
                    numPosition++
                    numInt = slotGameBetCoinList[numPosition]
                }
                binding?.coinNum?.text = numInt.toString()
                setTotal()
            }

            R.id.faq -> {
                binding?.autoTimesLayout?.visibility = View.INVISIBLE
                TigerRulesNewBottomSheetDialog.instance
                    .show(childFragmentManager, "TigerRulesNewBottomSheetDialog")
            }

            R.id.auto -> {
                showAutoTimesChoose()
            }

            R.id.auto1 -> {
                autoRun(200)
            }

            R.id.auto2 -> {
                autoRun(100)
            }

            R.id.auto3 -> {
                autoRun(50)
            }

            R.id.auto4 -> {
                autoRun(25)
            }

            R.id.auto5 -> {
                autoRun(10)
            }
        }
    }

    // 切换自动次数选择框，展开时显示在自动按钮上方
    private fun showAutoTimesChoose() {
        // The auto menu toggles between visible and invisible; when it opens it takes the auto
        // button's width and is lifted by its own height above the button's screen Y. With the
        // button at y 1500 and a menu 400 high, the top margin is 1100.
        if (binding?.autoTimesLayout?.visibility == View.VISIBLE) {
            binding?.autoTimesLayout?.visibility = View.INVISIBLE
        } else {
            binding?.autoTimesLayout?.visibility = View.VISIBLE
            val layoutParams =
                binding?.autoTimesLayout?.layoutParams as ConstraintLayout.LayoutParams
            binding?.auto?.let {
                layoutParams.width = it.width
            }
            val parentLocation = IntArray(2)
            binding?.auto?.getLocationOnScreen(parentLocation)
            layoutParams.topMargin =
                parentLocation[1] - (binding?.autoTimesLayout?.height ?: 0)
            binding?.autoTimesLayout?.layoutParams = layoutParams
        }
    }

    /**
     * 自动开始运行
     */
    private fun autoRun(times: Int) {
        // Only a bet that cannot cover even one spin is refused. With 300 coins and a bet of 10, a
        // 50-spin run (500 in total) still starts, and runs out when the balance does.
        if (freeTimes == 0 && (times * numInt) > totalCoins) {
            if (numInt > totalCoins) {
                ToastHelper.showToast(resources.getString(R.string.no_enough_coin))
                showBuyPop()
                return
            }
        }
        binding?.autoTimesLayout?.visibility = View.INVISIBLE
        // status 1 marks auto mode: the start button's label changes to Stop and the first spin
        // begins at once.
        autoTimes = times
        disable()
        status = 1
        binding?.startBtn?.setBackgroundResource(R.drawable.tiger_spin_bg)
        binding?.startBtn?.text = getString(R.string.stop)
        toRun()
    }

    //当自动游戏的时候禁用所有的操作
    private fun disable() {
        // The start button is not part of this list, so it stays usable as the Stop control during
        // auto play.
        binding?.numL?.isEnabled = false
        binding?.numR?.isEnabled = false
        binding?.faq?.isEnabled = false
        binding?.auto?.isEnabled = false
        binding?.llBet?.isEnabled = false
    }

    //当自动游戏停止的时候启用所有的操作
    internal fun enable() {
        binding?.numL?.isEnabled = true
        binding?.numR?.isEnabled = true
        binding?.faq?.isEnabled = true
        binding?.auto?.isEnabled = true
        binding?.llBet?.isEnabled = true
    }

    internal fun playSound(type: String) {
        // Nothing is queued while sound is off; the caller gets no signal either way.
        if (isSoundOpen) {
            PlayerPool.getInstance().play(type)
        }
    }

    private fun soundPause() {
        PlayerPool.getInstance().pauseAll()
    }

    internal fun soundPauseOne(type: String) {
        PlayerPool.getInstance().pause(type)
    }

    private fun showInitFail() {
        // getString needs an attached fragment, so the toast is skipped after detachment.
        if (isAdded && context != null) {
            ToastHelper.showToast(getString(R.string.slot_init_fail))
        }
    }

    /**
     * 初始化动画状态
     */
    private fun initAnimView() {
        // avWin plays muted, so every sound comes from PlayerPool, keyed to the award type.
        binding?.avWin?.setMute(true)
        binding?.avWin?.setScaleType(ScaleType.FIT_CENTER)
        binding?.avWin?.setAnimListener(object : IAnimListener {
            // Visibility changes are posted to the UI thread because showAnim starts playback on a
            // worker thread. The coin text timings are show delay, fade-in, hold and fade-out: the
            // big award waits 3300 ms and runs 700, 3000 and 1000 ms, so it ends 8000 ms after the
            // video starts. The plain award shows no coin text.
            override fun onVideoStart() {
                ThreadUtils.runOnUiThread {
                    binding?.avWin?.visibility = View.VISIBLE
                }
                if (currentMp4Type == GiftConstants.getBigAwardAnim()) {
                    startShowCoinsAnim(
                        binding?.bigAwardCoinTv!!,
                        totalBigAwards,
                        3300,
                        700,
                        3000,
                        1000
                    )
                } else if (currentMp4Type == GiftConstants.getQuickBigAwardAnim()) {
                    startShowCoinsAnim(
                        binding?.bigAwardCoinTv!!,
                        totalBigAwards,
                        0,
                        300,
                        2200,
                        500
                    )
                } else if (currentMp4Type == GiftConstants.getNormalAwardAnim()) {
                    startShowCoinsAnim(
                        binding?.normalAwardCoinTv!!,
                        totalBigAwards,
                        0,
                        300,
                        1700,
                        100
                    )
                }
            }

            override fun onVideoComplete() {
                // Stops the sound that matches the award type; an unknown type leads to pausing
                // the empty key.
                val type = if (currentMp4Type == GiftConstants.getBigAwardAnim()) {
                    SoundKeys.getBigAward()
                } else if (currentMp4Type == GiftConstants.getPlainAwardAnim()) {
                    SoundKeys.getPlainAward()
                } else if (currentMp4Type == GiftConstants.getQuickBigAwardAnim()) {
                    SoundKeys.getQuickBigAward()
                } else if (currentMp4Type == GiftConstants.getNormalAwardAnim()) {
                    SoundKeys.getNormalAward()
                } else {
                    ""
                }
                soundPauseOne(type)
                // For the three award types that show coin text, hideBigAwardCoinAnim finishes the
                // presentation and the coin-in SVGA picks up the deferred spin, so only the plain
                // award hides the video and chains here.
                if (currentMp4Type == GiftConstants.getBigAwardAnim() || currentMp4Type == GiftConstants.getQuickBigAwardAnim() || currentMp4Type == GiftConstants.getNormalAwardAnim()) {
                    return
                }
                ThreadUtils.runOnUiThread {
                    binding?.avWin?.visibility = View.GONE
                    binding?.startBtn?.isEnabled = true
                    binding?.startBtn?.isClickable = true
                }
                if (isNextRun) {
                    runRunnable = Runnable {
                        if (!isStop) {
                            toRun()
                            runRunnable = null
                        }
                    }
                    runRunnable?.let {
                        ThreadUtils.runOnUiThreadDelayed(it, 100L)
                    }
                    isNextRun = false
                }
            }

            // A failed video is cleaned up like a finished one, but the deferred spin waits 1000
            // ms instead of 100 ms.
            override fun onFailed(errorType: Int, errorMsg: String) {
                ThreadUtils.runOnUiThread {
                    binding?.avWin?.visibility = View.GONE
                    binding?.startBtn?.isEnabled = true
                    binding?.startBtn?.isClickable = true
                }
                if (isNextRun) {
                    runRunnable = Runnable {
                        if (!isStop) {
                            toRun()
                            runRunnable = null
                        }
                    }
                    runRunnable?.let {
                        ThreadUtils.runOnUiThreadDelayed(it, 1000L)
                    }
                    isNextRun = false
                }
            }

            override fun onVideoRender(frameIndex: Int, extraInfo: AnimConfig?) {
                ThreadUtils.runOnUiThread {
                }
            }

            override fun onVideoDestroy() {
            }
        })
    }

    /**
     * 加载动画资源
     */
    private fun loadAnimFile() {
        // The four award videos are preloaded into the GIFMP4 directory under the same
        // name-plus-suffix that showAnim later opens; the completion callback is empty.
        val files = arrayOf<String>(
            GiftConstants.getBigAwardAnim() + CommonConfig.getInstance().getAnimFileSuffix(),
            GiftConstants.getPlainAwardAnim() + CommonConfig.getInstance().getAnimFileSuffix(),
            GiftConstants.getQuickBigAwardAnim() + CommonConfig.getInstance().getAnimFileSuffix(),
            GiftConstants.getNormalAwardAnim() + CommonConfig.getInstance().getAnimFileSuffix()
        )
        context?.let {
            CacheKeyHelper.preloadFiles(
                it,
                DirsUtils.getDirPath("GIFMP4"),
                files
            ) { }
        }
    }

    /**
     * 在子线程中加载并播放指定名称的动画文件
     */
    internal fun showAnim(gifName: String) {
        // avWin is made visible first and playback is started on a new thread; the listener
        // callbacks post their view changes back to the UI thread.
        binding?.avWin?.visibility = View.VISIBLE
        Thread {
            val directory = File(DirsUtils.getDirPath("GIFMP4") + "/" + gifName + CommonConfig.getInstance().getAnimFileSuffix())
            binding?.avWin?.startPlay(directory)
        }.start()
    }

    //渐显中奖金额，结束后延时渐隐
    private fun showBigAwardCoinAnim(
        coinView: TextView?,
        awards: Int,
        duration: Long,
        hideDelay: Long,
        hideDuration: Long
    ) {
        // The view becomes visible with the award text, fades from alpha 0 to 1 over duration, and
        // the fade-out is scheduled hideDelay after the fade-in ends.
        coinView?.visibility = View.VISIBLE
        coinView?.text = awards.toString()
        var animator = ObjectAnimator.ofFloat(coinView, "alpha", 0.0f, 1.0f)
        animator.duration = duration
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                ThreadUtils.runOnUiThreadDelayed(
                    Runnable {
                        hideBigAwardCoinAnim(coinView, hideDuration)
                    },
                    hideDelay
                )
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    internal fun hideBigAwardCoinAnim(coinView: TextView?, hideDuration: Long) {
        // The end of the fade-out finishes a win: the coin-in SVGA restarts from frame 0 with its
        // sound unless the fragment has stopped, the stored award is reset, and the video, the
        // coin text and the spin button are reset on the UI thread.
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(coinView, "alpha", 1f, 0f)
        animator.duration = hideDuration
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                binding?.normalCoinGetAnim?.visibility = View.VISIBLE
                binding?.normalCoinGetAnim?.stepToFrame(0, true)
                if (!isStop) {
                    playSound(SoundKeys.getCoinsIn())
                }
                totalBigAwards = 0
                ThreadUtils.runOnUiThread {
                    binding?.avWin?.stopPlay()
                    binding?.avWin?.visibility = View.GONE
                    coinView?.visibility = View.GONE
                    binding?.startBtn?.isEnabled = true
                    binding?.startBtn?.isClickable = true
                }
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    //动画展示金额
    private fun startShowCoinsAnim(
        coinView: TextView,
        awards: Int,
        showDelay: Long,
        duration: Long,
        hideDelay: Long,
        hideDuration: Long
    ) {
        // Adds only the initial delay; the fade-in, hold and fade-out are chained inside
        // showBigAwardCoinAnim.
        ThreadUtils.runOnUiThreadDelayed(
            Runnable {
                //start show coins
                showBigAwardCoinAnim(
                    coinView,
                    awards,
                    duration,
                    hideDelay,
                    hideDuration
                )
            },
            showDelay
        )
    }

    //结果处理
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun processDatas(tigerRes: TigerRes) {
        // Cells arrive row by row, five per row, so cell i goes to column i mod 5. Iterating in
        // reverse puts the last row first, so column 0 receives cells 10, 5 and 0 in that order.
        // Cells past index 14 are ignored, and a shorter list leaves some columns shorter than
        // three.
        val wordList = tigerRes.data.results
        c1Datas.clear()
        c2Datas.clear()
        c3Datas.clear()
        c4Datas.clear()
        c5Datas.clear()
        // This empties the lists the adapters currently hold before cDatas is refilled with the
        // five fresh column lists.
        cViews.forEachIndexed { index, recyclerView ->
            cDatas[index].clear()
        }
        for (i in wordList.indices.reversed()) {
            if (i == 0 || i == 5 || i == 10) {
                c1Datas.add(wordList[i])
            }
            if (i == 1 || i == 6 || i == 11) {
                c2Datas.add(wordList[i])
            }
            if (i == 2 || i == 7 || i == 12) {
                c3Datas.add(wordList[i])
            }
            if (i == 3 || i == 8 || i == 13) {
                c4Datas.add(wordList[i])
            }
            if (i == 4 || i == 9 || i == 14) {
                c5Datas.add(wordList[i])
            }
        }
        cDatas.clear()
        cDatas.add(c1Datas)
        cDatas.add(c2Datas)
        cDatas.add(c3Datas)
        cDatas.add(c4Datas)
        cDatas.add(c5Datas)
        // Each adapter gets its column's new list and its view jumps back to position 0, so every
        // spin scrolls from the same place.
        cViews.forEachIndexed { index, recyclerView ->
            cAdapters[index]?.setTigerPicIds(cDatas[index])
            cViews[index]?.scrollToPosition(0)
        }
    }

    // 转盘动画：依次滚动五列
    @SuppressLint("NotifyDataSetChanged")
    private fun start(tigerRes: TigerRes) {
        //折叠投注列表
        binding?.betOptionsRv?.visibility = View.GONE
        // The bet list collapses and the win lines are cleared before the columns start moving.
        betFold = true
        binding?.tigerLineView?.clear()
        layoutManagers.forEach {
            it?.setSpeedFast()
        }
        // All five columns scroll to this same position; each column starts 5 ms after the one
        // before it, through the start_1 to start_5 chain.
        playAdds = 62
        binding?.c1?.postDelayed({ start_1(this, tigerRes) }, 5)
    }

    private fun start_1(tigerFragment: TigerFragment, tigerRes: TigerRes) {
        binding?.c1?.smoothScrollToPosition(tigerFragment.playAdds)
        binding?.c2?.postDelayed({ start_2(tigerFragment, tigerRes) }, 5)
    }

    private fun start_2(tigerFragment: TigerFragment, tigerRes: TigerRes) {
        binding?.c2?.smoothScrollToPosition(tigerFragment.playAdds)
        binding?.c3?.postDelayed({ start_3(tigerFragment, tigerRes) }, 5)
    }

    private fun start_3(tigerFragment: TigerFragment, tigerRes: TigerRes) {
        binding?.c3?.smoothScrollToPosition(tigerFragment.playAdds)
        binding?.c4?.postDelayed({ start_4(tigerFragment, tigerRes) }, 5)
    }

    private fun start_4(tigerFragment: TigerFragment, tigerRes: TigerRes) {
        binding?.c4?.smoothScrollToPosition(tigerFragment.playAdds)
        binding?.c5?.postDelayed({ start_5(tigerFragment, tigerRes) }, 5)
    }

    private fun start_5(tigerFragment: TigerFragment, tigerRes: TigerRes) {
        binding?.c5?.smoothScrollToPosition(tigerFragment.playAdds)
        // Old listeners are removed first, so only one ScrollListener, carrying this spin's
        // result, watches the last column.
        binding?.c5?.clearOnScrollListeners()
        binding?.c5?.addOnScrollListener(ScrollListener(tigerFragment, tigerRes))
    }

    /**
     * 免费动画
     */
    private fun freeAnimation(tigerRes: TigerRes?) {
        // Indexes are converted to strings so that they match the cell keys that animation()
        // switches on.
        if (tigerRes != null && tigerRes.data != null && tigerRes.data.freeSpinIndexes != null && tigerRes.data.freeSpinIndexes.size > 0) {
            val freeSpinIndexesSize = tigerRes.data.freeSpinIndexes.size
            for (i in 0 until freeSpinIndexesSize) {
                animation(tigerRes.data.freeSpinIndexes[i].toString())
            }
        }
    }

    // 按格子序号对对应列中的图标播放缩放动画
    private fun animation(position: String) {
        // Keys 0 to 14 pick column key mod 5; keys 0-4, 5-9 and 10-14 offset the first visible
        // position by 2, 1 and 0 before taking mod 3 as the child index. With the first visible
        // position at 62, keys 0, 5 and 10 animate children 1, 0 and 2. Other keys do nothing.
        val scalse = AnimationUtils.loadAnimation(getActivity(), R.anim.tiger_img_scalse)
        when (position) {
            "0" -> {
                binding?.c1?.getChildAt((layoutManagers[0].findFirstVisibleItemPosition() + 2) % 3)
                    ?.startAnimation(scalse)
            }

            "1" -> {
                binding?.c2?.getChildAt((layoutManagers[1].findFirstVisibleItemPosition() + 2) % 3)
                    ?.startAnimation(scalse)
            }

            "2" -> {
                binding?.c3?.getChildAt((layoutManagers[2].findFirstVisibleItemPosition() + 2) % 3)
                    ?.startAnimation(scalse)
            }

            "3" -> {
                binding?.c4?.getChildAt((layoutManagers[3].findFirstVisibleItemPosition() + 2) % 3)
                    ?.startAnimation(scalse)
            }

            "4" -> {
                binding?.c5?.getChildAt((layoutManagers[4].findFirstVisibleItemPosition() + 2) % 3)
                    ?.startAnimation(scalse)
            }

            "5" -> {
                binding?.c1?.getChildAt((layoutManagers[0].findFirstVisibleItemPosition() + 1) % 3)
                    ?.startAnimation(scalse)
            }

            "6" -> {
                binding?.c2?.getChildAt((layoutManagers[1].findFirstVisibleItemPosition() + 1) % 3)
                    ?.startAnimation(scalse)
            }

            "7" -> {
                binding?.c3?.getChildAt((layoutManagers[2].findFirstVisibleItemPosition() + 1) % 3)
                    ?.startAnimation(scalse)
            }

            "8" -> {
                binding?.c4?.getChildAt((layoutManagers[3].findFirstVisibleItemPosition() + 1) % 3)
                    ?.startAnimation(scalse)
            }

            "9" -> {
                binding?.c5?.getChildAt((layoutManagers[4].findFirstVisibleItemPosition() + 1) % 3)
                    ?.startAnimation(scalse)
            }

            "10" -> {
                binding?.c1?.getChildAt((layoutManagers[0].findFirstVisibleItemPosition()) % 3)
                    ?.startAnimation(scalse)
            }

            "11" -> {
                binding?.c2?.getChildAt((layoutManagers[1].findFirstVisibleItemPosition()) % 3)
                    ?.startAnimation(scalse)
            }

            "12" -> {
                binding?.c3?.getChildAt((layoutManagers[2].findFirstVisibleItemPosition()) % 3)
                    ?.startAnimation(scalse)
            }

            "13" -> {
                binding?.c4?.getChildAt((layoutManagers[3].findFirstVisibleItemPosition()) % 3)
                    ?.startAnimation(scalse)
            }

            "14" -> {
                binding?.c5?.getChildAt((layoutManagers[4].findFirstVisibleItemPosition()) % 3)
                    ?.startAnimation(scalse)
            }
        }
    }

    internal fun numberAnimation(tigerRes: TigerRes) {
        // Every cell on every lucky line is highlighted; the indexes come space-separated, and
        // trailing empty pieces are dropped. The auto-spin countdown here runs only when the
        // result has at least one lucky line.
        if (tigerRes.data.luckyLines.size > 0) {
            val luckyLinesSize = tigerRes.data.luckyLines.size
            for (j in 0 until luckyLinesSize) {
                val luckyElementsIndex = tigerRes.data.luckyLines[j].luckyElementsIndex
                val images: Array<String> =
                    luckyElementsIndex.split(" ").dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                for (i in images) {
                    animation(i)
                }
            }
            // Auto mode counts one spin down. While spins remain and the activity is alive, the
            // next spin is deferred through isNextRun if a win video is showing, or scheduled 2000
            // ms later. Otherwise auto play ends. autoRun(10) therefore gives ten spins: after the
            // tenth, autoTimes reaches 0.
            if (status == 1) {
                autoTimes--
                val currentActivity = activity
                if (autoTimes > 0 && currentActivity != null && !currentActivity.isDestroyed) {
                    if (binding?.avWin?.visibility == View.VISIBLE) { //动画在播放，等动画播放结束后再继续
                        isNextRun = true
                        return
                    }

                    val latestActivity = activity
                    if (latestActivity != null && !latestActivity.isDestroyed) {
                        // The runnable is stored so that onDestroyView can remove it before it
                        // fires.
                        runRunnable = Runnable { numberAnimationRun(this) }
                        runRunnable?.let {
                            ThreadUtils.runOnUiThreadDelayed(it, 2000L)
                        }
                    }
                    return
                }
                status = 2
                enable()
                binding?.startBtn?.setBackgroundResource(R.drawable.tiger_spin_bg)
                binding?.startBtn?.text = getString(R.string.spin)
            }
        }
    }

    private fun numberAnimationRun(tigerFragment: TigerFragment) {
        // isStop is checked when the delay expires, not when the runnable is scheduled, so a spin
        // scheduled before onStop never starts.
        if (tigerFragment.isStop) {
            return
        }
        tigerFragment.toRun()
        tigerFragment.runRunnable = null
    }

    /**
     * Initial state request, sent with the saved free token. Code 0 fills the notice bar, free
     * spins, forced bet and trial coins, then sets initFinish; any other code or error leaves
     * initFinish false and toasts the failure.
     */
    fun loadTopData() {
        ApiProvider.getService().getTigerTopData(KvStore.getInstance()
            .getString(PrefKeys.getSlotFreeToken(), "") ?: "").subscribeOn(
            Schedulers.io()
        )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe({ t ->
                if (t.code == 0) {
                    // All notices are joined into one string, each followed by a space.
                    if ((t.data as TigerTopDataList?)?.noticeList?.isNotEmpty() == true) {
                        binding?.jackpotTopUsersLayout?.visibility = View.VISIBLE
                        var c = ""
                        (t.data as TigerTopDataList?)?.noticeList?.forEach { content ->
                            c += content.content + " "

                        }
                        binding?.tvJackpotTopUsers?.text = c
                        binding?.tvJackpotTopUsers?.requestFocus()
                    } else {
                        binding?.jackpotTopUsersLayout?.visibility = View.GONE
                    }
                    // A present freeBetCount overwrites freeTimes even when it is 0; the label is
                    // shown only for a positive count.
                    if ((t.data as TigerTopDataList?)?.freeBetCount != null) {
                        freeTimes = (t.data as TigerTopDataList?)?.freeBetCount ?: 0
                        if (freeTimes > 0) {
                            binding?.tvFreeTimes?.text =
                                getString(R.string.free_spin) + ":  " + freeTimes
                            binding?.tvFreeTimes?.visibility = View.VISIBLE
                        }
                    }
                    val freeBetCoins = (t.data as TigerTopDataList?)?.freeBetCoins ?: 0
                    // During free spins the bet is forced to the server's free-spin amount, and
                    // bet and auto are locked so the amount cannot change.
                    if (freeBetCoins > 0 && freeTimes > 0) {
                        numInt = (t.data as TigerTopDataList?)?.freeBetCoins ?: 0
                        binding?.coinNum?.text = numInt.toString()
                        refreshBetList()
                        binding?.llBet?.isEnabled = false
                        binding?.auto?.isEnabled = false
                    }
                    trialCoins = (t.data as TigerTopDataList?)?.trialCoins ?: 0
                    updateGameTrialCoins()
                    initFinish = true
                } else {
                    initFinish = false
                    showInitFail()
                    UmengLogger.reportSlotError(t.msg ?: "", GameType.getSlot(), "init")
                }
            }) { e ->
                initFinish = false
                showInitFail()
                binding?.jackpotTopUsersLayout?.visibility = View.GONE
                UmengLogger.reportSlotError(
                    e.message ?: "",
                    GameType.getSlot(), "init"
                )
            }

    }

    private fun updateSoundState() {
        // Turning sound on prepares the player pool again; turning it off pauses every sound at
        // once.
        if (isSoundOpen) {
            binding?.soundButton?.setImageResource(R.drawable.tiger_sound_open)
            PlayerPool.getInstance()
                .prepare(getContext())
        } else {
            binding?.soundButton?.setImageResource(R.drawable.tiger_sound_close)
            soundPause()
        }
    }

    private fun updateCallState() {
        if (CommonConfig.getInstance().getCallState() == DoorStates.getClose()) {
            binding?.callButton?.setImageResource(R.drawable.tiger_call_close)
        } else {
            binding?.callButton?.setImageResource(R.drawable.tiger_call_open)
        }
    }

    internal fun updateGameTrialCoins() {
        if (trialCoins > 0) {
            binding?.clFreeCoin?.visibility = View.VISIBLE
            binding?.tvFreeCoin?.text = trialCoins.toString()
        } else {
            binding?.clFreeCoin?.visibility = View.GONE
        }
    }

    private fun openFAQ() {
        val rent: View = LayoutInflater.from(activity)
            .inflate(R.layout.pop_tiger_tip, null)
        // -1 is MATCH_PARENT, so the tip covers the whole window; tapping its content dismisses
        // it, and it is shown only if it is not already showing.
        val popupWindow = PopupWindow(rent, -1, -1, true)
        rent.findViewById<TextView>(R.id.free1).text =
            "-" + "20 " + getString(R.string.free_spin)
        rent.findViewById<TextView>(R.id.free2).text =
            "-" + "15 " + getString(R.string.free_spin)
        rent.findViewById<TextView>(R.id.free3).text =
            "-" + "10 " + getString(R.string.free_spin)
        popupWindow.isOutsideTouchable = true
        popupWindow.isClippingEnabled = false
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        rent.setOnClickListener {
            popupWindow.dismiss()
        }
        if (!popupWindow.isShowing) {
            popupWindow.showAtLocation(binding?.coinNum!!, Gravity.CENTER, 0, 0)
        }
    }

    private var buyVipAndCoinPopup: BuyEasyPopupNew? = null
    private var rechargeTriggerPageBackup = ""
    private var rechargePreviousPageBackup = ""

    private var consumption_previous_page: String? = null
    private var tigerBetAdapter: TigerBetAdapter? = null

    /**
     * Parallel lists with one entry per column, indexes 0 to 4: the view, its symbol list, its
     * adapter and its layout manager; processDatas, start and animation all index into them by
     * column.
     */
    private val cViews = mutableListOf<RecyclerView>()
    private val cDatas = mutableListOf<MutableList<String>>()
    private val cAdapters = mutableListOf<TigerAdapter>()
    private val layoutManagers = mutableListOf<ScrollSpeedLinearLayoutManger>()

    /**
     * 小游戏播放的类型
     *
     * [GiftConstants.getBigAwardAnim]
     * [GiftConstants.getPlainAwardAnim]
     * [GiftConstants.getQuickBigAwardAnim]
     * [GiftConstants.getNormalAwardAnim]
     */
    private var currentMp4Type = ""
    private var tigerBody: TigerBody? = null

    //埋点相关
    private var girlId = ""

    private var partyHostId = ""
    private var partyHostCountry = ""
    private var partyType = ""
    fun getTotalBigAwards(): Int {
        return totalBigAwards
    }

    /**
     * Must be set before the win video starts, because onVideoStart reads it to fill the coin
     * text.
     */
    fun setTotalBigAwards(totalBigAwards: Int) {
        this.totalBigAwards = totalBigAwards
    }

    fun getConsumption_previous_page(): String? {
        return consumption_previous_page
    }

    fun setConsumption_previous_page(consumption_previous_page: String?) {
        this.consumption_previous_page = consumption_previous_page
    }

    fun isNextRun(): Boolean {
        return isNextRun
    }

    fun setNextRun(nextRun: Boolean) {
        isNextRun = nextRun
    }

    fun getRunRunnable(): Runnable? {
        return runRunnable
    }

    fun setRunRunnable(runRunnable: Runnable?) {
        this.runRunnable = runRunnable
    }

    fun getCurrentMp4Type(): String {
        return currentMp4Type
    }

    /**
     * Must be set before showAnim, because the video callbacks choose timings and sounds by this
     * value.
     */
    fun setCurrentMp4Type(currentMp4Type: String) {
        this.currentMp4Type = currentMp4Type
    }

    /**
     * isStop is set before cleanup, so any delayed spin that still fires does nothing; video,
     * sounds, the coin-in SVGA and the pending runnable are all stopped, and the game markers set
     * in onCreate and onViewCreated are cleared.
     */
    override fun onDestroyView() {
        UmengLogger.setGamePage("")
        CommonConfig.getInstance().setPlayingGame("")
        isStop = true
        binding?.avWin?.stopPlay()
        soundPause()
        super.onDestroyView()
        binding?.normalCoinGetAnim?.stopAnimation()
        runRunnable?.let {
            ThreadUtils.removeCallbacks(it)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Labels match the spin counts that onViewClicked passes to autoRun.
        binding?.auto1?.text = "200 " + getString(R.string.auto_spin)
        binding?.auto2?.text = "100 " + getString(R.string.auto_spin)
        binding?.auto3?.text = "50 " + getString(R.string.auto_spin)
        binding?.auto4?.text = "25 " + getString(R.string.auto_spin)
        binding?.auto5?.text = "10 " + getString(R.string.auto_spin)
        // Every column starts on the same J, Q, K placeholder list until the first result replaces
        // it; adapters, layout managers and views are paired by index.
        val list = mutableListOf<String>()
        list.add("J")
        list.add("Q")
        list.add("K")
        for (i in cViews.indices) {
            cDatas.add(list)
            cAdapters.add(TigerAdapter(activity))
            layoutManagers.add(ScrollSpeedLinearLayoutManger(activity))
        }
        for (i in cViews.indices) {
            cAdapters[i].setTigerPicIds(cDatas[i])
            cViews[i].adapter = cAdapters[i]
            cViews[i].layoutManager = layoutManagers[i]
            cViews[i].setHasFixedSize(true)
            cViews[i].scrollToPosition(0)
        }
    }

    override fun onStart() {
        // isStop is cleared before anything else so that spin chaining works again, and the sound
        // pool is prepared once more.
        isStop = false
        super.onStart()
        PlayerPool.getInstance().prepare(context)
    }

    override fun onStop() {
        // Stopping the fragment ends auto play and restores the controls and the Spin label, so
        // the game comes back in normal mode.
        isStop = true
        soundPause()
        super.onStop()
        if (status == 1) {
            enable()
            status = 2
            binding?.startBtn?.setBackgroundResource(R.drawable.tiger_spin_bg)
            binding?.startBtn?.text = getString(R.string.spin)
        }
    }

    fun show(
        parentActivity: FragmentActivity,
        brotherView: View,
        consumption_previous_page: String,
        source_channel: String
    ) {
        this.consumption_previous_page = consumption_previous_page
        // The container gets a fixed id and is added to brotherView's parent, only if that parent
        // is a ViewGroup; the fragment then replaces whatever is in that id.
        // commitNowAllowingStateLoss runs the transaction at once and is allowed even after the
        // activity has saved its state.
        if (container == null) {
            val layout = ConstraintLayout(parentActivity)
            layout.id = R.id.tiger_fragment_parent
            container = layout
            (brotherView.parent as? ViewGroup)?.addView(layout)
        }
        val fragmentManager: FragmentManager? = parentActivity.supportFragmentManager
        if (fragmentManager != null) {
            val fragmentTransaction: FragmentTransaction? = fragmentManager.beginTransaction()
            fragmentTransaction?.replace(R.id.tiger_fragment_parent, this)?.commitNowAllowingStateLoss()
        }
        UmengLogger.reportSlotShow(consumption_previous_page, source_channel)
    }

    fun onBackPressed(): Boolean {
        if (container != null) {
            close()
            return true
        }
        return false
    }

    /**
     * The fragment is removed first; then its container leaves its parent and container is
     * cleared, so onBackPressed returns false afterwards.
     */
    fun close() {
        val fragmentManager: FragmentManager? = activity?.supportFragmentManager
        if (fragmentManager != null) {
            val fragmentTransaction: FragmentTransaction? = fragmentManager.beginTransaction()
            fragmentTransaction?.remove(this)?.commitNowAllowingStateLoss()
        }
        container?.let {
            val viewParent = it.parent
            (viewParent as ViewGroup).removeView(it)
            container = null
        }
    }

    fun setContainer(container: ConstraintLayout?) {
        this.container = container
    }

    fun getContainer(): ConstraintLayout? {
        return container
    }

    fun getGirlId(): String {
        return girlId
    }

    fun setGirlId(girlId: String) {
        this.girlId = girlId
    }

    fun getPartyHostId(): String {
        return partyHostId
    }

    fun setPartyHostId(partyHostId: String) {
        this.partyHostId = partyHostId
    }

    fun getPartyHostCountry(): String {
        return partyHostCountry
    }

    fun setPartyHostCountry(partyHostCountry: String) {
        this.partyHostCountry = partyHostCountry
    }

    fun getPartyType(): String {
        return partyType
    }

    fun setPartyType(partyType: String) {
        this.partyType = partyType
    }

    fun getBuyVipAndCoinPopup(): BuyEasyPopupNew? {
        return buyVipAndCoinPopup
    }

    fun setBuyVipAndCoinPopup(buyVipAndCoinPopup: BuyEasyPopupNew?) {
        this.buyVipAndCoinPopup = buyVipAndCoinPopup
    }

    fun getRechargeTriggerPageBackup(): String {
        return rechargeTriggerPageBackup
    }

    fun setRechargeTriggerPageBackup(rechargeTriggerPageBackup: String) {
        this.rechargeTriggerPageBackup = rechargeTriggerPageBackup
    }

    fun getRechargePreviousPageBackup(): String {
        return rechargePreviousPageBackup
    }

    fun setRechargePreviousPageBackup(rechargePreviousPageBackup: String) {
        this.rechargePreviousPageBackup = rechargePreviousPageBackup
    }


    @SuppressLint("NotifyDataSetChanged")
    fun refreshBetList() {
        // Bet options are every tier except the current bet. With bet 10 the list shows 2, 4, 20,
        // 50 and 100; a bet that matches no tier leaves all of them listed.
        val betCoins = ArrayList<Int>()
        for (bet in slotGameBetCoinList) {
            if (bet != numInt) {
                betCoins.add(bet)
            }
        }
        tigerBetAdapter?.setTigerBets(betCoins)
    }

    private fun setTotal() {
    }

    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun updateCoin(i: String) {
        // Event-bus handler, run on the main thread; the string argument is ignored, and the
        // balance is read again from CommonConfig.
        totalCoins = CommonConfig.getInstance().getCoins()
        binding?.userCoinNumTotal?.text = totalCoins.toString()
    }

    @Subscribe(tags = [Tag("UPDATE_SLOT_GAME_POOL_SIZE")], thread = EventThread.MAIN_THREAD)
    fun updateTigerLapNumNotifation(arg: String) {
        updateTigerLapNum()
    }

    private fun updateTigerLapNum() {
        // The displayed pool is never lower than feedShowSlotGameMinCoins, and both default to
        // 3000. A pool of 1200 with a minimum of 5000 shows 5000; a pool of 8000 shows 8000.
        var tigerLapNum3000 = CommonConfig.getInstance().getSlotPoolSize() ?: 3000
        if (tigerLapNum3000 < (CommonConfig.getInstance().getRoomStatusData()?.feedShowSlotGameMinCoins
                ?: 3000)
        ) {
            tigerLapNum3000 = (CommonConfig.getInstance().getRoomStatusData()?.feedShowSlotGameMinCoins
                ?: 3000)
        }
        binding?.tvLapCoinTotal?.setText(tigerLapNum3000.toString())
    }

    companion object {
        const val PARAM_GIRL_ID = "PARAM_GIRL_ID"

        /**
         * Puts the girl id into the arguments that onCreate reads; newInstance forwards to it for
         * Java callers.
         */
        fun create(girlId: String): TigerFragment {
            val tigerFragment = TigerFragment()
            val bundle = Bundle()
            bundle.putString(PARAM_GIRL_ID, girlId)
            tigerFragment.arguments = bundle
            return tigerFragment
        }

        @JvmStatic
        fun newInstance(girlId: String): TigerFragment {
            return create(girlId)
        }
    }
}
