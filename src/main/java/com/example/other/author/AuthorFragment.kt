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
import com.example.config.BuryPointTracker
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
import app.constants.GiftSources
import app.constants.LabelKeys
import app.constants.SourceChannelKeys
import app.constants.VipFeatureKeys
import app.constants.WalletProductKeys
import w1.GiftEntranceType
import w1.LogActions
import w1.LogKeys

class AuthorFragment : BasePayFragment(), AuthorView {
    companion object {
        /**
         * Argument keys that callers use to pass author data and entry context into this fragment.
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
         * Sent as page_url in this page's click events.
         */
        val pageUrl = "author"
    }

    private var _binding: FragmentAuthorBinding? = null
    private var adChoicesContainer: LinearLayout? = null
    private var adRequestPopu: PopupWindow? = null
    private var adView: View? = null
    private var avatarLoadFailed = false
    private var blocked = false
    private var buyTip: AppCompatTextView? = null
    private var cardDetailFragmentAdapter: CardDetailFragmentAdapter? = null
    private var cardId: Int? = null
    private var discountBinding: FragmentAuthorDiscountVideocallBinding? = null
    private var followModule: FollowModule? = null
    private var freeBinding: FragmentAuthorFreeVideocallBinding? = null
    private var giftPanDialog: GiftPanDialog2? = null
    private var hasAddItemGap = false
    private var hasDestroy = false
    private var index = 0
    private var isFollowBtn = false
    private var isFromSwipe = false
    private var isShowAd = false
    private var liked = false
    private var liveController: AuthorLiveController? = null
    private var loading: Dialog? = null
    private var momentsLayout: View? = null
    var otherAdapter: AuthorOtherAdapter? = null
    lateinit var presenter: AuthorPresenter
    private var recommendAdapter: AuthorRecommendAdapter? = null
    private var swipePos = 0
    private var timer: CountDownTimer? = null
    private var unlockPopup: BuyEasyPopupNew? = null
    private val ARG_PARAM1 = "param1"
    private val ARG_PARAM2 = "param2"
    private var consumptionSecondPreviousPageBak = ""
    private var consumptionPreviousPageBak = ""
    private var consumptionTriggerPageBak = ""
    private var swipeVideoUrl = ""
    private var sourceChannel = SourceChannelKeys.defaultChannel()
    private var label = LabelKeys.defaultLabel()
    private var showAvatarFirst: Boolean? = true
    private var stayProfileLongRunnable: Runnable = Runnable { }
    private var followStatus = "Follow"
    private var otherList: MutableList<AuthorOtherBean> = ArrayList()
    /**
     * Stays "-1" until assigned.
     */
    var authorId = "-1"
    private var authorUdid = ""
    private var whatsappAccount = ""
    var authorAvator: String? = ""
    private var authorName = ""
    private var videoId = "0"
    private var argFrom = ""
    private var authorType = ""
    private var authorAge = "0"
    private val data = ArrayList<Video>()
    private val giftData = ArrayList<GiftInfo.GiftInfoBean.GiftInfoListBean>()
    private var mediaPlayer = MediaPlayer()

    /**
     * Handles clicks from the author adapter: opening a video or image, and unlocking moments.
     * Each action is also logged.
     */
    private var authorCallback: AuthorAdapter.AuthorCallback = object : AuthorAdapter.AuthorCallback {
        override fun onVideoClick(video: Video, i: Int) {
            presenter.openVideo(video, i)
            val jSONObject = JSONObject()
            // Logging runs after openVideo and inside try, so a failure while building the event
            // cannot stop the video from opening.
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
                val jSONArray = JSONArray()
                // A null or empty tag list still logs tag_name, as an empty array.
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

        override fun unlock(authorId: String) {
            // Moments unlock straight away only when the author flag is exactly true. A null
            // author or a false flag goes to one of the purchase paths below.
            if (presenter?.getAuthorGirl()?.canUnlockMoments == true) {
                presenter.unlockMoments(authorId)
            } else {
                getBuyType() == "unlockAuthor"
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
                        // Both callbacks are empty, so a purchase from this pop-up does not call
                        // unlockMoments from here.
                        val buyCountDownPopPop = object : BillingRepository.BuyCallBack {
                            override fun buySuccess(type: Int) {
                            }

                            override fun buyFailed(reason: String) {
                            }
                        }
                        val buyTip = ViewUtils
                            .showBuyCountDownPop(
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
            // This event is logged on every unlock tap, whichever branch ran, including a direct
            // unlock.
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

        override fun onImageClick(video: Video, i: Int) {
            toImageDetail(video, i)
            UmengLogger.logCardEvent(
                pageUrl, presenter.getAuthorGirl(), LogActions.clickAction(),
                "CARD", "REDIRECT", SensorsLogSender.Events.CLICK
            )
        }
    }

    private var mHits = LongArray(10)

    /**
     * Sends the gift when the balance allows it or the gift is not coin-priced, otherwise opens
     * the coin purchase pop-up. Either way, one event is logged with the outcome.
     */
    private fun checkAvailableNumSendGift(gift: GiftModel) {
        val result: String
        // Only coin-priced gifts are checked against the balance; any other cost type is sent
        // without a balance check. For example, a balance of 50 against a 100-coin gift shows the
        // toast, opens the coin purchase pop-up and logs "fail".
        if (CommonConfig.getInstance().getCoinsBalance() < gift.coins && gift.costType == GiftCostType.coins()) {
            ToastHelper.show("coins not enough to send gift~")
            showBuyPop("coinsBuyGift", 1, true, false)
            result = "fail"
        } else {
            presenter.sendGift(authorId, authorType, gift)
            BuryPointTracker.recordGiftSent(gift)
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
            // if_charge is 1 only for coin-priced gifts and 0 for every other cost type.
            jSONObject.put("if_charge", if (gift.costType == GiftCostType.coins()) 1 else 0)
            // Backpack gifts are reported as the backpack entrance. Every other gift source is
            // reported as the normal entrance.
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
     * Does nothing unless the fragment has an activity, the author has loaded and at least one
     * guard SKU exists.
     */
    private fun clickGuard() {
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            val girl = presenter.getAuthorGirl()
            if (girl != null) {
                // Only the first guard SKU is offered, and its num is what the success handler
                // shows as days left.
                var guardList = PriceFormatter.getGuardSkuList()
                if (!guardList.isNullOrEmpty()) {
                    val popup = ViewUtils.showBuyGuardPop(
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
                                // After a successful guard purchase, the video-call and guard
                                // sections are hidden.
                                binding?.videoCallCl?.visibility = View.GONE
                                binding?.guardCl?.visibility = View.GONE
                            }

                            override fun buyFailed(reason: String) {
                            }
                        }, null, null, girl, authorId, "profile",
                        object : BuyGuardGirlPopup.Callback {}, BuySourceKeys.profileGuard()
                    )
                    // The pop-up is shown only while the fragment still has a root view.
                    val root = rootView
                    if (root != null && popup != null) {
                        popup.showAtLocation(root, Gravity.BOTTOM, 0, 0)
                    }
                }
            }
        }
    }

    /**
     * Read-only nullable view of _binding. Callers use ?. so that view updates are skipped while
     * no binding is held.
     */
    private val binding: FragmentAuthorBinding?
        get() = _binding

}
