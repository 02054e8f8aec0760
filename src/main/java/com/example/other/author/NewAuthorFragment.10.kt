package com.example.other.author

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.ActivityCompat
import com.example.config.ThreadUtils
import com.example.config.CommonConfig
import com.example.config.PopuWindows.CrashReportingPopup
import com.example.config.SystemUtil
import com.example.config.AdManager
import com.example.config.DensityUtils
import com.example.config.ToastHelper
import com.example.config.ActivityHelper
import com.example.config.ChatCacheStore
import com.example.config.UserSessionProvider
import com.example.config.base.fragment.BasePayFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.Girl
import com.example.config.model.LoveInfoUpdateBean
import com.example.config.model.PlayVideos
import com.example.config.model.Video
import com.example.config.view.BuyEasyPopupNew
import com.example.other.databinding.FragmentAuthorNewBinding
import com.example.other.newplay.play.PlayActivityNew
import com.example.other.newplay.play.PlayFragmentNew
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import app.constants.PrefKeys
import app.constants.VideoMatchKeys
import keyboard.ActivityCallback
import keyboard.KeyboardHeightProvider
import session.UserSession
import kotlin.math.abs

@StabilityInferred(parameters = 0)
class NewAuthorFragment : BasePayFragment(), AuthorView, ActivityCallback {
    private var _binding: FragmentAuthorNewBinding? = null
    private val binding get() = _binding

    var sourceChannel: String = ""
    var blocked = false
    var isFollowBtn = false
    var liked = false
    var followStatus: String = ""
    var authorId: String = ""
    var authorUdid: String = ""
    var whatsappAccount: String = ""
    var authorAvator: String = ""
    var authorName: String = ""
    var needShowPrivilegeExpired = false
    var videoId: String = ""
    var argFrom: String = ""
    var chatId: Int = 0
    var authorType: String = ""
    var authorAge: String = ""
    var loading: Dialog? = null
    var hasAddItemGap = false
    private val data = ArrayList<Video>()
    lateinit var authorCallback: AuthorAdapter.AuthorCallback
    lateinit var privilegeType: String
    var fansContentsLayout: View? = null
    var recommendAdapter: AuthorRecommendAdapter? = null

    fun onBackPressedCompat() {
        activity?.let {
            ActivityCompat.finishAfterTransition(it)
        }
    }

    var avatarLoadFailed = false

    private var xHeight = 0
    var keyboardHeightProvider: KeyboardHeightProvider? = null

    var editCpPop: CrashReportingPopup? = null
    var unlockPopup: BuyEasyPopupNew? = null
    var giftPanDialog: GiftPanDialog2? = null
    var cardId: Int? = null
    var followModule: FollowModule? = null
    var liveController: AuthorLiveController? = null
    var adView: View? = null
    var isShowAd = false
    var adRequestPopu: PopupWindow? = null
    var adChoicesContainer: LinearLayout? = null

    /**
     * Only events for this author apply. Missing values become 0, and the privilege status is
     * cleared.
     */
    @Subscribe(tags = [Tag("UPDATE_LOVE_INFO")], thread = EventThread.MAIN_THREAD)
    fun loveInfoUpdate(loveInfoBean: LoveInfoUpdateBean?) {
        if (loveInfoBean == null) return
        if (loveInfoBean.girlId == this.authorId) {
            val girl = presenter.getGirl()
            if (girl != null) {
                val loveInfo: Girl.LoveInfo? = girl.loveInfo
                if (loveInfo != null) {
                    loveInfo.loveValue = loveInfoBean.loveValue ?: 0
                }

                val loveInfo1 = girl.loveInfo
                if (loveInfo1 != null) {
                    loveInfo1.loveLevel = loveInfoBean.loveLevel ?: 0
                }

                val loveInfo2 = girl.loveInfo
                if (loveInfo2 != null) {
                    loveInfo2.lovePrivilegeStatus = ""
                }
            }
        }
    }

