/*
 * Shows one author's profile screen and handles the actions taken from it: following, chat, video
 * calls, gifts, unlocking locked content and the WhatsApp contact. onCreate saves the analytics
 * page trail, builds the presenter and copies the launch Bundle into fields. onCreateView inflates
 * the binding, which stays non-null until onDestroyView, and onViewCreated lays out for swipe or
 * normal entry, wires clicks in initView and asks the presenter to load. The presenter answers
 * through the AuthorView callbacks such as updateAuthorInfo, showVideos, showMoment and
 * showRecommend, which fill the sections and rebuild the info grid. Paid actions open purchase
 * popups and record buyType, which clickEnough later reads to finish the action, and RxBus
 * subscribers bring follow, unlock and card changes back to the screen.
 */
package com.example.other.author

import android.app.Dialog
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import com.example.cache.AvatarImageLoader
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.ViewUtils
import com.example.config.adapter.CardDetailFragmentAdapter
import com.example.config.base.fragment.BasePayFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.PriceFormatter
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.ToastHelper
import com.example.config.model.AuthorOtherBean
import com.example.config.model.Video
import com.example.config.model.gift.GiftInfo
import com.example.config.model.gift.GiftModel
import com.example.config.view.BuyEasyPopupNew
import com.example.config.view.BuyGuardGirlPopup
import com.example.other.databinding.FragmentAuthorBinding
import com.example.other.databinding.FragmentAuthorDiscountVideocallBinding
import com.example.other.databinding.FragmentAuthorFreeVideocallBinding
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.constants.BuySourceKeys
import app.constants.GiftCostType
import app.constants.GiftSource as GiftSources
import app.constants.LabelKeys
import constants.SourceChannels as SourceChannelKeys
import app.constants.VipFeatureKeys
import app.constants.WalletProductKeys
import w1.GiftEntranceType
import tracking.LogActions
import w1.LogKeys
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.SystemUtil
import com.example.config.dialog.gift.GiftLiveAdapter
import com.example.other.play.PlayVideoNewActivity
import app.constants.ContentTypes
import app.constants.GiftSource
import app.constants.TabKeys
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.CachingGlideUrl
import com.example.config.DensityUtils
import com.example.config.GlideUtils
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.model.Girl
import com.example.config.model.SwipeDetialModel
import com.example.other.swipecard2.SwipeDetailItemFragment
import com.hwangjr.rxbus.RxBus
import app.constants.LiveCallKeys
import app.constants.SwipeActions
import kotlin.jvm.internal.Ref
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.example.config.clickWithTrigger
import com.example.config.log.umeng.log.SensorsLogConst
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAVideoEntity
import svga.SvgaLoader
import app.constants.DeviceParams
import api.ApiProvider
import android.content.Intent
import com.example.config.coin.AddActivity
import com.example.config.ActivityStackManager
import com.example.config.model.PlayVideos
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.newplay.play.PlayActivityNew
import com.example.other.newplay.play.PlayFragmentNew
import app.constants.CardTypes
import app.constants.PageModuleKeys
import tracking.UserSession
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.constants.DialogLabels
import app.constants.PageClassNames
import app.constants.ProfileKeys
import app.constants.VideoMatchKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.LinkClickUtils
import com.example.config.model.ConsumeLogModel
import com.example.config.model.liveroom.OpenLiveRoomBean
import com.tencent.bugly.crashreport.CrashReport
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.config.DebugLog
import com.example.config.click
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import io.reactivex.disposables.CompositeDisposable
import com.example.config.ActivityHelper
import com.example.config.AdManager
import com.example.config.KvStore
import app.constants.PrefKeys
import w1.PageUrlProvider as PageTracker
import follow.FollowModel
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.RecyclerView
import com.example.config.singleClick
import com.example.config.model.MomentsModelList
import com.example.other.databinding.MomentsListLayoutBinding
import com.hwangjr.rxbus.annotation.Tag
import org.jetbrains.anko.backgroundResource
import com.example.config.CountryNameResolver
import com.example.config.DensityUtils as DimenUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.constants.MemberLevels
import kotlin.random.Random
import org.jetbrains.anko.textResource
import com.example.config.model.ChatItem
import com.example.config.model.CpOutfitConfigBean
import com.example.config.model.WhatsAppResponse
import com.example.config.view.DividerItemDecoration

/**
 * Implements AuthorView, so the presenter built in onCreate pushes loaded data back through the
 * overridden show and update methods, while taps call presenter methods directly; most state lives
 * in the fields below and is read by several of those paths.
 */
