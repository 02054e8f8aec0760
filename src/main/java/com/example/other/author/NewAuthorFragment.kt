/*
 * Shows one author's profile page and drives every action taken from it. onCreate reads the
 * arguments and an optional Girl, builds the presenter and copies the arguments into fields. The
 * presenter then calls back into view methods such as showVideos, updateAuthorInfo, showRecommend,
 * showFansContents and updateWhatsapp, which fill the layout binding. User actions branch on
 * shared fields such as followStatus, buyType, cardId, privilegeType and whatsappAccount, then
 * open a purchase popup, an activity, a navigation destination or an RxBus event, usually logging
 * an analytics event too. The order of calls matters: the presenter must exist before initData,
 * initView and refreshLoadData run only after the view exists, the stay timer runs from
 * onViewCreated to onDestroyView, and the live preview is released in onPause and rebuilt in
 * onResume.
 */
package com.example.other.author

import android.app.Dialog
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import com.example.cache.AvatarImageLoader
import com.example.config.CommonConfig
import com.example.config.PopuWindows.CrashReportingPopup
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.ToastHelper
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.SkuModel
import com.example.config.model.Video
import com.example.config.model.gift.GiftInfo
import com.example.config.model.gift.GiftModel
import com.example.config.view.BubblePopup
import com.example.config.view.BuyEasyPopupNew
import com.example.other.databinding.FragmentAuthorNewBinding
import keyboard.KeyboardHeightObserver
import keyboard.KeyboardHeightProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.constants.GiftSource as GiftSource2
import app.constants.RewardKeys
import constants.SourceChannels as SourceChannelKeys
import app.constants.VipFeatureKeys
import app.constants.WalletProductKeys
import w1.GiftEntranceType
import tracking.LogActions
import w1.LogKeys
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.example.config.ActivityStackManager
import com.example.config.BillingRepository
import com.example.config.DensityUtils
import com.example.config.dialog.BuyCpOutfitTabDialog
import com.example.config.dialog.gift.GiftLiveAdapter
import com.example.config.model.CpOutfitConfigBean
import com.example.config.view.BuyGuardGirlPopup
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.RxBus
import app.constants.ContentTypes
import app.constants.CoupleKeys
import app.constants.DeviceParams
import app.constants.GiftSource
import app.constants.MemberLevels
import app.constants.OpenedKeys
import app.constants.ProfileFeatureKeys
import android.widget.ImageView
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.SystemUtil
import app.constants.GuardHelper
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.config.ViewClickUtils
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.view.CircleCropTransform
import com.example.config.ActivityStackManager as AppContextProvider
import kotlin.jvm.JvmStatic
import android.content.Intent
import com.example.config.CachingGlideUrl
import com.example.config.GlideUtils
import tracking.UserSession
import com.example.config.model.Girl
import com.example.other.chat.fansContent.FansContentActivity
import app.constants.CardTypes
import track.PageNames
import api.ApiProvider
import com.example.config.PulseAnimator
import com.example.config.coin.AddActivity
import com.example.config.singleClick
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.constants.LiveCallKeys
import app.constants.PageModuleKeys
import app.constants.ProfileKeys
import app.constants.VideoMatchKeys
import com.example.config.LinkClickUtils
import com.example.config.model.PlayVideos
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.newplay.play.PlayActivityNew
import com.example.other.newplay.play.PlayFragmentNew
import com.tencent.bugly.crashreport.CrashReport
import java.util.ArrayList
import android.view.TextureView
import com.example.config.KvStore
import com.example.config.clickWithTrigger
import com.example.config.model.liveroom.ChatGirlRoomInfo
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.OpenLiveRoomBean
import com.example.config.model.liveroom.RoomInfo
import com.example.other.groupChat.GroupChatActivity
import com.example.other.groupChat.GroupChatFragment
import app.constants.ExpiredState
import app.constants.PageClassNames
import app.constants.PrefKeys
import app.constants.RoomTypes
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.DebugLog
import com.example.config.DensityUtils as DimenUtils
import com.example.config.clickThrottle
import com.example.config.model.ConsumeLogModel
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import androidx.core.app.ActivityCompat
import com.example.config.ThreadUtils
import com.example.config.AdManager
import com.example.config.ActivityHelper
import tracking.UserSession as UserSessionProvider
import com.example.config.model.LoveInfoUpdateBean
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import kotlin.math.abs
import com.example.config.setOnClick
import com.example.other.databinding.FansContentsListLayoutBinding
import follow.FollowModel
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.example.config.BadgeManager
import com.example.config.CountryNameResolver
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import constants.SourceChannels
import app.constants.UserStatuses
import kotlin.random.Random
import org.jetbrains.anko.alert
import org.jetbrains.anko.textResource
import timber.log.Timber
import com.example.config.model.ChatItem
import com.example.config.model.MomentsModelList
import com.example.config.model.WhatsAppResponse
import com.example.config.view.DividerItemDecoration

/**
 * Serves as the presenter's AuthorView and as the keyboard height observer registered in onResume.
 * The view is reached only through the nullable binding property, so callbacks that arrive before
 * onCreateView or after the view is gone do nothing instead of crashing, except where a `!!` is
 * used.
 */
