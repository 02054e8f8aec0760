package com.example.other.author

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.ThreadUtils
import com.example.config.ToastHelper
import com.example.config.ActivityHelper
import com.example.config.AdManager
import com.example.config.ChatCacheStore
import com.example.config.SystemUtil
import com.example.config.UserSession
import com.example.config.ViewUtils
import com.example.config.adapter.CardDetailFragmentAdapter
import com.example.config.base.fragment.BasePayFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.AuthorOtherBean
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.view.BuyEasyPopupNew
import com.example.other.databinding.FragmentAuthorBinding
import app.constants.PrefKeys
import app.constants.VideoMatchKeys
import tracking.PageTracker
import event.FollowModel
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread

class AuthorFragment : BasePayFragment(), AuthorView {
    private var _binding: FragmentAuthorBinding? = null

    private var mHits = LongArray(10)
    private var index: Int = 0
    var cardId: Int? = null
    var videoId: String = ""

    var followModule: FollowModule? = null
    var authorAge: String = ""
    var authorType: String = ""
    lateinit var stayProfileLongRunnable: Runnable
    lateinit var label: String
    var adView: View? = null
    var adRequestPopu: PopupWindow? = null
    var adChoicesContainer: LinearLayout? = null
    var isShowAd: Boolean = false
    var blocked: Boolean = false
    var unlockPopup: BuyEasyPopupNew? = null
    private var hasDestroy = false
    var liveController: AuthorLiveController? = null
    var momentsLayout: View? = null

    var isFromSwipe: Boolean = false
    var swipePos: Int = -1
    lateinit var authorCallback: AuthorAdapter.AuthorCallback

    var argFrom = ""

    var avatarLoadFailed: Boolean = false
    var cardDetailFragmentAdapter: CardDetailFragmentAdapter? = null
    var giftPanDialog: GiftPanDialog2? = null
    var hasAddItemGap: Boolean = false
    var isFollowBtn: Boolean = false
    var liked: Boolean = false
    var loading: Dialog? = null
    var otherAdapter: AuthorOtherAdapter? = null
    var recommendAdapter: AuthorRecommendAdapter? = null
    var consumptionSecondPreviousPageBak: String = ""
    var consumptionPreviousPageBak: String = ""
    var consumptionTriggerPageBak: String = ""
    var swipeVideoUrl: String = ""
    var sourceChannel: String = ""
    var showAvatarFirst: Boolean? = null
    var followStatus: String = ""
    var otherList: List<AuthorOtherBean> = ArrayList()
    var authorId: String = ""
    var authorUdid: String = ""
    var whatsappAccount: String = ""
    var authorAvator: String = ""
    var authorName: String = ""
    private val data = ArrayList<Video>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        consumptionSecondPreviousPageBak = UmengLogger.getConsumptionSecondPreviousPage()
        consumptionPreviousPageBak = UmengLogger.getConsumptionPreviousPage()
        consumptionTriggerPageBak = UmengLogger.getConsumptionTriggerPage()
        CommonConfig.Holder.getConfig().openCount++
        hasDestroy = false
        followModule = FollowModule(
            AuthorFragment.pageUrl,
            VideoMatchKeys.other
        )
        val videoManager = AuthorVideoManager.getInstance()
        videoManager.setDisposables(getCompositeDisposable())
        presenter = AuthorPresenterImpl(videoManager, this, argFrom)

