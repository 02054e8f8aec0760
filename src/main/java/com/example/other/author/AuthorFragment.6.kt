package com.example.other.author

import api.ApiProvider
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.compose.runtime.internal.StabilityInferred
import app.constants.DialogLabels
import app.constants.PageClassNames
import app.constants.ProfileKeys
import app.constants.VideoMatchKeys
import app.constants.VipFeatureKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarImageLoader
import com.example.config.CommonConfig
import com.example.config.LinkClickUtils
import com.example.config.R
import com.example.config.SystemUtil
import com.example.config.adapter.CardDetailFragmentAdapter
import com.example.config.base.fragment.BasePayFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.ToastHelper
import com.example.config.model.ConsumeLogModel
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.gift.GiftInfo
import com.example.config.model.liveroom.OpenLiveRoomBean
import com.example.other.chat.detail.ChatDetailActivity
import com.hwangjr.rxbus.RxBus
import com.tencent.bugly.crashreport.CrashReport
import org.json.JSONObject
import track.LogKeys
import track.UserSession

@StabilityInferred(parameters = 0)
class AuthorFragment : BasePayFragment(), AuthorView {
    private var isFollowBtn = false
    val data = ArrayList<Video>()
    val giftData = ArrayList<GiftInfo.GiftInfoBean.GiftInfoListBean>()

    var adChoicesContainer: LinearLayout? = null
    var adView: View? = null

    var argFrom: String? = null
        private set
    var cardDetailFragmentAdapter: CardDetailFragmentAdapter? = null
    var giftPanDialog: GiftPanDialog2? = null
    var followModule: FollowModule? = null
    var cardId: Int? = null

    private var mediaPlayer: MediaPlayer? = null
    var avatarLoadFailed = false
    var blocked = false

    var label: String? = null
        private set

    var followStatus: String? = null
    var adRequestPopu: PopupWindow? = null
    var hasAddItemGap = false

    var consumptionPreviousPageBak: String? = null
    var consumptionSecondPreviousPageBak: String? = null
    var consumptionTriggerPageBak: String? = null

    var authorId: String? = null
    var authorUdid: String? = null
    var authorType: String? = null

    var authorAge: String? = null
    var authorName: String? = null
    var authorAvator: String? = null


    var authorCallback: AuthorAdapter.AuthorCallback? = null
        private set

    private fun openLiveRoom(girl: Girl) {
        // Source pages are set before posting so the live room sees this fragment as its origin.
        UmengLogger.setSourcePage(UserSession.getLivePage())
        UmengLogger.setSourceTriggerPage(UserSession.getAuthorPage())
        val openLiveRoomBean = OpenLiveRoomBean(
            type = null,
            PageClassNames.getAuthorFragment(),
            girl
        )
        RxBus.get().post("OPEN_LIVE_ROOM_ACTIVITY", openLiveRoomBean)
        binding?.includeAuthorLive?.liveDraglayout?.visibility = View.GONE
    }

    private fun hideLiveDraglayout() {
        binding?.includeAuthorLive?.liveDraglayout?.visibility = View.GONE
    }

    private fun videoCallAndHideLiveDraglayout() {
        // With no Girl loaded, no call starts and the panel stays visible.
        presenter.getGirl()?.let {
            toVideoCall(it)
            binding?.includeAuthorLive?.liveDraglayout?.visibility = View.GONE
        }
    }