class NewAuthorFragment : BasePayFragment(), AuthorView,
    KeyboardHeightObserver {
    /**
     * Assigned once in onCreateView. All view access goes through the binding getter below, which
     * returns this value.
     */
    private var _binding: FragmentAuthorNewBinding? = null
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Set to true by toggleFollow, onFollowClicked and circleLikeSet just before a follow request
     * is sent. Other code reads it through isFollowBtn(); nothing in this class sets it back to
     * false.
     */
    private var isFollowBtn = false
    private var followModule: FollowModule? = null
    private var fansContentsLayout: View? = null
    private var blocked = false
    override lateinit var presenter: AuthorPresenter
    private var liked = false
    private var editCpPop: CrashReportingPopup? = null
    /**
     * The card used for the next video call. initData sets it only when the argument is zero or
     * more. showCardBtnTips and showVideoCallStyle may replace it, and toVideoCall passes it to
     * the call screen only when it is non-null.
     */
    private var cardId: Int? = null
    private var unlockPopup: BuyEasyPopupNew? = null
    private var giftPanDialog: GiftPanDialog2? = null
    private var avatarLoadFailed = false

    /** Set by the avatar and option-icon load listeners when the image failed to load. */
    var isAvatarLoadFailed: Boolean
        get() = avatarLoadFailed
        set(value) {
            avatarLoadFailed = value
        }

    /**
     * Read from the arguments in initData. When true, checkPrivilege shows the expired-privilege
     * popup even within 24 hours of the last one, and it does not save a new request time.
     */
    private var needShowPrivilegeExpired = false
    private var hasDestroy = false
    private val ARG_PARAM1 = "param1"
    private val ARG_PARAM2 = "param2"
    /**
     * Holds the absolute keyboard height passed to onKeyboardHeightChanged when that height is
     * zero or less. setXHeight can also set it.
     */
    private var xHeight:Int = 0
    /**
     * Holds either "Follow" or "Followed". Only showLike and showUnLike change it, and the follow
     * toggles compare against these exact strings, so any other value makes a toggle do nothing.
     */
    private var followStatus = "Follow"
    /**
     * "-1" means the id is not known yet. initData fills it from the arguments, and
     * updateAuthorInfo overwrites it with the girl's udid for "chatGirl" authors and with her
     * authorId for all others.
     */
    var authorId = "-1"
    private var hasAddItemGap: Boolean = false
    /**
     * When initData finds this empty or "-1", it falls back to authorId. refreshLoadData uses its
     * length to choose between loading contents and loading the girl's detail.
     */
    private var authorUdid = ""
    /**
     * Starts from the WHATSAPP argument and is filled by updateWhatsapp after a purchase succeeds.
     * While it is non-blank, clicking the icon shows this number directly.
     */
    private var whatsappAccount = ""
    var authorAvator: String? = ""
    private var authorName = ""
    private var videoId ="0"
    private var argFrom = ""
    internal var chatId = -1
    private var authorType = ""
    private var authorAge = "0"
    private var timer: CountDownTimer? = null
    private var recommendAdapter: AuthorRecommendAdapter? = null
    /**
     * The same list object is given to AuthorAdapter and wrapped in PlayVideos for the play
     * screens. showVideos and showError check its size after the adapter inserts videos, to decide
     * whether the list section is shown.
     */
    private val data = ArrayList<Video>()
    private val giftData = ArrayList<GiftInfo.GiftInfoBean.GiftInfoListBean>()
    /**
     * playVoice replaces this with a new player on each call. releaseMediaPlayer frees the current
     * one when the view is destroyed.
     */
    private var mediaPlayer = MediaPlayer()
    /**
     * Passed to every AuthorAdapter this fragment builds. Each callback starts its action first
     * and then sends an analytics event built from the author id, locale and page url.
     */
    private var authorCallback: AuthorAdapter.AuthorCallback = object : AuthorAdapter.AuthorCallback {
        // The presenter starts playback, then the click is logged. The tag names of the video are
        // collected into a JSON array so the event records every tag in list order.
        override fun onVideoClick(video: Video, position: Int) {
            presenter.playVideo(video, position)
            val json = JSONObject()
            try {
                json.put(LogKeys.getActionKey(), "author_video")
                json.put(LogKeys.getSourceKey(), "CARD")
                json.put(LogKeys.getTypeKey(), "REDIRECT")
                json.put(LogKeys.getAuthorIdKey(), authorId)
                json.put(LogKeys.getLocaleKey(), presenter.girl?.locale ?: "")
                json.put("video_id", video.id)
                json.put("page_url", pageUrl)
                val tagArray = JSONArray()
                // When tagList is null or empty, an empty array is still logged under "tag_name".
                if (video.tagList != null) {
                    if (video.tagList!!.size > 0) {
                        for (i in 0 until video.tagList!!.size) {
                            tagArray.put(video.tagList!![i].name)
                        }
                    }
                }
                json.put("tag_name", tagArray)
                json.put("card_type", "video_card")
                UmengEventLogger.getInstance().logEvent(json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Opens the image viewer at the clicked position over the whole data list, then logs a
        // card redirect click.
        override fun onImageClick(video: Video, position: Int) {
            toImageDetail(video, position)
            UmengLogger.logClick(
                pageUrl, presenter.girl, LogActions.clickAction(), "CARD", "REDIRECT",
                SensorsLogSender.Events.CLICK
            )
        }

        // There are three ways to unlock. If the presenter's girl allows unlocking moments, the
        // unlock request goes out at once. Otherwise buyType is set to "unlockAuthor", and the
        // purchase path depends on the configured momentsUnlockType.
        override fun unlock(authorId: String) {
            if (presenter?.girl?.canUnlockMoments == true) {
                presenter.unlockMoments(authorId)
            } else {
                buyType = "unlockAuthor"
                // Type 0 uses the not-enough-coins dialog, and its buySuccess callback unlocks the
                // moments after the purchase.
                if (CommonConfig.getInstance().momentsUnlockType == 0) {
                    showNotEnough(BUY_TYPE_UNLOCK_AU, 4, object : BillingRepository.BuyCallBack {
                        override fun buySuccess(type: Int) {
                            presenter.unlockMoments(authorId)
                        }
                    }, 1, UnlockCallback(this@NewAuthorFragment, authorId))
                } else {
                    // With any other type, a countdown SKU offer is tried first. When no such SKU
                    // exists, the VIP and coins dialog opens directly.
                    val model: SkuModel? = PriceFormatter.getCountDownSku()
                    if (model != null) {
                        val buyCountDownPopPop = BuyCountDownPopCallback()
                        // Falls back to the VIP and coins dialog when the countdown offer is skipped
                        val buyCountDownPop: BubblePopup? = ViewUtils.buildVipPop(
                            activity!!, model, PAGE, "-1", buyCountDownPopPop,
                            popType = WalletProductKeys.getCountDown()
                        ) {
                            showBuyVipAndCoins(
                                0, 0,
                                resources.getString(R.string.author_moments_vip_btn), "",
                                resources.getString(R.string.author_moments_vip_btn),
                                "unlock_the_video", authorId.toString(),
                                AvatarImageLoader.getInstance().getAuthorAvatar(authorId, authorAvator ?: "-1"),
                                "", resources.getString(R.string.Buy_Vip_And_Coins_tv14), 0,
                                locale = presenter.girl?.locale ?: "",
                                vipFunction = VipFeatureKeys.getUnlockMoments()
                            )
                        }
                        // The countdown popup is centred on the private tip view. It is null if
                        // buildVipPop returned nothing, and then nothing is shown.
                        buyCountDownPop?.showAtLocation(binding?.privateTip!!, Gravity.CENTER, 0, 0)
                    } else {
                        showBuyVipAndCoins(
                            0, 0,
                            resources.getString(R.string.author_moments_vip_btn), "",
                            resources.getString(R.string.author_moments_vip_btn),
                            "unlock_the_video", authorId.toString(),
                            AvatarImageLoader.getInstance().getAuthorAvatar(authorId, authorAvator ?: "-1"),
                            "", resources.getString(R.string.Buy_Vip_And_Coins_tv14), 0,
                            locale = presenter.girl?.locale ?: "",
                            vipFunction = VipFeatureKeys.getUnlockMoments()
                        )
                    }
                }
            }
            // This event is logged whichever purchase branch ran, including the direct unlock.
            val json = JSONObject()
            try {
                json.put(LogKeys.getSourceKey(), "CARD")
                json.put(LogKeys.getActionKey(), "unlock_the_video")
                json.put("page_url", pageUrl)
                json.put("author_id_str", authorId)
                json.put(LogKeys.getLocaleKey(), presenter.girl?.locale ?: "")
                UmengEventLogger.getInstance().logEvent(json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Timestamps of recent taps on the settings area, used by onDisplaySettingButton. Ten taps in
     * a row, each within 500 ms of the one before, trigger a hidden action.
     */
    private var mHits = LongArray(10)
    private var loading: Dialog? = null
    private var buyTip: AppCompatTextView? = null
    /**
     * The next free slot in mHits. It is 1 right after the first tap of a run.
     */
    private var index: Int = 0
    /**
     * Set on the first checkPrivilege call and not cleared anywhere in this class, so the expiry
     * check runs at most once per fragment instance.
     */
    private var isChecking: Boolean = false
    private var adRequestPopu: PopupWindow? = null
    private var adChoicesContainer: LinearLayout? = null
    private var adView: View? = null
    /**
     * Set when an interstitial ad is shown in onResume. It is never reset here, so one fragment
     * instance shows at most one ad.
     */
    private var isShowAd: Boolean = false
    /**
     * Copies of the logger's page chain, taken in onCreate. Navigation methods and onDestroyView
     * write these back before changing the chain, so each jump starts from the state this page was
     * opened with.
     */
    private var consumptionSecondPreviousPageBak = ""
    private var consumptionPreviousPageBak = ""
    private var consumptionTriggerPageBak = ""
    /**
     * Defaults to the global source channel. initData overrides it from the arguments, and
     * toVideoCall passes it on only for the free-call lottery channel.
     */
    private var sourceChannel: String = SourceChannelKeys.getSourceChannel()
    private var privilegeType: String = ""
    private var liveController: AuthorLiveController? = null
    /**
     * Set in onPause when a live controller was released. onResume then calls updateAuthorInfo,
     * which builds a new controller because liveController is null again.
     */
    private var liveControllerReleased = false
    /**
     * Kept as a field so the exact same listener instance can be removed in onDestroyView.
     */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { updateTopBarOnScroll() }

    /**
     * Reports that the user is still on the profile. It logs the stay only while the fragment is
     * attached, sends the stay request, and posts itself again. onViewCreated starts it and
     * onDestroyView removes it.
     */
    private var stayProfileLongRunnable: Runnable = Runnable {
        if (this.isAdded && !this.isRemoving && !this.isDetached && activity != null) {
            UmengLogger.logStayProfile("author-detail-view", authorId)
        }
        // Both the result and any error of this request are ignored.
        val observable = ApiProvider.getApiService().stayProfileLong(authorUdid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({ }, { })
        // Reschedules itself. For example, with stayProfileSeconds of 30 the request repeats every
        // 30000 ms until the callbacks are removed.
        ThreadUtils.postDelayed(
            stayProfileLongRunnable,
            CommonConfig.holder.config.stayProfileSeconds * 1000
        )
    }

    //Gift时，检查金币是否够
    private fun checkAvailableNumSendGift(gift: GiftModel) {
        var tag = ""
        // Only gifts paid in coins are checked against the balance. For example, with 50 coins and
        // a 100-coin gift, the user sees a toast and the coin purchase popup, and the event is
        // tagged "fail". Gifts with any other cost type are always sent.
        if (CommonConfig.getInstance().coins < gift.coins
            && TextUtils.equals(gift.costType, RewardKeys.getCoinsKey())
        ) {
            ToastHelper.showToast("coins not enough to send gift~")
            showBuyPop("coinsBuyGift", 1, true, false)
            tag = "fail"
        } else {
            presenter.sendGift(authorId, authorType, gift)
            UmengEventLogger.trackGift(gift)
            tag = "sucess"
        }
        val json = JSONObject()
        try {
            json.put(LogKeys.getActionKey(), gift.name)
            json.put(LogKeys.getSourceKey(), "CARD")
            json.put(LogKeys.getTypeKey(), "OPEN")
            json.put(LogKeys.getAuthorIdKey(), authorId)
            json.put(LogKeys.getLocaleKey(), presenter.girl?.locale ?:"")
            json.put("page_url", "live_chat")
            json.put("library", tag)
            json.put("project_type", gift.id)
            // 1 when the gift costs coins, 0 for any other cost type.
            json.put("if_charge",if(TextUtils.equals(gift.costType, RewardKeys.getCoinsKey())) 1 else 0)
            // Gifts from the normal source are logged as the free entrance and all other sources
            // as the paid entrance.
            json.put(LogKeys.getGiftTypeKey(), if (TextUtils.equals(
                    gift.giftSource,
                    GiftSource2.getNormal()
                )
            ) GiftEntranceType.getFreeEntrance() else GiftEntranceType.getPaidEntrance())
            UmengEventLogger.getInstance().logEvent(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    /**
     * Argument keys, factory methods and static helpers. The helpers take the fragment as a
     * parameter and read or change its private state directly.
     */
    companion object {
        val ARG_PRIVILEGE_TYPE: String = "ARG_PRIVILEGE_TYPE"

        val NEED_SHOW_PRIVILEGE_EXPIRED: String = "NEED_SHOW_PRIVILEGE_EXPIRED"
        /**
         * Bundle keys that initData, onCreate and toAuthor use. Building a fragment's arguments
         * with other keys leaves the matching fields at their defaults.
         */
        private const val ARG_DATA = "arg_data"
        private const val ARG_CHAT_ID = "ARG_CHAT_ID"
        private const val ARG_DATA_FROM = "arg_from"
        private const val ARG_FROM_MATCH = "from_match"
        private const val ARG_FROM_SPIN = "from_spin"
        private const val ARG_AUTHOR_ID = "arg_author_id"
        private const val ARG_AUTHOR_NAME = "ARG_AUTHOR_NAME"
        private const val ARG_AUTHOR_AVATOR = "arg_author_avator"
        private const val ARG_AUTHOR_TYPE = "ARG_AUTHOR_TYPE"
        private const val ARG_VIDEO_ID = "ARG_VIDEO_ID"
        private const val ARG_AUTHOR_UDID = "ARG_AUTHOR_UDID"
        private const val ARG_AUTHOR_AGE = "ARG_AUTHOR_AGE"
        private const val ARG_AUTHOR_LIKED = "ARG_AUTHOR_LIKED"
        private const val WHATSAPP = "unLockWhatsappNum"
        private const val ARG_DEVICE_ID = "deviceId"
        private const val SWIPE_VIDEO_URL = "video_url"
        private const val ARG_PARAM_SWIPE_CUR_POS = "swipe_cur_pos"
        private const val SOURCE_CHANNEL = "source_channel"
        private const val ARG_LABEL = "ARG_LABEL"
        // Keys of the pages this profile opens (web pages, the PK intimacy rank, the voice page)
        private const val ARG_URL = "ARG_URL"
        private const val PK_INTIMACY_ERANK = "PK_INTIMACY_ERANK"
        private const val VOICE_CONTENT = "VOICE_CONTENT"
        /**
         * The page name used in analytics events and in the arguments of the call screen.
         */
        const val pageUrl: String = "author"

        /**
         * The four factories differ only in the Bundle they attach. The two with no parameters
         * attach an empty Bundle, and the two with a Bundle parameter attach the one they are
         * given, which may be null.
         */
        fun newInstance3(): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        fun newInstance2(data: Bundle?): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            fragment.arguments = data
            return fragment
        }

        @JvmStatic
        fun newInstance(): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            fragment.arguments = Bundle()
            return fragment
        }

        fun newInstance(bundle: Bundle?): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Opens the VIP and coins dialog for a video-call discount. The avatar url comes from the
         * first avatar of the presenter's girl, and "-1" is used when the girl or her avatar is
         * missing.
         */
        private fun buildVipCoinsPopup(fragment: NewAuthorFragment) {
            val title = fragment.getResources().getString(R.string.Buy_Vip_And_Coins_tv13)
            val message = fragment.getResources().getString(R.string.Buy_Vip_And_Coins_tv13)
            val authorIdStr = fragment.presenter.girl?.authorId?.toString() ?: "-1"
            val avatarBaseUrl = AvatarImageLoader.getInstance()
                .buildAvatarUrl(fragment.presenter.girl?.authorId ?: "-1", fragment.presenter.girl?.avatarList?.get(0)?.url ?: "-1")
            val rechargeTitle = fragment.getResources().getString(R.string.Buy_Vip_And_Coins_tv14)
            val locale = fragment.presenter.girl?.locale ?: ""

            val vipCallDiscount = VipFeatureKeys.getCallDiscount()
            val configLink = CommonConfig.getInstance().getDefaultPayUrl()
            val tvHintDesc = fragment.getResources().getString(R.string.Buy_Vip_And_Coins_tv59)
            fragment.showBuyVipAndCoins(0, 0, title, "" , message, "author_video_call", authorIdStr, avatarBaseUrl, "", rechargeTitle, 0, false, locale, null, vipCallDiscount, configLink , tvHintDesc , null)
        }

        private fun toVideoCallFromPopup(fragment: NewAuthorFragment, item: Girl) {
            fragment.toVideoCall(item)
        }

        private fun onHonorBadgesClick(fragment: NewAuthorFragment, actionBtn: ConstraintLayout) {
            fragment.context?.let {
                PopuWindowsHint.showHonorBadgesTips(it, actionBtn)
            }
        }

        /**
         * Shows a help hint anchored to the coins-link view. Its button opens the girl's recharge
         * link. Nothing happens when the fragment has no context.
         */
        private fun showGirlHelpPopup(fragment: NewAuthorFragment, girl: Girl, coinsLog: ImageView) {
            fragment.context?.let {
                val popup = PopuWindowsHint.createHintPopup(
                    it, fragment.getResources().getString(R.string.pop_girl_help_title), fragment.getResources().getString(R.string.pop_girl_help_desc), fragment
                        .getResources()
                        .getString(R.string.pop_girl_help_btn)
                ) { openRechargeLink(girl, fragment) }
                popup?.show(fragment.binding?.coinsLink!!)
            }
        }

        /**
         * Does nothing when the girl has no recharge link. Otherwise it marks the global source
         * channel, logs the page show with the current coin balance, and opens the link with the
         * author id appended.
         */
        private fun openRechargeLink(girl: Girl, fragment: NewAuthorFragment) {
            var link = girl.rechargeLink
            if (link != null) {
                val sourceChannel = CommonConfig.getInstance()
                sourceChannel.setSourceChannel("cg_recharge_link")
                // Only links containing "new-pay" get the source channel added. For example, a
                // link ending "new-pay?a=1" for author 42 opens as
                // "...new-pay?a=1&sourceChannel=cg_recharge_link&authorId=42".
                if (!link.isNullOrEmpty() && link.contains("new-pay")) {
                    link = link.toString() + "&sourceChannel=cg_recharge_link"
                }

                val getDate = JSONObject()
                try {
                    val locale = LogKeys.getLocaleKey()
                    getDate.put(locale, fragment.presenter.girl?.locale ?: "")
                    getDate.put(LogKeys.getAuthorIdKey(), fragment.authorId)
                    getDate.put(LogKeys.getCoinsKey(), sourceChannel.getCoins())
                    UmengEventLogger.getInstance().sendEvent(SensorsLogSender.Events.extra_coin_pay_pageshow, getDate)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                LinkClickUtils.openLink("", link + "&authorId=" + fragment.authorId)
            }
        }

        /**
         * Starts the voice animation at once, then prepares a new player asynchronously from the
         * girl's voice url. The sound starts only in the prepared callback, and when playback
         * completes the animation is stopped at its last frame.
         */
        private fun playVoice(fragment: NewAuthorFragment, item: LinearLayout) {
            fragment.binding?.voiceAnimation?.playAnimation()
            try {
                // The player kept in the field is replaced without releasing the previous one
                // first.
                fragment.mediaPlayer = MediaPlayer()
                fragment.mediaPlayer?.setDataSource(fragment.presenter.girl?.voice?.voiceUrl)
                fragment.mediaPlayer?.prepareAsync()
                fragment.mediaPlayer?.setOnPreparedListener {
                    try {
                        fragment.mediaPlayer?.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CrashReport.postCatchedException(e)
                    }
                }
                fragment.mediaPlayer?.setOnCompletionListener {
                    fragment.binding?.voiceAnimation?.cancelAnimation()
                    fragment.binding?.voiceAnimation?.progress = 1f
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
                CrashReport.postCatchedException(Throwable("authorId:"+fragment.authorId+" Exception: "+e))
            }
        }

        /**
         * Opens the author menu anchored to the given view. Its follow action goes through
         * toggleFollow, and its block callback updates the fragment's blocked flag.
         */
        private fun showAuthorInfoPopup(fragment: NewAuthorFragment, cl: ImageView) {
            fragment.context?.let {
                PopuWindowsHint.showAuthorPopup(
                    it,  fragment.authorId, cl, fragment.authorType, ProfileKeys.getProfileKey(),   fragment.presenter.girl?.locale ?: "", VideoMatchKeys.getOtherLike(),fragment.blocked ,fragment.presenter.girl?.liked
                    ,"" ,
                    { toggleFollow(fragment) },
                    { isBlocked ->
                        fragment.onBlockedChanged(isBlocked)
                    }
                )
            }
        }

        fun getNeedShowPrivilegeExpired2(): String {
            return NEED_SHOW_PRIVILEGE_EXPIRED
        }

        fun getArgPrivilegeType(): String {
            return ARG_PRIVILEGE_TYPE
        }

        fun getPageUrl(): String {
            return pageUrl
        }

        /**
         * Sends UNFOLLOW when the status is "Followed" and FOLLOW when it is "Follow". Only a
         * follow also shows the system guide. The status itself changes later, when showLike or
         * showUnLike runs.
         */
        private fun toggleFollow(fragment: NewAuthorFragment) {
            fragment.isFollowBtn = true
            when (fragment.followStatus) {
                "Followed" -> {
                    fragment.followModule?.follow(
                        FollowModule.FollowType.UNFOLLOW,
                        fragment.authorId,
                        fragment.presenter.girl?.locale ?: "",
                        fragment.presenter.girl?.nickname ?: ""
                    )
                }
                "Follow" -> {
                    fragment.followModule?.follow(
                        FollowModule.FollowType.FOLLOW,
                        fragment.authorId,
                        fragment.presenter.girl?.locale ?: "",
                        fragment.presenter.girl?.nickname ?: ""
                    )
                    fragment.activity?.let { activity ->
                        SystemUtil.showGuide(activity)
                    }
                }
            }
        }
    }

    /**
     * Read-only access to the inflated layout. It is null before onCreateView, so every caller
     * uses safe calls.
     */
    internal val binding: FragmentAuthorNewBinding?
        get() = _binding

    /**
     * Builds "<s> [coin icon] <suffix>". The "[GIFT]" text is only a placeholder that the
     * ImageSpan draws over as a 12 dp coin. For example, "60" becomes "60 ", then the icon, then
     * the vip_privilege_tv17 text.
     */
    private fun getTextDesc(s: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        builder.append(SpannableString("$s "))
        // gIndex and imageNext mark the start and end of the placeholder, so the span covers
        // exactly the six characters of "[GIFT]".
        val gIndex = builder.length
        val giftStr = "[GIFT]"
        builder.append(SpannableString(giftStr))
        val imageNext = builder.length
        val drawableNext =
            resources.getDrawable(com.example.config.R.drawable.recommend_coins).apply {
                setBounds(
                    0,
                    0,
                    DensityUtils.dp(12f),
                    DensityUtils.dp(12f)
                )
            }
        builder.setSpan(
            ImageSpan(drawableNext, ImageSpan.ALIGN_BASELINE),
            gIndex, imageNext,Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.append(SpannableString(ActivityStackManager.getAppContext().resources.getString(R.string.vip_privilege_tv17)))
        return builder
    }

    /**
     * Returns an empty builder when there is no context. Without a VIP level the text reads
     * "<price>[coin]<per-minute suffix>". With a VIP level it reads "[vip badge]<Level>
     * VIP:<oriProce>[coin]<suffix>", and the price argument is dropped.
     */
    private fun getDiscountText(price: String, vipType: String, oriProce: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        if (context == null) return builder
        // The plain price goes first only for the non-VIP form. The VIP form starts with the
        // badge.
        builder.append(if (vipType.isNullOrEmpty()) SpannableString(price) else SpannableString(""))
        val drawableSrc =
            ActivityStackManager.getAppContext().resources.getDrawable(R.drawable.recommend_coins)
        drawableSrc.setBounds(
            0,
            0,
            DensityUtils.dp(12f),
            DensityUtils.dp(12f)
        )
        val imageSrc = ImageSpan(drawableSrc, ImageSpan.ALIGN_BASELINE)
        if (vipType.isNullOrEmpty()) {
            val gIndex = builder.length
            val giftStr = "[GIFT]"
            builder.append(SpannableString(giftStr))
            builder.setSpan(
                imageSrc,
                gIndex,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.append(resources.getString(R.string.fragment_swipe_card_main_min))

        } else {
            var drawable: Drawable? = null
            var src = ""
            val imageSpan2 = ImageSpan(drawableSrc, ImageSpan.ALIGN_BASELINE)
            // Bronze and silver get their own badges. Any other non-empty level, including unknown
            // ones, is shown with the gold badge and the word "Golden".
            when (vipType) {
                MemberLevels. bronze -> {
                    drawable =
                        ContextCompat.getDrawable(context!!, R.drawable.icon_vip_bronze)
                    src = "Bronze"
                }
                MemberLevels. silver -> {
                    drawable =
                        ContextCompat.getDrawable(context!!, R.drawable.icon_vip_silver)
                    src = "Silver"
                }
                else -> {
                    drawable =
                        ContextCompat.getDrawable(context!!, R.drawable.icon_vip_gold)
                    src = "Golden"
                }
            }
            drawable!!.setBounds(
                0,
                0,
                DensityUtils.dp(12f),
                DensityUtils.dp(12f)
            )
            val drawableImage = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
            var gIndex: Int = builder.length
            val giftStr = "[GIFT]"
            builder.append(SpannableString(giftStr))
            builder.setSpan(
                drawableImage,
                gIndex,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // For example, silver with oriProce "30" produces "[silver badge]Silver VIP:30[coin]"
            // followed by the vip_privilege_tv17 text.
            builder.append("$src VIP:$oriProce")
            gIndex = builder.length
            builder.append(SpannableString(giftStr))
            builder.setSpan(
                imageSpan2,
                gIndex,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.append(resources.getString(R.string.vip_privilege_tv17))
        }
        return builder
    }

    /**
     * Maps a couple-privilege key to its profile feature key: the nickname key to coupleName and
     * the avatar key to coupleAvatar. Any other value, including an empty string, maps to "".
     */
    internal fun getLovePrivilegeType(type: String): String {
        return when (type) {
            CoupleKeys.cpNicknameKey -> {
                ProfileFeatureKeys.coupleName
            }
            CoupleKeys.cpAvatarKey -> {
                ProfileFeatureKeys.coupleAvatar
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Does nothing when the presenter has no girl. If the couple nickname is already opened, the
     * edit popup opens. Otherwise a buy dialog opens, and submitting it buys the prop that matches
     * the config type.
     */
    private fun cpOutfitConfigClick(
        mineFragment: NewAuthorFragment,
        config: CpOutfitConfigBean,
        iv: AppCompatImageView
    ) {
        val presentGirl=mineFragment.presenter.girl
        presentGirl?.let {
            // For an opened nickname, -1 is passed when the config has no nickname outfit id.
            if(config.cpNicknameStatus==OpenedKeys.opened){
                //已解锁则弹窗输入cp名称
                val cpNickname=config.cpNicknameOutfitId?:-1
                mineFragment.showEditCoupleNicknamePopup(cpNickname,it)
            }else{
                val dialog = BuyCpOutfitTabDialog.newInstance(it, config)
                dialog.setMyListener(object :
                    CommProjUtil.MyDialogInterface {
                    override fun onCloseClick(text: String) {
                        dialog.dismiss()

                    }

                    override fun onCancelClick() {}
                    // config.type must be non-null here, because the `!!` throws otherwise. A type
                    // that maps to neither privilege does nothing.
                    override fun onSubmitClick(text: String) {
                        //弹起解锁弹窗
                        when (mineFragment.getLovePrivilegeType(config.type!!)) {
                            ProfileFeatureKeys.coupleName -> {
                                //解锁cp 名称
                                mineFragment.presenter.buyCpOutfitProp(config.cpNicknameOutfitId, it, ProfileFeatureKeys.coupleName, "profile")
                            }
                            ProfileFeatureKeys.coupleAvatar -> {
                                //解锁cp 头像
                                mineFragment.presenter.buyCpOutfitProp(config.cpAvatorOutfitId, it, ProfileFeatureKeys.coupleAvatar, "profile")
                            }
                            else -> {}
                        }
                    }
                })
                dialog.show(mineFragment.childFragmentManager, "BuyCpOutfitTabDialog")


            }
        }

    }

    /**
     * Needs both an activity and a loaded girl. It always uses the first SKU in the list and does
     * nothing when the list is null or empty. A successful purchase switches the guard icon to its
     * completed form.
     */
    private fun clickGuard(privilegeTypeStr:String){
        activity?.let { activity ->
            presenter.girl?.let { girl ->
                val skuList = PriceFormatter.skuList
                if (skuList != null && skuList.isNotEmpty()) {
                    val pop = ViewUtils.buildLoveLevelPopup(
                        activity, skuList[0], getPAGE(), "-1",
                        object : BillingRepository.BuyCallBack {
                            override fun buySuccess(type: Int) {
                                // Mark the guard as bought once the purchase went through
                                binding?.guardImage?.setImageResource(R.drawable.icon_common_completed_guard)
                            }

                            override fun buyFailed(reason: String) {
                            }
                        },
                        null,
                        VideoMatchKeys.getOther(), girl, authorId, "profile", object : BuyGuardGirlPopup.LoveLevelOnClickListener {}, privilegeTypeStr
                    )
                    rootView?.let { pop?.showAtLocation(it, Gravity.BOTTOM, 0, 0) }
                }
            }
        }
    }

    /**
     * Copies the arguments into fields. It reads presenter.girl, so it must run after onCreate has
     * created the presenter and set the girl.
     */
    private fun initData() {
        arguments?.run {
            // The source channel and video id are overwritten only when their keys are present, so
            // the defaults from the field declarations stay otherwise.
            if (get(AuthorFragment.SOURCE_CHANNEL) != null) {
                sourceChannel = getString(AuthorFragment.SOURCE_CHANNEL) ?: ""
            }
            if (get(ARG_VIDEO_ID) != null) {
                videoId = getString(ARG_VIDEO_ID, "-1") ?: "-1"
            }
            authorAvator = getString(ARG_AUTHOR_AVATOR, "") ?: presenter.girl?.avatarList?.get(0)?.url ?: ""
            authorName = getString(ARG_AUTHOR_NAME, "") ?: presenter.girl?.nickname ?: ""
            argFrom = getString(ARG_DATA_FROM, "") ?: ""
            authorId = getString(ARG_AUTHOR_ID, "-1") ?: presenter.girl?.authorId ?: "-1"
            authorUdid = getString(ARG_AUTHOR_UDID, "-1") ?: presenter.girl?.udid ?: "-1"
            // For example, when the arguments carry author id "123" and no udid, authorUdid
            // becomes "123".
            if(authorUdid.isNullOrEmpty()||authorUdid=="-1")authorUdid=authorId
            chatId = getInt(ARG_CHAT_ID, -1)
            authorAge = getString(ARG_AUTHOR_AGE, "0") ?: "0"
            whatsappAccount = getString(WHATSAPP, "") ?: ""
            authorType = getString(ARG_AUTHOR_TYPE, "") ?: ""
            liked = getBoolean(ARG_AUTHOR_LIKED, false)
            needShowPrivilegeExpired = getBoolean(NEED_SHOW_PRIVILEGE_EXPIRED,false)
            privilegeType = getString(ARG_PRIVILEGE_TYPE,"") ?: ""
            // For chat-girl authors, the girl object is given the id from the arguments, so later
            // code that reads girl.authorId sees the same id.
            if ("chatGirl" == authorType) {
                presenter.girl?.authorId = authorId
            }
            // A negative or missing card id leaves cardId null.
            val argCardId = getInt(PlayVideoNewActivity.CARD_ID, -1)
            if (argCardId >= 0) {
                cardId = argCardId

            }

        }

    }

    /**
     * Opens the gift panel. The dialog is created once and reused. Choosing a gift runs the coin
     * check and sends the gift, then closes the panel.
     */
    internal fun initGiftPan() {
        hideSoftInput()
        if (giftPanDialog == null) {
            giftPanDialog = GiftPanDialog2.newInstance(GiftSource.panSource)
            if (giftPanDialog != null) {
                giftPanDialog!!.setGiftClickListener(object : GiftLiveAdapter.GiftClickListener {
                    override fun onGiftSelected(item: GiftModel) {
                        checkAvailableNumSendGift(item)

                        giftPanDialog?.dismiss()
                    }
                })
            }
        }
        // The nickname from the arguments is preferred, then the girl's nickname. When both are
        // empty, a generic send line is shown instead of the formatted one.
        val name = if (null == authorName || authorName!!.isEmpty()) {

            presenter.girl?.nickname ?: ""
        } else {
            authorName
        }
        if (!name.isNullOrEmpty()) {
            giftPanDialog?.setSendToGirlText(
                String.format(
                    resources.getString(com.example.config.R.string.popu_gift_pan_tv3),
                    name
                )
            )
        } else {
            giftPanDialog?.setSendToGirlText(resources.getString(com.example.config.R.string.popu_gift_pan_tv1))
        }
        // The panel is shown only while the fragment is attached to an activity.
        activity?.let {
            giftPanDialog?.updateCoins("")
            giftPanDialog?.show(it.supportFragmentManager)
        }
    }

    /**
     * Replaces the video list adapter. It throws when the presenter has no girl. Mock authors use
     * the configured mock count as the open-moments count, and all other authors use the
     * presenter's value or 0.
     */
    private fun initList() {

        binding?.list?.adapter = AuthorAdapter(
            data
            , presenter.girl!!
            , authorCallback,
            ContentTypes.authorType,
            if (authorType == "mock") CommonConfig.getInstance()
                .mockCount() else presenter.openMomentsNum ?: 0)


    }

    // Opens the charge rank of the shown girl
    private fun onRankClick(mineFragment: NewAuthorFragment, view: ConstraintLayout) {
        // The rank screen is opened by whoever listens for the "CHARGE_RANK_JUMP" bus event.
        // Nothing is posted when there is no girl, but the click is still logged.
        mineFragment.presenter?.girl?.let { RxBus.get().post("CHARGE_RANK_JUMP", it) }
        val pro = JSONObject()
        try {
            UmengEventLogger.instance.logEvent(
                SensorsLogSender.Events.click_cgProfile_rank,
                pro
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Opens the author's moments; chat girls are looked up by udid
    private fun onMomentsClick(mineFragment: NewAuthorFragment, view: ConstraintLayout) {
        // Chat girls are looked up by udid. Other authors use authorId, or the girl's authorId
        // while authorId is still "-1". If neither is known, no udid is put in the bundle.
        val bundle = Bundle().apply {
            if ( !mineFragment.authorType.isNullOrBlank() && mineFragment.authorType == "chatGirl") {
                putString(DeviceParams.udidKey, mineFragment.authorUdid)
            } else {
                if (mineFragment.authorId != "-1") {
                    putString(DeviceParams.udidKey, mineFragment.authorId)
                } else {
                    mineFragment.presenter.girl?.let {
                        putString(DeviceParams.udidKey, it.authorId)
                    }
                }
            }
            putString(DeviceParams.typeKey, "author")
        }
        RxBus.get().post("START_MOMENTS_ACTIVITY", bundle)
        UmengLogger.logClick(
            pageUrl,
            mineFragment.presenter.girl,
            "",
            "CARD",
            "REDIRECT",
            SensorsLogSender .Events.click_author_moment
        )
    }

        /**
         * Toggles the follow state through changeFollow based on followStatus. A successful follow
         * request also shows the follow-success hint.
         */
        private fun onFollowClicked(view: ImageView) {

            isFollowBtn = true
            if (followStatus == "Followed") {
                followModule?.changeFollow(
                    FollowModule.FollowType.UNFOLLOW,
                    authorId,
                    presenter?.getGirl()?.locale ?: "",
                    presenter?.getGirl()?.nickname ?: ""
                )
            } else if (followStatus == "Follow") {
                followModule?.changeFollow(
                    FollowModule.FollowType.FOLLOW,
                    authorId,
                    presenter?.getGirl()?.locale ?: "",
                    presenter?.getGirl()?.nickname ?: ""
                )
                activity?.let {
                    SystemUtil.showFollowSuccess(it)
                }
            }
        }

    // The round follow button: follows ([follow] true) or unfollows the author
    private fun circleLikeSet(follow: Boolean) {
        isFollowBtn = true
        followModule?.changeFollow(
            if (follow) FollowModule.FollowType.FOLLOW else FollowModule.FollowType.UNFOLLOW,
            authorId,
            presenter?.getGirl()?.locale ?: "",
            presenter?.getGirl()?.nickname ?: ""
        )
    }

        /**
         * Opens the love popup with the couple privilege taken from privilegeType. Its gift action
         * opens the gift panel.
         */
        private fun onLoveClicked(view: ConstraintLayout) {
            val lovePopupWindow = activity?.let { context ->
                presenter.getGirl()?.let { girl ->
                    PopuWindowsHint.showLovePopup(
                        context,
                        {},
                        { initGiftPan() },
                        girl = girl,
                        privilegeType = getLovePrivilegeType(privilegeType)
                    )

                }
            }
            // privilegeType is cleared after the popup is built, so a privilege passed in the
            // arguments is pre-selected only on the first opening.
            privilegeType = ""
            rootView?.let { rootView ->
                lovePopupWindow?.show(rootView)
            }

            val jsonObject = JSONObject()
            try {
                UmengEventLogger.instance.logger
                    .logEvent(SensorsLogSender.Events.click_cgProfile_loveDetail, jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Opens the chat with the current girl and logs the click. Nothing happens when no girl is
         * loaded.
         */
        private fun onMessageClicked(view: ConstraintLayout) {
            presenter.getGirl()?.let { girl ->
                toMsg(girl)

                val jsonObject = JSONObject()
                try {
                    jsonObject.put(LogKeys.eventKey, "message")
                    jsonObject.put(LogKeys.actionKey, "BUTTON")
                    jsonObject.put(LogKeys.typeKey, "REDIRECT")
                    jsonObject.put("author_id_str", authorId)
                    jsonObject.put("page_url", pageUrl)
                    jsonObject.put("page_url_parameter", "author_id=${authorId}")

                    UmengEventLogger.instance.logger.logEvent(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * When the configured buy type is not enabled, the VIP and coins purchase dialog opens.
         * Otherwise clickEnough runs the action that buyType names.
         */
        private fun onWhatsappPayClicked() {
            if (!CommonConfig.instance.config.isBuyTypeEnabled(buyType))
            {
                showBuyVipAndCoins(
                    1,
                    0,
                    getResources().getString(R.string.Buy_Vip_And_Coins_tv15),
                    getResources().getString(R.string.Buy_Vip_And_Coins_tv16),
                    getResources().getString(R.string.Buy_Vip_And_Coins_tv15),
                    "unlock_whatsapp",
                    authorId?.toString()?:"-1",
                    AvatarImageLoader.instance.loader.getAvatarUrl(authorId, authorAvator),
                    "",
                    getResources().getString(R.string.Buy_Vip_And_Coins_tv17),
                    0,
                    locale = presenter.getGirl()?.locale?:""
                )
            }
            else
                clickEnough()
        }

        /**
         * There are four cases. A known account shows it in a hint. A girl who is unlocked but has
         * no number does nothing. A girl who is unlocked and has a number shows that number. In
         * every other case, buyType becomes "coinsPerWhatsapp" and a paid offer opens, with the
         * configured coin price shown on its button.
         */
        private fun onWhatsappClicked(view: ImageView) {
            if (!whatsappAccount.isNullOrBlank()) {
                val whatsappPopup = context?.let { context ->
                    PopuWindowsHint.createHintPopup(
                        context,
                        resources.getString(R.string.whats_app),
                        whatsappAccount,
                        resources.getString(R.string.ok),
                        {}
                    )
                }
                whatsappPopup?.show(binding?.whatsAppIv!!)
            } else {
                // Number unlocked but not available: nothing to show
                if (presenter.getGirl() != null && presenter.getGirl()!!.unLockWhatsappNum && presenter.getGirl()!!.whatsAppNum.isNullOrBlank()) {
                    return
                }
                if (presenter.getGirl() != null && presenter.getGirl()!!.unLockWhatsappNum && !presenter.getGirl()!!.whatsAppNum.isNullOrBlank()) {
                    context?.let { context ->
                        val whatsappPopup = PopuWindowsHint.createHintPopup(
                            context,
                            resources.getString(R.string.whats_app),
                            presenter.getGirl()!!.whatsAppNum?:"",
                            resources.getString(R.string.ok),
                            {}
                        )
                        whatsappPopup.show(binding?.whatsAppIv!!)
                    }

                } else {
                    buyType = "coinsPerWhatsapp"
                    context?.let { context ->
                        val whatAppPopup = PopuWindowsHint.createHintPopup(
                            context,
                            resources.getString(R.string.pop_whats_app_title),
                            resources.getString(R.string.pop_whats_app_desc),
                            resources.getString(
                                R.string.pop_whats_app_btn,
                                CommonConfig.instance.config.whatsappCoins.toString()
                            ),
                            { onWhatsappPayClicked() }
                        )
                        whatAppPopup.show(binding?.whatsAppIv!!)
                    }
                }
            }
        }

        /**
         * Opens the guard purchase with the guard privilege type, then logs the click.
         */
        private fun onGuardClicked(view: ImageView) {

            clickGuard(GuardHelper.guardPrivilegeType)
            val jsonObject = JSONObject()
            try {
                UmengEventLogger.instance.logger
                    .logEvent(SensorsLogSender.Events.click_cgProfile_guard, jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Passes type 2, so ten quick taps copy the debug session information to the clipboard
         * (see onDisplaySettingButton).
         */
        private fun onSettingClicked(view: View) {
            onDisplaySettingButton(2)
        }

        private fun onBackClicked(view: ImageView) {
            onBackPressedCompat()
        }

        /**
         * Acts only on a locked girl. With the profile-secret privilege, the detail is reloaded
         * with 1. Without it, the regular VIP popup opens centred on the private tip, and if there
         * is no SKU, the VIP and coins dialog opens instead.
         */
        private fun onPrivateTipClicked(view: AppCompatTextView) {
            presenter?.getGirl()?.let { girl ->
                if (girl.locked) {
                    if (PriceFormatter.hasPrivilege(VipFeatureKeys.unlockProfileSecret)) {
                        presenter.loadGirlDetail(authorId, 1)
                    } else {

                        val regularSkuModel = PriceFormatter.getSkuModel()
                        if (regularSkuModel != null) {
                            var dialog = ViewUtils.buildVipPop(
                                activity!!,
                                regularSkuModel,
                                PAGE,
                                "-1",
                                BuyCountDownPopCallback(),
                                popType = WalletProductKeys.vip,
                                listener = {
                                    onCountDownDismissed()
                                }, moreOk = {})
                            dialog?.onPositionChanged(binding?.privateTip!!, Gravity.CENTER, 0, 0)
                        } else {
                            showBuyVipAndCoins(
                                0,
                                0,
                                getResources().getString(R.string.Buy_Vip_And_Coins_tv13),
                                "",
                                getResources().getString(R.string.Buy_Vip_And_Coins_tv13),
                                "unlock_the_video",
                                presenter.getGirl()?.authorId?.toString()?:"-1",
                                AvatarImageLoader.instance.loader.getAvatarUrl(
                                    presenter.getGirl()?.authorId ?: "-1",
                                    presenter.getGirl()?.avatarList?.getOrNull(0)?.url ?: "-1"
                                ),
                                "",
                                getResources().getString(R.string.Buy_Vip_And_Coins_tv14),
                                0,
                                locale = presenter.getGirl()?.locale?:"",
                                profileSecret = VipFeatureKeys.unlockProfileSecret
                            )
                        }
                    }
                }
            }
        }

        /**
         * Runs when the VIP popup is dismissed and opens the same profile-secret dialog as the
         * no-SKU path of onPrivateTipClicked.
         */
        private fun onCountDownDismissed() {
            showBuyVipAndCoins(
                0,
                0,
                getResources().getString(R.string.Buy_Vip_And_Coins_tv13),
                "",
                getResources().getString(R.string.Buy_Vip_And_Coins_tv13),
                "unlock_the_video",
                presenter.getGirl()?.authorId?.toString()?:"-1",
                AvatarImageLoader.instance.loader.getAvatarUrl(
                    presenter.getGirl()?.authorId ?: "-1",
                    presenter.getGirl()?.avatarList?.getOrNull(0)?.url ?: "-1"
                ),
                "",
                getResources().getString(R.string.Buy_Vip_And_Coins_tv14),
                0,
                locale = presenter.getGirl()?.locale?:"",
                profileSecret = VipFeatureKeys.unlockProfileSecret
            )
        }

    // 点击视频通话：检查通过后弹出通话弹窗
    private fun onVideoCallClick(view: ConstraintLayout) {
        // The call popup opens only after the check passes for a loaded girl while an activity is
        // attached.
        val girl = presenter.girl
        if (girl != null && activity != null) {
            ViewUtils.instance.startVideoCallWithCheck(
                activity = activity,
                girl = girl,
                buyReason = "author_video_call"
            ) {
                toVideoCallPop(girl)
            }
        }
    }

    // viewBg 的顶部越过标题栏底部时，切换标题栏的样式
    private fun updateTopBarOnScroll() {
        // Compares the title bar's on-screen bottom with the top of the header background. A gap
        // of 10 px or less is ignored, so the bar does not flicker. For example, with the title
        // bottom at 200, a background top of 195 changes nothing, while 150 makes the bar white
        // with the name and dark icons.
        val rect = Rect()
        binding?.topTitle?.getGlobalVisibleRect(rect)
        val rect1 = Rect()
        binding?.viewBg?.getGlobalVisibleRect(rect1)
        if (Math.abs(rect1.top - rect.bottom) > 10) {
            val isBgUnderTitle = rect1.top < rect.bottom
            // The visibility checks make each style switch happen once per crossing, not on every
            // scroll event.
            if (isBgUnderTitle && binding?.girlNameTop?.visibility == View.GONE) {
                binding?.girlNameTop?.visibility = View.VISIBLE
                if (context != null) {
                    binding?.topTitle?.setBackgroundColor(Color.WHITE)
                }
                binding?.report?.setImageResource(R.drawable.icon_report_black_background)
                binding?.back?.setImageResource(R.drawable.icon_back_black_background)
                return
            }
            if (!isBgUnderTitle && binding?.girlNameTop?.visibility == View.VISIBLE) {
                binding?.girlNameTop?.visibility = View.GONE
                binding?.back?.setImageResource(R.drawable.icon_back_white_background)
                binding?.report?.setImageResource(R.drawable.icon_report_width_background)
                if (context != null) {
                    binding?.topTitle?.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
    }

    //用于 加载 当前的 女郎图片
    internal fun loadOptionIcon() {
        // 如果可以 拿到 girl 对象的话，直接拿自带的头像
        if (this.binding != null) {
            // Prefers the girl's first avatar and falls back to the avatar url from the arguments.
            // The small thumb is circle-cropped, the big header image is not, and both show the
            // error drawable when loading fails.
            if (this.binding!!.thumb != null && this.binding!!.thumb.avatarIv != null) {
                AvatarImageLoader.Companion.getInstance().load(
                    presenter.girl?.avatarList?.getOrNull(0)?.url ?: authorAvator,
                    presenter.girl?.authorId,
                    presenter.girl?.avatarList,
                    binding?.thumb?.avatarIv!!,
                    RequestOptions()
                        .error(R.drawable.error)
                        .transform(CircleCropTransform(AppContextProvider.getAppContext()))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.DATA),
                    DrawableTransitionOptions()
                )
            }
        }
        if (this.binding != null) {
            if (this.binding!!.avatarBig != null) {
                AvatarImageLoader.Companion.getInstance().load(
                    presenter.girl?.avatarList?.getOrNull(0)?.url ?: authorAvator,
                    presenter.girl?.authorId,
                    presenter.girl?.avatarList,
                    binding?.avatarBig!!,
                    RequestOptions()
                        .error(R.drawable.error)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.DATA),
                    DrawableTransitionOptions()
                )
            }
        }
    }

    private fun releaseMediaPlayer() {
        mediaPlayer?.release()
    }

    /**
     * The thumb is reset first, so a couple frame from an earlier call is not left behind when the
     * plain frame applies.
     */
    private fun setCoupleAvatar() {
        binding?.thumb?.reset()

        //情侣态头像框
        val info = CommonConfig.getAccessor().roomStatus?.coupleOutfitBean
        if (info != null) {
            // The couple frame applies only when the user's current couple avatar outfit belongs
            // to this girl and its id is greater than 0. It uses the configured frame name if
            // there is one, and the default round icon otherwise.
            if ((info.curCpAvatarOutfitGirlUdid == presenter.girl?.authorId) && (info.curCpAvatarOutfitId ?: -1) > 0) {
                if (CommonConfig.getAccessor().avatarFrameName.isNullOrEmpty()) {
                    binding?.thumb?.setFrameFromServer(
                        presenter.girl?.avatarFrameOutfitId ?: -1,
                        info.curCpAvatarOutfitId ?: -1,
                        R.drawable.default_icon_round)
                } else {
                    binding?.thumb?.setFrameFromServer(
                        presenter.girl?.avatarFrameOutfitId ?: -1,
                        info.curCpAvatarOutfitId ?: -1,
                        CommonConfig.getAccessor().avatarFrameName)
                }
                return
            }
        }
        // 普通头像框
        binding?.thumb?.setFrameFromServer(presenter.girl?.avatarFrameOutfitId ?: -1)
    }

    /**
     * Builds the popup once and reuses it. "OK" only logs and closes it. "Use coins" spends coins
     * on the given id when the presenter reports enough coins, opens the top-up screen otherwise,
     * and then closes the popup.
     */
    private fun showAdRequestPopu(id: String) {
        if (adRequestPopu == null) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.popu_show_ad_request_author, null)
            this.adRequestPopu = PopupWindow(
                view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true
            )
            (view.findViewById<View>(com.example.other.R.id.buy_number_et) as AppCompatTextView).text =
                resources.getString(R.string.fragment_author_tv14)
            val ok = view.findViewById<View>(com.example.other.R.id.ok)
            ViewClickUtils.setDebouncedClickListener(ok) {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put(LogKeys.TYPE_KEY, "BUTTON")
                    jsonObject.put(LogKeys.NAME_KEY, "Watch_Videos")
                    jsonObject.put(LogKeys.ACTION_KEY, "REDIRECT")
                    jsonObject.put("page_url", pageUrl)
                    jsonObject.put("task_name", "unlock_more_works_pop")
                    UmengEventLogger.instance.logEvent(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                adRequestPopu!!.dismiss()
            }
            val btnChat = view.findViewById<View>(R.id.btn_chat)
            ViewClickUtils.setDebouncedClickListener(btnChat) {
                if (presenter.hasEnoughCoins()) {
                    presenter.useCoins(id)
                } else {
                    toAdd()
                }
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put(LogKeys.TYPE_KEY, "BUTTON")
                    jsonObject.put(LogKeys.NAME_KEY, "Use_Coins")
                    jsonObject.put(LogKeys.ACTION_KEY, "REDIRECT")
                    jsonObject.put("page_url", pageUrl)
                    jsonObject.put("task_name", "unlock_more_works_pop")
                    UmengEventLogger.instance.logEvent(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                adRequestPopu!!.dismiss()
            }
            adRequestPopu!!.isOutsideTouchable = false
            adRequestPopu!!.setOnDismissListener {
            }
            // A transparent background drawable is set together with the focusable flag from the
            // constructor.
            adRequestPopu!!.setBackgroundDrawable(ColorDrawable(0))
        }
        // Centred on the video list. This throws when the list view is absent.
        adRequestPopu!!.showAtLocation(binding?.list!!, Gravity.CENTER, 0, 0)
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_url", pageUrl)
            UmengEventLogger.instance.track(Tasks.UNLOCK_MORE_WORKS_POP, jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the purchase dialog with named arguments. The video-call form uses the call titles,
     * and the other form uses the WhatsApp titles. Product type 0 selects the profile-secret
     * feature key, and any other type selects the empty value.
     */
    private fun showBuyPop(
        myBuyType: String,
        productType: Int,
        isVideoCall: Boolean,
    ) {
        buyType = myBuyType
        if (isVideoCall) {
            showBuyVipAndCoins(
                productType = productType,
                dialogType = 0,
                firstTitle = resources.getString(R.string.Buy_Vip_And_Coins_tv22),
                secondTitle = "",
                content = "",
                provocation = "author_video_call",
                authorId = authorId?.toString() ?: "-1",
                avatar = AvatarImageLoader.getInstance().getAvatarUrl(authorId, avatar = authorAvator),
                extraText = "",
                btnText = resources.getString(R.string.Buy_Vip_And_Coins_tv19),
                boosterType = 0, // 0 on Author page
                country = presenter.girl?.locale ?: "",
                featureKey = if (productType == 0) VipFeatureKeys.unlockProfileSecret else VipFeatureKeys.emptyValue
            )
        } else {
            showBuyVipAndCoins(
                productType = productType,
                dialogType = 0,
                firstTitle = resources.getString(R.string.Buy_Vip_And_Coins_tv15),
                secondTitle = resources.getString(R.string.Buy_Vip_And_Coins_tv16),
                content = resources.getString(R.string.Buy_Vip_And_Coins_tv15),
                provocation = "unlock_whatsapp",
                authorId = authorId?.toString() ?: "-1",
                avatar = AvatarImageLoader.getInstance().getAvatarUrl(authorId, avatar = authorAvator),
                extraText = "",
                btnText = resources.getString(R.string.Buy_Vip_And_Coins_tv17),
                boosterType = 0, // 0 on Author page
                country = presenter.girl?.locale ?: "",
                featureKey = if (productType == 0) VipFeatureKeys.unlockProfileSecret else VipFeatureKeys.emptyValue
            )
        }
    }

    /**
     * Picks which card to show. The card whose id equals cardId wins. If none matches, the first
     * available card is used and its id is written back to cardId. The price tip then depends on
     * that card's type.
     */
    private fun showCardBtnTips(coins: String) {
        binding?.discountCl?.visibility = View.VISIBLE
        binding?.discountClView?.visibility = View.VISIBLE
        binding?.allCl?.setPadding(0, 0, 0, DensityUtils.dp2px(100f))
        var currentCard = presenter.availableCardList?.get(0)
        var isNeedChecked = false
        // When several cards share the id, the last match wins, because the loop does not stop
        // early.
        if(cardId != null && cardId!! >= 0 && presenter.availableCardList != null){
            for (item in presenter.availableCardList!!) {
                if(item.id == cardId){
                    currentCard = item
                    isNeedChecked = true
                }
            }
        }
        if(!isNeedChecked){
            cardId = currentCard?.id
        }
        val cardType = currentCard?.cardType
        val currentPrice = presenter.girl?.coinsPerMin ?: CommonConfig.getInstance().defaultCoinsPerMin()
        val oriPrice = presenter.girl?.oriCoinsPerMin ?:CommonConfig.getInstance().defaultCoinsPerMin()
        
        // A coins card with a real discount shows both prices. For example, a price of 60 against
        // an original of 80 shows the coin text for 60 and "80" followed by the per-minute suffix
        // as the original price.
        if(cardType == CardTypes.coinsCardType && currentPrice < oriPrice){
            binding?.discountTv?.text = getDiscountText(currentPrice.toString(), "", "")
            binding?.oriPrice?.visibility = View.VISIBLE
            binding?.oriPrice?.text = "$oriPrice${resources.getString(R.string.fragment_swipe_card_main_min)}"
        } else if(cardType == CardTypes.vipCardType){
            binding?.allCl?.setPadding(0, 0, 0, DensityUtils.dp2px(80f))
            binding?.discountCl?.visibility = View.GONE
            binding?.discountClView?.visibility = View.GONE
            binding?.tvVideoCallPrice?.text = resources.getString(R.string.fragment_author_tv12)
        } else {
            binding?.discountTv?.text = getDiscountText(coins, "", "")
        }
        
        
        
    }

    /**
     * 展示编辑cp昵称弹窗
     */
    private fun showEditCoupleNicknamePopup(outfitId: Int, girl: Girl) {
        editCpPop = PopuWindowsHint.createEditCoupleNicknamePopup(
            context = context!!,
            outfitId = outfitId,
            girl = girl
        ) {
            // After the edit, the second nickname is updated only when the other party of the
            // couple nickname is the current user. The name header is then redrawn.
            if (presenter.cpNicknameBean?.anotherUdid == UserSession.getUdid()) {
                presenter.cpNicknameBean?.nickname2 = CommonConfig.getInstance().getUserNickname()
                showNackname(girl)
            }
        }
        // Anchored to the couple-name button. This throws when that view is absent.
        editCpPop?.showSafely(
            view = binding?.btnCpName!!,
            activity = activity,
            calledFrom = "author showEditCoupleNicknamePopup"
        )
    }

    /**
     * Opens the fans content screen with this page as the previous page and the current girl as
     * data.
     */
    private fun showFansContentsClick(
        ignored: View,
    ) {
        with(Intent(context, FansContentActivity::class.java)) {
            putExtra("ARG_PREVIOUS_PAGE",PageNames.authorPage())
            putExtra("ARG_GIRL_DATA",presenter.girl)
            startActivity(this)
        }
    }

    /**
     * Returns when there is no love info or no context. guardExpireDays is parsed as an Int. For
     * example, "3" shows the completed guard icon, while "0" or an empty value shows the plain
     * one.
     */
    private fun showGuardGirl(girldata: Girl) {
        if ((girldata.loveInfo == null) || (context == null)) return
        val loveInfo = girldata.loveInfo ?: return
        binding?.loveLevelNum?.text = "Lv.${loveInfo.loveLevel}"
        if (loveInfo.guardExpireDays.isNullOrEmpty() || loveInfo.guardExpireDays?.toInt()!! <= 0) {
            binding?.guardImage?.setImageResource(R.drawable.icon_common_guard)
        } else {
            binding?.guardImage?.setImageResource(R.drawable.icon_common_completed_guard)
        }
    }

    /**
     * With a couple nickname outfit id above 0, the name shows both nicknames on that outfit's
     * background, using "AA" and "BB" when a nickname is null. Otherwise it shows the girl's plain
     * nickname in the profile style.
     */
    private fun showNackname(girl: Girl) {
        if ((presenter.cpNicknameBean?.outfitId ?: 0) > 0) {
            binding?.girlName?.let {
                it
                    .setEndNickname(presenter.cpNicknameBean?.nickname2 ?: "BB")
                    .setStartNickname(presenter.cpNicknameBean?.nickname1 ?: "AA")
                    .setCpBackground(presenter.cpNicknameBean?.outfitId!!)
                    .enableCpNickname(true, 25)
                    .setTextSize(14f)
            }
        } else {
            binding?.girlName?.setNickname(girl.nickname ?: "")
                ?.setTextColor(ContextCompat.getColor(ActivityStackManager.getAppContext(), R.color.profile_name_color))
                ?.setTypeface(R.font.metropolis_bold)
                ?.setBackgrounds(null)
                ?.enableCpNickname(false, 0)
                ?.setTextSize(20f)
            
        }
        
    }

    /**
     * Shows up to three rank avatars, loaded with Glide from the first entries of the list. Slots
     * beyond the list size are hidden, and a null or empty list shows the rank placeholder icon
     * instead.
     */
    private fun showRankList(rankUserAvatarList: List<String>?) {
        if (!rankUserAvatarList.isNullOrEmpty()) {
            if (rankUserAvatarList.size >= 3) {
                binding?.rankAvatarOne?.let { imageView ->
                    GlideUtils.with(this)
                        .load(CachingGlideUrl(rankUserAvatarList[0]))
                        .error(R.drawable.default_icon_round)
                        .into(imageView)
                }
                binding?.rankAvatarTwo?.visibility = View.VISIBLE
                binding?.rankAvatarThree?.visibility = View.VISIBLE
                binding?.rankAvatarTwo?.let {
                    GlideUtils.with(this)
                        .load(CachingGlideUrl(rankUserAvatarList[1]))
                        .error(R.drawable.default_icon_round)
                        .into(it)
                }
                binding?.rankAvatarThree?.let {
                    GlideUtils.with(this)
                        .load(CachingGlideUrl(rankUserAvatarList[2]))
                        .error(R.drawable.default_icon_round)
                        .into(it)
                }
                
            } else if (rankUserAvatarList.size >= 2) {
                binding?.rankAvatarOne?.let { imageView ->
                    GlideUtils.with(this)
                        .load(CachingGlideUrl(rankUserAvatarList[0]))
                        .error(R.drawable.default_icon_round)
                        .into(imageView)
                }
                binding?.rankAvatarTwo?.let { imageView ->
                    GlideUtils.with(this)
                        .load(CachingGlideUrl(rankUserAvatarList[1]))
                        .error(R.drawable.default_icon_round)
                        .into(imageView)
                }
                binding?.rankAvatarTwo?.visibility = View.VISIBLE
                binding?.rankAvatarThree?.visibility = View.GONE
            } else if (rankUserAvatarList.size >= 1) {
                binding?.rankAvatarOne?.let { imageView ->
                    GlideUtils.with(this)
                        .load(CachingGlideUrl(rankUserAvatarList[0]))
                        .error(R.drawable.default_icon_round)
                        .into(imageView)
                }
                binding?.rankAvatarTwo?.visibility = View.GONE
                binding?.rankAvatarThree?.visibility = View.GONE
            } else {
                binding?.rankAvatarOne?.setImageResource(R.drawable.icon_profile_rank)
            }
        } else {
            binding?.rankAvatarOne?.setImageResource(R.drawable.icon_profile_rank)
        }
        
    }

    /**
     * When the unlock popup switch is 0, the author is unlocked at once with no popup. Otherwise
     * the popup is built once, kept in unlockPopup, and shown at the bottom over the name view.
     */
    private fun showUnlockPopup(dbUser: Girl) {
        if (CommonConfig.getInstance().getUnlockPopupSwitch() == 0) {
            presenter?.unlockAuthor(authorId)
            return
        }
        if (unlockPopup == null) {
            unlockPopup = ViewUtils.buildBuyEasyPopup(activity!!, "author", 0, 0, "coinsPerUnLock", object : ViewUtils.ClickCallBack {
                override fun enoughClick(type: Int) {
                    // Only type 0 from the popup unlocks the author.
                    if (type == 0) {
                        presenter?.unlockAuthor(authorId)
                    }
                }
            }, object : ViewUtils.PopDismissListener {
                override fun onDismiss() {
                    resetWindow()
                }
            }, object : BillingRepository.BuyCallBack {
            }, resources.getString(R.string.Buy_Vip_And_Coins_tv5), "", "", "unlock_the_video", authorId ?: "", AvatarImageLoader.getInstance().getAvatarUrl(authorId, authorAvator), "", resources.getString(R.string.Buy_Vip_And_Coins_tv20), 0,
                author_country = presenter.getCurrentGirl()?.locale ?: ""
                )
        }
        unlockPopup?.showAtLocation(binding?.girlName!!, Gravity.BOTTOM, 0, 0)
    }

    /**
     * The first branch that matches decides the call button style: a selected card above 0 with
     * cards available, then the free description (not in live call mode), then the showFree flag,
     * then the VIP call discount (not in live mode), and finally the plain price.
     */
    private fun showVideoCallStyle(it: Girl) {
        binding?.tvVideoCallOldPrice?.visibility = View.GONE
        if (cardId != null && cardId!! > 0 && !presenter.getCardList().isNullOrEmpty()) {
            showCardBtnTips((it.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()).toString())
        } else if (!it.freeDesc.isNullOrEmpty() && CommonConfig.getInstance().getCallMode() != LiveCallKeys.getLive()) {
            binding?.allCl?.setPadding(0, 0, 0, DensityUtils.dpToPx(100F))
            binding?.discountCl?.visibility = View.VISIBLE
            binding?.discountClView?.visibility = View.VISIBLE
            binding?.oriPrice?.visibility = View.GONE
            binding?.discountTv?.text = it.freeDesc
            // The free branches point cardId at the VIP-free card. If there are several, the last
            // one wins.
            presenter?.getCardList()?.forEach {
                if(it.cardType == CardTypes.getVipfree()) {
                    cardId = it.id
                }
            }

        }else if (it.showFree) {
            binding?.allCl?.setPadding(0, 0, 0, DensityUtils.dpToPx(80F))
            binding?.discountCl?.visibility = View.GONE
            binding?.discountClView?.visibility = View.GONE
            binding?.tvVideoCallPrice?.text = resources.getString(R.string.fragment_author_tv12)
            presenter?.getCardList()?.forEach {
                if(it.cardType == CardTypes.getVipfree()) {
                    cardId = it.id
                }
            }
        }else if(it.vipCallDiscountInfo != null && CommonConfig.getInstance().getCallMode() != LiveCallKeys.getLive()) {
            it.vipCallDiscountInfo?.let { info ->
                binding?.discountCl?.visibility = View.VISIBLE
                binding?.discountClView?.visibility = View.VISIBLE
                binding?.allCl?.setPadding(0, 0, 0, DensityUtils.dpToPx(100F))
                // The VIP branch shows the VIP price line, and the old-price line shows the girl's
                // per-minute price.
                binding?.discountTv?.text = getDiscountText((it.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()).toString(), info.vipLevel ?: "", info.vipCallPrice.toString())
                binding?.tvVideoCallOldPrice?.visibility = View.VISIBLE
                binding?.tvVideoCallOldPrice?.text = getTextDesc(it.coinsPerMin.toString())
            }

        } else {
            // Falls back to the card tips when any card exists, and otherwise shows the plain
            // per-minute price.
            if(!presenter.getCardList().isNullOrEmpty()) {
                showCardBtnTips((it.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()).toString())
            }else {
                binding?.allCl?.setPadding(0, 0, 0, DensityUtils.dpToPx(100F))
                binding?.discountCl?.visibility = View.VISIBLE
                binding?.discountClView?.visibility = View.VISIBLE
                binding?.discountTv?.text = getDiscountText((it.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()).toString(), "", "")
            }
        }

        // Rebinds the discount row on every call. When the girl has VIP call discount info and the
        // app is not in live mode, it opens the VIP purchase. Otherwise it runs the checked video
        // call flow. Either way the click is logged.
        binding?.discountCl?.singleClick { cl ->
            if (it.vipCallDiscountInfo != null && CommonConfig.getInstance().getCallMode() != LiveCallKeys.getLive()) {
                showBuyVipAndCoins(
                    0,
                    0,
                    resources.getString(R.string.Buy_Vip_And_Coins_tv13),
                    "",
                    resources.getString(R.string.Buy_Vip_And_Coins_tv13),
                    "author_video_call",
                    presenter.getCurrentGirl()?.authorId?.toString()?: "-1",
                    AvatarImageLoader.getInstance().getAvatarUrl(presenter.getCurrentGirl()?.authorId?: "-1", presenter.getCurrentGirl()?.avatarList?.getOrNull(0)?.url ?: "-1"),
                    "",
                    resources.getString(R.string.Buy_Vip_And_Coins_tv14),
                    0,
                    locale = presenter.getCurrentGirl()?.locale ?: "",
                    benefit = VipFeatureKeys.getCallDiscount(),
                    lastBenefitDetail = it.vipCallDiscountInfo!!.vipLevel,
                    btnDesc = resources.getString(R.string.Buy_Vip_And_Coins_tv59)
                )
            } else {
                presenter.getCurrentGirl()?.let { g ->
                    activity?.let {
                        ViewUtils.startVideoCallWithCheck(it, g, "author_video_call") {
                            toVideoCallPop(g)
                        }
                    }
                }
            }
            val jsonObject = JSONObject()
            try {
                UmengEventLogger.getInstance().trackEvent(SensorsLogSender.Events.click_cgProfile_priceTips, jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Shows the WhatsApp icon and plays a pulse animation that repeats once.
     */
    private fun showWhatsAppImage(){
        binding?.whatsAppIv?.visibility = View.VISIBLE
        PulseAnimator.createAnimator(binding?.whatsAppIv!!, 1.0f)?.apply {
            repeatCount = 1
            start()
        }
    }

    /**
     * Records the current page and source as the entry before the top-up screen opens.
     */
    private fun toAdd() {
        UmengLogger.setEntryPage(UserSession.getCurrentPage())
        UmengLogger.setEntrySource(UserSession.getPageSource())
        startActivity(Intent(context, AddActivity::class.java))
    }

    /**
     * Opens the player over the whole data list at the given position. Does nothing without a
     * context.
     */
    private fun toImageDetail(video: Video, position: Int) {
        if (context != null) {
            val args = Bundle()
            args.putSerializable(PlayFragmentNew.ARG_VIDEOS, PlayVideos(data))
            args.putSerializable(PlayFragmentNew.ARG_GIRL, presenter.girl)
            args.putBoolean(PlayFragmentNew.ARG_LOCKED, presenter.girl?.locked ?: false)
            args.putInt(PlayFragmentNew.ARG_POSITION, position)
            args.putString(PlayFragmentNew.ARG_AUTHOR_ID, authorId)
            args.putString(PlayFragmentNew.ARG_AUTHOR_TYPE, authorType)
            val intent = Intent(context, PlayActivityNew::class.java)
            intent.putExtras(args)
            startActivity(intent)
        }
    }

    /**
     * Restores the page-chain backups first, then moves the logger's chain forward for the chat
     * page.
     */
    private fun toMsg(item: Girl) {
        val logger = UmengLogger
        logger.setSecondPreviousPage(consumptionSecondPreviousPageBak)
        logger.setPreviousPage(consumptionPreviousPageBak)
        logger.setTriggerPage(consumptionTriggerPageBak)
        logger.setFirstPage(UserSession.getUdid())
        logger.setSecondPage(UserSession.getSessionId())
        logger.setSecondPreviousPage(logger.getPageOrigin())
        logger.setPreviousPage(UserSession.getUdid())
        logger.setTriggerPage(UserSession.getSessionId())
        val intentChat = Intent(context, ChatDetailActivity::class.java)
        val bundleChat = Bundle()
        bundleChat.putString(ChatDetailActivity.ARG_AUTHOR_ID, item.authorId)
        bundleChat.putString(ChatDetailActivity.ARG_NICKNAME, item.nickname)
        bundleChat.putString(ChatDetailActivity.ARG_AVATAR, item.avatarList?.firstOrNull()?.url)
        bundleChat.putSerializable(ChatDetailActivity.ARG_GIRL, item)
        bundleChat.putString(ChatDetailActivity.ARG_AUTHOR_TYPE, authorType)
        // Only chat-girl and mock authors are marked as female in the chat arguments.
        if ("chatGirl" == authorType || "mock" == authorType) {
            bundleChat.putString(ChatDetailActivity.ARG_GENDER,"female")
        }
        intentChat.putExtras(bundleChat)
        startActivity(intentChat)
    }

    /**
     * Logs the button click unless the call comes from a recommendation. Then it rebuilds the
     * logger's page chain and starts the call screen with the author's ids, type and source.
     */
    private fun toVideoCall(item: Girl, isRecommend:Boolean = false,consumptionTriggerPage: String? = null) {
        if (!isRecommend) {
            val getDate = JSONObject()
            try {
                getDate.put(LogKeys.getClickTypeKey(), "BUTTON")
                getDate.put(LogKeys.getEventNameKey(), "video_call")
                getDate.put(LogKeys.getJumpTypeKey(), "REDIRECT")
                getDate.put("page_url", getPageUrl())
                getDate.put("author_id_str", authorId)
                UmengEventLogger.getInstance().logEvent(getDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val logger = UmengLogger
        logger.setSecondPreviousPage(consumptionSecondPreviousPageBak)
        logger.setPreviousPage(consumptionPreviousPageBak)
        // An explicit trigger page passed by the caller takes the place of the saved backup.
        if (consumptionTriggerPage.isNullOrEmpty()) {
            logger.setTriggerPage(consumptionTriggerPageBak)
        } else {
            logger.setTriggerPage(consumptionTriggerPage)
        }
        logger.setFirstPage(logger.getCurrentPage())
        logger.setSecondPage(UserSession.getUserId())
        logger.setSecondPreviousPage(logger.getPageOrigin())
        logger.setPreviousPage(logger.getPreviousPage())
        logger.setTriggerPage(UserSession.getUserId())
        val intentMsg = Intent(
            ActivityStackManager.getCurrentActivity(),
            PlayVideoNewActivity::class.java
        )
        intentMsg.putExtra(PlayVideoNewActivity.ARG_PARAM_DATA, item)
        intentMsg.putExtra(PlayVideoNewActivity.ARG_PARAM_VIDEO, -1)
        intentMsg.putExtra(PlayVideoNewActivity.ARG_PARAM_PAGE_URL, "author")
        intentMsg.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_ID, authorId)
        intentMsg.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_UDID, authorUdid)
        intentMsg.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_TYPE, authorType)
        intentMsg.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_GENDER, "female")
        intentMsg.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_SOURCE_CHANNEL, "author")
        // A missing IS_THREESOME argument is passed on as null.
        intentMsg.putExtra(PlayVideoNewActivity.IS_THREESOME, arguments?.getBoolean(PlayVideoNewActivity.IS_THREESOME))
        // The free-call lottery channel replaces the "author" source channel set just above.
        if (this.sourceChannel == PageModuleKeys.getFreecallLottery()) {
            intentMsg.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_SOURCE_CHANNEL, this.sourceChannel)
        }
        cardId?.let {
            intentMsg.putExtra(PlayVideoNewActivity.CARD_ID, it)
        }
        startActivity(intentMsg)
    }

    private fun onBlockedChanged(blocked: Boolean) {
        this.blocked = blocked
    }

    // Opens the chat detail page of the current author
    private fun openChatDetail(view: ConstraintLayout) {
        // Shows an error toast and stops when the presenter has no girl info.
        if (presenter.getGirlInfo() == null) {
            ToastHelper.showToast("Load ad failed ,please try again")
            return
        }
        // The backups are written first. The last three assignments then replace them, so the chat
        // page is logged with the engine and chat page names.
        UmengLogger.apply {
            consumptionSecondPreviousPage = consumptionSecondPreviousPageBak
            consumptionPreviousPage = consumptionPreviousPageBak
            consumptionTriggerPage = consumptionTriggerPageBak
            entranceName = UserSession.engine
            pageClassName = UserSession.chatPage
            consumptionSecondPreviousPage = previousPage
            consumptionPreviousPage = UserSession.engine
            consumptionTriggerPage = UserSession.chatPage
        }
        val intent = Intent(context, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.ARG_AUTHOR_ID, authorId!!)
        bundle.putString(ChatDetailActivity.ARG_NICKNAME, presenter.getGirlInfo()?.nickname)
        bundle.putString(ChatDetailActivity.ARG_AVATAR, presenter.getGirlInfo()?.avatarList?.firstOrNull()?.url)
        bundle.putSerializable(ChatDetailActivity.ARG_GIRL, presenter.getGirlInfo())
        bundle.putString(ChatDetailActivity.ARG_AUTHOR_TYPE, authorType)
        if ("chatGirl" == authorType || "mock" == authorType) {
            bundle.putString(ChatDetailActivity.ARG_GENDER, "female")
        }
        intent.putExtras(bundle)
        startActivity(intent)
        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.elementName, "message")
            jsonObject.put(LogKeys.elementType, "BUTTON")
            jsonObject.put(LogKeys.actionType, "REDIRECT")
            jsonObject.put("author_id_str", authorId)
            jsonObject.put("page_url", pageUrl)
            jsonObject.put("page_url_parameter", "author_id=$authorId")
            UmengEventLogger.instance.logEvent(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun runPrivilegeCheck() {
        checkPrivilege()
    }

    /**
     * Posts a live room request for the girl with no room info, then hides the floating live
     * preview.
     */
    private fun openLiveRoom(girl: Girl, textureView: TextureView) {
        // 打开直播间
        val openLiveRoom = OpenLiveRoomBean(
            roomInfo = null,
            pageClassName = PageClassNames.profileName,
            girl = girl,
        )
        UmengLogger.apply {
            entranceName = UserSession.matchRandom
            pageClassName = UserSession.engine
        }
        RxBus.get().post("OPEN_LIVE_ROOM_ACTIVITY", openLiveRoom)
        binding?.includeAuthorLive?.liveDraglayout?.setVisibility(View.GONE)
    }

    private fun hideLiveDragLayoutOnRoomOpen() {
        binding?.includeAuthorLive?.liveDraglayout?.setVisibility(View.GONE)
    }

    private fun startVideoCall() {
        presenter.getGirlInfo()?.let {
            toVideoCall(it)
            binding?.includeAuthorLive?.liveDraglayout?.setVisibility(View.GONE)
        }
    }

    /**
     * Builds a multi-host room item from the party id, with 0 when the party id is null. The
     * string fields are left empty.
     */
    private fun openLiveRoomWithParty(roomInfo: ChatGirlRoomInfo, girl: Girl, textureView: TextureView) {
        val liveRecommendItem = LiveRecommendItem()
        liveRecommendItem.roomInfo = RoomInfo(roomId = "", streamId = "", streamUrl = "", liveId = roomInfo.partyId ?: 0, roomType = RoomTypes.MultiHostsType)

        val openLiveRoom = OpenLiveRoomBean(
            pageClassName = PageClassNames.profileName,
            roomInfo = liveRecommendItem,
            girl = girl,
        )
        UmengLogger.apply {
            entranceName = UserSession.matchRandom
            pageClassName = UserSession.engine
        }
        RxBus.get().post("OPEN_LIVE_ROOM_ACTIVITY", openLiveRoom)
        binding?.includeAuthorLive?.liveDraglayout?.setVisibility(View.GONE)
    }

    private fun hideLiveDragLayoutOnClose() {
        binding?.includeAuthorLive?.liveDraglayout?.setVisibility(View.GONE)
    }

    /**
     * Same request as openLiveRoomWithParty, without a preview view.
     */
    private fun openLiveRoomWithoutView(roomInfo: ChatGirlRoomInfo, girl: Girl) {
        // 打开直播间
        val liveRecommendItem = LiveRecommendItem()
        liveRecommendItem.roomInfo = RoomInfo(roomId = "", streamId = "", streamUrl = "", liveId = roomInfo.partyId ?: 0, roomType = RoomTypes.MultiHostsType)

        val openLiveRoom = OpenLiveRoomBean(
            pageClassName = PageClassNames.profileName,
            roomInfo = liveRecommendItem,
            girl = girl,
        )
        UmengLogger.apply {
            entranceName = UserSession.matchRandom
            pageClassName = UserSession.engine
        }
        RxBus.get().post("OPEN_LIVE_ROOM_ACTIVITY", openLiveRoom)
        binding?.includeAuthorLive?.liveDraglayout?.setVisibility(View.GONE)
    }

    /**
     * Hides the group chat guide, sets the logger's entry names, and opens the group chat with the
     * girl's id, avatar, name, locale and library. The avatar falls back to her first avatar entry
     * and then to "".
     */
    private fun openGroupChat(guideGroupChat: ImageView) {
        binding?.groupChatGuideTop?.visibility = View.GONE
        binding?.groupChatGuideDesc?.visibility = View.GONE
        UmengLogger.apply {
            entranceName = UserSession.engine
            pageClassName = UserSession.groupChatPage
            consumptionSecondPreviousPage = UserSession.engine
            consumptionPreviousPage = UserSession.engine
            consumptionTriggerPage = UserSession.groupChatPage
        }
        startActivity(
            Intent(context, GroupChatActivity::class.java)
                .putExtras(Bundle().apply {
                    putString(
                        GroupChatFragment.girlId,
                        authorId
                    )
                    putString(
                        GroupChatFragment.girlAvatarUrl,
                        presenter.getGirlInfo()?.avatar
                            ?: presenter.getGirlInfo()?.avatarList?.get(0)?.url
                            ?: ""
                    )
                    putString(
                        GroupChatFragment.girlName,
                        presenter.getGirlInfo()?.nickname
                    )
                    putString(
                        GroupChatFragment.pageEntryName,
                        authorId
                    )
                    putString(
                        GroupChatFragment.locale,
                        presenter.getGirlInfo()?.locale
                    )
                    putString(
                        GroupChatFragment.cgLibrary,
                        presenter.getGirlInfo()?.cgLibrary
                    )
                    putString(
                        GroupChatFragment.sourceKey(),
                        UserSession.source
                    )
                })
        )
        // Runs after startActivity, so the page is marked as the engine once the group chat has
        // been launched.
        UmengLogger.setCurrentPage(UserSession.engine)
    }

    /**
     * 显示引导弹窗
     */
    private fun showGuidePopup(
        conantct_guide: ConstraintLayout,
    ) {
        // Shows the PK level tips anchored to the given view while a context exists.
        context?.let {
            PopuWindowsHint.showPkLevelsTips(it, conantct_guide)
        }
    }

    /**
     * If the girl's love privilege has expired, a popup offers to activate it. The popup shows at
     * most once per 24 hours for each girl udid, unless needShowPrivilegeExpired forces it. When
     * the privilege has not expired and privilegeType names a couple privilege, the love level is
     * opened instead.
     */
    fun checkPrivilege() {
        if (isChecking) return
        isChecking = true
        // 过期检测方法
        val mGirl = presenter.getGirlInfo() ?: return
        if (mGirl.loveInfo?.lovePrivilegeStatus == ExpiredState.Expired) {
            val kv = KvStore.create(mGirl.udid)
            val requestTime = kv.getLong(PrefKeys.AuthorLovePrivilegeExpiredRequest, 0L)
            // For example, if the last request was 10 hours ago and it is not forced, nothing is
            // shown. If it was 25 hours ago, the popup shows and the time is saved.
            if (
                System.currentTimeMillis() - requestTime > 24 * 60 * 60 * 1000 || needShowPrivilegeExpired
            ) {
                activity?.let { mActivity ->
                    PopuWindowsHint.createHintPopup(
                        mActivity,
                        mActivity.getString(R.string.privilege_locked),
                        mActivity.getString(R.string.privilege_love_locked_content),
                        mActivity.getString(R.string.active_str),
                        mActivity.getString(R.string.later_str),
                        {
                            checkPrivilegeCallback()
                        }
                    ).let {
                        // The popup is shown only while the activity is alive and the fragment is
                        // added. It is anchored to the love level view.
                        if (!mActivity.isFinishing && !mActivity.isDestroyed && isAdded) {
                            binding?.loveLevelCl?.let { it1 -> it.show(it1) }
                        }
                    }
                }
                if (!needShowPrivilegeExpired) {
                    KvStore.create(mGirl.udid).putLong(
                        PrefKeys.AuthorLovePrivilegeExpiredRequest,
                        System.currentTimeMillis()
                    )
                }
            }

        } else if (getLovePrivilegeType(privilegeType) == ProfileFeatureKeys.coupleName || getLovePrivilegeType(
                privilegeType
            ) == ProfileFeatureKeys.coupleAvatar
        ) {
            // Clicking the love level runs onLoveClicked, which reads privilegeType to pre-select
            // the couple privilege.
            binding?.loveLevelCl?.performClick()
        }
    }

    // "Activate" on the expired-privilege popup opens the love level, as the couple privileges do
    private fun checkPrivilegeCallback() {
        binding?.loveLevelCl?.performClick()
    }

    /**
     * Runs the action named by buyType. Any other value does nothing.
     */
    override fun clickEnough() {
        when (buyType) {
            "coinsPerWhatsapp" -> presenter?.getWhatsapp(authorId)
            "unlockAuthor" -> presenter?.unlockAuthor(authorId)
        }
    }

    /**
     * Shows the couple-name button and binds its click to this config. A null config hides the
     * button.
     */
    override fun cpOutfitConfig(bean: CpOutfitConfigBean?) {
        if (bean != null) {
            binding?.btnCpName?.visibility = View.VISIBLE
            binding?.btnCpName?.clickWithTrigger { view ->
                cpOutfitConfigClick(this, bean, view)
            }
        } else {
            binding?.btnCpName?.visibility = View.GONE
        }
    }

    override fun getPAGE(): String {
        return "author"
    }

    override fun getmCompositeDisposable(): CompositeDisposable {
        return compositeDisposable
    }

    /**
     * Builds the consume log entry from authorId, which may still be "-1", and from the girl's
     * country and library. Missing values become "".
     */
    fun getConsumeLogModel(girl: Girl?): ConsumeLogModel {
        val consumeLogModel = ConsumeLogModel()
        consumeLogModel.girlUdid = authorId.orEmpty()
        consumeLogModel.girlCountry = girl?.locale.orEmpty()
        consumeLogModel.cgLibrary = girl?.cgLibrary.orEmpty()
        return consumeLogModel
    }

    fun setLiked(value: Boolean) {
        liked = value
    }

    fun setChatId(value: Int) {
        chatId = value
    }

    fun getAuthorAge(): String? {
        return authorAge
    }

    fun getAuthorName(): String? {
        return authorName
    }

    fun getAuthorUdid(): String? {
        return authorUdid
    }

    fun getFollowStatus(): String? {
        return followStatus
    }

    fun getArgFrom(): String? {
        return argFrom
    }

    fun getChatId(): Int {
        return chatId
    }

    fun getLiked(): Boolean {
        return liked
    }

    fun getAuthorType(): String? {
        return authorType
    }

    fun isFollowBtn(): Boolean {
        return isFollowBtn
    }

    fun isShowAd(): Boolean {
        return isShowAd
    }

    fun getAuthorCallback(): AuthorAdapter.AuthorCallback? {
        return authorCallback
    }

    fun getAvatarLoadFailed(): Boolean {
        return avatarLoadFailed
    }

    fun getBlocked(): Boolean {
        return blocked
    }

    fun getCardId(): Int? {
        return cardId
    }

    fun getConsumptionPreviousPageBak(): String? {
        return consumptionPreviousPageBak
    }

    fun getConsumptionSecondPreviousPageBak(): String? {
        return consumptionSecondPreviousPageBak
    }

    fun getConsumptionTriggerPageBak(): String? {
        return consumptionTriggerPageBak
    }

    fun getData(): ArrayList<Video> {
        return data
    }

    fun getEditCpPop(): CrashReportingPopup? {
        return editCpPop
    }

    fun getFansContentsLayout(): View? {
        return fansContentsLayout
    }

    fun getFollowModule(): FollowModule? {
        return followModule
    }

    fun getGiftData(): ArrayList<GiftInfo.GiftInfoBean.GiftInfoListBean> {
        return giftData
    }

    fun getGiftPanDialog(): GiftPanDialog2? {
        return giftPanDialog
    }

    fun getHasAddItemGap(): Boolean {
        return hasAddItemGap
    }

    fun getKeyboardHeightProvider(): keyboard.KeyboardHeightProvider? {
        return keyboardHeightProvider
    }

    fun getLiveController(): AuthorLiveController? {
        return liveController
    }

    fun getLoading(): Dialog? {
        return loading
    }

    fun getNeedShowPrivilegeExpired(): Boolean {
        return needShowPrivilegeExpired
    }

    fun getPrivilegeType(): String? {
        return privilegeType
    }

    fun getRecommendAdapter(): AuthorRecommendAdapter? {
        return recommendAdapter
    }

    fun getSourceChannel(): String? {
        return sourceChannel
    }

    fun getStayProfileLongRunnable(): Runnable? {
        return stayProfileLongRunnable
    }

    fun getUnlockPopup(): BuyEasyPopupNew? {
        return unlockPopup
    }

    fun getVideoId(): String? {
        return videoId
    }

    fun getWhatsappAccount(): String? {
        return whatsappAccount
    }

    fun getXHeight(): Int {
        return xHeight
    }

    fun setHasAddItemGap(value: Boolean) {
        this.hasAddItemGap = value
    }

    override fun hideLike() {
        showUnLike()
    }

    override fun hideLoading() {
        loading?.dismiss()
    }

    /**
     * Hides the soft keyboard using the activity window's token.
     */
    fun hideSoftInput() {
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
    }

    /**
     * Wires the static parts of the page: click handlers, the recommend list, the follow button,
     * the avatar loads with their failure listeners, and the scroll listener. updateAuthorInfo
     * runs here only when a girl is already present.
     */
    fun initView() {
        recommendAdapter = AuthorRecommendAdapter(object : AuthorRecommendAdapter.RecommendCallback {
            override fun onRecommendClick(girl: Girl, position: Int) {
                toAuthor(girl)
                UmengLogger.logCardEvent(getPageUrl(), presenter.getGirl(), LogActions.getCurrentPage(), "CARD", "REDIRECT", SensorsLogSender.Events.click_recommend_similarCG)
            }
        })
        // The lover rank is hidden when the config hides it and always for mock authors.
        if (!CommonConfig.getInstance().isLoverRankHidden() && "mock" != authorType) {
            binding?.loverRankCl?.visibility = View.VISIBLE
        } else {
            binding?.loverRankCl?.visibility = View.GONE
        }
        binding?.loverRankCl?.let { view ->
            clickThrottle(view) {
                UmengLogger.logCardEvent(getPageUrl(),
                    presenter.getGirl(),
                    LogActions.getCurrentPage(),
                    "CARD",
                    "REDIRECT",
                    SensorsLogSender.Events.click_cgloverank)
            }
        }
        binding?.momentsCl?.let { view ->
            clickThrottle(view) {
                UmengLogger.logCardEvent(getPageUrl(),
                    presenter.getGirl(),
                    LogActions.getCurrentPage(),
                    "CARD",
                    "REDIRECT",
                    SensorsLogSender.Events.click_momentlikenum)
            }
        }
        binding?.guardImage?.let { view ->
            clickThrottle(view) {
                startActivity(
                    LobbyGuardListActivity.creat(
                        context,
                        presenter.getGirl()?.udid
                    )
                )
            }
        }
        binding?.loveLevelCl?.let { layout ->
            clickThrottle(layout) {
                onLoveClicked(layout)
            }
        }
        binding?.whatsAppIv?.let { view ->
            clickThrottle(view) {
                onWhatsappClicked(view)
            }
        }
        binding?.recommendList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding?.recommendList?.adapter = recommendAdapter
        // Tapping the name opens the author detail screen for the loaded girl.
        binding?.girlName?.setOnClickListener {
            presenter.getGirl()?.let { girl ->
                context?.let { authorDetail ->
                    authorDetail.startActivity(
                        Intent(authorDetail, AuthorDetailActivity::class.java)
                            .putExtra("girlInfo", girl)
                            .putExtra("fromPage", LogActions.getCurrentPage())
                    )
                }
            }
        }
        rootView
        binding?.back?.let { view ->
            clickThrottle(view) {
                activity?.onBackPressed()
            }
        }
        binding?.privateTip?.let { view ->
            clickThrottle(view) {
                startActivity(
                    VipReloadActivity.creat(
                        context,
                        "default 3",
                        "privateTip"
                    )
                )
            }
        }
        if (!authorName.isNullOrEmpty()) {
            binding?.girlName
                ?.setNickname(authorName.toString())
                ?.setTextColor(
                    ContextCompat.getColor(
                        ActivityStackManager.getAppContext(),
                        R.color.profile_name_color
                    )
                )
                ?.setTypeface(R.font.metropolis_bold)
                ?.setBackgrounds(null)
                ?.enableCpNickname(false, 0)
                ?.setTextSize(20f)
            binding?.girlNameTop?.text = authorName.toString()
        }
        // Authors opened from a match always show as followed. The spin entry leaves the state
        // untouched. For an empty origin, the follow button is also bound.
        if (argFrom == ARG_FROM_MATCH) {
            showUnLike()
            if (presenter.getGirl() != null) {
                updateAuthorInfo()
            }
        } else if (argFrom == ARG_FROM_SPIN) {
            // Spin entry keeps the current like state.
        } else if (argFrom == "") {
            DebugLog.error("fuck", liked.toString() + " ~ " + (presenter.getGirl()?.liked.toString()))
            // Both checks run in turn, and the second one sets the final state. With no girl
            // loaded, it ends on showLike.
            if (liked) {
                showUnLike()
            } else {
                showLike()
            }
            if (presenter.getGirl()?.liked == true) {
                showUnLike()
            } else {
                showLike()
            }
            binding?.toFollowDefault?.let { view ->
                clickThrottle(view) {
                    // The button's action follows the girl's liked flag, not followStatus. The
                    // result arrives through the FOLLOW_EVENT subscriber.
                    if (presenter.getGirl()?.liked == true) {
                        circleLikeSet(false)
                    } else {
                        circleLikeSet(true)
                    }
                }
            }
        }
        if (presenter.getGirl() != null) {
            updateAuthorInfo()
        }
        // The Ref lets both failure listeners share the same url holder.
        val uri = Ref.ObjectRef<String>()
        uri.element = authorAvator ?: ""
        GlideUtils.with(ActivityStackManager.getAppContext())
            .load(CachingGlideUrl(uri.element))
            .listener(AvatarLoadFailureListener(
                uri,
                this,
                authorId?.toLongOrNull()
            ))
            .skipMemoryCache(false)
            .transform(CircleCropTransform(ActivityStackManager.getAppContext()))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding?.thumb?.getAvatarIv()!!)

        // The avatar frame is set between the two loads, on the same thumb view that received the
        // avatar.
        setCoupleAvatar()

        // The same url is loaded into the big header image without a circle crop, with its own
        // failure listener.
        GlideUtils.with(ActivityStackManager.getAppContext())
            .load(CachingGlideUrl(uri.element))
            .listener(OptionIconLoadFailureListener(
                uri,
                this,
                authorId?.toLongOrNull()
            ))
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding?.avatarBig!!)

        binding?.list?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding?.message?.let { layout ->
            clickThrottle(layout) {
                onMessageClicked(layout)
            }
        }
        binding?.loveLevelTv?.setShadowLayer(3.0f, DimenUtils.dpToPx(0.0f).toFloat(), DimenUtils.dpToPx(1.0f).toFloat(), ContextCompat.getColor(ActivityStackManager.getAppContext(), R.color.shadow_color4))
        binding?.loverRankTv?.setShadowLayer(3.0f, DimenUtils.dpToPx(0.0f).toFloat(), DimenUtils.dpToPx(1.0f).toFloat(), ContextCompat.getColor(ActivityStackManager.getAppContext(), R.color.shadow_color4))
        binding?.momentsTv?.setShadowLayer(3.0f, DimenUtils.dpToPx(0.0f).toFloat(), DimenUtils.dpToPx(1.0f).toFloat(), ContextCompat.getColor(ActivityStackManager.getAppContext(), R.color.shadow_color4))

        binding?.videoCall?.let { layout ->
            clickThrottle(layout) {
                onVideoCallClick(layout)
            }
        }
        // Removed in onDestroyView through the decor view's tree observer.
        binding?.scrollView?.viewTreeObserver?.addOnScrollChangedListener(scrollChangedListener)
    }

    fun onBackPressedCompat() {
        activity?.let {
            ActivityCompat.finishAfterTransition(it)
        }
    }

    /**
     * Updates love value and level from the event, using 0 for nulls, and clears the privilege
     * status. It acts only when the event's girl id equals authorId and a girl with love info is
     * loaded.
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

    /**
     * Opens the player for the presenter's request, with the same arguments as toImageDetail.
     */
    override fun navigatePlayVideo(video: Video, position: Int) {
        if (context != null) {
            val bundle = Bundle()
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
     * Non-chat authors whose udid is empty or at most 10 characters load their contents. For
     * example, udid "12345" loads contents. Every other case, including any chat girl, loads the
     * girl's detail by udid with 1.
     */
    fun refreshLoadData() {
        if (authorType == null || authorType.isBlank() || !authorType.equals("chatGirl")) {
            if (authorUdid.isNullOrEmpty() || authorUdid.length <= 10) {
                // While the view is alive, contents load by authorId, or by the girl's authorId
                // while authorId is "-1".
                if (!hasDestroy) {
                    if (authorId != "-1") {
                        presenter.loadAuthorContents(authorId, videoId)
                    } else {
                        presenter.getGirl()?.let {
                            presenter.loadAuthorContents(it.authorId, videoId)
                        }
                    }
                } else {
                    // After the view was destroyed, contents reload only when the list is empty
                    // and a girl exists. The presenter's repository is released first.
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

    /**
     * Saves the logger's page chain, counts this page show for the ad interval, then builds the
     * follow module and the presenter before initData reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        consumptionSecondPreviousPageBak = UmengLogger.getSecondPreviousPage()
        consumptionPreviousPageBak = UmengLogger.getPreviousPage()
        consumptionTriggerPageBak = UmengLogger.getTriggerPage()
        CommonConfig.holder.config.pageShowCount++
        hasDestroy = false
        followModule = FollowModule(pageUrl, VideoMatchKeys.other)
        val videoManager = AuthorVideoManager.getInstance()
        // The shared video manager takes this fragment's disposables, so its requests end up in
        // the same container.
        videoManager.disposables = compositeDisposable
        argFrom = arguments?.getString(ARG_DATA_FROM, "") ?: ""
        presenter = AuthorPresenterImpl(videoManager, this, argFrom)
        if (arguments?.get(ARG_DATA) != null) {
            // A girl passed in the arguments becomes the presenter's girl with her room info
            // cleared. updateAuthorInfo therefore starts no live preview from this argument alone.
            presenter.setGirl(arguments?.get(ARG_DATA) as Girl)
            presenter.getGirl()?.roomInfo = null
        }
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, as onCreateView requires. The root is also
        // kept in rootView for popups that anchor to it.
        _binding = FragmentAuthorNewBinding.inflate(inflater, container, false)
        rootView = binding?.getRoot()
        return rootView
    }

    /**
     * Stops the stay timer, restores and then shifts the logger's page chain, marks the view as
     * destroyed, and frees the keyboard provider, avatar animation, scroll listener and media
     * player. The follow module is released after super.
     */
    override fun onDestroyView() {
        ThreadUtils.removeCallbacks(stayProfileLongRunnable)
        UmengLogger.setSecondPreviousPage(consumptionSecondPreviousPageBak)
        UmengLogger.setPreviousPage(consumptionPreviousPageBak)
        UmengLogger.setTriggerPage(consumptionTriggerPageBak)
        UmengLogger.setSecondPreviousPageId(UserSession.getUserId())
        UmengLogger.setPreviousPageId(UserSession.getUserId())
        UmengLogger.setTriggerPage(UmengLogger.getPreviousPage())
        // The setters run in this order because each one reads a value the line before has just
        // written.
        UmengLogger.setPreviousPage(UmengLogger.getSecondPreviousPage())
        UmengLogger.setSecondPreviousPage(UserSession.getUserId())
        // refreshLoadData checks this flag to tell a reload after view destruction apart from a
        // first load.
        hasDestroy = true
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider!!.release()
        }
        binding?.thumb?.releaseAnim()
        activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        releaseMediaPlayer()
        super.onDestroyView()
        if (followModule != null) {
            followModule!!.release()
        }
    }

    /**
     * Counts taps that come less than 500 ms apart. The tenth tap in a run shows "success" and
     * runs the action for the given type: 1 toggles the notice flag, 2 turns on the debug flag and
     * copies session information to the clipboard.
     */
    fun onDisplaySettingButton(type: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        // The first tap of a run only records its time.
        if (mHits[0] == 0L) {
            mHits[0] = currentTimeMillis

            index = 1
            return
        }
        // A pause longer than 500 ms since the last tap starts a new run from this tap.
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
            // The array is cleared after success. The next tap then finds mHits[0] at 0 and starts
            // a fresh run, even though index is not reset.
            mHits = LongArray(10)
            when (type) {
                1 -> {
                    CommonConfig.holder.config.isNoticeEnabled = !CommonConfig.holder.config.isNoticeEnabled
                }

                2 -> {
                    KvStore.chatManager.syncFlag(
                        PrefKeys.Flags.debugEnabled,
                        should = true
                    )
                    val sessionInfo = UserSessionProvider.instance.sessionInfo + "\n" +
                            KvStore.chatManager.getString(
                                PrefKeys.Values.copyInfo,
                                ""
                            )
                    SystemUtil.copyText(sessionInfo, context!!)
                }

            }
        }

    }

    /**
     * A positive height lifts the couple-nickname popup by 100 dp. Any other height puts it back
     * at 0.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (height > 0) {
            if (editCpPop != null) {
                if (editCpPop!!.decorView != null) {
                    editCpPop!!.decorView.translationY =
                        (-DensityUtils.dp2px(100f)).toFloat()
                }
            }
        } else {
            // The height is saved here, in the branch where it is 0 or negative.
            xHeight = abs(height)
            if (editCpPop != null) {
                if (editCpPop!!.decorView != null) {
                    editCpPop!!.decorView.translationY = (0).toFloat()
                }
            }
        }
    }

    /**
     * Starts the keyboard provider once the window has focus. The host must call this, since it is
     * not a fragment callback.
     */
    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            if (keyboardHeightProvider != null) {
                keyboardHeightProvider!!.start()
            }
        }
    }

    /**
     * Releases the live preview and marks it for rebuilding, then detaches the keyboard listener.
     */
    override fun onPause() {
        if (liveController != null) {
            liveController!!.release()
            liveController = null
            liveControllerReleased = true
        }
        keyboardHeightProvider?.setListener(null)
        super.onPause()
    }

    /**
     * Creates the keyboard provider on first resume and re-attaches the listener. The live preview
     * is rebuilt after a pause. An ad may show only when one is loaded.
     */
    override fun onResume() {
        super.onResume()

        if (keyboardHeightProvider == null) {
            keyboardHeightProvider = KeyboardHeightProvider(activity)
            keyboardHeightProvider?.start()
        }
        keyboardHeightProvider?.setListener(this)
        if (liveControllerReleased) {
            liveControllerReleased = false
            updateAuthorInfo()
        }
        if (!AdManager.isAdLoaded) return

        val config = CommonConfig.holder.config
        if (config.pageShowCount > 1) {
            // The ad shows when the count minus one is a multiple of the interval. For example,
            // with an interval of 3, counts 4, 7 and 10 qualify, but isShowAd limits this to one
            // ad per instance.
            if (((config.pageShowCount - 1) % config.adInterval == 0) && !isShowAd) {
                isShowAd = true
                AdManager.showAd()
            }
        }


    }

    override fun onStop() {
        super.onStop()
        // Posted to run after the stop completes.
        ThreadUtils.post { onStopPosted(this) }
    }

    // When the host's player has stopped, the author's head image becomes its background picture
    private fun onStopPosted(fragment: NewAuthorFragment) {
        // Does nothing unless the message view's context is a PlayActivity.
        with(fragment.binding?.message?.context as? PlayActivity) {
            if (this?.playFragment?.isPlaying() == false) {
                this.playFragment?.setVideoBackPictureUrl(fragment.presenter.girl?.headUrl)
            }
        }
    }

    /**
     * Makes the status bar translucent and grows the title bar by the status bar height, then
     * wires the view, loads data and starts the stay timer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { act ->
            ActivityHelper.setTranslucent(act)
            val statusBarHeight = ActivityHelper.getStatusBarHeight(act)
            // For example, with 48 dp equal to 144 px and a 72 px status bar, the title bar
            // becomes 216 px tall with 72 px of top padding.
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

    /**
     * Asks the video adapter to unlock the girl's videos. Nothing happens before the adapter
     * exists.
     */
    override fun unlockView(girl: Girl) {
        binding?.list?.let {
            val adapter = it.adapter
            if (adapter != null) {
                (adapter as AuthorAdapter).unlockVideo(girl)

            }
        }

    }

    fun setXHeight(xHeight: Int) {
        this.xHeight = xHeight
    }

    /**
     * Builds a fresh purchase popup on each call and anchors it at the bottom over the message
     * view. It runs only while the activity is neither finishing nor destroyed.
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
        clickCallback: ViewUtils.ClickCallBack,
        buyCallback: BillingRepository.BuyCallBack
    ) {
        if (!activity?.isFinishing!!) {
            if (!activity?.isDestroyed!!) {
                val popup = ViewUtils.buildBuyEasyPopup(
                    activity!!,
                    "view_play",
                    type,
                    index,
                    buyType,
                    clickCallback,
                    object : ViewUtils.PopDismissListener {
                        override fun onDismiss() {
                            resetWindow()
                        }
                    },
                    buyCallback,
                    btnStr,
                    notEnoughStr,
                    notEnoughBtStr,
                    buyReason,
                    author_id,
                    girlIconUrl,
                    checkBoxStr,
                    buyLabelStr,
                    -1,
                    author_country = presenter.getGirl()?.locale ?: ""
                )
                if (popup != null) {
                    // Errors thrown while showing, including a missing anchor view, are caught
                    // here.
                    try {
                        popup.showAtLocation(binding?.message!!, Gravity.BOTTOM, 0, 0)
                    } catch (e: Throwable) {
                        // Failures while showing the popup are ignored.
                    }
                }
            }
        }
    }

    /**
     * Lowers the stock shown in the gift panel after a successful send.
     */
    override fun showSendGiftSuccess(gift: GiftModel) {
        giftPanDialog?.decreaseStoreItem(gift)
    }

    /**
     * Shows the recommendations section only when the list has items. Otherwise the section is
     * hidden.
     */
    override fun showRecommend(list: ArrayList<Girl>?, count: Int) {
        if (list != null && !list.isEmpty()) {
            binding?.recommendListLayout?.visibility = View.VISIBLE
            recommendAdapter?.setDate(list)
        } else {
            binding?.recommendListLayout?.visibility = View.GONE
        }
    }

    /**
     * Follow events for other authors are ignored. A matching event updates the girl's liked flag
     * and switches the button through showLike or showUnLike, which also update followStatus.
     */
    @Subscribe(tags = [Tag("FOLLOW_EVENT")], thread = EventThread.MAIN_THREAD)
    fun showFollowState(followModel: FollowModel) {
        if (followModel.authorId != authorId) return
        presenter.getGirl()?.setLiked(followModel.isFollow)
        when (followModel.isFollow) {
            true -> showUnLike()
            false -> showLike()
        }
    }

    override fun showLikeResult(s: String) {
        ToastHelper.showToast(s)
    }

    /**
     * Restores the page chain, then opens another author's detail screen with that author's age,
     * ids, avatar, name, type and data.
     */
    fun toAuthor(girl: Girl?) {
        UmengLogger.setSecondPreviousPage(consumptionSecondPreviousPageBak)
        UmengLogger.setPreviousPage(consumptionPreviousPageBak)
        UmengLogger.setTriggerPage(consumptionTriggerPageBak)
        UmengLogger.setCurrentPage(UmengLogger.getCurrentPage())
        UmengLogger.setSource(UserSession.getCurrentPage())
        UmengLogger.setSecondPreviousPage(UmengLogger.getSecondPreviousPage())
        UmengLogger.setPreviousPage(UmengLogger.getPreviousPage())
        UmengLogger.setTriggerPage(UserSession.getCurrentPage())

            val bundle = Bundle()
            bundle.putString(ARG_AUTHOR_AGE, girl?.getAge()?.toString())
            bundle.putString(ARG_AUTHOR_ID, girl?.getAuthorId())
            bundle.putString(ARG_AUTHOR_UDID, girl?.getUdid())
            bundle.putString(ARG_AUTHOR_AVATOR, girl?.getAvatar())
            bundle.putString(ARG_AUTHOR_NAME, girl?.getNickname())
            val type = girl?.getType()
            // The type is put only when it is non-empty, so the opened screen reads "" from its
            // argument default.
            if (type?.isNotEmpty() == true) {
                bundle.putString(ARG_AUTHOR_TYPE, girl?.getType())
            }
            bundle.putSerializable(ARG_DATA, girl)

            // The first play url of the first resource is passed as a swipe preview when it is
            // non-empty.
            val previewUrl = girl?.resourceList?.getOrNull(0)?.playUrlList?.getOrNull(0)
            if (previewUrl?.isNotEmpty() == true) bundle.putString(
                SWIPE_VIDEO_URL,
                girl?.resourceList?.getOrNull(
                    0
                )?.playUrlList?.getOrNull(0)
            )
            val intent = Intent(context, AuthorDetailActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
    }

    // Dims the window while the call is prepared; [onStarted] runs right after
    private fun startPay(onStarted: () -> Unit) {
        darkWindow()
        onStarted()
    }

    /**
     * When at least callInterval ms have passed since the last call, a confirmation popup opens,
     * and confirming checks the account before calling. For example, with a 60000 ms interval and
     * a call 30 s ago, the call starts at once without the popup.
     */
    fun toVideoCallPop(it: Girl) {
        if (System.currentTimeMillis() - CommonConfig.getConfig().lastCallTime >= CommonConfig.getConfig().callInterval) {
            context?.let { context ->
                val popup = PopuWindowsHint.showMakeVideoCallPopup(context, it, {
                    resetWindow()
                }, {
                    showLoading()
                    startPay {
                    }
                    // The loading dialog and the dimmed window stay until the account check calls
                    // back. Then they are cleared and the call starts.
                    presenter.checkAccountStatus(it) {
                        resetWindow()
                        hideLoading()
                        toVideoCall(it)
                    }
                })
                val rootView = this.rootView
                if (rootView != null && popup != null) {
                    popup.show(rootView)
                }
            }
        } else {
            toVideoCall(it)
        }
    }

    /**
     * A rank screen's request to call is handled by clicking the video call button, which runs
     * onVideoCallClick.
     */
    @Subscribe(tags = [Tag("RANK_TO_VIDEO_CALL")], thread = EventThread.MAIN_THREAD)
    fun toVideoall(s: String) {
        binding?.videoCall?.performClick()
    }

    /**
     * Fan contents show only for safe users and never for mock authors. An empty list hides the
     * section. The first non-empty list inflates the stub once, and later calls only make it
     * visible, so the adapter keeps the list it was first given.
     */
    override fun showFansContents(list: List<Girl.FansContentBean>?) {
        val roomStatusData = CommonConfig.getConfig().getRoomStatus()
        if (roomStatusData?.safeUser == true && "mock" != authorType) {
            if (list.isNullOrEmpty()) {
                fansContentsLayout?.visibility = View.GONE
            } else if (null == fansContentsLayout && !hasDestroy) {
                fansContentsLayout = binding?.fansListVs?.inflate()
                val fansContentsListLayoutBinding = FansContentsListLayoutBinding.bind(fansContentsLayout!!)
                fansContentsLayout?.visibility = View.VISIBLE
                fansContentsListLayoutBinding.fansList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                fansContentsListLayoutBinding.fansList?.isNestedScrollingEnabled = false
                fansContentsListLayoutBinding.fansList?.isFocusable = false
                fansContentsListLayoutBinding.fansList?.adapter = AuthorFansContentsAdapter(list!!, object : AuthorFansContentsAdapter.OnContentClickListener {
                    override fun onClick(bean: Girl.FansContentBean) {
                        var intent = Intent(context, FansContentActivity::class.java)
                        intent.putExtra("ARG_PREVIOUS_PAGE", UserSession.getPreviousPage())
                        intent.putExtra("ARG_GIRL_DATA", presenter.getGirl())
                        startActivity(intent)
                    }
                })
                fansContentsLayout?.let {
                    it.setOnClick {
                        var intent = Intent(context, FansContentActivity::class.java)
                        intent.putExtra("ARG_PREVIOUS_PAGE", UserSession.getPreviousPage())
                        intent.putExtra("ARG_GIRL_DATA", presenter.getGirl())
                        startActivity(intent)
                    }
                }
            } else {
                fansContentsLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * showLike and showUnLike switch between the follow button and the guard icon, and set
     * followStatus to match.
     */
    fun showLike() {
        binding?.toFollowDefault?.visibility = View.VISIBLE
        binding?.guardImage?.visibility = View.GONE
        followStatus = "Follow"
    }

    fun showUnLike() {
        binding?.toFollowDefault?.visibility = View.GONE
        binding?.guardImage?.visibility = View.VISIBLE
        followStatus = "Followed"
    }

    /**
     * Creates the video adapter on first use, and the crash reporter gets any error such as a
     * missing girl. The new videos go into data through the adapter, and the list section is then
     * shown or hidden by data's size.
     */
    override fun showVideos(list: ArrayList<Video>) {
        if (binding?.list != null) {
            var adapter: RecyclerView.Adapter<*>? = binding?.list?.adapter
            if (null == adapter) {
                try {
                    adapter = AuthorAdapter(this.data, presenter.getGirl()!!, authorCallback, ContentTypes.getAuthorType(),
                        if (authorType == "mock") CommonConfig.getConfig().mockCount else (presenter.openMomentsNum ?: 0)
                    )
                    binding?.list?.adapter = adapter
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                }
            }
            if (null != adapter) (adapter as AuthorAdapter).insertVideos(list)
        }

        //如果一条都没有加载到，完什么都不用显示
        if (data == null || data.size == 0) {
            binding?.list?.visibility = View.GONE
            binding?.listLayout?.visibility = View.GONE


        } else {
            binding?.list?.visibility = View.VISIBLE
            binding?.listLayout?.visibility = View.VISIBLE
        }

    }

    /**
     * Hides the list section on error only when nothing was loaded before.
     */
    override fun showError() {
        if (data == null || data.size == 0) {
            binding?.list?.visibility = View.GONE
            binding?.listLayout?.visibility = View.GONE
        }
    }

    /**
     * The loading dialog is created once and reused.
     */
    fun showLoading() {
        if (loading == null) loading = ViewUtils.createLoadingDialog(context!!, "", true)
        loading?.show()
    }

    // Arguments of a page opened from this profile, carrying where it was opened from
    private fun bundleWithArgData(data: String): Bundle = Bundle().apply {
        putString(ARG_DATA, data)
    }

    /**
     * Fills the whole profile from the presenter's girl. Does nothing without a context or a girl.
     * Many click handlers are bound again on every call.
     */
    override fun updateAuthorInfo() {
        if (context == null) return
        val girl = presenter.getGirl() ?: return
        val roomInfo = girl.roomInfo
        // A live preview starts only when the room has a positive play time and no controller
        // exists yet. Tapping the preview navigates to the play screen with the room data.
        if (roomInfo != null && roomInfo.playSec > 0 && liveController == null) {
            liveController = AuthorLiveController()
            val avatarUrl = girl.avatarList?.get(0)?.url ?: ""
            binding?.includeAuthorLive?.liveTextureview?.singleClick {
                Navigation.findNavController(requireActivity(), R.id.host)
                    .navigate(
                        R.id.playFragment,
                        bundleOf(
                            Pair(
                                ARG_DATA, RoomParamData(
                                    url = girl.avatarList?.get(0)?.url ?: "",
                                    playSource = RoomParamData.PlaySource2(
                                        authorId = girl.udid,
                                        from = RoomParamData.From2(
                                            fromSource = SourceChannels.FROM_AUTHOR_FRAGMENT,
                                            roomLink = girl.roomInfo?.property ?: ""
                                        )
                                    ),
                                    roomId = girl.roomInfo?.liveRoomId
                                )
                            ),
                        )
                    )
            }
            liveController?.bind(
                binding?.includeAuthorLive?.liveTextureview!!, binding?.includeAuthorLive?.liveDraglayout!!, activity, roomInfo, avatarUrl,
                false,
                {

                },
                {
                }
            )
            liveController?.playStream()
        }
        val partyRoomInfo = girl.partyRoomInfo
        // A party room gives the avatar a gradient border and enlarges the thumb to 87.5 dp. If no
        // live controller was made above, it starts a party preview that passes room type 1 and
        // the match id.
        if (partyRoomInfo != null) {
            binding?.thumb?.avatarIv?.isGradient(true)
            context?.let { context ->
                binding?.thumb?.avatarIv?.setGradientColor(
                    ContextCompat.getColor(
                        context,
                        R.color.profile_live_avatar_frame_color3
                    ),
                    ContextCompat.getColor(context, R.color.profile_live_avatar_frame_color4)
                )
            }
            binding?.thumb?.avatarIv?.setBorderWidth(2)
            var lp = binding?.thumb?.layoutParams
            lp?.width = DimenUtils.dp2px(87.5f)
            lp?.height = DimenUtils.dp2px(87.5f)
            binding?.thumb?.layoutParams = lp

            binding?.partyingIv?.visibility = View.VISIBLE
            if (liveController == null) {
                liveController = AuthorLiveController()
                val avatarUrl = girl.avatarList?.get(0)?.url ?: ""
                binding?.includeAuthorLive?.liveTextureview?.singleClick {
                    Navigation.findNavController(requireActivity(), R.id.host)
                        .navigate(
                            R.id.playFragment,
                            bundleOf(
                                Pair(
                                    ARG_DATA, RoomParamData(
                                        url = girl.avatarList?.get(0)?.url ?: "",
                                        roomType = 1,
                                        matchId = partyRoomInfo.roomId,
                                        source = partyRoomInfo.source,
                                        playSource = RoomParamData.PlaySource2(
                                            authorId = girl.udid,
                                            from = RoomParamData.From2(
                                                fromSource = SourceChannels.FROM_AUTHOR_FRAGMENT,
                                                roomLink = partyRoomInfo.property
                                            )
                                        ),
                                        roomId = partyRoomInfo.liveRoomId
                                    )
                                ),
                            )
                        )
                }
                liveController?.bind(
                    binding?.includeAuthorLive?.liveTextureview!!,
                    binding?.includeAuthorLive?.liveDraglayout!!,
                    activity,
                    partyRoomInfo,
                    avatarUrl,
                    true,
                    {

                    },
                    {
                    }
                )
                liveController?.playStream()
            }
        }

        // The ids from the girl replace the ones from the arguments. Chat girls are keyed by udid,
        // so later bus events compare against that udid.
        blocked = girl.blocked
        authorId = if (authorType == "chatGirl") {
            girl.udid
        } else {
            girl.authorId
        }
        setCoupleAvatar()
        // The group chat entry shows for safe, non-mock users only.
        if (CommonConfig.instance.roomStatusData?.safeUser == true && authorType != "mock") {
            binding?.groupChat?.visibility = View.VISIBLE
            // The guide flag is stored per authorId. It is set as soon as the guide is shown, so
            // later visits show it again only through the group chat channel.
            val isOpen = KvStore.getInstance(PrefKeys.groupChatGuideSpName()).getBoolean(authorId, false)
            // The guide shows once per guarded author, or every time when opened from the group chat channel.
            if (sourceChannel == SourceChannels.groupChatChannel() || (!isOpen && (girl.guardStatus == UserStatuses.getFans() || girl.guardStatus == UserStatuses.getOpened()))) {
                binding?.groupChatGuideTop?.visibility = View.VISIBLE
                binding?.groupChatGuideDesc?.visibility = View.VISIBLE
                KvStore.getInstance(PrefKeys.groupChatGuideSpName()).put(authorId, true)
            }
        } else {
            binding?.groupChat?.visibility = View.GONE
        }
        if (authorType == "mock") binding?.momentsCl?.visibility = View.GONE

        binding?.groupChat?.singleClick {
            openGroupChat(it)
        }
        if (!girl.rechargeLink.isNullOrEmpty()) {
            binding?.coinsLink?.visibility = View.VISIBLE
        } else {
            binding?.coinsLink?.visibility = View.GONE
        }
        // The PK level row shows only for levels above 0, for example "Lv.3".
        if ((girl.pkLevel ?: 0) > 0) {
            binding?.pkLevelCl?.visibility = View.VISIBLE
            binding?.pkLevelTv?.text = "Lv.${girl.pkLevel}"
        } else {
            binding?.pkLevelCl?.visibility = View.GONE
        }
        binding?.pkLevelCl?.singleClick {
            // Opens the PK intimacy web page with its origin in the arguments.
            var bundle = bundleWithArgData(SourceChannels.FROM_AUTHOR_PROFILE_PK_INTIMACY).apply {
                putString(ARG_URL, "https://pages.example/pk.html?type=intimacy")
            }
            when (
                findNavController().navigate(
                    R.id.action_webFragment,
                    bundle,
                    navOptions {
                        anim {
                            enter = R.anim.animate_slide_in_from_right
                            exit = R.anim.animate_slide_out_to_left
                            popEnter = R.anim.animate_slide_out_to_right
                            popExit = R.anim.animate_slide_in_from_left
                        }
                    }
                )
            ) {
                else -> {}
            }
        }
        // The badge rank page opens only when the current girl has a non-empty badge type.
        binding?.pkBadgeCl?.singleClick {
            if (!presenter.getGirl()?.badgeBean?.badgeType.isNullOrEmpty()) {
                var bundle = bundleWithArgData(SourceChannels.FROM_AUTHOR_PROFILE_PK_INTIMACY_RANK).apply {
                    putString(PK_INTIMACY_ERANK, "https://pages.example/pk_medal.html?type=rank")
                }
                when (
                    findNavController().navigate(
                        R.id.action_pk_intimacy_rank_frag,
                        bundle,
                        navOptions {
                            anim {
                                enter = R.anim.animate_slide_in_from_right
                                exit = R.anim.animate_slide_out_to_left
                                popEnter = R.anim.animate_slide_out_to_right
                                popExit = R.anim.animate_slide_in_from_left
                            }
                        }
                    )
                ) {
                    else -> {}
                }
            }
        }
        if (girl.badgeBean != null) {
            binding?.pkBadgeCl?.visibility = View.VISIBLE
            binding?.pkBadgeIv?.setImageResource(BadgeManager.badgeIcon(girl.badgeBean?.badgeType ?: ""))
            binding?.pkBadgeTv?.text = BadgeManager.badgeName(girl.badgeBean?.badgeType ?: "")
        } else {
            binding?.pkBadgeCl?.visibility = View.GONE
        }
        if (!girl.badgeBeanList.isNullOrEmpty()) {
            binding?.medalList?.visibility = View.VISIBLE
            binding?.badgeTv?.visibility = View.VISIBLE
            binding?.medalList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Each call builds a new medal adapter from the girl's badge list.
            binding?.medalList?.adapter = MedalAdapter(girl.badgeBeanList!!, MedalClickListener(), false)
        } else {
            binding?.badgeTv?.visibility = View.GONE
            binding?.medalList?.visibility = View.GONE
        }
        binding?.coinsLink?.singleClick {
            when (
                findNavController().navigate(
                    R.id.action_home_to_web_full,
                    bundleWithArgData(SourceChannels.FROM_AUTHOR_PROFILE_VIP_ENTRANCE).apply {
                    // A country code is added only when the girl has a locale. For example, locale
                    // "in" appends "&country=IN" to the recharge link.
                    putString(ARG_URL, if (!girl.locale.isNullOrEmpty()) "${girl.rechargeLink}&country=${girl.locale?.uppercase()}" else girl.rechargeLink)
                    Timber.tag("profile").d("pop_" + (girl.rechargeLink))
                },
                    navOptions {
                        anim {
                            enter = R.anim.animate_slide_in_from_right
                            exit = R.anim.animate_slide_out_to_left
                            popEnter = R.anim.animate_slide_out_to_right
                            popExit = R.anim.animate_slide_in_from_left
                        }
                    }
                )
            ) {
                else -> {}
            }
        }
        // The voice row shows only for a non-blank voice url. The duration label shows only when
        // the duration is above 0.
        if ((girl.voice != null) && (girl.voice?.voiceUrl?.isNotBlank() == true)) {
            binding?.info3?.visibility = View.VISIBLE
            if ((girl.voice?.duration ?: 0L) > 0L) {
                binding?.durationTv?.visibility = View.VISIBLE
                if (context != null) {
                    binding?.durationTv?.text =
                        resources.getString(R.string.fragment_author_tv11)
                }
            } else {
                binding?.durationTv?.visibility = View.GONE
            }

            binding?.info3?.singleClick {
                val girl = presenter.getGirl() ?: return@singleClick
                // Some voice status and reason values show an alert with a matching message and
                // stop. Any other status opens the voice page with the author id, thumb and voice.
                if (girl.voice?.status == 0 || girl.voice?.reason == 3) {
                    activity?.alert(
                        getString(R.string.fragment_author_tv1),
                        getString(R.string.please_wait)
                    )?.show()
                    return@singleClick
                } else if (girl.voice?.status == 3 || girl.voice?.status == 4) {
                    activity?.alert(
                        getString(R.string.fragment_author_tv52),
                        getString(R.string.please_wait)
                    )?.show()
                    return@singleClick
                } else if (girl.voice?.status == 5 || girl.voice?.status == 6) {
                    activity?.alert(
                        getString(R.string.fragment_author_tv53),
                        getString(R.string.please_wait)
                    )?.show()
                    return@singleClick
                }
                findNavController().navigate(
                    R.id.voiceFrag,
                    bundleOf(
                        VOICE_CONTENT to Triple(
                            authorId,
                            girl.thumb,
                            girl.voice
                        )
                    ),
                    navOptions {
                        anim {
                            enter = R.anim.animate_slide_in_from_right
                            exit = R.anim.animate_slide_out_to_left
                            popEnter = R.anim.animate_slide_out_to_right
                            popExit = R.anim.animate_slide_in_from_left
                        }
                    }
                )
            }
        } else {
            binding?.info3?.visibility = View.GONE
        }
        showNackname(girl)
        binding?.girlNameTop?.text = girl.nickname
        // Without a description, an active time of 0 or 1 shows a fixed text. Any other value
        // shows "Active N minutes ago".
        if (!girl.description.isNullOrBlank()) {
            girl.description?.let {
                binding?.girlDesc?.text = it
            }
        } else {
            if (girl.activeTime == 0L || girl.activeTime == 1L) {
                binding?.girlDesc?.text = resources.getString(R.string.fragment_author_tv13)
            } else {
                binding?.girlDesc?.text =
                    "Active " + (girl.activeTime) + " minutes ago"
            }
        }
        // Retries the avatar loads when an earlier load failed.
        if (avatarLoadFailed) loadOptionIcon()
        // A living author gets a gradient border, an enlarged thumb and the living icon. Nothing
        // here undoes this when the author is not living.
        if (girl.living) {
            binding?.thumb?.avatarIv?.isGradient(true)
            context?.let { context ->
                binding?.thumb?.avatarIv?.setGradientColor(
                    ContextCompat.getColor(
                        context,
                        R.color.profile_live_avatar_frame_color
                    ),
                    ContextCompat.getColor(context, R.color.profile_live_avatar_frame_color1)
                )
            }
            binding?.thumb?.avatarIv?.setBorderWidth(2)
            val lp = binding?.thumb?.layoutParams
            lp?.width = DimenUtils.dp2px(87.5f)
            lp?.height = DimenUtils.dp2px(87.5f)
            binding?.thumb?.layoutParams = lp

            binding?.livingIv?.visibility = View.VISIBLE
        }
        binding?.location?.text = CountryNameResolver.localizedCountryName(girl.locale, authorId)
        // The age from the arguments wins unless it is empty or "0". A girl with age 0 is given a
        // random age from 21 to 30, and it is stored on her so later calls show the same value.
        if (!authorAge.isNullOrEmpty() && authorAge != "0") {
            binding?.age?.text = authorAge
        } else if (girl.age == 0) {
            girl.age = Random.nextInt(21, 31)
            binding?.age?.text = "${girl.age}"
        } else {
            binding?.age?.text = "${girl.age}"
        }
        // Tags are laid out in wrapping rows and show their counts.
        if (!girl.showTagList.isNullOrEmpty()) {
            binding?.userTagRv?.let {
                binding?.tvLabel?.visibility = View.VISIBLE
                it.visibility = View.VISIBLE
                val flexboxLayoutManager = FlexboxLayoutManager(context).apply {
                    flexDirection = FlexDirection.ROW
                    justifyContent = JustifyContent.FLEX_START
                }
                it.isNestedScrollingEnabled = false
                it.isFocusable = false
                it.layoutManager = flexboxLayoutManager
                val tagAdapter = AuthorTagNumAdapter(R.layout.adapter_item_user_tag_num, girl.showTagList)
                tagAdapter.setShowNum(true)
                it.adapter = tagAdapter
            }
        } else {
            binding?.tvLabel?.visibility = View.GONE
            binding?.userTagRv?.visibility = View.GONE
        }
        // Fills the gift strip from the girl's gifts, or from the configured gifts when she has
        // none.
        initGiftPan(girl.giftInfo?.giftInfoList)
        // The follow state is set here by the same origin rules as in initView, using the girl's
        // liked flag.
        if (argFrom == ARG_FROM_MATCH) {
            showUnLike()
        } else if (argFrom == ARG_FROM_SPIN) {
            binding?.toFollowDefault?.let {
                showUnLike()
            }
        } else if (argFrom == "") {
            if (girl.liked) {
                binding?.toFollowDefault?.let {
                    showUnLike()
                }
            } else {
                binding?.toFollowDefault?.let {
                    showLike()
                }
            }
        }
        binding?.report?.singleClick {
            presenter.reportDialog()
        }
        binding?.message?.singleClick {
            openChatDetail(it)
        }
        // initList replaces the video adapter with a new one on each call.
        initList()
        showGuardGirl(girl)
        showRankList(girl.rankUserAvatarList)
        updateAuthorWhatsapp(girl)
        showVideoCallStyle(girl)
        binding?.message?.visibility = View.VISIBLE
        // Girls marked for a greeting get the larger say-hi icon and text on the message button.
        if (girl.sayHello == true) {
            binding?.ivMsg?.layoutParams?.width = DimenUtils.dp2px(35f)
            binding?.ivMsg?.layoutParams?.height = DimenUtils.dp2px(35f)
            binding?.ivMsg?.setImageResource(R.drawable.icon_author_fragment_say_hi)
            binding?.tvMsg?.textResource = R.string.fragment_author_say_hi
        }
        binding?.loveLevelCl?.post {
        }
    }

    override fun setPAGE(value: String) {
    }

    override fun showMoment(list: ArrayList<MomentsModelList>?) {
    }

    // 根据解锁状态显示或隐藏whatsapp图标
    fun updateAuthorWhatsapp(it: Girl) {
        if (context == null) {
            return
        }
        if (!whatsappAccount.isNullOrBlank()){
            // 购买/unlock 刚返回的whatsapp_number
            showWhatsAppImage()
            return
        }
        // Every case shows the icon except an unlocked girl with no number.
        if (it.unLockWhatsappNum && it.whatsAppNum.isNullOrBlank()) {
            binding?.whatsAppIv?.visibility = View.GONE
            return
        }
        if ((it.unLockWhatsappNum && !it.whatsAppNum.isNullOrBlank())) {
            showWhatsAppImage()
            return
        }
        showWhatsAppImage()
    }

    /**
     * Reloads the page when a card has been used elsewhere, so card-dependent prices are
     * refreshed.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_CARD_USED")])
    fun updateCardUsed(arg: Int?) {
        refreshLoadData()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_TASK")])
    fun updateTimes(ignore: String) {
    }

    // 显示更新spin信息
    override fun updateSpinInfo() {
        // Syncs the follow button with the current girl and unlocks her videos in the adapter.
        // Throws when the list exists but no girl is loaded.
        presenter.currentGirl()?.let {
            if (it.liked) showUnLike() else showLike()
        }
        if (binding?.list != null) {

            (binding?.list?.adapter as AuthorAdapter?)?.unlockVideo(presenter.currentGirl()!!)

        }
    }

    /**
     * Clears the locked flag only for a matching author id, then unlocks the visible videos.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UNLOCK_GIRL")])
    fun updateUnlock(girlId: String) {
        if (girlId == authorId.toString()) {
            val unlockmodel = presenter.currentGirl()
            unlockmodel?.let {
                it.locked = false
                unlockView(it)
            }
        }
    }

    /**
     * A response with code 0 and a number logs the coin spend, shows the icon and stores the
     * number for later clicks. Any other response shows a toast and hides the icon.
     */
    override fun updateWhatsapp(whatsAppResponse: WhatsAppResponse) {
        if (whatsAppResponse.code == 0 && !whatsAppResponse.data.isNullOrBlank()) {
            CommonConfig.getInstance().logConsume("coinsPerWhatsapp", authorId.toString(), getConsumeLogModel(presenter.currentGirl()))
            showWhatsAppImage()
            whatsappAccount = whatsAppResponse.data.toString()
        } else {
            ToastHelper.showToast("The girl hasn't update her whatsapp")
            binding?.whatsAppIv?.visibility = View.GONE
        }
    }

    /**
     * Fills giftData for the gift strip. Tapping any gift opens the full gift panel.
     */
    private fun initGiftPan(giftList: List<GiftInfo.GiftInfoBean.GiftInfoListBean>?) {
        giftData.clear()
        // isLocal is true when the config gifts were used, with each gift's coin price stored as
        // its num.
        val isLocal = if (giftList.isNullOrEmpty()) {
            val gifts = CommonConfig.getInstance().getGiftsInList()
            gifts?.map {
                val itemData = GiftInfo.GiftInfoBean.GiftInfoListBean()
                itemData.name = it.name
                itemData.num = it.coins
                giftData.add(itemData)
            }
            true
        } else {
            giftData.addAll(giftList)
            false
        }
        context?.let {
            binding?.giftList?.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(it, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
            binding?.giftList?.adapter = (AuthorGiftAdapter(giftData, object : AuthorGiftAdapter.GiftClickListener {
                override fun onGiftClick(gift: GiftInfo.GiftInfoBean.GiftInfoListBean) {
                    try {
                        UmengEventLogger.instance.logEvent(SensorsLogSender.Events.click_cgProfile_gift, JSONObject())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    initGiftPan()
                }
            }, isLocal))
            // The divider is added only once, even though this method runs on every
            // updateAuthorInfo.
            if (binding?.giftList?.itemDecorationCount == 0) binding?.giftList?.addItemDecoration(DividerItemDecoration(it, LinearLayout.HORIZONTAL))
        }
    }

    override fun insertMsg(msg: ChatItem, isSend: Boolean) {
    }

    /**
     * Builds the purchase dialog texts from the buy type. "coinsBuyGift" uses the gift texts, and
     * every other type uses the video unlock texts with the girl's per-minute price, or the
     * default coins when no girl is loaded.
     */
    override fun showBuyPop(myBuyType: String, productType: Int, isVideoCall: Boolean, isInit: Boolean) {
        val main = resources.getString(
            if (myBuyType == "coinsBuyGift") {
                R.string.Buy_Vip_And_Coins_tv21
            } else {
                R.string.Buy_Vip_And_Coins_tv22
            }
        )
        val subTitle = resources.getString(
            if (myBuyType == "coinsBuyGift") {
                R.string.Buy_Vip_And_Coins_tv23
            } else {
                R.string.Buy_Vip_And_Coins_tv24
            }
        )
        val des =
                if (myBuyType == "coinsBuyGift") {
                    resources.getString(
                            R.string.Buy_Vip_And_Coins_tv25
                    )
                } else {
                    // For example, with a price of 60 the description is the tv26 text formatted
                    // with "60".
                    val unlockPerCoins =
                            presenter.currentGirl()?.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoins()
                    String.format(
                            resources.getString(R.string.Buy_Vip_And_Coins_tv26),
                            unlockPerCoins.toString()
                    )
                }
        val screenPosition = if (myBuyType == "coinsBuyGift") {
            "buy_live_gift"
        } else {
            "unlock_live_video"
        }
        val productId = authorId ?: ""
        val tagName = authorAvator ?: ""
        val buttonTips =
                if (myBuyType == "coinsBuyGift") {
                    resources.getString(
                            R.string.Buy_Vip_And_Coins_tv27

                    )
                } else {
                    resources.getString(R.string.Buy_Vip_And_Coins_tv28)
                }
        // The avatar url is passed where the tag name goes.
        showBuyVipAndCoins(
                productType,
                0,
                main,
                subTitle,
                des,
                screenPosition,
                productId,
                tagName,
                "",
                buttonTips,
                myBuyType,
                {
                    // After the click, every purchase except a gift purchase reloads the page
                    // data.
                    if (myBuyType != "coinsBuyGift") {
                        refreshLoadData()
                    }
                },
                object : BillingRepository.BuyCallBack {}
        )
    }
}
