/*
 * Drives the match entry screen: it shows the coin balance, a free-match banner and a gender
 * filter, and starts LiveActivityMatchX with the chosen filter. Two flags gate openLive: isResume
 * from the lifecycle and isVisibleFlag from the pager. openLive either shows the free-end panel or
 * shows the tap area and plays the tap animation. Pausing or hiding the page calls stopCamera
 * instead. RxBus subscribers refresh the coin, free-count and per-match cost labels from the
 * shared CommonConfig holder. Tapping the container checks permissions, then launches the live
 * activity (through an adult confirmation dialog when configured) or shows a permission popup.
 */
package com.brasabex.video.live

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import w1.LogKeys
import tracking.UserSession
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityHelper
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.ZegoEngineHelper
import com.example.config.R
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.click
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.view.BuyEasyPopupNew
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.databinding.LayoutMatchXBinding
import com.brasabex.video.live.live.LiveActivityMatchX
import com.tbruyelle.rxpermissions2.RxPermissions
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.entity.ZegoCanvas
import org.json.JSONException
import org.json.JSONObject
import popup.PopupBuilder
import svga.SvgaLoader
import com.opensource.svgaplayer.SVGAVideoEntity

@Suppress("DEPRECATION", "UNUSED_PARAMETER")
class MatchXFragment : BaseViewPagerFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): MatchXFragment =
            MatchXFragment().apply { arguments = Bundle() }
    }

    private val TAG = "MatchFragmentNew"
    /**
     * Drives the icon and label in changeGender and holds "male", "female" or "both"; the matching
     * value in lastCurrentChose spells "both" as "unlimited".
     */
    private var currentGender : String = "female"
    /**
     * Sent as the "data" extra to LiveActivityMatchX, so it must hold "male", "female" or
     * "unlimited"; the gender option clicks keep it in step with currentGender.
     */
    var lastCurrentChose : String = "unlimited"

    /**
     * Set in onCreateView; most accesses use safe calls, so code that runs before inflation simply
     * does nothing.
     */
    private var _binding: LayoutMatchXBinding? = null

    private val binding get() = _binding

    var engine: ZegoExpressEngine? = null
    var localCamera:ZegoCanvas?=null
    var requestPermissionPopu: PopupBuilder? = null
    /**
     * Refreshed by openLive and by each container tap; neither refresh prompts the user.
     */
    var hasPermission: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = LayoutMatchXBinding.inflate(inflater, container, false)
        // A new view hierarchy has a fresh ViewStub, so the old inflated end view is dropped and
        // showFreeEnd inflates again from the new stub.
        vsEndView = null
        return binding?.root
    }

    var buyVipAndCoinPopup: BuyEasyPopupNew? = null

    val TAG2 = "homeLive"

    override fun showError() {
    }

    /**
     * Returns false when the fragment has no context, otherwise whatever SystemUtil.hasPermissions
     * reports; it never prompts, and showRequestPermission handles the prompt.
     */
    private fun checkOrRequestPermission(): Boolean {
        val activity = context ?: return false

        if (SystemUtil.hasPermissions(activity)) {
            return true
        }

        return false
    }

    /**
     * The flag is set before the check so that openLive, and anything it triggers, sees the
     * fragment as resumed.
     */
    override fun onResume() {
        isResume = true
        if(isVisibleFlag) {
            openLive()
        }
        super.onResume()

    }

    /**
     * Both flags must be true before the camera opens: the pager can report visibility while the
     * fragment is paused, and a page that is hidden while resumed stops its camera.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        isVisibleFlag = isVisible
        if (isResume) {
            if (isVisibleFlag) {
                openLive()
            } else {
                stopCamera()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isResume = false
        stopCamera()
    }

    /**
     * Always stops the tap animation. ZegoEngineHelper disables the camera only when the binding
     * exposes a chatCamera view.
     */
    fun stopCamera() {
        pauseAnim()
        // Nothing more to stop when the camera view is absent
        binding?.chatCamera ?: return
        ZegoEngineHelper.setCameraEnabled(false)
    }

    /**
     * Posts the close picture-in-picture event, copies session and user ids into UmengLogger, and
     * starts LiveActivityMatchX with the current filter. When config demands child review and the
     * adult check is not yet passed, these steps run only from the dialog's OK action.
     */
    fun toLive() {
        val cfg = CommonConfig.accessor.holder()
        val config = cfg.getConfigData()
        // Example: reviewForChild true and isAdultVerified false shows the dialog; a null config
        // or reviewForChild false launches directly.
        if (config?.reviewForChild == true && !cfg.isAdultVerified()) {
            val activity = activity ?: return
            val msg = resources.getString(R.string.tips_18_years_old)
            val okStr = resources.getString(R.string.ok)
            val cancelStr = resources.getString(R.string.cancel)
            val dialog = PopuWindowsHint.showConfirmDialog(
                activity,
                "",
                msg,
                okStr,
                cancelStr,
                {
                    RxBus.get().post("CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE", "")
                    UmengLogger.setSessionId(UserSession.getSessionId())
                    UmengLogger.setUserId(UserSession.getUserId())
                    UmengLogger.setPageRef(UserSession.getSessionId())
                    UmengLogger.setEntryUser(UserSession.getUserId())
                    UmengLogger.setTargetUser(UserSession.getUserId())
                    val intent = Intent(
                        context,
                        LiveActivityMatchX::class.java
                    )
                    intent.putExtra("data" , lastCurrentChose)
                    startActivity(intent)
                },
                false
            ) {}
            dialog.show(activity.window.decorView)
            // Marked as shown right after display, whatever button the user later picks.
            cfg.setAdultDialogShown(true)
            return
        }
        RxBus.get().post("CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE", "")
        UmengLogger.setSessionId(UserSession.getSessionId())
        UmengLogger.setUserId(UserSession.getUserId())
        UmengLogger.setPageRef(UserSession.getSessionId())
        UmengLogger.setEntryUser(UserSession.getUserId())
        UmengLogger.setTargetUser(UserSession.getUserId())

        val intent = Intent(
            context,
            LiveActivityMatchX::class.java
        )
        intent.putExtra("data" , lastCurrentChose)
        startActivity(intent)
    }

    /**
     * Cancelling the timer stops its onTick from writing into this fragment's label after
     * destruction.
     */
    override fun onDestroy() {
        freeEndTimer?.cancel()
        super.onDestroy()

        val animView = binding?.tapSvga?:null
        animView?.stopAnimation()
        animView?.clear()
    }

    /**
     * Latch that makes the free-end reset in updateCoin run once each time coins rise above the
     * limit.
     */
    private var isUpDateFreeUI = false;

    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun updateCoin(i: String) {
        binding?.coinsTv?.text = "" + CommonConfig.accessor.holder().getCoins()
        controlFreeLayoutUI()
        val cfg = CommonConfig.accessor.holder()
        // Strictly greater here, whereas controlFreeLayoutUI already hides the banner when coins
        // equal the limit.
        if(cfg.getCoins() > cfg.getCoinLimit()){
            if(!isUpDateFreeUI){
                cfg.resetFreeEndTime(0)
                hideFreeEnd()
                isUpDateFreeUI = true
            }
        }else{
            isUpDateFreeUI = false
        }
    }

    @Subscribe(tags = [Tag("UPDATE_MATCH_LEFT_COUNT")], thread = EventThread.MAIN_THREAD)
    fun updateFreeMatchLeftToday(freeMatchCount: Int?) {
        if (freeMatchCount == null) {
            controlFreeLayoutUI()
            return
        }
        binding?.freeMatchCountTv?.text = resources.getString(R.string.free_match_count, freeMatchCount)
        controlFreeLayoutUI()
    }

    @Subscribe(tags = [Tag("REFRESH_MATCH_PER_COINS")], thread = EventThread.MAIN_THREAD)
    fun refreshMatchPerCoins(arg: String?) {
        // All four cost labels show the same per-match coin limit from the holder.
        binding?.maleCoinCount?.text = CommonConfig.accessor.holder().getCoinLimit().toString()
        binding?.femaleCoinCount?.text = CommonConfig.accessor.holder().getCoinLimit().toString()
        binding?.bothCoinCount?.text = CommonConfig.accessor.holder().getCoinLimit().toString()
        binding?.chooseCoinCount?.text = CommonConfig.accessor.holder().getCoinLimit().toString()
    }

    /**
     * Hides the banner when free days or free times are zero or less, with a missing room status
     * counting as zero, or when coins reach the limit; otherwise it shows the banner.
     */
    private fun controlFreeLayoutUI() {
        val holder = CommonConfig.accessor.holder()
        val data = holder.getRoomStatus()
        val matchDays = data?.freeMatchDays ?: 0
        val matchTimes = data?.freeMatchTimes ?: 0
        if (matchDays <= 0 || matchTimes <= 0) {
            if (binding?.freeMatchLayout?.visibility != View.GONE) {
                binding?.freeMatchLayout?.visibility = View.GONE
            }
            return
        }

        if (holder.getCoins() >= holder.getCoinLimit()) {
            if (binding?.freeMatchLayout?.visibility != View.GONE) {
                binding?.freeMatchLayout?.visibility = View.GONE
            }
            return
        }

        // Texts are written only on the switch to visible; later count changes arrive through
        // updateFreeMatchLeftToday. Example: 3 days, 2 times, 10 coins, limit 50 shows the banner
        // with 2 matches and 3 days.
        if (binding?.freeMatchLayout?.visibility != View.VISIBLE) {
            binding?.freeMatchLayout?.visibility = View.VISIBLE
            // data cannot be null here, because a null status yields zero counts and returns
            // above.
            binding?.freeMatchCountTv?.text = resources.getString(R.string.free_match_count, data!!.freeMatchTimes ?: 0)
            binding?.freeMatchCountLeftTv?.text = resources.getString(R.string.free_match_count_left, data!!.freeMatchDays ?: 0)
        }
    }

    @Subscribe(tags = [Tag("UPDATE_VIP")], thread = EventThread.MAIN_THREAD)
    fun updateVip(updateVip: String?) {
    }

    @Subscribe(tags = [Tag("DESTROY_ENGINE")], thread = EventThread.MAIN_THREAD)
    fun engineDestroyed(action: String) {
        // Waits 500 ms after the engine teardown event, then reopens only if the page is still
        // visible, resumed and attached.
        ThreadUtils.runDelayed({
            if (isVisibleFlag && isResume) {
                if (context != null) {
                    openLive()
                }
            }
        }, 500L)
    }

    /**
     * Views from the vsEnd stub stay null until the first showFreeEnd; tv_free_count_down is
     * internal so FreeEndTimer can write to it.
     */
    private var vsEndView:View? = null
    private var cl_free_end_root:ConstraintLayout? = null
    private var tv_free_reset:TextView? = null
    private var iv_image:ImageView? = null
    private var tv_desc:TextView? = null
    internal var tv_free_count_down:TextView? = null
    private var tv_buy_vip:TextView? = null

    /**
     * Always shows the end panel and recharge button and hides the tap container. The reset text,
     * image, description and countdown are filled only while the free end time lies in the future.
     */
    private fun showFreeEnd() {
        // The end layout is inflated from its stub on first use
        if (vsEndView == null) {
            vsEndView = binding?.vsEnd?.inflate()
            cl_free_end_root = vsEndView?.findViewById(com.example.match.R.id.cl_free_end_root)
            tv_free_reset = vsEndView?.findViewById(com.example.match.R.id.tv_free_reset)
            iv_image = vsEndView?.findViewById(com.example.match.R.id.iv_image)
            tv_desc = vsEndView?.findViewById(com.example.match.R.id.tv_desc)
            tv_free_count_down = vsEndView?.findViewById(com.example.match.R.id.tv_free_count_down)
            tv_buy_vip = vsEndView?.findViewById(com.example.match.R.id.tv_buy_vip)
        }
        val freeEndTime = CommonConfig.accessor.holder().getFreeEndTime()
        if (freeEndTime > System.currentTimeMillis()) {
            //还没有重置
            tv_free_reset?.visibility = View.VISIBLE
            tv_free_count_down?.visibility = View.VISIBLE
            tv_free_reset?.text = Html.fromHtml(
                resources.getString(
                    R.string.fragment_video_chat_free_end_reset_desc,
                    "<font color='#FF4444'>" + TimeFormatter.formatCountdown(freeEndTime) + "</font>"
                )
            )
            iv_image?.setImageResource(R.drawable.video_chat_free_end_image)
            tv_desc?.text = resources.getString(R.string.fragment_video_chat_free_end_matchx_desc)
            // Recomputed from the clock because time passes after the check above. Example: an end
            // time 90 000 ms ahead starts a timer that ticks each second for 90 seconds.
            val countDown = freeEndTime - System.currentTimeMillis()
            // The end time can pass between the two clock reads, which leaves a zero or negative
            // gap; the label is then hidden and no timer starts.
            if (countDown > 0) {
                tv_free_count_down?.visibility = View.VISIBLE
                freeEndTimerStart(countDown)
            } else {
                tv_free_count_down?.visibility = View.INVISIBLE
            }
        } else {
            // 已经重置了
            tv_free_reset?.visibility = View.INVISIBLE
            tv_free_count_down?.visibility = View.INVISIBLE
        }
        
        cl_free_end_root?.visibility = View.VISIBLE
        tv_buy_vip?.visibility = View.VISIBLE
        tv_buy_vip?.text = resources.getString(R.string.matchx_end_recharge_text)
        // Re-registered on every call, so the newest listener replaces the earlier one.
        tv_buy_vip?.click { showBuyPop() }
        binding?.container?.visibility = View.GONE
    }

    /**
     * Acts only when the page is resumed and visible; otherwise the panel stays until openLive
     * next runs from onResume or a visibility change.
     */
    private fun hideFreeEnd() {
        if (isResume && isVisibleFlag) {
            cl_free_end_root?.visibility = View.GONE
            binding?.container?.visibility = View.VISIBLE
            openLive()
        }
    }

    internal var freeEndTimer: CountDownTimer? = null

    /**
     * Cancels any running timer first so only one timer writes into the countdown label.
     */
    private fun freeEndTimerStart(time: Long) {
        freeEndTimer?.cancel()
        freeEndTimer = FreeEndTimer(time, this)
        freeEndTimer?.start()
    }

    private var animInited = false

    /**
     * Loads the asset asynchronously; on success the item is attached to tapSvga and playback
     * starts right away.
     */
    private fun initAnim() {
        val loader = SvgaLoader(context)
        loader.load("match_x.svga", object : SvgaLoader.SvgaLoadCallback {
            override fun onFailure() {
                animInited = false
            }

            override fun onSuccess(videoItem: SVGAVideoEntity) {
                binding?.tapSvga?.setVideoItem(videoItem)
                animInited = true
                showAnim()
            }
        })
    }

    private fun pauseAnim() {
        binding?.tapSvga?.stopAnimation()
    }

    private fun showAnim() {
        // Rewinds to the first frame and plays; before initAnim succeeds the view has no item to
        // play.
        binding?.tapSvga?.stepToFrame(0, true)
    }

    /**
     * Example: with a limit of 50, 30 coins and a future end time show the free-end panel; 60
     * coins skip it and show the tap area instead.
     */
    fun openLive() {
        val cfg = CommonConfig.accessor.holder()
        if (cfg.getFreeEndTime() > System.currentTimeMillis() && cfg.getCoins() < cfg.getCoinLimit()) {
            showFreeEnd()
            return
        }
        cl_free_end_root?.visibility = View.GONE
        binding?.container?.visibility = View.VISIBLE
        showAnim()
        DebugLog.debug(TAG2, "openLive: ")
        // Only records the permission state; the prompt comes from a container tap or from
        // onViewCreated.
        hasPermission = checkOrRequestPermission()
    }

    private fun initView() {
        val cfg = CommonConfig.accessor.holder()
        val data = cfg.getRoomStatus()
        // A missing room status leaves the layer image as laid out.
        if (data != null){
            if(data.safeUser == true){
                binding?.layerIv?.setImageResource(R.drawable.match_users_layer_ad)
            }else{
                binding?.layerIv?.setImageResource(R.drawable.match_users_layer_normal)
            }
        }
        // Starts on "both", matching lastCurrentChose of "unlimited".
        currentGender = "both"
        // Applies the "both" icon and label without a user click.
        changeGender(false)
        binding?.coinsTv?.text = cfg.getCoins().toString()
        controlFreeLayoutUI()

        binding?.maleCoinCount?.text = cfg.getCoinLimit().toString()
        binding?.femaleCoinCount?.text = cfg.getCoinLimit().toString()
        binding?.bothCoinCount?.text = cfg.getCoinLimit().toString()


        lastCurrentChose = "unlimited"
        // The option list and its mask toggle together, so either one's visibility stands for
        // both.
        binding?.genderChooseLayout?.click {
            val isVisible = binding?.genderOptionLayout?.visibility == View.VISIBLE
            if (isVisible) {
                binding?.genderOptionLayout?.visibility = View.GONE
                binding?.chooseMask?.visibility = View.GONE
            } else {
                binding?.genderOptionLayout?.visibility = View.VISIBLE
                binding?.chooseMask?.visibility = View.VISIBLE
            }
        }
        binding?.chooseMask?.click {
            binding?.genderOptionLayout?.visibility = View.GONE
            binding?.chooseMask?.visibility = View.GONE
        }
        binding?.maleLayout?.click {
            lastCurrentChose = "male"
            currentGender = "male"
            changeGender(true)
            binding?.genderOptionLayout?.visibility = View.GONE
            binding?.chooseMask?.visibility = View.GONE
        }
        binding?.femaleLayout?.click {
            lastCurrentChose = "female"
            currentGender = "female"
            changeGender(true)
            binding?.genderOptionLayout?.visibility = View.GONE
            binding?.chooseMask?.visibility = View.GONE
        }
        binding?.bothLayout?.click {
            lastCurrentChose = "unlimited"
            currentGender = "both"
            changeGender(true)
            binding?.genderOptionLayout?.visibility = View.GONE
            binding?.chooseMask?.visibility = View.GONE
        }
        binding?.coinsLayout?.click {
            showBuyPop()
        }
    }

    /**
     * Builds a new popup on every call and stores it in buyVipAndCoinPopup. It shows the popup at
     * the bottom only while the activity is neither finishing nor destroyed, and prints any
     * exception thrown by show.
     */
    private fun showBuyPop() {
        if(activity == null){
            return
        }

        UmengLogger.setUserId(UserSession.getUserId())
        UmengLogger.setSessionId(UserSession.getSessionId())

        buyVipAndCoinPopup = ViewUtils.buildBuyEasyPopup(activity!!,
            UserSession.getSessionId(),
            1 ,
            0 ,
            ""  ,
            ViewUtils.ClickCallBack {} ,
            ViewUtils.PopDismissListener {} ,
            object : com.example.config.BillingRepository.BuyCallBack {}     ,
            ""            ,
            ""          ,
            ""  ,
            UserSession.getNickName()       ,
            ""    ,
            ""          ,
            ""             ,
            "" ,
            0)

        try {
            if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {

            } else {
                buyVipAndCoinPopup?.show(activity!!.window.decorView, Gravity.BOTTOM, 0, 0)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    /**
     * Both branches set the same visibility, so isClick does not change the result. A
     * currentGender outside the three cases leaves the icon and label unchanged.
     */
    private fun changeGender(isClick:Boolean) {
        if(isClick){
            binding?.chooseGenderMoreIv?.visibility = View.GONE
            binding?.chooseGenderIv?.visibility = View.VISIBLE
            binding?.chooseCoinCount?.visibility = View.VISIBLE
        }else{
            binding?.chooseGenderMoreIv?.visibility = View.GONE
            binding?.chooseGenderIv?.visibility = View.VISIBLE
            binding?.chooseCoinCount?.visibility = View.VISIBLE
        }
        binding?.chooseCoinCount?.text = CommonConfig.accessor.holder().getCoinLimit().toString()

        when (currentGender) {
            "male" -> {
                binding?.chooseGenderIcon?.setImageResource(R.drawable.icon_match_male)
                binding?.chooseGenderTv?.text = resources.getString(R.string.popu_live_filter_tv4)
            }
            "female" -> {
                binding?.chooseGenderIcon?.setImageResource(R.drawable.icon_match_female)
                binding?.chooseGenderTv?.text = resources.getString(R.string.popu_live_filter_tv5)
            }
            "both" -> {
                binding?.chooseGenderIcon?.setImageResource(R.drawable.icon_match_gender_both)
                binding?.chooseGenderTv?.text = resources.getString(R.string.popu_live_filter_tv2)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needs the binding inflated, because callHistoryIv is force-unwrapped.
        activity?.let { ActivityHelper.bindCallHistory(it , binding?.callHistoryIv!!) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first prompt appears at view creation only when the holder asks for it and
        // permissions are missing; a denial opens system settings.
        if(CommonConfig.accessor.holder().needsPermissionPrompt()){
            val context = context
            if(context != null && !SystemUtil.hasPermissions(context)){
                activity?.let { activity ->
                    PopuWindowsHint.showPermissionPopup(activity, {
                        val permissions = SystemUtil.permissions()
                        // Skips the request when the fragment is detached or its state is already
                        // saved.
                        if (this.context == null || childFragmentManager.isStateSaved) return@showPermissionPopup
                        val rxPermissions = RxPermissions(this)
                        rxPermissions.request(*permissions)
                            .subscribe { granted ->
                                if (!granted) {
                                    this.context?.let { SystemUtil.openSettings(it) }
                                }
                            }
                    })
                }
            }
        }

        // Each tap logs a call event, then either launches the live activity or posts the
        // permission popup to the view's queue.
        binding?.container?.click {
            try {
                val commmonEvent = JSONObject()
                commmonEvent.put(LogKeys.actionKey(), "call")
                commmonEvent.put(LogKeys.elementKey(), "BUTTON")
                commmonEvent.put(LogKeys.typeKey(), "REDIRECT")
                commmonEvent.put("page_url", "call")
                UmengEventLogger.logger().logEvent(commmonEvent)
            } catch (e: JSONException) {
                e.printStackTrace()
            }


            hasPermission = checkOrRequestPermission()
            if (hasPermission) {
                toLive()
            } else {
                view.post {
                    showRequestPermission()
                }

            }
        }


        // initView runs before initAnim, whose asynchronous success starts the animation.
        initView()
        initAnim()
    }


    /**
     * The popup is built once and cached. tip3 logs, requests permissions, logs the result,
     * dismisses the popup on grant and opens settings on denial. tip4 logs and dismisses.
     */
    fun showRequestPermission() {

        if (requestPermissionPopu == null && context != null) {
            requestPermissionPopu = PopupBuilder.create()
                .setContentView(activity, R.layout.request_permission_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setCancelable(false)
                .build()
            requestPermissionPopu?.findView<View>(R.id.tip3)?.click {
                val activity = activity ?: return@click
                try {
                    val pageClickAllowPermission = JSONObject()
                    pageClickAllowPermission.put(LogKeys.actionKey(), "allow_permission")
                    pageClickAllowPermission.put(LogKeys.elementKey(), "BUTTON")
                    pageClickAllowPermission.put(LogKeys.typeKey(), "CLOSE")
                    pageClickAllowPermission.put("page_url", "permission")

                    UmengEventLogger.logger().logEvent(pageClickAllowPermission)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val permissions = SystemUtil.permissions()
                val rxPermissions = RxPermissions(activity)
                rxPermissions.request(*permissions)
                    .subscribe { aBoolean: Boolean ->
                        try{
                            val taskResult = JSONObject()
                            taskResult.put("task_result", aBoolean)
                            UmengEventLogger.logger().logTask(Tasks.REQUEST_PERMISSION , taskResult);

                        }catch (e : Exception){
                            e.printStackTrace();
                        }
                        if (aBoolean) {
                            requestPermissionPopu?.dismiss()
                        } else {
                            context?.let { SystemUtil.openSettings(it) }
                        }
                    }
            }
            requestPermissionPopu?.findView<View>(R.id.tip4)?.click {
                try {
                    val pageClickAllowPermission = JSONObject()
                    pageClickAllowPermission.put(LogKeys.actionKey(), "not_now")
                    pageClickAllowPermission.put(LogKeys.elementKey(), "BUTTON")
                    pageClickAllowPermission.put(LogKeys.typeKey(), "CLOSE")
                    pageClickAllowPermission.put("page_url", "permission")
                    UmengEventLogger.logger().logEvent(pageClickAllowPermission)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                requestPermissionPopu?.dismiss()
            }
        }
        // requireActivity is safe to call here, because the null case is handled first.
        if (activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) {

        } else {
            try {
                // The popup is shown anchored on the container, and any exception from show is
                // swallowed.
                binding?.container?.let { requestPermissionPopu?.show(it, Gravity.CENTER, 0, 0) }

            } catch (e: Throwable) {

            }
        }
    }

    /**
     * Written by onFragmentVisibleChange, onResume and onPause; read together before the camera
     * opens.
     */
    private var isVisibleFlag: Boolean = false
    private var isResume: Boolean = false
}