    private fun openRechargeLink(girl: Girl) {
        // A null recharge link does nothing: no pay source, no event, no navigation.
        girl.rechargeLink?.let { link ->
            var rechargeLink = link
            // Set before the event below, so the pay source logged is always cg_recharge_link.
            CommonConfig.getInstance().setPaySource("cg_recharge_link")
            // Only new-pay links get the source channel, appended with "&" on the assumption that
            // a query already exists. For example, new-pay?a=1 with authorId 7 opens as
            // new-pay?a=1&sourceChannel=cg_recharge_link&authorId=7.
            if (rechargeLink.isNotEmpty()) {
                if (rechargeLink.contains("new-pay")) {
                    rechargeLink = "$rechargeLink&sourceChannel=cg_recharge_link"
                }
            }
            // A logging failure is swallowed so the link still opens.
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

    private fun showVipCallDiscountBuy(
        vipCallDiscountInfo: Girl.VipCallDiscountInfo
    ) {
        val title = resources.getString(
            R.string.Buy_Vip_And_Coins_tv13
        )
        val tip = resources.getString(
            R.string.Buy_Vip_And_Coins_tv13
        )
        // "-1" stands in when no Girl is loaded.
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
        val unlockType = VipFeatureKeys.getVipFeatureKey()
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

    private fun playVoiceAnimation() {
        binding?.voiceAnimation?.playAnimation()
        try {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setDataSource(
                presenter?.getGirl()?.voice?.voiceUrl
            )
            mediaPlayer?.prepareAsync()
            // Playback starts only once async preparation completes; a start failure is reported
            // rather than thrown.
            mediaPlayer?.setOnPreparedListener { mp ->
                try {
                    mediaPlayer!!.start()
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(e)
                }
            }
            // The animation is stopped and left on its last frame when the voice ends.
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
     * Only the exact statuses "Followed" and "Follow" change anything; any other followStatus
     * leaves following untouched, though isFollowBtn is still set.
     */
    private fun showPopuWindowsHint(v: ImageView) {
        context?.let { ctx ->
            PopuWindowsHint.showAuthorMorePopup(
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
                            // Runs only on follow, not unfollow, and only while attached to an
                            // activity.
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

    private fun onUnblockClicked() {
        ApiProvider.unblockAuthor(
            id = authorId,
            developerType = authorType,
            label = DialogLabels.getDialogLabel()
        )
        // Local state flips right away without waiting for the unblock request's result.
        blocked = false
        setBlockedState()
    }


    private fun onChatClicked() {
        // Without a loaded Girl, no page trail is changed, no screen opens and no event is sent.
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
        // This reads the previous page just restored from consumptionPreviousPageBak, so it must
        // run before the next call overwrites it. If the backup is P, the trail ends as second
        // previous P, previous the author page, trigger the chat page.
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
        // authorId must be set before a chat click; the girl check above does not cover it, and a
        // null throws here.
        bundle.putString(
            ChatDetailActivity.authorIdKey,
            authorId!!
        )
        bundle.putString(
            ChatDetailActivity.nicknameKey,
            presenter.getGirl()?.nickname
        )
        bundle.putString(
            ChatDetailActivity.avatarKey,
            presenter.getGirl()?.avatarList?.getOrNull(0)?.url
        )
        bundle.putSerializable(
            ChatDetailActivity.girlKey,
            presenter.getGirl()
        )
        bundle.putString(
            ChatDetailActivity.authorTypeKey,
            authorType
        )
        // Only these two author types get an explicit gender; for others the key is left absent.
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
        // The click event is sent after navigation, so any failure here cannot stop the chat
        // screen from opening.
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
            // If pageUrl was never assigned, reading this lateinit throws inside the try, so the
            // click event is dropped while the chat screen has already opened.
            jsonObject.put(
                "page_url",
                pageUrl
            )
            jsonObject.put(
                "page_url_parameter",
                "author_id=$authorId"
            )
            UmengEventLogger.getInstance().sendClickEvent(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the coinsPerWhatsapp and unlockAuthor buy types act; any other leaves this a no-op.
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

    fun getConsumeLogModel(girl: Girl?): ConsumeLogModel {
        val aModel = ConsumeLogModel()
        // The udid comes from authorId, not from girl; missing values become empty strings.
        aModel.girlUdid = authorId ?: ""
        aModel.girlCountry = girl?.locale ?: ""
        aModel.cgLibrary = girl?.cgLibrary ?: ""
        return aModel
    }

    companion object {
        /**
         * Shared by every AuthorFragment instance, so the last value assigned is the one all of
         * them log.
         */
        private lateinit var pageUrl: String

    }
}