    override fun navigatePlayVideo(video: Video, position: Int) {
        if (context != null) {
            val bundle = Bundle()
            // Passes the whole list with the tapped position. "Locked" is false when no girl is
            // known.
            val videos = PlayVideos(data)
            bundle.putSerializable(PlayFragmentNew.ARG_VIDEOS, videos)
            bundle.putSerializable(PlayFragmentNew.ARG_GIRL, presenter.getGirl())
            bundle.putBoolean(PlayFragmentNew.ARG_LOCKED, presenter.getGirl()?.locked ?: false)
            bundle.putInt(PlayFragmentNew.ARG_POSITION, position)
            bundle.putString(PlayFragmentNew.ARG_AUTHOR_ID, authorId)
            bundle.putString(PlayFragmentNew.ARG_AUTHOR_TYPE, authorType)
            val intent = Intent(context, PlayActivityNew::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * A chatGirl, or a udid longer than 10 characters, loads girl detail by udid. Any other case
     * loads the author's contents.
     */
    fun refreshLoadData() {
        if (authorType == null || authorType.isBlank() || !authorType.equals("chatGirl")) {
            if (authorUdid.isNullOrEmpty() || authorUdid.length <= 10) {
                if (!hasDestroy) {
                    // An authorId of "-1" means the id comes from the girl passed in arguments.
                    // Nothing loads if there is no girl.
                    if (authorId != "-1") {
                        presenter.loadAuthorContents(authorId, videoId)
                    } else {
                        presenter.getGirl()?.let {
                            presenter.loadAuthorContents(it.authorId, videoId)
                        }
                    }
                } else {
                    // When the view is recreated after onDestroyView, contents reload only if the
                    // list is empty and a girl is known. The repository is released first.
                    if (data == null || data.size == 0) {
                        if (presenter.getGirl() != null) {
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

    private var hasDestroy = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved before this page can change them, so onDestroyView can restore them.
        consumptionSecondPreviousPageBak = UmengLogger.getSecondPreviousPage()
        consumptionPreviousPageBak = UmengLogger.getPreviousPage()
        consumptionTriggerPageBak = UmengLogger.getTriggerPage()
        CommonConfig.holder.config.pageShowCount++
        hasDestroy = false
        followModule = FollowModule(pageUrl, VideoMatchKeys.instance.other)
        val videoManager = AuthorVideoManager.getInstance()
        videoManager.setDisposables(compositeDisposable)
        setPresenter(AuthorPresenterImpl(videoManager, this, argFrom))
        // Any value under ARG_DATA must be a Girl, or the cast throws. Its roomInfo is dropped
        // right away.
        if (arguments?.get(ARG_DATA) != null) {
            presenter.setGirl(arguments?.get(ARG_DATA) as Girl)
            presenter.getGirl()?.roomInfo = null
        }
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAuthorNewBinding.inflate(inflater, container, false)
        rootView = binding?.getRoot()
        return rootView
    }

    var consumptionSecondPreviousPageBak: String = ""
    var consumptionPreviousPageBak: String = ""
    var consumptionTriggerPageBak: String = ""

    override fun onDestroyView() {
        // Steps 196-198 restore the page values saved in onCreate. Each later step reads what the
        // step before it wrote, so the order matters. With restored trigger T, previous P and
        // second-previous S, the end state is trigger P, previous S, second-previous the user id.
        ThreadUtils.removeCallbacks(stayProfileLongRunnable)
        UmengLogger.setSecondPreviousPage(consumptionSecondPreviousPageBak)
        UmengLogger.setPreviousPage(consumptionPreviousPageBak)
        UmengLogger.setTriggerPage(consumptionTriggerPageBak)
        UmengLogger.setSecondPreviousPageId(UserSession.getUserId())
        UmengLogger.setPreviousPageId(UserSession.getUserId())
        UmengLogger.setTriggerPage(UmengLogger.getPreviousPage())
        UmengLogger.setPreviousPage(UmengLogger.getSecondPreviousPage())
        UmengLogger.setSecondPreviousPage(UserSession.getUserId())
        hasDestroy = true
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider!!.release()
        }
        binding?.thumb?.releaseAnim()
        super.onDestroyView()
        if (followModule != null) {
            followModule!!.release()
        }
    }

    private var mHits: LongArray = LongArray(10)
    private var index = 0

    /**
     * Counts rapid taps. Each tap must come within 500 ms of the previous one, not the first, or
     * the count restarts at this tap. Taps at 0, 400, 800 … 3600 ms make ten and fire the action;
     * a 600 ms gap starts over.
     */
    fun onDisplaySettingButton(type: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        if (mHits[0] == 0L) {
            mHits[0] = currentTimeMillis

            index = 1
            return
        }
        if (currentTimeMillis - mHits[index - 1] > 500) {
            mHits = LongArray(10)
            mHits[0] = currentTimeMillis
            index = 1
            return
        }
        mHits[index] = currentTimeMillis
        index++

        if (index == 10) {
            ToastHelper.showToast("success")
            // The array is cleared but index stays at 10, so the next tap sees mHits[0] == 0 and
            // starts a fresh count.
            mHits = LongArray(10)
            when (type) {
                1 -> {
                    CommonConfig.holder.config.isNoticeEnabled = !CommonConfig.holder.config.isNoticeEnabled
                }

                2 -> {
                    ChatCacheStore.chatManager.syncFlag(
                        PrefKeys.Flags.debugEnabled,
                        should = true
                    )
                    val sessionInfo = UserSessionProvider.instance.sessionInfo + "\n" +
                            ChatCacheStore.chatManager.getString(
                                PrefKeys.Values.copyInfo,
                                ""
                            )
                    // Throws if the fragment is no longer attached to a context.
                    SystemUtil.copyText(sessionInfo, context!!)
                }

            }
        }

    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // A positive height lifts the popup by 100 dp above the keyboard. Otherwise the popup
        // returns to its resting place.
        if (height > 0) {
            if (editCpPop != null) {
                if (editCpPop!!.decorView != null) {
                    editCpPop!!.decorView.translationY =
                        (-DensityUtils.dp2px(100f)).toFloat()
                }
            }
        } else {
            xHeight = abs(height)
            if (editCpPop != null) {
                if (editCpPop!!.decorView != null) {
                    editCpPop!!.decorView.translationY = (0).toFloat()
                }
            }
        }
    }

    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            if (keyboardHeightProvider != null) {
                keyboardHeightProvider!!.start()
            }
        }
    }

    override fun onPause() {
        if (liveController != null) {
            liveController!!.pause()
        }
        // Stops keyboard callbacks while paused. onResume sets the listener again, and the
        // provider is created only once.
        keyboardHeightProvider?.setListener(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (keyboardHeightProvider == null) {
            keyboardHeightProvider = KeyboardHeightProvider(activity)
            keyboardHeightProvider?.start()
        }
        keyboardHeightProvider?.setListener(this)
        if (!AdManager.isAdLoaded) return

        val config = CommonConfig.holder.config
        // pageShowCount is raised once per onCreate. With adInterval 3 the ad shows on counts 4,
        // 7, 10…. adInterval must not be zero, or the modulo throws. isShowAd limits this to one
        // ad per fragment instance.
        if (config.pageShowCount > 1) {
            if (((config.pageShowCount - 1) % config.adInterval == 0) && !isShowAd) {
                isShowAd = true
                AdManager.showAd()
            }
        }


    }

    /**
     * Reschedules itself every stayProfileSeconds * 1000 ms (30 s gives 30000 ms), even when
     * nothing is logged. Only the removeCallbacks in onDestroyView stops it. Logging needs the
     * fragment to be added, not removing, not detached and with an activity.
     */
    var stayProfileLongRunnable: Runnable = Runnable {
        if (this.isAdded && !this.isRemoving && !this.isDetached && activity != null) {
            UmengLogger.logStayProfile("author-detail-view", authorId)
        }
        ThreadUtils.postDelayed(
            stayProfileLongRunnable,
            CommonConfig.holder.config.stayProfileSeconds * 1000
        )
    }

    override fun onStop() {
        super.onStop()
        ThreadUtils.post { onStopPosted(this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { act ->
            ActivityHelper.setTranslucent(act)
            val statusBarHeight = ActivityHelper.getStatusBarHeight(act)
            // Title bar height is 48 dp plus the status bar. The top padding keeps its content
            // below the translucent status bar. At density 3 with a 72 px bar that is 144 + 72 =
            // 216 px.
            val dp2px =
                (DensityUtils.dp2px(48f) + statusBarHeight)
            val params = binding?.topTitle?.layoutParams
            params?.height = dp2px
            binding?.topTitle?.layoutParams = params

            binding?.topTitle?.setPadding(0, ActivityHelper.getStatusBarHeight(act), 0, 0)
        }
        initView()
        refreshLoadData()
        ThreadUtils.postDelayed(
            stayProfileLongRunnable,
            CommonConfig.holder.config.stayProfileSeconds * 1000
        )
    }

    companion object {
        private val ARG_DATA = ""
        val ARG_PRIVILEGE_TYPE = ""
        val NEED_SHOW_PRIVILEGE_EXPIRED = ""
        val pageUrl = ""

        fun newInstance2(bundle: Bundle?): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Gives a non-null but empty arguments bundle, so no girl is preset.
         */
        fun newInstance3(): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

}