        if (arguments?.get(ARG_DATA) != null) {
            presenter.girl = arguments?.get(ARG_DATA) as Girl
            // roomInfo is cleared on the Girl taken from the arguments before the presenter uses
            // it.
            presenter.girl?.roomInfo = null
            // If the passed Girl has no showAvatarFirst value, it defaults to true.
            presenter?.girl?.showAvatarFirst?.let {
                this.showAvatarFirst = it
            }?: run {
                this.showAvatarFirst = true
            }
        }
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAuthorBinding.inflate(inflater, container, false)
        rootView = binding?.root
        return rootView
    }

    override fun onDestroyView() {
        // This removes the runnable posted in onViewCreated so it cannot fire after the view is
        // gone. It is lateinit, so it must be assigned before onViewCreated runs.
        ThreadUtils.removeCallbacks(stayProfileLongRunnable)

        // First restore the consumption pages saved in onCreate, then shift them down one level.
        // Swapping these steps would shift values this page overwrote.
        UmengLogger.setConsumptionSecondPreviousPage(consumptionSecondPreviousPageBak)
        UmengLogger.setConsumptionPreviousPage(consumptionPreviousPageBak)
        UmengLogger.setConsumptionTriggerPage(consumptionTriggerPageBak)

        UmengLogger.setDetailPreviousPage(PageTracker.getCurrentPage())
        UmengLogger.setDetailTriggerPage(PageTracker.getCurrentPage())
        // The order matters: trigger takes previous, previous takes second previous, and then
        // second previous takes the current page. Each read must happen before its source is
        // overwritten.
        UmengLogger.setConsumptionTriggerPage(UmengLogger.getConsumptionPreviousPage())
        UmengLogger.setConsumptionPreviousPage(UmengLogger.getConsumptionSecondPreviousPage())
        UmengLogger.setConsumptionSecondPreviousPage(PageTracker.getCurrentPage())
        // refreshLoadData checks this flag. After it is set, contents reload only when no videos
        // are held.
        hasDestroy = true
        super.onDestroyView()
        if (followModule != null) {
            followModule!!.release()
        }
    }

    // Ten taps, each within 500 ms of the previous one, trigger the hidden action for the given type.
    fun onDisplaySettingButton(type: Int) {
        val curentTime = System.currentTimeMillis()

        // A zero first slot means no run is in progress, so this tap starts one.
        if (mHits[0] == 0L) {
            mHits[0] = curentTime
            index = 1
            return
        }
        // A gap over 500 ms drops the run, and this tap counts as the first of a new one.
        if (curentTime - mHits[index - 1] > 500) {
            mHits = LongArray(10)
            mHits[0] = curentTime
            index = 1
            return
        }
        mHits[index] = curentTime
        index++
        if (index == 10) {
            ToastHelper.showToast("success")
            // The array is replaced, but index is not reset; because mHits[0] is 0 again, the next
            // tap starts a new sequence through the first branch.
            mHits = LongArray(10)
            if (type == 1) {
                val holder = CommonConfig.Holder
                // Type 1 toggles the debug flag. Type 2 copies the device info and the stored user
                // key, joined by a newline.
                holder.getConfig().debugEnabled = !holder.getConfig().debugEnabled
            } else if (type == 2) {
                ChatCacheStore.getInstance().putBoolean(PrefKeys.Flags.getInfoCopied(), true)
                val deviceInfo = UserSession.getDeviceInfo() + "\n" +
                        ChatCacheStore.getInstance().getString(PrefKeys.Values.getUserKey(), "")
                SystemUtil.copyToClipboard(deviceInfo, context!!)
            }
        }
    }

    override fun onPause() {
        if (liveController != null) {
            liveController!!.release()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (AdManager.isAdLoaded()) {
            val config: CommonConfig = CommonConfig.Holder.getConfig()
            // openCount is raised in every onCreate, so the ad shows when (openCount - 1) is a
            // multiple of adInterval, never on the first open. For example, adInterval 3 shows it
            // on opens 4, 7 and 10. isShowAd limits it to once per fragment instance.
            if (config.openCount > 1 &&
                (config.openCount - 1) % config.adInterval == 0 && !isShowAd
            ) {
                isShowAd = true
                AdManager.showAd()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        ThreadUtils.runOnUiThread {
            with (binding?.message?.context as? PlayActivity) {
                // When playback has stopped, the author's head image is used as the player's
                // background picture.
                if (this?.playFragment?.isPlaying() == false) {
                    this.playFragment?.setVideoBackPictureUrl(presenter.girl?.headUrl)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A swipe opening uses a transparent status bar. The scroll is padded by the status bar
        // height, and the gap line grows to 17 dp plus that height.
        if (isFromSwipe) {
            activity?.let {
                ActivityHelper.setTransparentStatusBar(it)
                binding?.scroll?.setPadding(0, ActivityHelper.getStatusBarHeight(it), 0, 0)
                binding?.gapLine1?.layoutParams?.height =
                    DensityUtils.dp(17f) + ActivityHelper.getStatusBarHeight(it)

            }
            (binding?.info1?.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                params.topMargin = 0
                binding?.info1?.layoutParams = params
            }
        } else {
            activity?.let {
                ActivityHelper.setNormalStatusBar(it)
                binding?.gapLine1?.layoutParams?.height = ActivityHelper.getStatusBarHeight(it)
            }
            binding?.scroll?.setPadding(0, 0, 0, 0)
            (binding?.info1?.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                params.topMargin = DensityUtils.dp(192f)
                binding?.info1?.layoutParams = params
            }
        }
        initView()

        refreshLoadData()
        // stayProfileSeconds is in seconds. For example, 5 gives a 5000 ms delay.
        ThreadUtils.postDelayed(
            stayProfileLongRunnable, CommonConfig.Holder.getConfig().stayProfileSeconds * 1000
        )
    }

    fun refreshLoadData() {
        // Authors that are not "chatGirl" and whose udid is empty or at most 10 characters load
        // their content list. All others load girl detail by udid.
        if (authorType.isNullOrBlank() || (authorType != "chatGirl")) {
            if (authorUdid.isNullOrEmpty() || authorUdid.length <= 10) {
                if (!hasDestroy) {
                    // An authorId of "-1" means the id comes from the Girl passed in the
                    // arguments.
                    if ("-1" != authorId) {
                        presenter.loadAuthorContents(authorId, videoId)
                    } else {
                        val girl = presenter.girl
                        if (girl != null) {
                            presenter.loadAuthorContents(girl.authorId, videoId)
                        }
                    }
                } else {
                    if (data == null || data.size == 0) {
                        if (presenter.girl != null) {
                            presenter.releaseRepository()
                            presenter.loadAuthorContents(authorId, videoId)
                        }
                    }
                }
                return
            }
        }

        presenter.loadGirlDetail(authorUdid, 1)
    }

    fun showBuyVipAndCoins(
        type: Int,
        index: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        buyType: String,
        clickCallBack: ViewUtils.ClickCallBack,
        buyCallBack: BillingRepository.BuyCallBack,
    ) {
        // The popup is built only while the activity is neither finishing nor destroyed.
        if (!activity?.isFinishing!!) {
            if (!activity?.isDestroyed!!) {
                val popupWindow = ViewUtils.buildBuyEasyPopup(
                    activity!!,
                    "view_play",
                    type,
                    index,
                    buyType,
                    clickCallBack,
                    object : ViewUtils.PopDismissListener {
                        override fun onDismiss() {
                            resetWindow()
                        }
                    },
                    buyCallBack,
                    btnStr,
                    notEnoughStr,
                    notEnoughBtStr,
                    buyReason,
                    author_id,
                    girlIconUrl,
                    checkBoxStr,
                    buyLabelStr,
                    countryId = -1,
                    locale = presenter.girl?.locale ?: ""
                )
                if (popupWindow != null) {
                    try {
                        // Any failure to show is swallowed, so the popup just does not appear.
                        popupWindow.showAtLocation(binding?.message!!, Gravity.BOTTOM, 0, 0)
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    override fun showError() {
        // The empty tip replaces the list only when no videos have loaded. An error on refresh
        // leaves existing content visible.
        if (data == null || data.size == 0) {
            binding?.list?.visibility = View.GONE
            binding?.emptyTip?.visibility = View.VISIBLE
        }
    }

    @Subscribe(
        tags = [com.hwangjr.rxbus.annotation.Tag("FOLLOW_EVENT")],
        thread = EventThread.MAIN_THREAD
    )
    fun showFollowState(followModel: FollowModel) {
        presenter.girl?.liked = followModel.followed
        when (followModel.followed) {
            // A followed author shows the unlike state, and an unfollowed one shows the like
            // state.
            true -> showUnLike()
            false -> showLike()
        }
    }
}