class AuthorFragment : BasePayFragment(), AuthorView {
    companion object {
        /**
         * Bundle keys read in onCreate and initData and written by toAuthor when opening another
         * profile; a missing key leaves the field at its initial value or at a fixed fallback such
         * as "-1".
         */
        val ARG_DATA = "arg_data"
        val ARG_CHAT_ID = "ARG_CHAT_ID"
        val ARG_DATA_FROM = "arg_from"
        val ARG_FROM_MATCH = "from_match"
        val ARG_FROM_SPIN = "from_spin"
        val ARG_AUTHOR_ID = "arg_author_id"
        val ARG_AUTHOR_NAME = "ARG_AUTHOR_NAME"
        val ARG_AUTHOR_AVATOR = "arg_author_avator"
        val ARG_AUTHOR_TYPE = "ARG_AUTHOR_TYPE"
        val ARG_VIDEO_ID = "ARG_VIDEO_ID"
        val ARG_AUTHOR_UDID = "ARG_AUTHOR_UDID"
        val ARG_AUTHOR_AGE = "ARG_AUTHOR_AGE"
        val ARG_AUTHOR_LIKED = "ARG_AUTHOR_LIKED"
        val WHATSAPP = "unLockWhatsappNum"
        val ARG_DEVICE_ID = "deviceId"
        /** swipe 场景：当前 position 视频 URL */
        val SWIPE_VIDEO_URL = "video_url"
        /** 是否为 swipe 跳转 */
        val IS_FROM_SWIPE = "is_from_swipe"
        /** swipe 当前 position */
        val ARG_PARAM_SWIPE_CUR_POS = "swipe_cur_pos"
        /** 来源 channel */
        val SOURCE_CHANNEL = "source_channel"
        /** 详情页打标（label） */
        val ARG_LABEL = "ARG_LABEL"

        /**
         * Sent as page_url in the analytics events here and passed as the page name to
         * FollowModule in onCreate.
         */
        const val pageUrl = "author"

        /**
         * Taps on the name label count toward the hidden ten-tap gesture with type 2, which copies
         * device information to the clipboard.
         */
        private fun onSettingClicked(self: AuthorFragment, v: View) {
            self.onDisplaySettingButton(2)
        }

        private fun onBackClicked(self: AuthorFragment, v: ImageView) {
            self.onBackPressedCompat()
        }

        /**
         * Does nothing unless the current girl is locked. With the profile-secret feature unlocked
         * the presenter unlocks the author directly; otherwise a VIP offer pop built from the VIP
         * SKU is shown, and when no SKU is available the full VIP-and-coins dialog opens at once
         * so the user still gets a purchase path.
         */
        private fun onPrivateTipClicked(self: AuthorFragment, v: AppCompatTextView) {
            // 角色未开启权限,应该弹付费弹窗
            if (self.presenter?.currentGirl()?.locked ?: false) {
                if (PriceFormatter.isFeatureUnlocked(VipFeatureKeys.unlockProfileSecret)) {
                    self.presenter.unlockAuthor(self.authorId)
                } else {
                    val skuModel = PriceFormatter.getVipSku()
                    if (skuModel != null) {
                        val buyCountDownPopPop = object : BillingRepository.BuyCallBack {}
                        // The trailing lambda is handed to the pop, which opens the full dialog
                        // through showBuyVipAndCoinsDialog when it invokes it.
                        val bubblePop = ViewUtils.buildVipPop(self.activity!!, skuModel, self.PAGE, "-1", buyCountDownPopPop, popType = WalletProductKeys.vip) {
                            showBuyVipAndCoinsDialog(self)
                        }
                        bubblePop?.onPositionChanged(self.binding?.privateTip!!, Gravity.CENTER, 0, 0)
                    } else
                    // 就算死活没获取到数据，也得把弹窗弹出来
                        self.showBuyVipAndCoins(
                                0,
                                0,
                                title = self.resources.getString(R.string.Buy_Vip_And_Coins_tv13),// title
                                "",
                                desc = self.resources.getString(R.string.Buy_Vip_And_Coins_tv13), // 描述
                                mgs = "unlock_the_video",
                                tipsId = self.presenter.currentGirl()?.authorId?.toString() ?: "-1",
                                tipsImg = AvatarImageLoader.getInstance().getCachedUrl(self.presenter.currentGirl()?.authorId ?: "-1", self.presenter.currentGirl()?.avatarList?.get(0)?.url ?: "-1"),
                                "",
                                btnTitle = self.resources.getString(R.string.Buy_Vip_And_Coins_tv14), //底部按钮的title
                                0,
                                locale = self.presenter.currentGirl()?.locale ?: "",
                                payFrom = VipFeatureKeys.unlockProfileSecret
                        )
                }
            }
        }

        /**
         * Opens the profile-secret purchase dialog with the same arguments as the fallback branch
         * above: the author id or "-1", the cached avatar for the first avatar URL (or "-1" when
         * the list is null), and the author's locale.
         */
        private fun showBuyVipAndCoinsDialog(self: AuthorFragment) {
            self.showBuyVipAndCoins(
                    0,
                    0,
                    title = self.resources.getString(R.string.Buy_Vip_And_Coins_tv13),// title
                    "",
                    desc = self.resources.getString(R.string.Buy_Vip_And_Coins_tv13), // 描述
                    mgs = "unlock_the_video",
                    tipsId = self.presenter.currentGirl()?.authorId?.toString() ?: "-1",
                    tipsImg = AvatarImageLoader.getInstance().getCachedUrl(self.presenter.currentGirl()?.authorId ?: "-1", self.presenter.currentGirl()?.avatarList?.get(0)?.url ?: "-1"),
                    "",
                    btnTitle = self.resources.getString(R.string.Buy_Vip_And_Coins_tv14), //底部按钮的title
                    0,
                    locale = self.presenter.currentGirl()?.locale ?: "",
                    payFrom = VipFeatureKeys.unlockProfileSecret
            )
        }

        /**
         * followStatus holds "Followed" or "Follow" and is written only by showUnLike and
         * showLike. The tap requests the opposite state but leaves followStatus as it is, so the
         * label changes only when one of those methods runs again, for example from
         * showFollowState.
         */
        private fun onFollowLayoutClicked(self: AuthorFragment, v: ConstraintLayout) {
            // Makes the next showUnLike play the follow animation instead of only hiding the
            // follow row.
            self.isFollowBtn = true
            // 关注按钮
            when (self.followStatus) {
                "Followed" -> self.followModule?.changeFollowStatus(FollowModule.FollowType.UNFOLLOW, self.authorId, locale = self.presenter?.currentGirl()?.locale
                        ?: "", nickName = self.presenter?.currentGirl()?.nickname
                        ?: "")
                "Follow" -> {
                    self.followModule?.changeFollowStatus(FollowModule.FollowType.FOLLOW, self.authorId, locale = self.presenter?.currentGirl()?.locale
                            ?: "", nickName = self.presenter?.currentGirl()?.nickname
                            ?: "")
                    // Only a new follow, not an unfollow, calls SystemUtil.onFollowed, and only
                    // while an activity is attached.
                    self.activity?.let {
                        SystemUtil.onFollowed(it)
                    }
                }
            }
        }

        /**
         * Same follow toggle as onFollowLayoutClicked, bound to the like text button; initView
         * wires both only when argFrom is empty.
         */
        private fun onFollowTextClicked(self: AuthorFragment, v: TextView) {
            self.isFollowBtn = true
            // 关注按钮
            when (self.followStatus) {
                "Followed" -> self.followModule?.changeFollowStatus(FollowModule.FollowType.UNFOLLOW, self.authorId, locale = self.presenter?.currentGirl()?.locale
                        ?: "", nickName = self.presenter?.currentGirl()?.nickname
                        ?: "")
                "Follow" -> {
                    self.followModule?.changeFollowStatus(FollowModule.FollowType.FOLLOW, self.authorId, locale = self.presenter?.currentGirl()?.locale
                            ?: "", nickName = self.presenter?.currentGirl()?.nickname
                            ?: "")

                    self.activity?.let {
                        SystemUtil.onFollowed(it)
                    }

                }
            }
        }

        /**
         * Attaches an empty Bundle so arguments is non-null; initData then runs and the fields it
         * reads take their defaults, for example authorId "-1".
         */
        @JvmStatic
        fun newInstance(): AuthorFragment {
            return AuthorFragment().also { target ->
                Bundle().also {
                    target.setArguments(it)
                }
            }
        }

        /**
         * Tells the server the user stayed on this profile, keyed by authorUdid. Posted in
         * onViewCreated with a delay of stayProfileSeconds and removed in onDestroyView, so it
         * fires only if the view lives that long; the response and any error are discarded.
         */
        private fun stayProfileLongRunnableAction(fragment: AuthorFragment) {
            ApiProvider.apiService().stayProfileLong(fragment.authorUdid).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe({ commonResponse ->

            }) {

            }
        }

        /**
         * These accessors return the key constants above unchanged, for callers that prefer a
         * function to the property.
         */
        fun getArgData(): String {
            return ARG_DATA
        }

        fun getArgChatId(): String {
            return ARG_CHAT_ID
        }

        fun getArgDataFrom(): String {
            return ARG_DATA_FROM
        }

        fun getArgFromMatch(): String {
            return ARG_FROM_MATCH
        }

        fun getArgFromSpin(): String {
            return ARG_FROM_SPIN
        }

        fun getArgAuthorId(): String {
            return ARG_AUTHOR_ID
        }

        fun getArgAuthorName(): String {
            return ARG_AUTHOR_NAME
        }

        fun getArgAuthorAvator(): String {
            return ARG_AUTHOR_AVATOR
        }

        fun getArgAuthorType(): String {
            return ARG_AUTHOR_TYPE
        }

        fun getArgVideoId(): String {
            return ARG_VIDEO_ID
        }

        fun getArgAuthorUdid(): String {
            return ARG_AUTHOR_UDID
        }

        fun getArgAuthorAge(): String {
            return ARG_AUTHOR_AGE
        }

        fun getArgAuthorLiked(): String {
            return ARG_AUTHOR_LIKED
        }

        fun getWhatsappArg(): String {
            return WHATSAPP
        }

        fun getArgDeviceId(): String {
            return ARG_DEVICE_ID
        }

        fun getSwipeVideoUrl2(): String {
            return SWIPE_VIDEO_URL
        }

        fun getIsFromSwipe(): String {
            return IS_FROM_SWIPE
        }

        fun getArgParamSwipeCurPos(): String {
            return ARG_PARAM_SWIPE_CUR_POS
        }

        fun getSourceChannel2(): String {
            return SOURCE_CHANNEL
        }

        fun getArgLabel(): String {
            return ARG_LABEL
        }

        fun getPageUrl(): String {
            return pageUrl
        }

        /**
         * Same result as newInstance(): a fragment holding an empty Bundle.
         */
        fun newFragment(): AuthorFragment = AuthorFragment().apply {
            arguments = Bundle()
        }

        /**
         * Passes the Bundle through as given; a null Bundle leaves arguments null, so initData
         * skips every read and authorId stays "-1".
         */
        @JvmStatic
        fun newInstance(bundle: Bundle? = null): AuthorFragment {
            return newFragmentWithArgs(bundle)
        }

        fun newFragmentWithArgs(bundle: Bundle?): AuthorFragment {
            val fragment = AuthorFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onCreateView and cleared at the end of onDestroyView, so view code must tolerate null
     * outside that window.
     */
    private var _binding: FragmentAuthorBinding? = null
    private var adChoicesContainer: LinearLayout? = null
    private var adRequestPopu: PopupWindow? = null
    private var adView: View? = null
    private var avatarLoadFailed = false
    private var blocked = false
    private var buyTip: AppCompatTextView? = null
    private var cardDetailFragmentAdapter: CardDetailFragmentAdapter? = null
    /**
     * Id of the call card in use. Set from the CARD_ID argument when non-negative, otherwise
     * chosen by showVideoCallStyle from the presenter's card list, and forwarded to the call
     * screen by toVideoCall.
     */
    private var cardId: Int? = null
    private var discountBinding: FragmentAuthorDiscountVideocallBinding? = null
    private var followModule: FollowModule? = null
    private var freeBinding: FragmentAuthorFreeVideocallBinding? = null
    private var giftPanDialog: GiftPanDialog2? = null
    private var hasAddItemGap = false
    /**
     * False from onCreate until onDestroyView sets it; refreshLoadData and showMoment use it to
     * tell a live view from one that was already torn down.
     */
    private var hasDestroy = false
    /**
     * Number of hidden-gesture taps recorded so far in mHits.
     */
    private var index = 0
    private var isFollowBtn = false
    /**
     * From IS_FROM_SWIPE; selects the swipe layout in onViewCreated and updateAuthorInfo.
     */
    private var isFromSwipe = false
    /**
     * Guards onResume so an interstitial shows at most once per fragment instance.
     */
    private var isShowAd = false
    private var liked = false
    /**
     * Created in updateAuthorInfo only while it is null and the room reports a running broadcast;
     * released in onPause.
     */
    private var liveController: AuthorLiveController? = null
    private var loading: Dialog? = null
    private var momentsLayout: View? = null
    var otherAdapter: AuthorOtherAdapter? = null
    override lateinit var presenter: AuthorPresenter
    private var recommendAdapter: AuthorRecommendAdapter? = null
    /**
     * Page the top pager opens on in swipe mode, from ARG_PARAM_SWIPE_CUR_POS.
     */
    private var swipePos = 0
    private var timer: CountDownTimer? = null
    private var unlockPopup: BuyEasyPopupNew? = null
    private val ARG_PARAM1 = "param1"
    private val ARG_PARAM2 = "param2"
    /**
     * Analytics page trail captured in onCreate. The navigation helpers restore these values
     * before shifting the trail, so each jump from this screen starts from the trail it was opened
     * with, and onDestroyView writes them back.
     */
    private var consumptionSecondPreviousPageBak = ""
    private var consumptionPreviousPageBak = ""
    private var consumptionTriggerPageBak = ""
    private var swipeVideoUrl = ""
    private var sourceChannel = SourceChannelKeys.defaultChannel()
    private var label = LabelKeys.defaultLabel()
    /**
     * Null is treated like true: only an explicit false puts the video page before the avatar page
     * in setTopVp.
     */
    private var showAvatarFirst: Boolean? = true
    /**
     * Kept as a field so the same instance that was posted can be removed in onDestroyView.
     */
    private var stayProfileLongRunnable: Runnable = Runnable { stayProfileLongRunnableAction(this) }
    private var followStatus = "Follow"
    /**
     * Entries of the two-column info grid. updateAuthorInfo clears it and appends love level,
     * guard, rank and WhatsApp entries in that order; updateAuthorWhatsapp then hands the whole
     * list to otherAdapter.
     */
    private var otherList: MutableList<AuthorOtherBean> = ArrayList()
    /**
     * "-1" means the id is unknown. updateAuthorInfo later replaces it with the girl's udid for
     * chatGirl authors or her authorId otherwise, and the chat, call, unlock and analytics calls
     * read the replaced value.
     */
    var authorId = "-1"
    private var authorUdid = ""
    /**
     * WhatsApp number from the launch Bundle; when non-blank it wins over the girl's own data in
     * updateAuthorWhatsapp and stops the purchase prompt in the info grid.
     */
    private var whatsappAccount = ""
    var authorAvator: String? = ""
    private var authorName = ""
    private var videoId = "0"
    /**
     * Entry source from ARG_DATA_FROM: ARG_FROM_MATCH, ARG_FROM_SPIN or empty; it decides the
     * starting follow state and whether the follow buttons are wired.
     */
    private var argFrom = ""
    private var authorType = ""
    private var authorAge = "0"
    /**
     * Shared as the same instance with AuthorAdapter and the play screens; this class never writes
     * to it, and showVideos and showError read its size to choose between the list and the empty
     * tip.
     */
    private val data = ArrayList<Video>()
    /**
     * Gift strip contents, rebuilt by initGiftPan(giftList) on each profile update.
     */
    private val giftData = ArrayList<GiftInfo.GiftInfoBean.GiftInfoListBean>()
    /**
     * Replaced by each playVoiceAnimation call and released in onDestroyView.
     */
    private var mediaPlayer = MediaPlayer()

    /**
     * Handles taps from the video list adapter built in initList and showVideos.
     */
    private var authorCallback: AuthorAdapter.AuthorCallback = object : AuthorAdapter.AuthorCallback {
        // Asks the presenter to play the video at position i, then logs a redirect card event
        // carrying the video's tag names.
        override fun onVideoClick(video: Video, i: Int) {
            presenter.playVideo(video, i)
            val jSONObject = JSONObject()
            try {
                jSONObject.put(LogKeys.buttonName(), "author_video")
                jSONObject.put(LogKeys.elementType(), "CARD")
                jSONObject.put(LogKeys.actionType(), "REDIRECT")
                jSONObject.put(LogKeys.authorId(), authorId)
                jSONObject.put(
                    LogKeys.locale(),
                    presenter.getAuthorGirl()?.locale ?: ""
                )
                jSONObject.put("video_id", video.id)
                jSONObject.put("page_url", pageUrl)
                // Stays an empty JSON array when the video has no tags, so tag_name is still sent.
                val jSONArray = JSONArray()
                if (video.tagList != null && video.tagList!!.size > 0) {
                    for (i2 in video.tagList!!.indices) {
                        jSONArray.put(video.tagList!![i2].name)
                    }
                }
                jSONObject.put("tag_name", jSONArray)
                jSONObject.put("card_type", "video_card")
                UmengEventLogger.getInstance().logEvent(jSONObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Unlocks the author's moments. When the girl allows it the presenter unlocks directly;
        // otherwise a purchase path opens by moments unlock mode: 0 shows the not-enough-balance
        // dialog whose success callback retries the unlock, and any other mode shows a VIP offer
        // pop or, without a VIP SKU, the full VIP-and-coins dialog.
        override fun unlock(authorId: String) {
            if (presenter?.getAuthorGirl()?.canUnlockMoments == true) {
                presenter.unlockMoments(authorId)
            } else {
                // Recorded so that clickEnough, reached when the balance turns out to be enough,
                // finishes with presenter.unlockAuthor.
                buyType = "unlockAuthor"
                // 弹出余额不足弹框
                if (CommonConfig.getInstance().getMomentsUnlockMode() == 0) {
                    showNotEnough(
                        BUY_TYPE_UNLOCK_AU, 4,
                        object : BillingRepository.BuyCallBack {
                            override fun buySuccess(type: Int) {
                                presenter.unlockMoments(authorId)
                            }

                            override fun buyFailed(reason: String) {
                            }
                        }, 1
                    )
                } else {
                    val model = PriceFormatter.getUnlockMomentsSku()
                    if (model != null) {
                        val buyCountDownPopPop = object : BillingRepository.BuyCallBack {
                            override fun buySuccess(type: Int) {
                            }

                            override fun buyFailed(reason: String) {
                            }
                        }
                        // The lambda opens the full moments VIP dialog when the pop calls it; the
                        // pop's own purchase callbacks are empty.
                        val buyTip = ViewUtils
                            .buildVipPop(
                                activity!!, model, getPAGE(), "-1", buyCountDownPopPop, null,
                                WalletProductKeys.momentsUnlockSource()
                            ) {
                                showBuyVipAndCoins(
                                    0, 0,
                                    resources.getString(R.string.author_moments_vip_btn),
                                    "",
                                    resources.getString(R.string.author_moments_vip_btn),
                                    "unlock_the_video",
                                    authorId.toString(),
                                    AvatarImageLoader.getInstance()
                                        .getCachedAvatar(authorId, authorAvator ?: "-1"),
                                    "",
                                    resources.getString(R.string.Buy_Vip_And_Coins_tv14),
                                    0,
                                    locale = presenter.getAuthorGirl()?.locale ?: "",
                                    source = VipFeatureKeys.unlockMomentsSource()
                                )
                            }
                        // Anchored at the center over the private tip view.
                        buyTip?.showAtLocation(binding?.privateTip!!, Gravity.CENTER, 0, 0)
                    } else {
                        showBuyVipAndCoins(
                            0, 0,
                            resources.getString(R.string.author_moments_vip_btn),
                            "",
                            resources.getString(R.string.author_moments_vip_btn),
                            "unlock_the_video",
                            authorId.toString(),
                            AvatarImageLoader.getInstance()
                                .getCachedAvatar(authorId, authorAvator ?: "-1"),
                            "",
                            resources.getString(R.string.Buy_Vip_And_Coins_tv14),
                            0,
                            locale = presenter.getAuthorGirl()?.locale ?: "",
                            source = VipFeatureKeys.unlockMomentsSource()
                        )
                    }
                }
            }
            // The click is logged whichever branch ran above, including the purchase branches.
            val jSONObject = JSONObject()
            try {
                jSONObject.put(LogKeys.elementType(), "CARD")
                jSONObject.put(LogKeys.buttonName(), "unlock_the_video")
                jSONObject.put("page_url", pageUrl)
                jSONObject.put("author_id_str", authorId)
                jSONObject.put(
                    LogKeys.locale(),
                    presenter.getAuthorGirl()?.locale ?: ""
                )
                UmengEventLogger.getInstance().logEvent(jSONObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Opens the full-screen viewer at the tapped position, then logs the click.
        override fun onImageClick(video: Video, i: Int) {
            toImageDetail(video, i)
            UmengLogger.logCardEvent(
                pageUrl, presenter.getAuthorGirl(), LogActions.clickAction(),
                "CARD", "REDIRECT", SensorsLogSender.Events.CLICK
            )
        }
    }

    /**
     * Timestamps of recent taps on the name label; a zero in slot 0 means no sequence is in
     * progress.
     */
    private var mHits = LongArray(10)

    /**
     * Sends a gift only when affordable. A coin-priced gift costing more than the balance shows a
     * toast and the coin purchase pop and logs "fail"; otherwise the presenter sends it. Gifts not
     * priced in coins skip the balance check. Example: with a balance of 50, a 100-coin gift fails
     * and a 40-coin gift is sent.
     */
    private fun checkAvailableNumSendGift(gift: GiftModel) {
        val result: String
        if (CommonConfig.getInstance().getCoinsBalance() < gift.coins && gift.costType == GiftCostType.coins()) {
            ToastHelper.show("coins not enough to send gift~")
            // Four arguments select the overridden showBuyPop, and "coinsBuyGift" makes it use the
            // gift purchase texts.
            showBuyPop("coinsBuyGift", 1, true, false)
            result = "fail"
        } else {
            presenter.sendGift(authorId, authorType, gift)
            UmengEventLogger.trackGift(gift)
            result = "sucess"
        }
        val jSONObject = JSONObject()
        try {
            jSONObject.put(LogKeys.buttonName(), gift.name)
            jSONObject.put(LogKeys.elementType(), "CARD")
            jSONObject.put(LogKeys.actionType(), "OPEN")
            jSONObject.put(LogKeys.authorId(), authorId)
            jSONObject.put(LogKeys.locale(), presenter.getAuthorGirl()?.locale ?: "")
            jSONObject.put("page_url", "live_chat")
            jSONObject.put("library", result)
            jSONObject.put("project_type", gift.id)
            // 1 for a gift paid in coins, 0 for any other cost type.
            jSONObject.put("if_charge", if (gift.costType == GiftCostType.coins()) 1 else 0)
            // Backpack gifts are reported with the backpack entrance type; every other source
            // counts as normal.
            jSONObject.put(
                LogKeys.giftSource(),
                if (gift.giftSource == GiftSources.backpack()) GiftEntranceType.backpack() else GiftEntranceType.normal()
            )
            UmengEventLogger.getInstance().logEvent(jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Offers the guard purchase using the first SKU of the guard list; nothing happens without an
     * activity, a girl or a non-empty list. A successful purchase marks the guard entry in the
     * info grid as active and hides the video-call and guard rows. Example: a SKU with num 30
     * shows "30 days left".
     */
    private fun clickGuard() {
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            val girl = presenter.getAuthorGirl()
            if (girl != null) {
                var guardList = PriceFormatter.getGuardSkuList()
                if (!guardList.isNullOrEmpty()) {
                    val popup = ViewUtils.buildLoveLevelPopup(
                        fragmentActivity, guardList!![0], getPAGE(), "-1",
                        object : BillingRepository.BuyCallBack {
                            override fun buySuccess(type: Int) {
                                otherAdapter?.upDateGuard(
                                    AuthorOtherBean(
                                        AuthorOtherBean.guardGirl,
                                        R.drawable.profile_guard,
                                        resources.getString(R.string.guard_girl),
                                        "${guardList!![0].num} days left"
                                    )
                                )
                                binding?.videoCallCl?.visibility = View.GONE
                                binding?.guardCl?.visibility = View.GONE
                            }

                            override fun buyFailed(reason: String) {
                            }
                        }, null, VideoMatchKeys.getOther(), girl, authorId, "profile",
                        object : BuyGuardGirlPopup.LoveLevelOnClickListener {}, BuySourceKeys.profileGuard()
                    )
                    // Shown at the bottom of the root view, and only when both the root and the
                    // popup exist.
                    val root = rootView
                    if (root != null && popup != null) {
                        popup.showAtLocation(root, Gravity.BOTTOM, 0, 0)
                    }
                }
            }
        }
    }

    /**
     * Null before onCreateView and after onDestroyView, which is why view access here mostly goes
     * through ?..
     */
    private val binding: FragmentAuthorBinding?
        get() = _binding

    /**
     * Copies the launch Bundle into fields; with no Bundle every field keeps its initial value.
     * Keys tested with arguments?.get are read only when present, so an absent key leaves, for
     * example, label at its default instead of overwriting it.
     */
    private fun initData() {
        if (this.arguments != null) {
            if (arguments?.get(SOURCE_CHANNEL) != null) {
                sourceChannel = arguments?.getString(SOURCE_CHANNEL) ?: ""
            }
            if (arguments?.get(ARG_LABEL) != null) {
                label = arguments?.getString(ARG_LABEL) ?: TabKeys.hot
            }
            if (arguments?.get(IS_FROM_SWIPE) != null) {
                isFromSwipe = arguments?.getBoolean(IS_FROM_SWIPE) ?: false
            }
            if (arguments?.get(SWIPE_VIDEO_URL) != null) {
                swipeVideoUrl = arguments?.getString(SWIPE_VIDEO_URL) ?: ""
            }
            if (arguments?.get(ARG_PARAM_SWIPE_CUR_POS) != null) {
                swipePos = arguments?.getInt(ARG_PARAM_SWIPE_CUR_POS) ?: 0
            }
            if (arguments?.get(ARG_VIDEO_ID) != null) {
                videoId = arguments?.getString(ARG_VIDEO_ID, "-1") ?: "-1"
            }

            // Bundle.getString with a non-null default returns that default when the key is absent
            // or mapped to null, so a missing avatar or name yields an empty string.
            authorAvator = arguments?.getString(ARG_AUTHOR_AVATOR, "") ?: (presenter.currentGirl()?.avatarList?.get(0)?.url ?: "")
            authorName = arguments?.getString(ARG_AUTHOR_NAME, "") ?: (presenter.currentGirl()?.nickname ?: "")
            argFrom = arguments?.getString(ARG_DATA_FROM, "") ?: ""
            // A missing id yields "-1", the value the rest of the class treats as unknown.
            authorId = arguments?.getString(ARG_AUTHOR_ID, "-1") ?: presenter.currentGirl().let { girl -> if (girl != null) girl.authorId else "-1" }
            authorUdid = arguments?.getString(ARG_AUTHOR_UDID, "-1") ?: (presenter.currentGirl()?.udid ?: "-1")
            // The udid falls back to the author id when absent. Example: a Bundle with id "123"
            // and no udid reads "-1" above and ends as "123".
            if (authorUdid.isNullOrEmpty() || "-1".equals(authorUdid))
                authorUdid = authorId
            authorAge = arguments?.getString(ARG_AUTHOR_AGE, "0") ?: "0"
            whatsappAccount = arguments?.getString(WHATSAPP, "") ?: ""
            authorType = arguments?.getString(ARG_AUTHOR_TYPE, "") ?: ""
            liked = arguments?.getBoolean(ARG_AUTHOR_LIKED, false) ?: false
            // chatGirl 类型的主播 authorId 动态赋值
            if ("chatGirl" == authorType) {
                // The Bundle id is written into the presenter's current girl, so later reads of
                // girl.authorId match this fragment for chatGirl authors.
                presenter.currentGirl()?.authorId = authorId
            }

            // -1 marks an absent card; only zero or positive ids are kept.
            val pos = arguments?.getInt(PlayVideoNewActivity.CARD_ID, -1) ?: -1
            if (pos >= 0) {
                cardId = pos
            }
        }
    }

    /**
     * Opens the gift dialog. It is created on first use and reused afterwards, with a listener
     * that checks the balance and sends the chosen gift before dismissing. Calls written as
     * initGiftPan() resolve here and not to the private overload with an optional gift list,
     * because Kotlin prefers the candidate that needs no default arguments.
     */
    internal fun initGiftPan() {
        this.hideSoftInput()
        if (giftPanDialog == null) {
            giftPanDialog = GiftPanDialog2.newInstance(GiftSource.author)
            giftPanDialog?.setGiftClickListener(object : GiftLiveAdapter.GiftClickListener {
                override fun onGiftSelected(gift: GiftModel) {
                    checkAvailableNumSendGift(gift)
                    giftPanDialog?.dismiss()
                }

            })
        }

        // The header uses the Bundle name, then the current girl's nickname, and a generic text
        // when both are empty.
        var nickname = authorName
        if (nickname.isNullOrEmpty()) {
            nickname = presenter.currentGirl()?.nickname ?: ""
        }

        if (nickname.isNullOrEmpty()) {
            giftPanDialog?.setSendToGirlText(this.resources.getString(R.string.popu_gift_pan_tv1))
        } else {
            giftPanDialog?.setSendToGirlText(
                    String.format(this.resources.getString(R.string.popu_gift_pan_tv3), nickname)
            )
        }

        // The dialog is shown only while an activity is attached.
        activity?.let { mContext ->
            giftPanDialog?.updateCoins("")
            giftPanDialog?.show(mContext.supportFragmentManager)
        }
    }

    /**
     * Builds a new video adapter over data each time, and updateAuthorInfo calls it on every
     * profile update; the presenter's current girl must be non-null. Mock authors take the count
     * passed to the adapter from config, others from the presenter, with 0 when it has none.
     */
    private fun initList() {
        binding?.list?.adapter = AuthorAdapter(data, presenter.currentGirl()!!, authorCallback,
                ContentTypes.authorType, if (authorType == "mock") {
            CommonConfig.getInstance().getMockMediaCount()
        } else {
            presenter.getOpenMomentsNum() ?: 0
        })
    }

    /**
     * Opens chat with the current girl and logs the redirect; nothing happens when there is no
     * current girl.
     */
    private fun messageButtonClick(fragment: AuthorFragment, view: LinearLayout) {
        val girl = fragment.presenter.currentGirl();
        if (null != girl) {
            fragment.toMsg(girl)
            val params = JSONObject()
            try {
                params.put(LogKeys.instance.typeKey, "message")
                params.put(LogKeys.instance.actionKey, "BUTTON")
                params.put(LogKeys.instance.targetKey, "REDIRECT")
                params.put("author_id_str", fragment.authorId)
                params.put("page_url", pageUrl)
                params.put("page_url_parameter", "author_id=" + fragment.authorId)
                UmengEventLogger.instance.logEvent(params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onRootClick(fragment: AuthorFragment, view: ConstraintLayout) {
        fragment.clickGuard()
    }

    /**
     * Needs both a current girl and an attached activity. startVideoCallWithCheck calls back when
     * the call may go ahead, and the callback continues with the girl captured here rather than
     * the one it receives.
     */
    private fun videoCallClickChecked(fragment: AuthorFragment, view: ConstraintLayout) {
        val girl = fragment.presenter.currentGirl();
        val activity = fragment.activity;
        if (girl == null || activity == null) {
            return;
        }
        ViewUtils.instance.startVideoCallWithCheck(activity, girl, "author_video_call")  { selectedGirl -> onVideoCallAllowed(fragment, girl, selectedGirl);}
    }

    private fun onVideoCallAllowed(fragment: AuthorFragment, girl: Girl, selectedGirl: Girl) {
        fragment.toVideoCallPop(girl);
    }

    /**
     * Finishes the screen at once and posts the skip action on SWIPE_BUTTON 500 ms later, so
     * listeners on that tag react after this screen has started closing.
     */
    private fun skipButtonClick(fragment: AuthorFragment, view: ImageView) {
        ThreadUtils.postDelayed({
            postSkipEvent()
        }, 500)
        fragment.onBackPressedCompat()
    }

    private fun postSkipEvent () {
        RxBus.get().post("SWIPE_BUTTON", SwipeActions.instance.skipAction)
    }

    /**
     * Same timing as skipButtonClick, posting the like action instead.
     */
    private fun likeButtonClick(fragment: AuthorFragment, view: ImageView) {
        ThreadUtils.postDelayed({
            postLikeEvent()
        }, 500)
        fragment.onBackPressedCompat()
    }

    private fun postLikeEvent () {
        RxBus.get().post("SWIPE_BUTTON", SwipeActions.instance.likeAction)
    }

    private fun messageIconClick(fragment: AuthorFragment, view: ImageView) {
        val girl = fragment.presenter.currentGirl();
        if (null != girl) {
            fragment.toMsg(girl)
            val params = JSONObject()
            try {
                params.put(LogKeys.instance.typeKey, "message")
                params.put(LogKeys.instance.actionKey, "BUTTON")
                params.put(LogKeys.instance.targetKey, "REDIRECT")
                params.put("author_id_str", fragment.authorId)
                params.put("page_url", pageUrl)
                params.put("page_url_parameter", "author_id=" + fragment.authorId)
                UmengEventLogger.instance.logEvent(params)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Video button of the swipe controls; when allowed it goes through toVideoCallPop like the
     * main call button.
     */
    private fun videoCallClick(fragment: AuthorFragment, view: ImageView) {
        val girl = fragment.presenter.currentGirl();
        if (girl != null) {
            ViewUtils.instance.startVideoCallWithCheck(fragment.activity, girl, "author_video_call") { selectedGirl -> onVideoCallAllowed(fragment, girl, selectedGirl) }
        }
    }

    /**
     * Loads the avatar thumbnail under a cache key built from the author id and the given URL, or
     * authorAvator when the URL is null, so one avatar maps to one cached entry. The binding and
     * its thumb view must exist.
     */
    internal fun loadIcon(url: String?, avatarList: ArrayList<Girl.AvatarBean>?) {
        val key = AvatarImageLoader.getInstance().cacheKey(authorId, url ?: authorAvator)
        val glideUrl = CachingGlideUrl(key)
        GlideUtils.with(AppContextProvider.getAppContext()).load(glideUrl)
            .listener(ImageLoadListener(key, avatarList, this@AuthorFragment, authorId?.toLongOrNull()))
            .error(R.drawable.error)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding!!.thumb!!)
    }

    /**
     * Reload path for the avatar, used by updateAuthorInfo when avatarLoadFailed is set; prefers
     * the current girl's first avatar and returns early when the thumb view is gone.
     */
    internal fun loadOptionIcon() {
        if (binding?.thumb == null) return
        AvatarImageLoader.getInstance().load(
            presenter.currentGirl()?.avatarList?.get(0)?.url ?: authorAvator,
            presenter.currentGirl()?.authorId,
            presenter.currentGirl()?.avatarList,
            binding!!.thumb!!,
            RequestOptions()
                .error(R.drawable.error)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA),
            DrawableTransitionOptions()
        )
    }

    /**
     * Called from onDestroyView with the player this fragment currently holds.
     */
    private fun releaseMediaPlayer(fragment: AuthorFragment) {
        fragment.mediaPlayer?.release()
    }

    /**
     * A blocked author shows the blocked button and hides the like button, and unblocking reverses
     * both; the like button is left alone while the call state is live.
     */
    private fun setBlockedState() {
        if (blocked) {
            binding?.blockedBtn?.visibility = View.VISIBLE
            if(CommonConfig.instance.callState != LiveCallKeys.instance.live) {
                binding?.like?.visibility = View.GONE
            }
        } else {
            binding?.blockedBtn?.visibility = View.GONE
            if(CommonConfig.instance.callState != LiveCallKeys.instance.live) {
                binding?.like?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds the top pager for swipe entry; later calls return at once because the adapter already
     * exists. Swiping is turned off, so pages change only through the left and right tap areas,
     * which move a shared position and highlight the matching indicator bar.
     */
    private fun setTopVp(girl: Girl?) {
        if (null != cardDetailFragmentAdapter) return
        val swipeDetialModels = ArrayList<SwipeDetialModel>()

        // Prefers the girl's first video, falling back to the swiped card's video url
        fun addVideoModel() {
            val videoUrlFromGirl = girl?.resourceList?.getOrNull(0)?.playUrlList?.getOrNull(0)
            if (!videoUrlFromGirl.isNullOrEmpty()) {
                swipeDetialModels.add(SwipeDetialModel(videoUrlFromGirl, true, girl))
            } else {
                val fallback = swipeVideoUrl
                if (!fallback.isNullOrEmpty()) {
                    swipeDetialModels.add(SwipeDetialModel(fallback, true, girl))
                }
            }
        }

        // Adds a page for the first avatar when its URL is non-empty; the video page passes true
        // as the second argument and this one false.
        fun addAvatarModel() {
            val avatarUrl = girl?.avatarList?.get(0)?.url
            if (!avatarUrl.isNullOrEmpty()) {
                swipeDetialModels.add(SwipeDetialModel(avatarUrl, false, girl))
            }
        }

        // Page order: avatar first unless explicitly disabled
        if (showAvatarFirst == false) {
            addVideoModel()
            addAvatarModel()
        } else {
            addAvatarModel()
            addVideoModel()
        }

        // Without any video URL or avatar there is nothing to page, so no adapter is created and a
        // later call can try again.
        if (swipeDetialModels.isEmpty()) return

        binding?.indicatorContainer?.removeAllViews()
        val indicatorCount = swipeDetialModels.size
        // One bar per page, and a single page hides the row. Example: video plus avatar gives two
        // bars and a visible row.
        binding?.indicatorContainer?.visibility = if (indicatorCount > 1) View.VISIBLE else View.GONE
        val fragments = ArrayList<Fragment>()
        val indicatorList = ArrayList<View>()

        for (i in 0 until indicatorCount) {
            val view = View(context)
            binding?.indicatorContainer?.addView(view)
            view.setBackgroundResource(R.drawable.small_coner_white_33)
            // Weight 1 shares the row evenly between the bars, with a 10 dp gap after each.
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
            layoutParams.setMarginEnd(DensityUtils.dp(10.0f))
            view.layoutParams = layoutParams
            indicatorList.add(view)
            // Every page receives the same cover: the first cover of the first resource, or an
            // empty string when any step is missing.
            val cover = if (!girl?.resourceList.isNullOrEmpty() && (0 < (girl?.resourceList?.size ?: 0)) && !(girl?.resourceList?.get(0)?.coverList.isNullOrEmpty())) (girl?.resourceList?.get(0)?.coverList?.get(0) ?: "") else ""
            fragments.add(SwipeDetailItemFragment.newInstance(swipeDetialModels[i], 0, true, cover))
        }

        cardDetailFragmentAdapter = CardDetailFragmentAdapter(fragments, this@AuthorFragment)
        // Disables swipe gestures, leaving clickLeft and clickRight as the only way to change
        // page.
        binding?.personalVp?.isUserInputEnabled = false
        binding?.personalVp?.adapter = cardDetailFragmentAdapter
        binding?.personalVp?.registerOnPageChangeCallback(ViewPagerCallback(swipeDetialModels, this@AuthorFragment))
        // Opens without animation at swipePos.
        binding?.personalVp?.setCurrentItem(swipePos, false)
        // Boxed position captured by both tap handlers, so a tap on either side sees the index the
        // other one left.
        val current = Ref.IntRef()
        current.element = swipePos
        // A start position past the last page highlights no bar.
        if (current.element < indicatorList.size) {
            indicatorList[current.element].setBackgroundResource(R.drawable.white_20_corner)
        }
        binding?.clickLeft?.setOnClickListener { view -> onPrevIndicatorClick(current, this@AuthorFragment, indicatorList, view) }
        binding?.clickRight?.setOnClickListener { view -> onNextIndicatorClick(current, indicatorList, this@AuthorFragment, view) }
        binding?.playControl?.let { pc ->
            ViewClickUtils.setThrottledClick(pc) { v -> onSwipeContainerClick(v) }
        }
    }

    /**
     * 点击指示器上的上一个
     */
    private fun onPrevIndicatorClick(
        currentPosition: Ref.IntRef,
        binding: AuthorFragment,
        indicatorViews: ArrayList<View>,
        it: View
    ) {
        // Steps back one page. From the first page the index would reach -1, so a 200 ms
        // translation to -30 px plays as feedback and the index returns to 0. Example: at page 0 a
        // left tap only bounces; at page 1 it moves to page 0 and repaints the bars.
        currentPosition.element -= 1
        if (currentPosition.element < 0) {
            // 回到了第一个
            val animator = ObjectAnimator.ofFloat(binding.binding?.personalVp!!, "translationX", 0f, -30f)
            animator.setDuration(200)
            animator.addListener(PrevSwipeAnimatorListener(binding, animator))
            animator.start()
            currentPosition.element = 0
        } else {
            // 切换到上一个
            binding.binding?.personalVp?.setCurrentItem(currentPosition.element)
            // All bars get the dim background before the current one is highlighted.
            indicatorViews.forEach {
                it?.setBackgroundResource(R.drawable.small_coner_white_33)
            }
            if (currentPosition.element < indicatorViews.size) {
                indicatorViews[currentPosition.element]?.setBackgroundResource(R.drawable.white_20_corner)
            }
        }
    }

    /**
     * 点击指示器上的下一个
     */
    private fun onNextIndicatorClick(
        currentPosition: Ref.IntRef,
        indicatorViews: ArrayList<View>,
        fragment: AuthorFragment,
        it: View
    ) {
        // Steps forward one page. Past the last page the index is clamped to size - 1 and a 200 ms
        // translation to +30 px plays instead. Example: with two pages at index 1, a right tap
        // computes 2, bounces and stays at 1.
        currentPosition.element += 1
        if (currentPosition.element >= indicatorViews.size) {
            // 回到了最后一个
            val animator = ObjectAnimator.ofFloat(fragment.binding?.personalVp!!, "translationX", 0f, 30f)
            animator.setDuration(200)
            animator.addListener(NextSwipeAnimatorListener(fragment, animator))
            animator.start()
            currentPosition.element = indicatorViews.size - 1
        } else {
            // 切换到下一个
            fragment.binding?.personalVp?.setCurrentItem(currentPosition.element)
            indicatorViews.forEach {
                it?.setBackgroundResource(R.drawable.small_coner_white_33)
            }
            if (currentPosition.element < indicatorViews.size) {
                indicatorViews[currentPosition.element]?.setBackgroundResource(R.drawable.white_20_corner)
            }
        }
    }

    /**
     * Broadcasts the tap on the play area over RxBus with payload "0"; the throttled click set in
     * setTopVp limits how often it fires.
     */
    private fun onSwipeContainerClick(
        it: View
    ) {
        RxBus.get().post("SWIPE_VIDEO_PLAY_CONTAINER_CLICK", "0")
    }

    /**
     * 观看广告获取限免展示的付费popu
     */
    private fun showAdRequestPopu(id: String) {
        // The popup is built once and reused. Its watch button only logs and closes; its coin
        // button spends coins on the given id when the presenter reports enough, otherwise opens
        // the coin store, then logs and closes. Each show also logs the unlock-more-works task.
        if (adRequestPopu == null) {
            var view = LayoutInflater.from(context).inflate(R.layout.popu_show_ad_request_author, null)
            adRequestPopu = PopupWindow(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            val buyNumberTv = view.findViewById<AppCompatTextView>(R.id.buy_number_et)
            buyNumberTv.text = resources.getString(R.string.fragment_author_tv14)
            view.findViewById<View>(R.id.ok).clickWithTrigger {
                var jsonObject = JSONObject()
                try {
                    jsonObject.put(LogKeys.eventTypeKey, "BUTTON")
                    jsonObject.put(LogKeys.eventNameKey, "Watch_Videos")
                    jsonObject.put(LogKeys.eventActionKey, "REDIRECT")
                    jsonObject.put("page_url", pageUrl)
                    jsonObject.put("task_name", "unlock_more_works_pop")
                    UmengEventLogger.instance.logEvent(jsonObject)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                adRequestPopu!!.dismiss()
            }
            view.findViewById<View>(R.id.btn_chat).clickWithTrigger {
                if (presenter.hasEnoughCoins())
                {
                    presenter.useCoins(id)
                }else{
                    toAdd()
                }
                var jsonObject = JSONObject()
                try {
                    jsonObject.put(LogKeys.eventTypeKey, "BUTTON")
                    jsonObject.put(LogKeys.eventNameKey, "Use_Coins")
                    jsonObject.put(LogKeys.eventActionKey, "REDIRECT")
                    jsonObject.put("page_url", pageUrl)
                    jsonObject.put("task_name", "unlock_more_works_pop")
                    UmengEventLogger.instance.logEvent(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                adRequestPopu!!.dismiss()
            }
            adRequestPopu?.isOutsideTouchable = false
            adRequestPopu!!.setOnDismissListener {
            }
            adRequestPopu?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        adRequestPopu?.showAtLocation(binding!!.list, Gravity.CENTER, 0, 0)
        val job = JSONObject()
        try {
            job.put("page_url", pageUrl)
            UmengEventLogger.instance.logTask(SensorsLogConst.Tasks.UNLOCK_MORE_WORKS_POP, job)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 购买VIP或金币的弹窗
     */
    private fun showBuyPop(myBuyType: String, productType: Int, isVideoCall: Boolean) {
        // buyType is set first so clickEnough knows what to finish, then the video-call texts or
        // the WhatsApp unlock texts are shown. Product type 0 goes with the VIP key and any other
        // value with the coins key.
        buyType = myBuyType
        if (isVideoCall) {
            showBuyVipAndCoins(
                productType,
                0,
                resources.getString(R.string.Buy_Vip_And_Coins_tv22),
                "",
                "",
                "author_video_call",
                authorId?.toString() ?: "-1",
                AvatarImageLoader.instance.buildAvatarUrl(authorId, authorAvator),
                "",
                resources.getString(R.string.Buy_Vip_And_Coins_tv19),
                0,
                locale = presenter.currentGirl()?.locale ?: "",
                productKey = if (productType == 0) VipFeatureKeys.vipKey else VipFeatureKeys.coinsKey
            )
            return
        }
        showBuyVipAndCoins(
            productType,
            0,
            resources.getString(R.string.Buy_Vip_And_Coins_tv15),
            resources.getString(R.string.Buy_Vip_And_Coins_tv16),
            resources.getString(R.string.Buy_Vip_And_Coins_tv15),
            "unlock_whatsapp",
            authorId?.toString() ?: "-1",
            AvatarImageLoader.instance.buildAvatarUrl(authorId, authorAvator),
            "",
            resources.getString(R.string.Buy_Vip_And_Coins_tv17),
            0,
            locale = presenter.currentGirl()?.locale ?: "",
            productKey = if (productType == 0) VipFeatureKeys.vipKey else VipFeatureKeys.coinsKey
        )
    }

    /**
     * 守护者按钮
     */
    fun showGuardBtn() {
        // Shows the video-call and guard rows and plays the guard SVGA; the static guard icon
        // stays invisible until the animation finishes or fails to load, then takes its place.
        // Without a context on the animation view, loading is skipped.
        binding?.run {
            videoCallCl.visibility = View.VISIBLE
            guardCl.visibility = View.VISIBLE
            toGuard.let {
                guardIv.visibility = View.INVISIBLE
                it.setCallback(object : SVGACallback {
                    override fun onFinished() {
                        binding?.toGuard?.visibility = View.GONE
                        binding?.guardIv?.visibility = View.VISIBLE
                    }

                    override fun onPause() {
                    }

                    override fun onRepeat() {
                    }

                    override fun onStep(frame: Int, percentage: Double) {
                    }

                })

                // 加载svga动画
                with(SvgaLoader(it.context ?: return@let)) {
                    load("profile_guard.svga", object : SvgaLoader.LoadCallBack {
                        override fun onSuccess(videoEntity: SVGAVideoEntity) {
                            it.setVideoItem(videoEntity)
                            it.startAnimation()
                        }

                        override fun onError() {
                            binding?.toGuard?.visibility = View.GONE
                            binding?.guardIv?.visibility = View.VISIBLE
                        }
                    })
                }
            }
        }
    }

    /**
     * 加入亲密度和守护信息
     */
    private fun showGuardGirl(girlData: Girl) {
        // Adds the love level and guard entries, or nothing when the girl has no love info or the
        // fragment is detached. The guard subtitle is empty for a missing or non-positive day
        // count and reads "N days left" otherwise; a non-numeric count makes toInt throw.
        if ((girlData.loveInfo == null) || (context == null)) return
        girlData.loveInfo?.let { loveInfo ->
            // 亲密度
            otherList.add(
                AuthorOtherBean(
                    AuthorOtherBean.loveLevel,
                    R.drawable.profile_love_level,
                    resources.getString(R.string.love_level),
                    "Lv." + loveInfo.loveLevel
                )
            )
            if (loveInfo.guardExpireDays.isNullOrEmpty() || loveInfo.guardExpireDays!!.toInt() <= 0) {
                otherList.add(
                    AuthorOtherBean(
                        AuthorOtherBean.guardGirl,
                        R.drawable.profile_guard,
                        resources.getString(R.string.guard_girl),
                        ""
                    )
                )
            } else {
                otherList.add(
                    AuthorOtherBean(
                        AuthorOtherBean.guardGirl,
                        R.drawable.profile_guard,
                        resources.getString(R.string.guard_girl),
                        "${loveInfo.guardExpireDays} days left"
                    )
                )
            }

        }

    }

    /**
     *  点击moments中的icon跳转到moments的界面
     */
    private fun onMomentsClick(fragment: AuthorFragment, it: View) {
        // Chooses the id for the moments screen: non-chatGirl authors use authorId, or the current
        // girl's authorId when it is "-1"; chatGirl authors use authorUdid. The screen is started
        // by whatever listens for START_MOMENTS_ACTIVITY.
        val bundle = Bundle()
        // Reduces to authorType != "chatGirl"; a blank type counts as non-chatGirl.
        if (fragment.authorType.isNullOrBlank() || (!fragment.authorType.isNullOrBlank() && fragment.authorType != "chatGirl")) {
            if (fragment.authorId != "-1") {
                bundle.putString(DeviceParams.udidKey, fragment.authorId)
            } else {
                fragment.presenter.currentGirl()?.let { girl ->
                    bundle.putString(DeviceParams.udidKey, girl.authorId)
                }
            }
        } else {
            bundle.putString(DeviceParams.udidKey, fragment.authorUdid)
        }
        bundle.putString(DeviceParams.typeKey, "author")
        RxBus.get().post("START_MOMENTS_ACTIVITY", bundle)

    }

    /**
     * 加入排行榜
     */
    private fun showRankList(rankUserAvatarList: List<String>?) {
        // The rank entry appears only when at least one ranked user avatar exists.
        if (!rankUserAvatarList.isNullOrEmpty()) {
            otherList.add(
                AuthorOtherBean(
                    AuthorOtherBean.girlRank,
                    R.drawable.icon_profile_rank,
                    resources.getString(R.string.girl_rank),
                    "",
                    rankUserAvatarList
                )
            )
        }
    }

    /**
     * 解锁：直接使用金币，或展示解锁弹窗
     */
    private fun showUnlockPopup(girl: Girl) {
        // Unlock mode 0 spends coins straight away. Other modes show a buy popup that is built
        // once and kept; its enough-coins callback spends coins only for type 0, and closing it
        // calls resetWindow.
        if (CommonConfig.instance.unlockPopupMode == 0) {
            presenter?.useCoins(authorId)
        } else {
            if (unlockPopup == null) {
                unlockPopup = ViewUtils.buildBuyEasyPopup(
                    activity!!,
                    "author",
                    0,
                    0,
                    "coinsPerUnLock",
                    object : ViewUtils.ClickCallBack {
                        override fun enoughClick(type: Int) {
                            if (type == 0) {
                                presenter?.useCoins(authorId)
                            }
                        }
                    },
                    object : ViewUtils.PopDismissListener {
                        override fun onDismiss() {
                            resetWindow()
                        }
                    },
                    object : BillingRepository.BuyCallBack {
                    },
                    resources.getString(R.string.Buy_Vip_And_Coins_tv5),
                    "",
                    "",
                    "unlock_the_video",
                    authorId ?: "",
                    AvatarImageLoader.instance.buildAvatarUrl(authorId, authorAvator),
                    "",
                    resources.getString(R.string.Buy_Vip_And_Coins_tv20),
                    0,
                    author_country = presenter.currentGirl()?.locale ?: ""
                )
            }
            // Shown at the bottom, anchored on the name label.
            unlockPopup?.showAtLocation(binding?.girlName!!, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Picks the call entry style from the presenter's card list. With no cards the plain coin
     * entry shows. Otherwise the card whose id equals cardId is used, falling back to the first
     * card and remembering its id; a discount card priced below its original price gets the
     * discount layout, a free card the free layout, and anything else the plain coin entry.
     */
    private fun showVideoCallStyle() {
        // discount 视频通话
        // free 视频通话
        // 隐藏金币视频通话整套样式

        //没有卡片时，默认展示金币通话入口
        if (presenter?.cardList().isNullOrEmpty()) {
            binding?.llCoin?.visibility = View.VISIBLE
            return
        }
        binding?.llCoin?.visibility = View.GONE



        // 只需处理 discount|free 视频通话 样式，其他类型使用默认样式
        var hasId = false
        var allCard = presenter?.cardList()?.get(0)
        //1 先匹配上次存储的id 没有的再计算，存储
        cardId?.let {
            val presenterCardList = presenter?.cardList()
            if ((it >= 0) && (presenterCardList != null)) {
                // The loop does not stop at the first match, so with duplicate ids the last one
                // wins. Example: cards [5 discount, 9 free] with cardId 9 select the free card;
                // cardId 7 matches nothing, so card 5 is used and cardId becomes 5.
                for (item in presenterCardList) {
                    if (item.id == it) {
                        hasId = true
                        allCard = item
                    }
                }
            }
        }
        if (!hasId) {
            cardId = allCard?.id
        }

        val cardType = allCard?.cardType
        val coinsPerMin =
            presenter?.girl()?.coinsPerMin ?: CommonConfig.getInstance().defaultCoinsPerMin()
        val oriCoinsPerMin =
            presenter?.girl()?.oriCoinsPerMin ?: CommonConfig.getInstance().defaultCoinsPerMin()
        // Prices come from the girl or the config default. Example: 60 against an original 100
        // gives the discount layout; equal prices fall through to the plain style even for a
        // discount card.
        if (cardType == CardTypes.discount && coinsPerMin < oriCoinsPerMin) {
            // A ViewStub leaves its parent when inflated, so a null parent means the layout was
            // inflated earlier and the existing binding is reused; inflating twice would throw.
            binding?.vsDiscount?.parent?.let {
                discountBinding = FragmentAuthorDiscountVideocallBinding.bind(binding?.vsDiscount?.inflate()!!)
            }
            discountBinding?.clDiscountRoot?.visibility = View.VISIBLE
            // Percent label only for values 1 to 99. Example: 40 shows it; 0, 100 or null hides
            // it.
            if ((1..99).contains(allCard?.configDetail?.discount)) {
                discountBinding?.tvDiscount?.visibility = View.VISIBLE
                discountBinding?.tvDiscount?.text =
                    resources.getString(R.string.fragment_author_tv18, allCard?.configDetail?.discount.toString())
            } else {
                discountBinding?.tvDiscount?.visibility = View.GONE
            }
            discountBinding?.tvDiscountPrice?.text = resources.getString(R.string.fragment_author_tv16, coinsPerMin.toString())
            discountBinding?.tvDiscountOriPrice?.text =
                resources.getString(R.string.fragment_author_tv16, oriCoinsPerMin.toString())
            freeBinding?.clFreeRoot?.visibility = View.GONE
            binding?.videoCallIcon?.visibility = View.GONE
            binding?.tvVideoCallPrice?.visibility = View.GONE
            binding?.llCoin?.visibility = View.GONE
        } else if (cardType == CardTypes.free) {
            binding?.vsFree?.parent?.let {
                freeBinding = FragmentAuthorFreeVideocallBinding.bind(
                    binding?.vsFree?.inflate()!!
                )
            }

            freeBinding?.clFreeRoot?.visibility = View.VISIBLE
            freeBinding?.tvFreeOriPrice?.text =
                resources.getString(R.string.fragment_author_tv16, coinsPerMin.toString())
            discountBinding?.clDiscountRoot?.visibility = View.GONE
            binding?.videoCallIcon?.visibility = View.GONE
            binding?.tvVideoCallPrice?.visibility = View.GONE
            binding?.llCoin?.visibility = View.GONE
        } else {
            discountBinding?.clDiscountRoot?.visibility = View.GONE
            freeBinding?.clFreeRoot?.visibility = View.GONE
            binding?.videoCallIcon?.visibility = View.VISIBLE
            binding?.tvVideoCallPrice?.visibility = View.VISIBLE
            binding?.llCoin?.visibility = View.VISIBLE
        }
        return
    }

    private fun toAdd() {
        // Records the page trail for the coin store before opening it.
        UmengLogger.setCurrentPage(UserSession.authorPage())
        UmengLogger.setTargetPage(UserSession.addCoinPage())
        startActivity(Intent(context, AddActivity::class.java))
    }

    private fun toImageDetail(item: Video?, adapterPosition: Int) {
        if (context == null) {
            return
        }
        // The viewer gets the whole video list, the tapped position and the lock flag, so it pages
        // through the same items.
        val tempVideoList = PlayVideos(data)
        val bundle = Bundle()
        bundle.putSerializable(PlayFragmentNew.ARG_VIDEOS, tempVideoList)
        bundle.putSerializable(PlayFragmentNew.ARG_GIRL, presenter?.girl())
        bundle.putBoolean(PlayFragmentNew.ARG_LOCKED, presenter?.girl()?.locked ?: false)
        bundle.putInt(PlayFragmentNew.ARG_POSITION, adapterPosition)
        bundle.putString(PlayFragmentNew.ARG_AUTHOR_ID, authorId)
        bundle.putString(PlayFragmentNew.ARG_AUTHOR_TYPE, authorType)
        val intent = Intent(context, PlayActivityNew::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Opens chat with the given girl; chatGirl and mock authors are marked female for the chat
     * screen.
     */
    private fun toMsg(item: Girl) {
        // Restores the trail saved in onCreate, so repeated navigations from this screen each
        // start from the same values.
        UmengLogger.setSecondPreviousPage(consumptionSecondPreviousPageBak)
        UmengLogger.setPreviousPage(consumptionPreviousPageBak)
        UmengLogger.setTriggerPage(consumptionTriggerPageBak)
        UmengLogger.setCurrentPage(UserSession.authorPage())
        UmengLogger.setTargetPage(UserSession.chatDetailPage())

        // Shifts the trail one step: the old previous page becomes second previous, this screen
        // becomes previous and chat detail becomes the trigger.
        UmengLogger.setSecondPreviousPage(UmengLogger.getPreviousPage())
        UmengLogger.setPreviousPage(UserSession.authorPage())
        UmengLogger.setTriggerPage(UserSession.chatDetailPage())

        val intent = Intent(context, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.ARG_AUTHOR_ID, item.authorId)
        bundle.putString(ChatDetailActivity.ARG_NICKNAME, item.nickname)
        bundle.putString(ChatDetailActivity.ARG_AVATAR, item.avatarList?.firstOrNull()?.url)
        bundle.putSerializable(ChatDetailActivity.ARG_GIRL, item)
        bundle.putString(ChatDetailActivity.ARG_AUTHOR_TYPE, authorType)
        if ("chatGirl" == authorType || "mock" == authorType) {
            bundle.putString(ChatDetailActivity.ARG_GENDER, "female")
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Starts the video call screen. The click is logged unless the call comes from a
     * recommendation. The trigger page is the one given, or the saved one when it is null or
     * empty, and it becomes the current page before the trail shifts.
     */
    private fun toVideoCall(item: Girl, isRecommend: Boolean = false, consumptionTriggerPage: String? = null) {
        if (!isRecommend) {
            val json = JSONObject()
            try {
                json.put(LogKeys.elementType(), "BUTTON")
                json.put(LogKeys.elementName(), "video_call")
                json.put(LogKeys.action(), "REDIRECT")
                json.put("page_url", pageUrl)
                json.put("author_id_str", authorId)
                UmengEventLogger.getInstance().logEvent(json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        UmengLogger.setSecondPreviousPage(consumptionSecondPreviousPageBak)
        UmengLogger.setPreviousPage(consumptionPreviousPageBak)
        if (consumptionTriggerPage.isNullOrEmpty()) {
            UmengLogger.setTriggerPage(consumptionTriggerPageBak)
        } else {
            UmengLogger.setTriggerPage(consumptionTriggerPage)
        }
        UmengLogger.setCurrentPage(UmengLogger.getTriggerPage())
        UmengLogger.setTargetPage(UserSession.videoCallPage())

        UmengLogger.setSecondPreviousPage(UmengLogger.getPreviousPage())
        UmengLogger.setPreviousPage(UmengLogger.getCurrentPage())
        UmengLogger.setTriggerPage(UserSession.videoCallPage())

        // Built from the activity on top of the stack rather than this fragment's context.
        val intent = Intent(ActivityStackManager.currentActivity, PlayVideoNewActivity::class.java)
        intent.putExtra(PlayVideoNewActivity.ARG_PARAM_DATA, item)
        intent.putExtra(PlayVideoNewActivity.ARG_PARAM_VIDEO, -1)
        intent.putExtra(PlayVideoNewActivity.ARG_PARAM_PAGE_URL, "author")
        intent.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_ID, authorId)
        intent.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_UDID, authorUdid)
        intent.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_TYPE, authorType)
        intent.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_GENDER, "female")
        intent.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_SOURCE_CHANNEL, "author")
        // Forwards the threesome flag from this screen's Bundle, false when absent.
        intent.putExtra(PlayVideoNewActivity.IS_THREESOME, arguments?.getBoolean(PlayVideoNewActivity.IS_THREESOME, false))
        // The source channel defaults to author and is replaced only for the free-call lottery
        // channel.
        if (sourceChannel == PageModuleKeys.freecallLottery) {
            intent.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_SOURCE_CHANNEL, sourceChannel)
        }
        // The card extra is sent only once a card has been chosen.
        cardId?.let {
            intent.putExtra(PlayVideoNewActivity.CARD_ID, it)
        }

        startActivity(intent)
    }

    /**
     * Hands room opening to the OPEN_LIVE_ROOM_ACTIVITY listener, with no room info and this
     * fragment's class name as source, then hides the floating live preview.
     */
    private fun openLiveRoom(girl: Girl) {
        UmengLogger.setSourcePage(UserSession.getLive())
        UmengLogger.setSourceTriggerPage(UserSession.getAuthorPage())
        val openLiveRoomBean = OpenLiveRoomBean(
            roomInfo = null,
            PageClassNames.getAuthorFragment(),
            girl
        )
        RxBus.get().post("OPEN_LIVE_ROOM_ACTIVITY", openLiveRoomBean)
        binding?.includeAuthorLive?.liveDraglayout?.visibility = View.GONE
    }

    private fun hideLiveDraglayout() {
        binding?.includeAuthorLive?.liveDraglayout?.visibility = View.GONE
    }

    /**
     * Starts a call with the presenter's girl and hides the live preview; nothing happens without
     * a girl.
     */
    private fun videoCallAndHideLiveDraglayout() {
        presenter.getGirl()?.let {
            toVideoCall(it)
            binding?.includeAuthorLive?.liveDraglayout?.visibility = View.GONE
        }
    }

    /**
     * Opens the girl's recharge link after tagging the pay source. A link containing "new-pay"
     * gains "&sourceChannel=cg_recharge_link", then every link gains "&authorId=" plus the id;
     * both parts are joined with "&".
     */
    private fun openRechargeLink(girl: Girl) {
        girl.rechargeLink?.let { link ->
            var rechargeLink = link
            CommonConfig.getInstance().setPaySource("cg_recharge_link")
            if (rechargeLink.isNotEmpty()) {
                if (rechargeLink.contains("new-pay")) {
                    rechargeLink = "$rechargeLink&sourceChannel=cg_recharge_link"
                }
            }
            try {
                val jsonObject = JSONObject()
                jsonObject.put(
                    LogKeys.getCountryKey(),
                    presenter.getGirl()?.locale ?: ""
                )
                jsonObject.put(
                    LogKeys.getAuthorIdKey(),
                    authorId
                )
                jsonObject.put(
                    LogKeys.getPaySourceKey(),
                    CommonConfig.getInstance().getPaySource()
                )
                UmengEventLogger.getInstance().sendEvent(
                    SensorsLogSender.Events.extra_coin_pay_pageshow,
                    jsonObject
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            LinkClickUtils.openLink(
                "",
                "$rechargeLink&authorId=$authorId"
            )
        }
    }

    /**
     * Opens the VIP dialog for a call discount, passing the discount's VIP level and the go-VIP
     * label, with the same author id and avatar fallbacks as the other dialogs.
     */
    private fun showVipCallDiscountBuy(
        vipCallDiscountInfo: Girl.VipCallDiscountInfo
    ) {
        val title = resources.getString(
            R.string.Buy_Vip_And_Coins_tv13
        )
        val tip = resources.getString(
            R.string.Buy_Vip_And_Coins_tv13
        )
        val code = presenter.getGirl()?.authorId
            ?.toString()
            ?: "-1"
        val avaterUrl = AvatarImageLoader.getInstance().getAvatarUrl(
            presenter.getGirl()?.authorId ?: "-1",
            presenter.getGirl()?.avatarList?.getOrNull(0)?.url ?: "-1"
        )
        val vipTitle = resources.getString(
            R.string.Buy_Vip_And_Coins_tv14
        )
        val locale = presenter.getGirl()?.locale ?: ""
        val unlockType = VipFeatureKeys.unlockProfileSecret
        val vipLevel = vipCallDiscountInfo.vipLevel
        val goVip = resources.getString(
            R.string.Buy_Vip_And_Coins_tv59
        )
        showBuyVipAndCoins(
            0,
            0,
            title,
            "",
            tip,
            "author_video_call",
            code,
            avaterUrl,
            "",
            vipTitle,
            0,
            locale = locale,
            unlockType = unlockType,
            vipLevel = vipLevel,
            goVip = goVip
        )
    }

    /**
     * Starts the voice animation, then plays the girl's voice clip with a new MediaPlayer.
     * Preparation is asynchronous, so playback starts in the prepared callback; on completion the
     * animation stops on its final frame (progress 1). Failures are printed and reported together
     * with the author id.
     */
    private fun playVoiceAnimation() {
        binding?.voiceAnimation?.playAnimation()
        try {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setDataSource(
                presenter?.getGirl()?.voice?.voiceUrl
            )
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setOnPreparedListener { mp ->
                try {
                    mediaPlayer!!.start()
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(e)
                }
            }
            mediaPlayer?.setOnCompletionListener { mp ->
                binding?.voiceAnimation?.cancelAnimation()
                binding?.voiceAnimation?.progress = 1.0f
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
            CrashReport.postCatchedException(Throwable("authorId:$authorId " + "Exception: " + e))
        }
    }

    /**
     * Shows the author menu popup. Its follow callback flips follow according to followStatus, and
     * its block callback stores the new state and refreshes the blocked button.
     */
    private fun showPopuWindowsHint(v: ImageView) {
        context?.let { ctx ->
            PopuWindowsHint.showAuthorPopup(
                ctx = ctx,
                authorId = authorId,
                v = v,
                developerType = authorType,
                tip = ProfileKeys.getProfileKey(),
                locale = presenter?.getGirl()?.locale ?: "",
                unlockType = VideoMatchKeys.getVideoMatchKey(),
                blocked = blocked,
                liked = presenter.getGirl()?.liked,
                statistics = "",
                callFollow = {
                    isFollowBtn = true
                    when (followStatus) {
                        "Followed" ->
                            followModule?.changeFollow(
                                FollowModule.FollowType.UNFOLLOW,
                                authorId,
                                fromPage = presenter?.getGirl()?.locale ?: "",
                                authorName = presenter?.getGirl()?.nickname ?: ""
                            )
                        "Follow" -> {
                            followModule?.changeFollow(
                                FollowModule.FollowType.FOLLOW,
                                authorId,
                                fromPage = presenter?.getGirl()?.locale ?: "",
                                authorName = presenter?.getGirl()?.nickname ?: ""
                            )
                            activity?.let {
                                SystemUtil.handleFollow(
                                    it
                                )
                            }
                        }
                    }
                },
                callBlock = { enable ->
                    blocked = enable
                    setBlockedState()
                }
            )
        }
    }

    /**
     * Sends the unblock request and updates the screen at once, without waiting for a response.
     */
    private fun onUnblockClicked() {
        ApiProvider.unblockAuthor(
            id = authorId,
            developerType = authorType,
            label = DialogLabels.getDialogLabel()
        )
        blocked = false
        setBlockedState()
    }

    /**
     * Opens chat using the presenter's girl; without a girl only a toast appears.
     */
    private fun onChatClicked() {
        if (presenter.getGirl() == null) {
            ToastHelper.showToast(
                "Load ad failed ,please try again"
            )
            return
        }
        // Restore the saved consumption pages, then shift the page trail for the chat screen
        UmengLogger.setSecondPreviousPage(consumptionSecondPreviousPageBak)
        UmengLogger.setPreviousPage(consumptionPreviousPageBak)
        UmengLogger.setTriggerPage(consumptionTriggerPageBak)
        UmengLogger.setSourcePage(
            UserSession.getAuthorPage()
        )
        UmengLogger.setSourceTriggerPage(UserSession.getChatPage())
        UmengLogger.setSecondPreviousPage(
            UmengLogger.getPreviousPage()
        )
        UmengLogger.setPreviousPage(
            UserSession.getAuthorPage()
        )
        UmengLogger.setTriggerPage(
            UserSession.getChatPage()
        )
        val intent = Intent(
            context,
            ChatDetailActivity::class.java
        )
        val bundle = Bundle()
        bundle.putString(
            ChatDetailActivity.authorIdKey,
            authorId!!
        )
        bundle.putString(
            ChatDetailActivity.nicknameKey,
            presenter.getGirl()?.nickname
        )
        bundle.putString(
            ChatDetailActivity.ARG_AVATAR,
            presenter.getGirl()?.avatarList?.getOrNull(0)?.url
        )
        bundle.putSerializable(
            ChatDetailActivity.ARG_GIRL,
            presenter.getGirl()
        )
        bundle.putString(
            ChatDetailActivity.ARG_AUTHOR_TYPE,
            authorType
        )
        if ("chatGirl" == authorType ||
            "mock" == authorType
        ) {
            bundle.putString(
                ChatDetailActivity.genderKey,
                "female"
            )
        }
        intent.putExtras(bundle)
        this.startActivity(intent)
        try {
            val jsonObject = JSONObject()
            jsonObject.put(
                LogKeys.getElementContentKey(),
                "message"
            )
            jsonObject.put(
                LogKeys.getElementTypeKey(),
                "BUTTON"
            )
            jsonObject.put(
                LogKeys.getElementActionKey(),
                "REDIRECT"
            )
            jsonObject.put(
                "author_id_str",
                authorId
            )
            jsonObject.put(
                "page_url",
                pageUrl
            )
            jsonObject.put(
                "page_url_parameter",
                "author_id=$authorId"
            )
            // Logged after the chat screen has been started.
            UmengEventLogger.getInstance().trackClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finishes a purchase-gated action once the balance is enough, chosen by the buyType recorded
     * when the prompt opened: "coinsPerWhatsapp" fetches the WhatsApp number, "unlockAuthor"
     * unlocks the author, and any other value does nothing.
     */
    override fun clickEnough() {
        val buyType = buyType
        if ("coinsPerWhatsapp" == buyType) {
            if (presenter != null) {
                presenter!!.getWhatsapp(authorId)
            }
        } else if ("unlockAuthor" == buyType) {
            presenter?.unlockAuthor(authorId)
        }
    }

    /**
     * Collects the udid (taken from authorId), country and library for coin consumption logs; a
     * null girl leaves the last two empty.
     */
    fun getConsumeLogModel(girl: Girl?): ConsumeLogModel {
        val aModel = ConsumeLogModel()
        aModel.girlUdid = authorId ?: ""
        aModel.girlCountry = girl?.locale ?: ""
        aModel.cgLibrary = girl?.cgLibrary ?: ""
        return aModel
    }

    override fun getPAGE(): String {
        return "author"
    }

    /**
     * Presenter request to open the player; same extras as toImageDetail but built from getGirl,
     * and skipped when detached.
     */
    override fun navigatePlayVideo(video: Video, position: Int) {
        if (context != null) {
            val bundle = Bundle()
            val videos = PlayVideos(this.data)
            bundle.putSerializable(PlayFragmentNew.ARG_VIDEOS, videos)
            bundle.putSerializable(PlayFragmentNew.ARG_GIRL, presenter.getGirl())
            bundle.putBoolean(PlayFragmentNew.ARG_LOCKED, presenter.getGirl()?.locked?: false)
            bundle.putInt(PlayFragmentNew.ARG_POSITION, position)
            bundle.putString(PlayFragmentNew.ARG_AUTHOR_ID, authorId)
            bundle.putString(PlayFragmentNew.ARG_AUTHOR_TYPE, authorType)

            val intent = Intent(context, PlayActivityNew::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    override fun getmCompositeDisposable(): CompositeDisposable {
        return compositeDisposable
    }

    override fun hideLoading() {
        if (loading != null) {
            loading!!.dismiss()
        }
    }

    /**
     * Hiding the like button means showing the followed state.
     */
    override fun hideLike() {
        showUnLike()
    }

    /**
     * The cast needs an attached context; with none it throws.
     */
    fun hideSoftInput() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            activity?.window?.decorView?.windowToken, 0
        )
    }

    /**
     * Wires the adapters and click handlers and fills the header from launch arguments. It runs
     * after the binding exists, from onViewCreated, and several sections it sets are filled again
     * later by updateAuthorInfo.
     */
    fun initView() {
        val recommendListener: AuthorRecommendAdapter.OnGirlClickListener = object : AuthorRecommendAdapter.OnGirlClickListener {
            // Opens the tapped recommended author in a new profile screen and logs it.
            override fun onGirlClick(girl: Girl, position: Int) {
                toAuthor(girl)
                UmengLogger.logClick(
                    pageUrl, presenter.getGirl(), LogActions.currentSource(),
                    "CARD", "REDIRECT", SensorsLogSender.Events.click_recommend_similarCG
                )
            }
        }
        recommendAdapter = AuthorRecommendAdapter(recommendListener)
        val otherListener: AuthorOtherAdapter.OnItemClickListener = object : AuthorOtherAdapter.OnItemClickListener {
            override fun onItemClick(authorOtherBean: AuthorOtherBean) {
                // Routes info-grid taps by entry type: love level opens the love popup, whose
                // second action opens the gift dialog; guard starts the guard purchase; rank posts
                // the girl for the rank screen; WhatsApp may start the purchase prompt.
                val type = authorOtherBean.type
                var popup: QMUIPopup? = null
                if (type == AuthorOtherBean.loveLevel) {
                    activity?.let { act ->
                        presenter.getGirl()?.let { girl ->
                            popup = PopuWindowsHint.showLovePopup(
                                act,
                                {
                                }, {
                                    initGiftPan()
                                }, girl, null
                            )

                        }
                    }
                    rootView?.let { rv ->
                        popup?.also { popup ->
                            popup.show(rv)
                        }
                    }
                    try {
                        UmengEventLogger.getInstance().logEvent(SensorsLogSender.Events.click_cgProfile_loveDetail, JSONObject())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (type == AuthorOtherBean.guardGirl) {
                    clickGuard()
                    try {
                        UmengEventLogger.getInstance().logEvent(SensorsLogSender.Events.click_cgProfile_guard, JSONObject())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (type == AuthorOtherBean.girlRank) {
                    presenter?.getGirl()?.let { girl ->
                        RxBus.get().post("CHARGE_RANK_JUMP", girl)
                    }
                    try {
                        UmengEventLogger.getInstance().logEvent(SensorsLogSender.Events.click_cgProfile_rank,JSONObject())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (type == AuthorOtherBean.whatsApp) {
                    // Returns when the number is already known from the Bundle; with the two
                    // checks below, any girl whose WhatsApp is unlocked also returns, so the
                    // prompt appears only while the number is locked.
                    whatsappAccount?.also { acc ->
                        if (acc.isNotBlank()) {
                            return
                        }
                    }
                    presenter.getGirl()?.let { girl ->
                        if (girl.unLockWhatsappNum && girl.whatsAppNum.isNullOrBlank()) {
                            return
                        }
                    }
                    presenter.getGirl()?.let { girl ->
                        if (girl.unLockWhatsappNum && girl.whatsAppNum?.isNotBlank() == true) {
                            return
                        }
                    }

                    // Recorded before the prompt so clickEnough fetches the number after
                    // confirmation.
                    buyType = "coinsPerWhatsapp"

                    context?.let { ctx ->
                        PopuWindowsHint.createHintPopup(
                            ctx, resources.getString(R.string.pop_whats_app_title),
                            resources.getString(R.string.pop_whats_app_desc),
                            resources.getString(R.string.pop_whats_app_btn, CommonConfig.getInstance().getWhatsappPrice().toString()),
                            {
                                // Too few coins for the WhatsApp price opens the coin purchase
                                // dialog; otherwise clickEnough fetches the number right away.
                                if (!CommonConfig.getInstance().isCoinsEnough(buyType)) {
                                    val needTitle = resources.getString(R.string.Buy_Vip_And_Coins_tv15)
                                    val needDesc = resources.getString(R.string.Buy_Vip_And_Coins_tv16)
                                    val payFlagDesc = resources.getString(R.string.Buy_Vip_And_Coins_tv15)
                                    val authorId = authorId?.toString() ?: "-1"
                                    val authorAvatar = AvatarImageLoader.getInstance().getAvatarUrl(this@AuthorFragment.authorId, authorAvator)
                                    val payFlagSubDesc = resources.getString(R.string.Buy_Vip_And_Coins_tv17)
                                    val authorLocal = presenter.getGirl()?.locale ?: ""

                                    showBuyVipAndCoins(
                                        1, 0, needTitle, needDesc, payFlagDesc,
                                        "unlock_whatsapp", authorId, authorAvatar, "",
                                        payFlagSubDesc, 0, false, authorLocal, null, null, null, null, null
                                    )
                                } else {
                                    clickEnough()
                                }
                            }
                        ).show(binding?.recommendList!!)
                    }
                }
            }
        }
        // Needs an attached context.
        otherAdapter = AuthorOtherAdapter(context!!, otherListener)
        if (binding != null) {
            if (binding?.recommendList != null) {
                binding?.recommendList!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
        }

        if (binding != null) {
            if (binding?.recommendList != null) {
                binding?.recommendList!!.adapter = recommendAdapter
            }
        }
        if (binding != null) {
            if (binding?.profileOtherList != null) {
                // Two columns for the info entries.
                binding?.profileOtherList!!.layoutManager = GridLayoutManager(context, 2)
            }
        }
        if (binding != null) {
            if (binding?.profileOtherList != null) {
                binding?.profileOtherList!!.adapter = otherAdapter
            }
        }
        if (binding != null) {
            if (binding?.girlName != null) {
                binding?.girlName!!.setOnClickListener {
                    onSettingClicked(this, it)
                }
            }
        }
        rootView

        if (binding != null) {
            if (binding?.back != null) {
                binding?.back!!.click {
                    onBackClicked(this, it)
                }
            }
        }
        if (binding != null) {
            if (binding?.privateTip != null) {
                binding?.privateTip!!.click {
                    onPrivateTipClicked(this, it)
                }
            }
        }
        // Shows the Bundle name at once, before the presenter's data arrives.
        if (!authorName.isNullOrEmpty()) {
            if (binding != null) {
                if (binding?.girlName != null) {
                    binding?.girlName!!.text = authorName.toString()
                }
            }
        }
        // Starting follow state by entry: from a match the followed state shows; from spin nothing
        // changes here; with an empty source the flags below decide and the follow taps are wired.
        // Any other argFrom gets no follow handlers.
        if (argFrom == ARG_FROM_MATCH) {
            showUnLike()
            if (presenter.getGirl() != null) {
                updateAuthorInfo()
            }
        } else if (argFrom == ARG_FROM_SPIN) {
        } else if (argFrom == "") {
            DebugLog.error("fuck", java.lang.String.valueOf(liked) + " ~ " + java.lang.String.valueOf(presenter.getGirl()?.liked))
            if (liked) {
                showUnLike()
            } else {
                showLike()
            }
            // The girl's flag runs second, so it decides. Example: Bundle liked true with girl
            // liked false ends in showLike, and with no girl the comparison is false, so showLike
            // runs as well.
            if (presenter.getGirl()?.liked == true) {
                showUnLike()
            } else {
                showLike()
            }
            if (binding != null) {
                if (binding?.followCl != null) {
                    binding?.followCl!!.click {
                        onFollowLayoutClicked(this, it)
                    }
                }
            }
            if (binding != null) {
                if (binding?.like != null) {
                    binding?.like!!.click {
                        onFollowTextClicked(this, it)
                    }
                }
            }
        }
        // With a girl from the Bundle the profile is drawn at once instead of waiting for the
        // load; entry from a match reaches this a second time.
        if (presenter.getGirl() != null) {
            updateAuthorInfo()
        }

        // Loads the thumbnail from the Bundle avatar URL; the listener gets the URL and the
        // numeric author id, or null when the id is not a number.
        val thumbUrl = authorAvator
        GlideUtils.with(ActivityStackManager.appContext)
            .load(CachingGlideUrl(thumbUrl))
            .listener(AvatarLoadListener(thumbUrl,this, authorId?.toLongOrNull()))
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding!!.thumb)
        if (binding != null) {
            if (binding?.list != null) {
                binding?.list!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
        }
        // 初始化Message Guard Video
        if (binding != null) {
            if (binding?.message != null) {
                binding?.message!!.click {
                    messageButtonClick(this, it)
                }
            }
        }
        if (binding != null) {
            if (binding?.guardCl != null) {
                binding?.guardCl!!.click {
                    clickGuard()
                }
            }
        }
        if (binding != null) {
            if (binding?.videoCall != null) {
                binding?.videoCall!!.click {
                    videoCallClickChecked(this, it)
                }
            }
        }
        if (binding != null) {
            if (binding?.dislike2 != null) {
                binding?.dislike2!!.click {
                    skipButtonClick(this, it)
                }
            }
        }
        if (binding != null) {
            if (binding?.like2 != null) {
                binding?.like2!!.click {
                    likeButtonClick(this, it)
                }
            }
        }
        if (binding != null) {
            if (binding?.message2 != null) {
                binding?.message2!!.click {
                    messageIconClick(this, it)
                }
            }
        }
        if (binding != null) {
            if (binding?.video2 != null) {
                binding?.video2!!.click {
                    videoCallClick(this, it)
                }
            }
        }
        if (binding != null) {
            if (binding?.girlCoinPeerMinute != null) {
                // Falls back to the config default when the girl or her price is missing; the tab
                // after the number is part of the text.
                val coinsPerMinute: Int = presenter?.getGirl()?.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()
                binding?.girlCoinPeerMinute!!.text = coinsPerMinute.toString() + "\t"
            }
        }
    }

    /**
     * Finishes the host activity, letting a shared-element exit transition run where one is set.
     */
    fun onBackPressedCompat() {
        activity?.let {
            ActivityCompat.finishAfterTransition(it)
        }
    }

    /**
     * Order matters: the page trail is saved before anything changes it, and the presenter exists
     * before initData, which reads the presenter's current girl.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        consumptionSecondPreviousPageBak = UmengLogger.getConsumptionSecondPreviousPage()
        consumptionPreviousPageBak = UmengLogger.getConsumptionPreviousPage()
        consumptionTriggerPageBak = UmengLogger.consumptionTriggerPage
        // Counts profile openings in shared config; onResume uses the count to space interstitial
        // ads.
        CommonConfig.Holder.getConfig().openCount++
        hasDestroy = false
        followModule = FollowModule(
            AuthorFragment.pageUrl,
            VideoMatchKeys.other
        )
        val videoManager = AuthorVideoManager.getInstance()
        // Gives the video manager this fragment's CompositeDisposable for its subscriptions.
        videoManager.disposables = compositeDisposable
        argFrom = arguments?.getString(ARG_DATA_FROM, "") ?: ""
        presenter = AuthorPresenterImpl(videoManager, this, argFrom)

        if (arguments?.get(ARG_DATA) != null) {
            // The girl passed in the Bundle becomes the presenter's girl with her room info
            // cleared, so updateAuthorInfo does not start the live preview from this copy.
            presenter.girl = arguments?.get(ARG_DATA) as Girl
            presenter.girl?.roomInfo = null
            // Takes the girl's page order when she has one and otherwise falls back to avatar
            // first.
            presenter?.girl?.showAvatarFirst?.let {
                this.showAvatarFirst = it
            }?: run {
                this.showAvatarFirst = true
            }
        }
        // Runs last, once the presenter exists.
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
        // Cancels the stay report so it cannot fire after the view is gone.
        ThreadUtils.removeCallbacks(stayProfileLongRunnable)

        // Writes back the trail saved in onCreate, then shifts it: with saved values S, P and T,
        // the trigger becomes P, previous becomes S and second previous becomes the current page.
        UmengLogger.setConsumptionSecondPreviousPage(consumptionSecondPreviousPageBak)
        UmengLogger.setConsumptionPreviousPage(consumptionPreviousPageBak)
        UmengLogger.setConsumptionTriggerPage(consumptionTriggerPageBak)

        UmengLogger.setDetailPreviousPage(PageTracker.getCurrentPage())
        UmengLogger.setDetailTriggerPage(PageTracker.getCurrentPage())
        UmengLogger.setConsumptionTriggerPage(UmengLogger.getConsumptionPreviousPage())
        UmengLogger.setConsumptionPreviousPage(UmengLogger.getConsumptionSecondPreviousPage())
        UmengLogger.setConsumptionSecondPreviousPage(PageTracker.getCurrentPage())
        // Set before the remaining teardown so later loads know the view was destroyed.
        hasDestroy = true
        super.onDestroyView()
        if (followModule != null) {
            followModule!!.release()
        }
        releaseMediaPlayer(this)
        // Cleared last, after the follow module and the media player are released.
        _binding = null
    }

    // Ten taps, each within 500 ms of the previous one, trigger the hidden action for the given type.
    fun onDisplaySettingButton(type: Int) {
        val curentTime = System.currentTimeMillis()

        // The first tap of a sequence only stores its time, and a gap over 500 ms discards the
        // sequence and starts a new one with this tap. Example: taps at 0, 300 and 1000 ms leave a
        // sequence of one, started at 1000.
        if (mHits[0] == 0L) {
            mHits[0] = curentTime
            index = 1
            return
        }
        if (curentTime - mHits[index - 1] > 500) {
            mHits = LongArray(10)
            mHits[0] = curentTime
            index = 1
            return
        }
        // The tenth qualifying tap fires the action and clears the timestamps; the zero then left
        // in slot 0 makes the next tap start over.
        mHits[index] = curentTime
        index++
        if (index == 10) {
            ToastHelper.showToast("success")
            mHits = LongArray(10)
            // Type 1 flips the debug switch in shared config; type 2 sets the copied flag and puts
            // device info plus the stored user key on the clipboard, which needs an attached
            // context.
            if (type == 1) {
                val holder = CommonConfig.Holder
                holder.getConfig().debugEnabled = !holder.getConfig().debugEnabled
            } else if (type == 2) {
                KvStore.getInstance().putBoolean(PrefKeys.Flags.getInfoCopied(), true)
                val deviceInfo = UserSession.getDeviceInfo() + "\n" +
                        KvStore.getInstance().getString(PrefKeys.Values.getUserKey(), "")
                SystemUtil.copyToClipboard(deviceInfo, context!!)
            }
        }
    }

    override fun onPause() {
        if (liveController != null) {
            // Stops the live preview whenever the screen is paused.
            liveController!!.release()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // An interstitial shows when one is loaded, this is not the first opening, and the
        // openings since the first are a multiple of adInterval. Example: adInterval 3 shows it at
        // openings 4, 7 and 10; isShowAd limits it to once per fragment.
        if (AdManager.isAdLoaded()) {
            val config: CommonConfig = CommonConfig.Holder.getConfig()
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
        // If the host is a PlayActivity whose player is not running, its background picture is set
        // to the girl's head image when this screen stops.
        ThreadUtils.runOnUiThread {
            with (binding?.message?.context as? PlayActivity) {
                if (this?.playFragment?.isPlaying() == false) {
                    this.playFragment?.setVideoBackPictureUrl(presenter.girl?.headUrl)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swipe entry draws under a transparent status bar, so the scroll content is padded by its
        // height and the header spacer grows to 17 dp plus that height; normal entry keeps the
        // usual bar and pushes the info block 192 dp down.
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
        // Clicks are wired before loading starts, so presenter results find their handlers in
        // place.
        initView()

        refreshLoadData()
        // Seconds from config turned into milliseconds. Example: 10 delays the stay report by
        // 10000 ms.
        ThreadUtils.postDelayed(
            stayProfileLongRunnable, CommonConfig.Holder.getConfig().stayProfileSeconds * 1000
        )
    }

    fun refreshLoadData() {
        // Picks the loader: chatGirl authors, and others whose udid is longer than 10 characters,
        // load girl detail by udid; the rest load author contents. Example: a non-chatGirl udid of
        // 8 characters loads contents, one of 32 loads detail.
        if (authorType.isNullOrBlank() || (authorType != "chatGirl")) {
            if (authorUdid.isNullOrEmpty() || authorUdid.length <= 10) {
                // On a live view the contents load by authorId, or by the presenter girl's id when
                // authorId is "-1". After the view was destroyed, a reload happens only when no
                // videos are held and a girl exists, after releasing the presenter's repository.
                if (!hasDestroy) {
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

    /**
     * Builds the buy popup and shows it at the bottom, anchored on the message button. Does
     * nothing while the activity is finishing or destroyed, needs an attached activity, ignores
     * any error thrown while showing, and calls resetWindow when the popup closes.
     */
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
                    giftIndex = -1,
                    author_country = presenter.girl?.locale ?: ""
                )
                if (popupWindow != null) {
                    try {
                        popupWindow.showAtLocation(binding?.message!!, Gravity.BOTTOM, 0, 0)
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    override fun showError() {
        // Swaps the list for the empty tip only when no videos are held, so an error after videos
        // loaded leaves them visible.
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
        // Follow changes for other authors are ignored; for this one the girl's liked flag and the
        // buttons follow the event.
        if (followModel.authorId != authorId) return
        presenter.girl?.liked = followModel.followed
        when (followModel.followed) {
            true -> showUnLike()
            false -> showLike()
        }
    }

    fun showLike() {
        // Live-type users see the follow row and no call, guard or like button; others see the
        // like button labelled Follow next to the call button.
        binding?.videoCallCl?.visibility = VISIBLE
        if (CommonConfig.accessor.holder.userType == LiveCallKeys.instance.live) {
            binding?.followCl?.visibility = VISIBLE
            binding?.followIv?.visibility = VISIBLE
            binding?.videoCall?.visibility = GONE
            binding?.guardCl?.visibility = GONE
            binding?.like?.visibility= GONE
        } else {
            binding?.like?.visibility = VISIBLE
            binding?.like?.backgroundResource = R.drawable.icon_profile_like_background_new
            binding?.like?.text = "Follow"
            binding?.videoCall?.visibility = VISIBLE
        }
        followStatus =  "Follow"
    }

    override fun showLikeResult(result: String) {
        ToastHelper.show(result)
    }

    /**
     * 显示加载
     */
    fun showLoading() {
        // The loading dialog is created once, with an attached context, and reused.
        if (loading == null)
            loading = ViewUtils.createLoadingDialog(getContext()!!, "", true)
        loading?.show()
    }

    override fun showMoment(data: ArrayList<MomentsModelList>?) {
        // Moments show for a non-empty list and hide otherwise. The stub is inflated once, on the
        // first non-empty result while the view is alive; later non-empty results only make the
        // existing layout visible and keep its adapter.
        if(!data.isNullOrEmpty()){
            if(momentsLayout==null &&!hasDestroy){
                momentsLayout = binding?.momentsListVs?.inflate()
                val momentsListBinding = MomentsListLayoutBinding.bind(momentsLayout!!)
                momentsLayout?.visibility= VISIBLE
                momentsListBinding.momentsList?.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
                momentsListBinding.momentsList?.isNestedScrollingEnabled = false
                momentsListBinding.momentsList?.isFocusable = false
                momentsListBinding.momentsList?.adapter = AuthorMomentsAdapter(data!!, object : AuthorMomentsAdapter.MomentClickListener {
                    override fun onClick(bean: MomentsModelList) {
                        val bundle=Bundle()
                        // Item taps choose the id like onMomentsClick: udid for chatGirl, else
                        // authorId, else the current girl's authorId.
                        if(!authorType.isNullOrBlank() &&authorType.equals("chatGirl")) {
                            bundle.putString(DeviceParams.udidKey, authorUdid)
                        }else if(authorId!="-1"){
                            bundle.putString(DeviceParams.udidKey,authorId)
                        }else{
                           val girl = presenter.currentGirl()
                            if (girl != null) {
                                bundle.putString(DeviceParams.udidKey,girl.authorId);
                            }

                        }
                        bundle.putString(DeviceParams.typeKey,"author")
                        RxBus.get().post("START_MOMENTS_ACTIVITY",bundle)
                        UmengLogger.instance.logClick(
                                pageUrl,
                            presenter.currentGirl(),
                            "",
                                "CARD",
                                "REDIRECT",
                                SensorsLogSender.Events.click_author_moment
                        )
                    }
                })
                // A tap on the layout itself sends only ARG_AUTHOR_ID, unlike the item taps.
                momentsLayout?.singleClick {
                    val bundle=Bundle()
                    bundle.putString(ARG_AUTHOR_ID,authorId)
                    RxBus.get().post("START_MOMENTS_ACTIVITY",bundle)
                    UmengLogger.instance.logClick(
                            pageUrl,
                        presenter.currentGirl(),
                            "",
                            ContentTypes.instance.moment,
                            ContentTypes.instance.button,
                            SensorsLogSender.Events.click_authormoments
                    )
                }
            }else if(momentsLayout!=null){
                momentsLayout?.visibility= VISIBLE
            }
        }else{
            momentsLayout?.visibility= GONE
        }

    }

    override fun showRecommend(items: ArrayList<Girl>?, authorCount: Int) {
        // A null or empty list hides the whole recommendation section.
        if(!items.isNullOrEmpty()){
            binding?.recommendListLayout?.visibility=VISIBLE
            recommendAdapter?.setDate(items)
        }else{
            binding?.recommendListLayout?.visibility= GONE
        }
    }

    override fun showSendGiftSuccess(gift: GiftModel) {
        giftPanDialog?.decreaseStoreItem(gift)
    }

    fun showUnLike() {
        // Live-type users: with isFollowBtn set the follow animation plays; otherwise the follow
        // row hides and the call and guard rows show only while no guard is active. Other users
        // see the like button with the liked label and the call button.
        if (CommonConfig.accessor.holder.userType == LiveCallKeys.instance.live) {
            binding?.like?.visibility = GONE
            binding?.videoCall?.visibility = GONE
            if(isFollowBtn){
                binding?.toFollow?.apply {
                    binding?.followIv?.visibility= INVISIBLE
                    callback = AuthorSVGACallBack(this,this@AuthorFragment)
                    context?.run {
                        SvgaLoader(this).loadFromAssets("profile_follow.svga", AuthorSvgaLoader(this@apply,this@AuthorFragment))
                    }
                }
            }else {
                binding?.followCl?.visibility = GONE
                // An active guard means a positive day count. Example: "3" hides the call and
                // guard rows; "0", empty or missing shows them.
                if(presenter.currentGirl() !=null && presenter.currentGirl()!!.loveInfo !=null && presenter.currentGirl()!!.loveInfo!!.guardExpireDays != null && !presenter.currentGirl()!!.loveInfo!!.guardExpireDays!!.isEmpty() && Integer.parseInt(presenter.currentGirl()!!.loveInfo!!.guardExpireDays!!) > 0){
                    binding?.videoCallCl?.visibility = GONE
                    binding?.guardCl?.visibility = GONE
                }else{
                    binding?.videoCallCl?.visibility = VISIBLE
                    binding?.guardCl?.visibility = VISIBLE
                    binding?.guardIv?.visibility = VISIBLE
                }
            }
        } else {
            binding?.videoCallCl?.visibility = VISIBLE
            binding?.videoCall?.visibility = VISIBLE
            binding?.like?.visibility = VISIBLE
            binding?.like?.backgroundResource = R.drawable.icon_profile_like_background_new
            getContext()?.let{
                binding?.like?.text = getResources()!!.getString(R.string.recommend_tab_ILike)
            }
        }

        // Recorded whichever branch ran, so the next follow tap unfollows.
        followStatus = "Followed"
    }

    override fun showVideos(videos: ArrayList<Video>) {
        binding?.list?.run {
            // An adapter is created here only when none is set yet; a failure, for example with no
            // current girl, is reported and leaves the list without an adapter.
            var adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>? = binding?.list?.adapter
            if (adapter == null) {
                try {
                    adapter = AuthorAdapter(
                        data,
                        presenter.currentGirl()!!,
                        authorCallback,
                        ContentTypes.instance.category,
                        if (authorType == "mock") CommonConfig.accessor.holder.mockListCount else (this@AuthorFragment.presenter.getOpenMomentsNum() ?: 0)
                    )
                    binding?.list?.adapter = adapter
                }catch (e:Exception){
                    CrashReport.postCatchedException(e)
                }
            }
            (adapter as AuthorAdapter?)?.run{
                insertVideos(videos)
            }
        }

        // Visibility follows the size of data after the insert.
        if (data.size != 0) {
            binding?.list?.visibility = VISIBLE
            binding?.emptyTip?.visibility = GONE
        } else {
            binding?.list?.visibility = GONE
            binding?.emptyTip?.visibility = VISIBLE
        }
    }

    fun toAuthor(girl: Girl?){
        // Opens another profile screen for a recommended girl after restoring and shifting the
        // page trail. The type is put only when non-empty, so the new screen otherwise reads an
        // empty type; the first play URL, when present, is passed as the swipe video URL.
        UmengLogger.instance.setSecondPreviousPage(consumptionSecondPreviousPageBak)
        UmengLogger.instance.setPreviousPage(consumptionPreviousPageBak)
        UmengLogger.instance.setTriggerPage(consumptionTriggerPageBak)
        UmengLogger.instance.setSourcePage(UmengLogger.instance.getCurrentPage())
        UmengLogger.instance.setSourceChannel(UserSession.instance.sourceChannel())
        UmengLogger.instance.setSecondPreviousPage(UmengLogger.instance.previousPage())
        UmengLogger.instance.setPreviousPage(UmengLogger.instance.triggerPage())
        UmengLogger.instance.setTriggerPage(UserSession.instance.sourceChannel())
        val bundle = Bundle()
        bundle.putString(ARG_AUTHOR_AGE,girl?.age?.toString())
        bundle.putString(ARG_AUTHOR_ID,girl?.authorId)
        bundle.putString(ARG_AUTHOR_UDID,girl?.udid)
        bundle.putString(ARG_AUTHOR_AVATOR,girl?.avatar)
        bundle.putString(ARG_AUTHOR_NAME,girl?.nickname)
        if (!girl?.type.isNullOrEmpty()) {
            bundle.putString(ARG_AUTHOR_TYPE,girl?.type)
        }
        bundle.putSerializable(ARG_DATA,girl)
        if(!girl?.resourceList?.getOrNull(0)?.playUrlList?.getOrNull(0).isNullOrEmpty()){
            bundle.putString(SWIPE_VIDEO_URL,girl?.resourceList?.getOrNull(0)?.playUrlList?.getOrNull(0))
        }
        val intent = Intent(getContext(), AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun toVideoCallPop(it: Girl) {
        // Time since the last confirmed call. Once at least videoCallIntervalMs has passed, a
        // confirm popup shows whose first action stores the current time and whose second starts
        // the call; within the interval the call starts directly. Example: interval 60000 ms and a
        // call 30000 ms ago skip the popup.
        val now=(System.currentTimeMillis() - CommonConfig.accessor.holder.lastVideoCallTime)
        if (now >= (CommonConfig.accessor.holder.videoCallIntervalMs)) {
            getContext()?.let { context ->
              val popupWindows=  PopuWindowsHint.instance
                    .showMakeVideoCallPopup(context, it,
                        {
                            CommonConfig.accessor.holder.lastVideoCallTime = System.currentTimeMillis()
                        },
                        {
                            toVideoCall(it)
                        });
                rootView?.let {
                    popupWindows?.show(it)
                }
            }
            return
        }
        toVideoCall(it)
    }

    /**
     * A call request from the rank screen is served by simulating a tap on the video-call button,
     * so it goes through the same checks.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("RANK_TO_VIDEO_CALL")])
    fun toVideoall(token: String) {
        binding?.videoCall?.performClick()
    }

    override fun unlockView(girl: Girl){
        // Asks the list adapter to unlock for the girl; nothing happens without an adapter.
        binding?.list?.run {
            (binding?.list?.adapter as AuthorAdapter?)?.run{
               unlockVideo(girl)
            }
        }
    }

    /**
     * 更新用户信息界面
     */
    override fun updateAuthorInfo() {
        // Fills the profile from the presenter's girl, returning early when detached or without a
        // girl. It runs on every presenter update and from initView, so each step either sets a
        // value outright or rebuilds its section.
        if (context == null) {
            return
        }
        val girl = presenter.getGirl() ?: return
        var layoutParams: ViewGroup.LayoutParams? = null

        val roomInfo = girl.roomInfo
        if (roomInfo != null) {
            // 房间信息如果大于0说明在直播
            if (roomInfo.playSec > 0 && liveController == null) {
                // The live preview starts only while no controller exists and the room reports
                // positive play seconds, using the first avatar as cover.
                liveController = AuthorLiveController()
                // 获得头像列表
                val avatarList = girl.avatarList
                val coverUrl = avatarList?.getOrNull(0)?.url ?: ""
                binding?.includeAuthorLive?.liveTextureview?.singleClick {

                }
                liveController?.bind(
                    binding?.includeAuthorLive?.liveTextureview!!,
                    binding?.includeAuthorLive?.liveDraglayout!!,
                    activity,
                    roomInfo,
                    coverUrl,
                    closeAction = {

                    },
                    callAction = {

                    }
                )
                // 开始拉流
                liveController?.playStream()
            }
        }

        // 被拉黑
        blocked = girl.blocked
        // Blocked state is taken from the girl on every update.
        setBlockedState()

        // From here on authorId holds the udid for chatGirl authors, and the unlock event match,
        // chat and call extras use that value.
        authorId = if (authorType == "chatGirl") {
            girl.udid
        } else {
            girl.authorId
        }

        // page icon
        if (girl.rechargeLink.isNullOrEmpty().not()) {
            // The coin link icon shows only for a girl with a recharge link.
            binding?.coinsLink?.visibility = View.VISIBLE
        } else {
            binding?.coinsLink?.visibility = View.GONE
        }
        binding?.coinsLink?.singleClick {

        }

        // 主播提供的优惠信息
        if (!girl.freeDesc.isNullOrEmpty() && CommonConfig.getInstance().getCallType() != LiveCallKeys.instance.live) {
            // The girl's own offer text wins over the VIP price discount, and neither shows while
            // the call type is live.
            binding?.discountCl?.visibility = View.VISIBLE
            binding?.discountImage?.visibility = View.GONE
            binding?.discountTv?.text = girl.freeDesc
            binding?.vipGradeTv?.visibility = View.GONE
        } else {
            // vip优惠
            val vipCallDiscountInfo = girl.vipCallDiscountInfo
            if (vipCallDiscountInfo != null && CommonConfig.getInstance().getCallType() != LiveCallKeys.instance.live) {
                binding?.discountCl?.visibility = View.VISIBLE
                binding?.discountImage?.visibility = View.VISIBLE
                binding?.discountTv?.text =
                    "${vipCallDiscountInfo.vipCallPrice}/min"
                // Bronze, silver and gold get labels; any other level leaves the previous text.
                when (vipCallDiscountInfo.vipLevel) {
                    MemberLevels.getBronze() -> {
                        binding?.vipGradeTv?.text = "BRONZE"
                    }
                    MemberLevels.getSilver() -> {
                        binding?.vipGradeTv?.text = "SILVER"
                    }
                    MemberLevels.getGolden() -> {
                        binding?.vipGradeTv?.text = "GOLD"
                    }
                }

                binding?.discountCl?.singleClick {

                }
            }
        }
        // Without a voice URL the voice row is invisible but keeps its space; with one, the
        // duration label shows only for a positive duration.
        if (girl.voice?.voiceUrl.isNullOrBlank()) {
            binding?.info3?.visibility = View.INVISIBLE
        } else {
            binding?.info3?.visibility = View.VISIBLE
            if ((girl.voice?.duration ?: 0L) > 0) {
                binding?.durationTv?.visibility = View.VISIBLE
                if (context != null) {
                    binding?.durationTv?.text =
                        resources.getString(R.string.fragment_author_tv11)
                }
            } else {
                binding?.durationTv?.visibility = View.GONE
            }
            binding?.info3?.singleClick {

            }
        }

        // Free girls hide the coin price and show the free text in the call price instead.
        if (!girl.showFree) {
            binding?.girlCoinPeerMinute?.text =
                "${girl.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()}\t"
        } else {
            binding?.llCoin?.visibility = View.GONE
            binding?.tvVideoCallPrice?.text =
                resources.getString(R.string.fragment_author_tv12)
        }

        binding?.girlName?.text = (girl.nickname)
        if (!girl.description.isNullOrBlank()) {
            girl.description?.let {
                binding?.girlDesc?.text = it
            }
        } else if (girl.activeTime == 0L || girl.activeTime == 1L) {
            // An activeTime of 0 or 1 uses this fixed text; larger values show the minutes.
            binding?.girlDesc?.text =
                resources.getString(R.string.fragment_author_tv13)
        } else {
            // 活跃时间
            binding?.girlDesc?.text = "Active ${girl.activeTime}minutes ago"
        }

        // 如果头像加载失败，需要进行重新加载
        if (avatarLoadFailed) {
            loadOptionIcon()
        }

        // Country name resolved from the girl's locale, with authorId also passed.
        binding?.location?.text = (CountryNameResolver.instance.localizedCountryName(girl.locale, authorId))

        // Reply rate as a percentage, e.g. 85 becomes "85%".
        binding?.reply?.text = ("${girl.replyRate}%")

        // Age from the Bundle wins unless empty or "0". An age of 0 on the girl is replaced by a
        // random value from 21 to 30 and stored on her, so later updates show the same number.
        if (authorAge.isNullOrEmpty().not() && authorAge != "0") {
            binding?.age?.text = authorAge
        } else if (girl.age == 0) {
            girl.age = Random.nextInt(21, 31)
            binding?.age?.text = girl.age.toString()
        } else {
            binding?.age?.text = girl.age.toString()
        }

        if (!girl.showTagList.isNullOrEmpty()) {
            binding?.userTagRv?.let { userTagRv ->
                binding?.tvLabel?.visibility = View.VISIBLE
                userTagRv.visibility = View.VISIBLE
                // 创建 FlexboxLayoutManager
                val flexboxLayoutManager = FlexboxLayoutManager(context)
                // 设置为从左到右
                flexboxLayoutManager.flexDirection = FlexDirection.ROW
                // 用于控制流式布局中元素在主轴（行）上的对齐方式
                flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
                // Nested scrolling and focus are off so the tag list does not take scroll or focus
                // from the page.
                userTagRv.isNestedScrollingEnabled = false
                userTagRv.isFocusable = false
                userTagRv.layoutManager = flexboxLayoutManager
                val adapter = AuthorTagNumAdapter(
                    R.layout.adapter_item_user_tag_num,
                    girl.showTagList
                )
                adapter.showNum = true
                userTagRv.adapter = adapter
            }
        } else {
            binding?.tvLabel?.visibility = View.GONE
            binding?.userTagRv?.visibility = View.GONE
        }

        val giftInfoBean = girl.giftInfo
        // Calls the list overload; a null gift info gives the config defaults.
        initGiftPan(giftInfoBean?.giftInfoList)

        // 喜欢或不喜欢
        if (argFrom == ARG_FROM_MATCH) {
            // Follow state is applied again because the girl may now carry the liked flag; spin
            // entry shows the followed state once the follow row exists.
            showUnLike()
        } else if (argFrom == ARG_FROM_SPIN) {
            if (binding?.followCl != null) {
                showUnLike()
            }
        } else if (argFrom == "") {
            if (girl.liked) {
                if (binding?.followCl != null) {
                    showUnLike()
                }
            } else {
                if (binding?.followCl != null) {
                    showLike()
                }
            }
        }

        binding?.likeNum?.text = (girl.likeCount.toString())

        binding?.report?.singleClick {

        }
        binding?.blockedBtn?.singleClick {

        }
        binding?.message?.singleClick {
        }

        // The video adapter is rebuilt before the info grid is cleared and refilled in the order
        // love level, guard, rank, WhatsApp.
        initList()
        otherList.clear()

        showGuardGirl(girl)
        showRankList(girl.rankUserAvatarList)
        updateAuthorWhatsapp(girl)
        showVideoCallStyle()

        if (!girl.activePeriod.isNullOrEmpty()) {
            // "09:00-18:00" splits into start = "09:00" and end = "18:00"; parts past the second are
            // ignored, and a value without "-" leaves both empty, so the row is hidden.
            val split = girl.activePeriod?.split("-")
            var start = ""
            var end = ""
            if (split!!.isNotEmpty() && split.size > 1) {
                start = split[0]
                if (split.size > 1) {
                    end = split[1]
                }
            }
            // Both times must be non-empty for the row to show.
            if (start.isNotEmpty() && end.isNotEmpty()) {
                binding?.tvActiveTime?.visibility = View.VISIBLE
                binding?.tvActiveTime?.text =
                    context?.getString(R.string.fragment_author_active_time, start, end)
            } else {
                binding?.tvActiveTime?.visibility = View.GONE
            }
        } else {
            binding?.tvActiveTime?.visibility = View.GONE
        }

        // Swipe entry shows the pager, indicators and tap areas, hides the call row, message
        // button and thumbnail, and sets the top spacer to 430 dp; normal entry does the reverse
        // with a 143 dp spacer.
        if (isFromSwipe) {
            binding?.personalVp?.visibility = View.VISIBLE
            binding?.indicatorContainer?.visibility = View.VISIBLE
            binding?.clickControlLayout?.visibility = View.VISIBLE
            binding?.swipeControlLayout?.visibility = View.VISIBLE
            binding?.videoCallCl?.visibility = View.GONE
            binding?.message?.visibility = View.GONE
            binding?.thumb?.visibility = View.GONE
            layoutParams = binding?.placeView?.layoutParams
            layoutParams?.height = DimenUtils.dp(430.0f)
            binding?.placeView?.layoutParams = layoutParams
            binding?.placeViewBottom?.visibility = View.GONE
            // Builds the pager only the first time, since setTopVp returns once its adapter
            // exists.
            setTopVp(girl)
        } else {
            binding?.personalVp?.visibility = View.GONE
            binding?.indicatorContainer?.visibility = View.GONE
            binding?.clickControlLayout?.visibility = View.GONE
            binding?.swipeControlLayout?.visibility = View.GONE
            binding?.message?.visibility = View.VISIBLE
            binding?.thumb?.visibility = View.VISIBLE
            binding?.placeViewBottom?.visibility = View.VISIBLE
            layoutParams = binding?.placeView?.layoutParams
            layoutParams?.height = DimenUtils.dp(143.0f)
            binding?.placeView?.layoutParams = layoutParams
        }

        // A say-hello girl gets a larger message icon and the say-hi text; nothing here resets
        // them when the flag is off.
        if (girl.sayHello == true) {
            binding?.ivMsg?.layoutParams?.width = DimenUtils.dp(35.0f)
            binding?.ivMsg?.layoutParams?.height = DimenUtils.dp(35.0f)
            binding?.ivMsg?.setImageResource(R.drawable.icon_author_fragment_say_hi)
            binding?.tvMsg?.textResource = R.string.fragment_author_say_hi
        }
    }

    /**
     * Adds the WhatsApp entry, or none, and publishes otherList to the grid adapter; needs an
     * attached context. The first matching branch wins: a Bundle number, an unlocked girl with no
     * number (no entry), an unlocked girl with a number, and otherwise the locked prompt text.
     */
    fun updateAuthorWhatsapp(bean: Girl) {
        context?.let {
            when {
                whatsappAccount.isNullOrBlank().not() -> {
                    otherList.add(AuthorOtherBean(AuthorOtherBean.whatsApp, R.drawable.profile_whats_app, resources.getString(R.string.whats_app), whatsappAccount))
                }
                bean.unLockWhatsappNum && bean.whatsAppNum.isNullOrBlank() -> {
                    // Unlocked, but there is no number to show yet
                }
                bean.unLockWhatsappNum && !bean.whatsAppNum.isNullOrBlank() -> {
                    otherList.add(AuthorOtherBean(AuthorOtherBean.whatsApp, R.drawable.profile_whats_app, resources.getString(R.string.whats_app), bean.whatsAppNum.toString()))
                }
                else -> {
                    otherList.add(AuthorOtherBean(AuthorOtherBean.whatsApp, R.drawable.profile_whats_app, resources.getString(R.string.whats_app), resources.getString(R.string.buy_coin_vip_pop_new_tv7)))
                }
            }
            // Runs after every branch, so the grid gets the love, guard and rank entries even when
            // no WhatsApp entry was added.
            otherAdapter?.setDate(otherList)
        }
    }

    /**
     * A used card triggers a full reload through refreshLoadData.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_CARD_USED")])
    fun updateCardUsed(used: Int?) {
        refreshLoadData()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_TASK")])
    fun updateTimes(it: String) {
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UNLOCK_GIRL")])
    fun updateUnlock(girlId: String) {
        // Only an unlock for this author, compared with the current authorId, clears the lock and
        // refreshes the videos.
        if (girlId == authorId.toString()) {
            presenter.getGirl()?.let {
                it.locked = false
                unlockView(it)
            }
        }
    }

    /**
     * Re-applies the follow state from the girl, then unlocks the videos; that step needs a girl
     * and an AuthorAdapter on the list.
     */
    override fun updateSpinInfo() {
        presenter.getGirl()?.let {
            if (it.liked) {
                showUnLike()
            } else {
                showLike()
            }
        }
        if (binding?.list != null) {
            if (binding?.list?.adapter != null) {
                (binding?.list?.adapter as AuthorAdapter).unlockVideo(presenter.getGirl()!!)
            }
        }
    }

    override fun setPAGE(page: String) {

    }

    override fun insertMsg(chatItem: ChatItem, isHistory: Boolean) {

    }

    override fun cpOutfitConfig(it: CpOutfitConfigBean?) {

    }

    /**
     * Success means code 0 with a non-blank number: coins are recorded as spent for this author
     * and the number fills the WhatsApp entry. Any other answer shows a toast and clears the entry
     * through upDateWhatsApp(null).
     */
    override fun updateWhatsapp(whatsApp: WhatsAppResponse) {
        if (whatsApp.code == 0 && !whatsApp.data.isNullOrBlank()) {
            CommonConfig.getInstance().consumeCoins("coinsPerWhatsapp", authorId.toString(), getConsumeLogModel(presenter?.getGirl()))
            otherAdapter?.upDateWhatsApp(AuthorOtherBean(AuthorOtherBean.whatsApp, R.drawable.profile_whats_app, resources.getString(R.string.whats_app), whatsApp.data.toString()))
        } else {
            ToastHelper.showToast("The girl hasn't update her whatsapp")
            otherAdapter?.upDateWhatsApp(null)
        }
    }

    /**
     * Rebuilds the gift strip. With no list the config gifts are copied with their coin price as
     * num and isDefault stays true; otherwise the given list is used as it is.
     */
    private fun initGiftPan(giftList: List<GiftInfo.GiftInfoBean.GiftInfoListBean>? = null) {
        giftData.clear()
        var isDefault = true
        if (giftList == null || giftList.isEmpty()) {
            CommonConfig.getInstance().getGiftList()?.forEach {
                val gift = GiftInfo.GiftInfoBean.GiftInfoListBean()
                gift.name = it.name
                gift.num = it.coins
                giftData.add(gift)
            }
        } else {
            isDefault = false
            giftData.addAll(giftList)
        }
        context?.let { context ->
            binding?.giftList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding?.giftList?.adapter = AuthorGiftAdapter(giftData, object : AuthorGiftAdapter.GiftClickListener {
                override fun onGiftClick(gift: GiftInfo.GiftInfoBean.GiftInfoListBean) {
                    val sensorsLog = JSONObject()
                    try {
                        UmengEventLogger.getInstance().logEvent(SensorsLogSender.Events.click_cgProfile_gift, sensorsLog)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A tap on any gift in the strip opens the full gift dialog through the
                    // no-argument initGiftPan.
                    initGiftPan()
                }

            }, isDefault)
            // The divider is added only once, since this runs on every profile update and each
            // call would otherwise stack another.
            if (binding?.giftList?.itemDecorationCount == 0) {
                binding?.giftList?.addItemDecoration(DividerItemDecoration(context, 0))
            }
        }
    }

    override fun showFansContents(it: List<Girl.FansContentBean>?) {
    }

    /**
     * Gift purchases use the gift texts and the buy_live_gift type; any other buy type uses the
     * video-call texts with the girl's per-minute price and unlock_live_video. myBuyType is passed
     * on as the popup's buy type.
     */
    override fun showBuyPop(myBuyType: String, productType: Int, isVideoCall: Boolean, isInit: Boolean) {
        val title1 = if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv21) else resources.getString(R.string.Buy_Vip_And_Coins_tv22)
        val title2 = if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv23) else resources.getString(R.string.Buy_Vip_And_Coins_tv24)
        val content1 = if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv25) else String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv26), (presenter?.getGirl()?.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()).toString())
        val businessType = if (myBuyType == "coinsBuyGift") "buy_live_gift" else "unlock_live_video"
        val authorId = authorId ?: ""
        val authorAvator = authorAvator ?: ""
        val common1 = if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv27) else resources.getString(R.string.Buy_Vip_And_Coins_tv28)
        showBuyVipAndCoins(productType, 0, title1, title2, content1, businessType, authorId, authorAvator, "", common1, myBuyType, object : BuyPopCallback(myBuyType) {
            override fun callback() {
                when {
                    myBuyType == "coinsBuyGift" -> {
                        this@AuthorFragment.authorId?.let {
                            whatsappAccount = it
                            updateAuthorWhatsapp(presenter?.getGirl()!!)
                        }
                    }
                }
            }

        }, object : BuyPopDismiss() {
            override fun callback() {

            }
        })
    }
}
