package com.example.other.author

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.config.ActivityStackManager
import com.example.config.CachingGlideUrl
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.DimenUtils
import com.example.config.GlideUtils
import com.example.config.PopuWindows.CrashReportingPopup
import com.example.config.R
import com.example.config.base.fragment.BasePayFragment
import com.example.config.clickThrottle
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.ConsumeLogModel
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.gift.GiftInfo
import com.example.config.view.BuyEasyPopupNew
import com.example.config.view.CircleCropTransform
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import tracking.LogActions

/**
 * Author profile page: binds the author header, recommendations and actions, and exposes its state
 * through getters for AuthorView and other collaborators.
 */
class NewAuthorFragment : BasePayFragment(), AuthorView, keyboard.ActivityCallback {

    companion object {

        private lateinit var ARG_FROM_SPIN: String
        private lateinit var ARG_FROM_MATCH: String

        /**
         * The bundle is attached as given; passing null leaves arguments null.
         */
        fun newInstance2(bundle: Bundle?): NewAuthorFragment {
            val xAuthorFragment = NewAuthorFragment()
            xAuthorFragment.arguments = bundle
            return xAuthorFragment
        }

        /**
         * An empty bundle is attached so that arguments is never null for this entry point.
         */
        fun newInstance3(): NewAuthorFragment {
            val xAuthorFragment = NewAuthorFragment()
            xAuthorFragment.arguments = Bundle()
            return xAuthorFragment
        }

        fun getPageUrl(): String {
            return pageUrl
        }

        fun getArgPrivilegeType(): String {
            return ARG_PRIVILEGE_TYPE
        }

        fun getNeedShowPrivilegeExpired2(): String {
            return NEED_SHOW_PRIVILEGE_EXPIRED
        }
    }

    private var chatId = 0
    private var liked = false
    
    private var giftPanDialog: GiftPanDialog2? = null
    private var authorCallback: AuthorAdapter.AuthorCallback? = null
    private var unlockPopup: BuyEasyPopupNew? = null
    private var followModule: FollowModule? = null
    private var loading: Dialog? = null
    
    private var stayProfileLongRunnable: Runnable? = null
    
    private val data = ArrayList<Video>()
    private val giftData = ArrayList<GiftInfo.GiftInfoBean.GiftInfoListBean>()
    
    private var recommendAdapter: AuthorRecommendAdapter? = null
    private var hasAddItemGap: Boolean = false
    
    private var cardId: Int? = null
    private var xHeight: Int = -1
    
    private var keyboardHeightProvider: keyboard.KeyboardHeightProvider? = null
    
    private var avatarLoadFailed = false
    private var needShowPrivilegeExpired = false
    private var isFollowBtn = false
    private var isShowAd = false

    private var followStatus: String? = null
    private var argFrom: String? = null
    private var consumptionTriggerPageBak: String? = null
    private var consumptionPreviousPageBak: String? = null
    private var consumptionSecondPreviousPageBak: String? = null
    private var sourceChannel: String? = null
    private var privilegeType: String? = null
    
    private var authorAge: String? = null
    private var authorUdid: String? = null
    private var authorAvator: String? = null
    private var authorId: String? = null
    private var authorName: String? = null
    private var authorType: String? = null
    private var whatsappAccount: String? = null
    private var videoId: String? = null
    private var blocked: Boolean = false
    private var liveController: AuthorLiveController? = null
    private var fansContentsLayout: View? = null
    private var editCpPop: CrashReportingPopup? = null

    override fun getPAGE(): String {
        return "author"
    }

    override fun getmCompositeDisposable(): CompositeDisposable {
        return compositeDisposable
    }

    /**
     * The girl udid always comes from authorId, not from the girl; a null girl or null fields give
     * empty strings instead of nulls.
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

    fun getAuthorAvator(): String? {
        return authorAvator
    }

    fun getAuthorId(): String? {
        return authorId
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

    /**
     * Returns the backing list itself, so changes made by the caller show up in this fragment.
     */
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

    /**
     * Returns the backing list itself, as getData does.
     */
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

    /**
     * Does nothing when no loading dialog was created.
     */
    override fun hideLoading() {
        loading?.dismiss()
    }

    fun hideSoftInput() {
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard whether it was opened implicitly or explicitly.
        inputMethodManager.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
    }

