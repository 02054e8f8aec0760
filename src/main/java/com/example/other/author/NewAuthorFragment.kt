package com.example.other.author

import android.app.Dialog
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import com.example.cache.AvatarImageLoader
import com.example.config.BuryPointTracker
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
import h2.ActivityCallback
import h2.KeyboardHeightProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.constants.GiftSource2
import app.constants.RewardKeys
import app.constants.SourceChannelKeys
import app.constants.VipFeatureKeys
import app.constants.WalletProductKeys
import w1.GiftEntranceType
import w1.LogActions
import w1.LogKeys

class NewAuthorFragment : BasePayFragment(), AuthorView,
    ActivityCallback {
    private var _binding: FragmentAuthorNewBinding? = null
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    private var isFollowBtn = false
    private var followModule: FollowModule? = null
    private var fansContentsLayout: View? = null
    private var blocked = false
    lateinit var presenter: AuthorPresenter
    private var liked = false
    private var editCpPop: CrashReportingPopup? = null
    private var cardId: Int? = null
    private var unlockPopup: BuyEasyPopupNew? = null
    private var giftPanDialog: GiftPanDialog2? = null
    private var avatarLoadFailed = false
    private var needShowPrivilegeExpired = false
    private var hasDestroy = false
    private val ARG_PARAM1 = "param1"
    private val ARG_PARAM2 = "param2"
    private var xHeight:Int = 0
    private var followStatus = "Follow"
    var authorId = "-1"
    private var hasAddItemGap: Boolean = false
    private var authorUdid = ""
    private var whatsappAccount = ""
    var authorAvator: String? = ""
    private var authorName = ""
    private var videoId ="0"
    private var argFrom = ""
    private var chatId = -1
    private var authorType = ""
    private var authorAge = "0"
    private var timer: CountDownTimer? = null
    private var recommendAdapter: AuthorRecommendAdapter? = null
    private val data = ArrayList<Video>()
    private val giftData = ArrayList<GiftInfo.GiftInfoBean.GiftInfoListBean>()
    /**
     * The MediaPlayer is created together with the fragment instance, not when playback starts.
     */
    private var mediaPlayer = MediaPlayer()
    private var authorCallback: AuthorAdapter.AuthorCallback = object : AuthorAdapter.AuthorCallback {
        override fun onVideoClick(video: Video, position: Int) {
            // clickVideo runs before the logging try block, so the video still opens even if
            // building the log event throws.
            presenter.clickVideo(video, position)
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
                // Tag names are kept in list order; a null or empty tagList still sends tag_name
                // as an empty array.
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

        override fun onImageClick(video: Video, position: Int) {
            toImageDetail(video, position)
            UmengLogger.log(
                pageUrl, presenter.girl, LogActions.getClickAction(), "CARD", "REDIRECT",
                SensorsLogSender.Events.CLICK
            )
        }

        override fun unlock(authorId: String) {
            if (presenter?.girl?.canUnlockMoments == true) {
                presenter.unlockMoments(authorId)
            } else {
                buyType == "unlockAuthor"
                // A momentsUnlockType of 0 uses the not-enough-coins flow; any other value offers
                // the countdown SKU, or the VIP and coins dialog when there is none.
                if (CommonConfig.getInstance().momentsUnlockType == 0) {
                    showNotEnough(BUY_TYPE_UNLOCK_AU, 4, object : BasePayFragment.NotEnoughCallback {
                        override fun onBuySuccess() {
                            // The unlock is only retried once the purchase reports success; a
                            // cancelled purchase leaves the moments locked.
                            presenter.unlockMoments(authorId)
                        }
                    }, 1)
                } else {
                    // getCountDownSku may return null, and then the VIP and coins dialog is shown
                    // directly.
                    val model: SkuModel? = PriceFormatter.getCountDownSku()
                    if (model != null) {
                        val buyCountDownPopPop = object : ViewUtils.BuyPopListener {}
                        // Falls back to the VIP and coins dialog when the countdown offer is skipped
                        val buyCountDownPop: BubblePopup? = ViewUtils.showBuyCountDownPop(
                            activity!!, model, PAGE, "-1", buyCountDownPopPop,
                            source = WalletProductKeys.getCountDown()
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
                        // The popup is centered over privateTip; the !! throws if binding or
                        // privateTip is null, for example once the view is gone.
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
            // This event is logged on every path, including when the user is only sent to a
            // purchase flow, so it records the unlock tap, not a completed unlock.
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
    private var mHits = LongArray(10)
    private var loading: Dialog? = null
    private var buyTip: AppCompatTextView? = null
    private var index: Int = 0
    private var isChecking: Boolean = false
    private var adRequestPopu: PopupWindow? = null
    private var adChoicesContainer: LinearLayout? = null
    private var adView: View? = null
    private var isShowAd: Boolean = false
    private var consumptionSecondPreviousPageBak = ""
    private var consumptionPreviousPageBak = ""
    private var consumptionTriggerPageBak = ""
    private var sourceChannel: String = SourceChannelKeys.getSourceChannel()
    private var privilegeType: String = ""
    private var liveController: AuthorLiveController? = null

    private var stayProfileLongRunnable: Runnable = Runnable {

    }

    //Gift时，检查金币是否够
    private fun checkAvailableNumSendGift(gift: GiftModel) {
        var tag = ""
        // Only coin-cost gifts are checked against the balance; other cost types always go to
        // sendGift. With 50 coins and a 100-coin gift, the toast and buy popup are shown and the
        // tag becomes "fail".
        if (CommonConfig.getInstance().coins < gift.coins
            && TextUtils.equals(gift.costType, RewardKeys.getCoinsKey())
        ) {
            ToastHelper.showToast("coins not enough to send gift~")
            showBuyPop("coinsBuyGift", 1, true, false)
            tag = "fail"
        } else {
            // The tag reflects whether sendGift was called, not whether the server accepted the
            // gift.
            presenter.sendGift(authorId, authorType, gift)
            BuryPointTracker.trackGift(gift)
            tag = "sucess"
        }
        val json = JSONObject()
        try {
            json.put(LogKeys.getActionKey(), gift.name)
            json.put(LogKeys.getSourceKey(), "CARD")
            json.put(LogKeys.getTypeKey(), "OPEN")
            json.put(LogKeys.getAuthorIdKey(), authorId)
            json.put(LogKeys.getLocaleKey(), presenter.girl?.locale ?:"")
            // Gift events use the fixed page_url "live_chat", while card events use pageUrl.
            json.put("page_url", "live_chat")
            json.put("library", tag)
            json.put("project_type", gift.id)
            // if_charge is 1 for coin-cost gifts and 0 for any other cost type.
            json.put("if_charge",if(TextUtils.equals(gift.costType, RewardKeys.getCoinsKey())) 1 else 0)
            // A gift from the normal source is logged as the free entrance; every other source is
            // logged as the paid entrance.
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


    companion object {
        val ARG_PRIVILEGE_TYPE: String = "ARG_PRIVILEGE_TYPE"

        val NEED_SHOW_PRIVILEGE_EXPIRED: String = "NEED_SHOW_PRIVILEGE_EXPIRED"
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
        /**
         * Shared page_url value for the card click, image click and unlock events.
         */
        val pageUrl: String = "author"

        /**
         * An empty Bundle is attached so arguments is never null for this instance.
         */
        fun newInstance3(): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        /**
         * The caller's Bundle becomes the arguments unchanged, so it must carry the keys this
         * fragment reads.
         */
        fun newInstance2(data: Bundle): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            fragment.arguments = data
            return fragment
        }
    }

}