    /**
     * Binds click handlers and fills the header views; most steps are skipped when binding is
     * null. The recommend adapter must exist before it is attached to recommendList below.
     */
    fun initView() {
        recommendAdapter = AuthorRecommendAdapter(object : AuthorRecommendAdapter.RecommendCallback {
            override fun onRecommendClick(girl: Girl, position: Int) {
                toAuthor(girl)
                UmengLogger.logCardEvent(getPageUrl(), getPresenter().getGirl(), LogActions.getCurrentPage(), "CARD", "REDIRECT", SensorsLogSender.Events.click_recommend_similarCG)
            }
        })
        // Lover rank is shown only when config does not hide it and the author type is not "mock";
        // in every other case it is removed from layout.
        if (!CommonConfig.getInstance().isLoverRankHidden() && "mock" != authorType) {
            binding?.loverRankCl?.visibility = View.VISIBLE
        } else {
            binding?.loverRankCl?.visibility = View.GONE
        }
        binding?.loverRankCl?.let { view ->
            clickThrottle(view) {
                UmengLogger.logCardEvent(getPageUrl(),
                    getPresenter().getGirl(),
                    LogActions.getCurrentPage(),
                    "CARD",
                    "REDIRECT",
                    SensorsLogSender.Events.click_cgloverank)
            }
        }
        binding?.momentsCl?.let { view ->
            clickThrottle(view) {
                UmengLogger.logCardEvent(getPageUrl(),
                    getPresenter().getGirl(),
                    LogActions.getCurrentPage(),
                    "CARD",
                    "REDIRECT",
                    SensorsLogSender.Events.click_momentlikenum)
            }
        }
        binding?.guardImage?.let { view ->
            clickThrottle(view) {
                // The udid is passed on even when the presenter has no girl, in which case it is
                // null.
                startActivity(
                    LobbyGuardListActivity.creat(
                        context,
                        getPresenter().getGirl()?.udid
                    )
                )
            }
        }
        binding?.loveLevelCl?.let { layout ->
            clickThrottle(layout) {
                clickLoveLevelAction()
            }
        }
        binding?.whatsAppIv?.let { view ->
            clickThrottle(view) {
                openWhatsApp()
            }
        }
        // Recommended authors scroll horizontally, not stacked.
        binding?.recommendList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding?.recommendList?.adapter = recommendAdapter
        binding?.girlName?.setOnClickListener {
            // Author detail opens only when the presenter holds a girl and the fragment is still
            // attached to a context.
            getPresenter().getGirl()?.let { girl ->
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
        // Name styling runs only for a non-empty name; otherwise both name views keep their layout
        // defaults.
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
        if (argFrom == ARG_FROM_MATCH) {
            showUnLike()
            if (getPresenter().getGirl() != null) {
                updateAuthorInfo()
            }
        } else if (argFrom == ARG_FROM_SPIN) {
            // Spin entry keeps the current like state.
        } else if (argFrom == "") {
            DebugLog.error("fuck", liked.toString() + " ~ " + (getPresenter().getGirl()?.liked.toString()))
            if (liked) {
                showUnLike()
            } else {
                showLike()
            }
            if (getPresenter().getGirl()?.liked == true) {
                showUnLike()
            } else {
                showLike()
            }
            // The follow toggle sends the opposite of the girl's current liked flag; a null girl
            // or null flag counts as not liked, so the tap sends true.
            binding?.toFollowDefault?.let { view ->
                clickThrottle(view) {
                    if (getPresenter().getGirl()?.liked == true) {
                        circleLikeSet(false)
                    } else {
                        circleLikeSet(true)
                    }
                }
            }
        }
        // Author info is refreshed only once the presenter holds a girl.
        if (getPresenter().getGirl() != null) {
            updateAuthorInfo()
        }
        // The avatar URL sits in a shared mutable holder handed to both failure listeners, so both
        // loads and both listeners refer to one object; the second load reads uri.element again
        // after setCoupleAvatar runs.
        val uri = Ref.ObjectRef<String?>()
        uri.element = authorAvator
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

        setCoupleAvatar()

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
                toChat()
            }
        }
        // The shadow radius of 3 is passed as raw pixels while both offsets go through
        // DimenUtils.dpToPx, so the offsets follow screen density and the blur radius does not.
        binding?.loveLevelTv?.setShadowLayer(3.0f, DimenUtils.dpToPx(0.0f), DimenUtils.dpToPx(1.0f), ContextCompat.getColor(ActivityStackManager.getAppContext(), R.color.shadow_color4))
        binding?.loverRankTv?.setShadowLayer(3.0f, DimenUtils.dpToPx(0.0f), DimenUtils.dpToPx(1.0f), ContextCompat.getColor(ActivityStackManager.getAppContext(), R.color.shadow_color4))
        binding?.momentsTv?.setShadowLayer(3.0f, DimenUtils.dpToPx(0.0f), DimenUtils.dpToPx(1.0f), ContextCompat.getColor(ActivityStackManager.getAppContext(), R.color.shadow_color4))

        binding?.videoCall?.let { layout ->
            clickThrottle(layout) {
                toVideoCall()
            }
        }
        // Stats visibility is recomputed on every scroll change; each call of initView adds one
        // more listener to the tree observer, so it should run once per created view.
        binding?.scrollView?.viewTreeObserver?.addOnScrollChangedListener {
            updateStatsVisibility()
        }
    }
}
