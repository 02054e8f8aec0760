package com.example.other.author

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.constants.PageModuleKeys
import app.constants.ProfileKeys
import app.constants.VideoMatchKeys
import app.constants.VipFeatureKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarImageLoader
import com.example.config.ActivityStackManager
import com.example.config.CommonConfig
import com.example.config.LinkClickUtils
import com.example.config.R
import com.example.config.SystemUtil
import com.example.config.base.fragment.BasePayFragment
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.Girl
import com.example.config.model.PlayVideos
import com.example.config.model.Video
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.newplay.play.PlayActivityNew
import com.example.other.newplay.play.PlayFragmentNew
import com.example.other.play.PlayVideoNewActivity
import com.tencent.bugly.crashreport.CrashReport
import callback.ActivityCallback
import java.util.ArrayList
import org.json.JSONObject
import tracking.LogKeys
import tracking.UserSession

/**
 * Fragment for one author that opens the player, chat and video-call screens and runs the follow,
 * voice, help and recharge popups.
 */
class NewAuthorFragment : BasePayFragment(), AuthorView, ActivityCallback {
    private var authorId: String? = null
    private var authorType: String? = null
    private var authorUdid: String? = null
    private var followStatus: String? = null
    private var sourceChannel: String? = null
    private var consumptionTriggerPageBak: String? = null
    private var consumptionPreviousPageBak: String? = null
    private var consumptionSecondPreviousPageBak: String? = null
    private var mediaPlayer: MediaPlayer? = null
    private var followModule: FollowModule? = null
    private var blocked = false
    private val data = ArrayList<Video>()
    private var isFollowBtn = false
    private var cardId: Int? = null

    companion object Factory {
        private val pageUrl = ""

        /**
         * An empty Bundle is attached so that arguments is never null for this instance.
         */
        fun newInstance3(): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        /**
         * The caller's bundle becomes the arguments as given.
         */
        fun newInstance2(args: Bundle): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            fragment.arguments = args
            return fragment
        }

        private fun buildVipCoinsPopup(fragment: NewAuthorFragment) {
            val title = fragment.getResources().getString(R.string.Buy_Vip_And_Coins_tv13)
            val message = fragment.getResources().getString(R.string.Buy_Vip_And_Coins_tv13)
            // "-1" stands in when the author or its id is missing.
            val authorIdStr = fragment.presenter.girl?.authorId?.toString() ?: "-1"
            val avatarBaseUrl = AvatarImageLoader.getInstance()
                .buildAvatarUrl(fragment.presenter.girl?.authorId ?: "-1", fragment.presenter.girl?.avatarList?.get(0)?.url ?: "-1")
            val rechargeTitle = fragment.getResources().getString(R.string.Buy_Vip_And_Coins_tv14)
            val locale = fragment.presenter.girl?.locale ?: ""

            val vipFeatureKeys = VipFeatureKeys
            val vipCallDiscount = vipFeatureKeys.getCallDiscount()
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

        private fun showGirlHelpPopup(fragment: NewAuthorFragment, girl: Girl, coinsLog: ImageView) {
            fragment.context?.let {
                val popup = PopuWindowsHint.createHelpPopup(
                    it, fragment.getResources().getString(R.string.pop_girl_help_title), fragment.getResources().getString(R.string.pop_girl_help_desc), fragment
                        .getResources()
                        .getString(R.string.pop_girl_help_btn)
                ) { openRechargeLink(girl, fragment) }
                popup?.show(fragment.binding?.coinsLink!!)
            }
        }

        private fun openRechargeLink(girl: Girl, fragment: NewAuthorFragment) {
            var link = girl.rechargeLink
            // A null recharge link does nothing: no channel change, no event and no navigation.
            if (link != null) {
                val sourceChannel = CommonConfig.getInstance()
                // The global channel is set before the event, so getCoins below is read after this
                // change.
                sourceChannel.setSourceChannel("cg_recharge_link")
                // Only links containing "new-pay" carry sourceChannel. For example,
                // "…/new-pay?x=1" opens as
                // "…/new-pay?x=1&sourceChannel=cg_recharge_link&authorId=42".
                if (!link.isNullOrEmpty() && link.contains("new-pay")) {
                    link = link.toString() + "&sourceChannel=cg_recharge_link"
                }

                val getDate = JSONObject()
                // A logging failure is printed and the link still opens.
                try {
                    val locale = LogKeys.getLocaleKey()
                    getDate.put(locale, fragment.presenter.girl?.locale ?: "")
                    getDate.put(LogKeys.getAuthorIdKey(), fragment.authorId)
                    getDate.put(LogKeys.getCoinsKey(), sourceChannel.getCoins())
                    UmengEventLogger.getInstance().sendEvent(SensorsLogSender.Events.extra_coin_pay_pageshow, getDate)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // authorId is appended on every path, after the optional sourceChannel.
                LinkClickUtils.openLink("", link + "&authorId=" + fragment.authorId)
            }
        }

        private fun playVoice(fragment: NewAuthorFragment, item: LinearLayout) {
            fragment.binding?.voiceAnimation?.playAnimation()
            try {
                // A new player is created on each call. start runs only in the prepared callback
                // because prepareAsync returns before the source is ready.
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
                    // When playback finishes, the animation is left on its last frame.
                    fragment.binding?.voiceAnimation?.progress = 1f
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
                CrashReport.postCatchedException(Throwable("authorId:"+fragment.authorId+" Exception: "+e))
            }
        }

        private fun showAuthorInfoPopup(fragment: NewAuthorFragment, cl: ImageView) {
            fragment.context?.let {
                PopuWindowsHint.showAuthorPopup(
                    it,  fragment.authorId, cl, fragment.authorType, ProfileKeys.getPageName(),   fragment.presenter.girl?.locale ?: "", VideoMatchKeys.getOtherLike(),fragment.blocked ,fragment.presenter.girl?.liked
                    ,"" ,
                    { toggleFollow(fragment) },
                    { isBlocked ->
                        onBlockedChanged(fragment,isBlocked)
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

        private fun toggleFollow(fragment: NewAuthorFragment) {
            // This is set even when followStatus matches neither case. Any other value, including
            // null, sends no request.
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
                    // The guide is shown only on a follow, not an unfollow, and only while an
                    // activity is attached.
                    fragment.activity?.let { activity ->
                        SystemUtil.showGuide(activity)
                    }
                }
            }
        }
    }

    private fun toImageDetail(video: Video, position: Int) {
        // Does nothing when the fragment is detached. The whole list goes with the tapped position
        // so the player can start at that item.
        if (context != null) {
            val args = Bundle()
            args.putSerializable(PlayFragmentNew.getVideosKey(), PlayVideos(data))
            args.putSerializable(PlayFragmentNew.getAuthorKey(), presenter.girl)
            // A missing author counts as unlocked.
            args.putBoolean(PlayFragmentNew.getLockedKey(), presenter.girl?.locked ?: false)
            args.putInt(PlayFragmentNew.getPositionKey(), position)
            args.putString(PlayFragmentNew.getAuthorIdKey(), authorId)
            args.putString(PlayFragmentNew.getAuthorTypeKey(), authorType)
            val intent = Intent(context, PlayActivityNew::class.java)
            intent.putExtras(args)
            startActivity(intent)
        }
    }

    private fun toMsg(item: Girl) {
        val logger = UmengLogger
        logger.setSecondPreviousPage(consumptionSecondPreviousPageBak)
        logger.setPreviousPage(consumptionPreviousPageBak)
        logger.setTriggerPage(consumptionTriggerPageBak)
        // As in toVideoCall, the three pages restored from backups above are set again below, and
        // the last call made for each page is the one that runs before the chat opens.
        logger.setFirstPage(UserSession.getUdid())
        logger.setSecondPage(UserSession.getSessionId())
        logger.setSecondPreviousPage(logger.getPageOrigin())
        logger.setPreviousPage(UserSession.getUdid())
        logger.setTriggerPage(UserSession.getSessionId())
        val intentChat = Intent(context, ChatDetailActivity::class.java)
        val bundleChat = Bundle()
        bundleChat.putString(ChatDetailActivity.getAuthorIdKey(), item.authorId)
        bundleChat.putString(ChatDetailActivity.getNicknameKey(), item.nickname)
        bundleChat.putString(ChatDetailActivity.getAvatarUrlKey(), item.avatarList?.get(0)?.url)
        bundleChat.putSerializable(ChatDetailActivity.getGirlKey(), item)
        bundleChat.putString(ChatDetailActivity.getAuthorTypeKey(), authorType)
        // Gender is sent only for these two author types. Other types leave it to the chat screen.
        if ("chatGirl" == authorType || "mock" == authorType) {
            bundleChat.putString(ChatDetailActivity.getGenderKey(),"female")
        }
        intentChat.putExtras(bundleChat)
        startActivity(intentChat)
    }

    private fun toVideoCall(item: Girl, isRecommend:Boolean = false,consumptionTriggerPage: String? = null) {
        // Recommended calls skip the click event. Any failure while building or sending it is only
        // printed, and navigation still goes ahead.
        if (!isRecommend) {
            val getDate = JSONObject()
            try {
                getDate.put(LogKeys.getClickTypeKey(), "BUTTON")
                getDate.put(LogKeys.getEventNameKey(), "video_call")
                getDate.put(LogKeys.getJumpTypeKey(), "REDIRECT")
                getDate.put("page_url", getPageUrl())
                getDate.put("author_id_str", authorId)
                UmengEventLogger.getInstance().send(getDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val logger = UmengLogger
        logger.setSecondPreviousPage(consumptionSecondPreviousPageBak)
        logger.setPreviousPage(consumptionPreviousPageBak)
        // A null or empty trigger page from the caller falls back to the backed-up one, so an
        // empty string never reaches the logger.
        if (consumptionTriggerPage.isNullOrEmpty()) {
            logger.setTriggerPage(consumptionTriggerPageBak)
        } else {
            logger.setTriggerPage(consumptionTriggerPage)
        }
        // These setters are called a second time with session values. The later call for each page
        // is the last one made before the activity starts, so keep this order.
        logger.setFirstPage(logger.getCurrentPage())
        logger.setSecondPage(UserSession.getUserId())
        logger.setSecondPreviousPage(logger.getPageOrigin())
        logger.setPreviousPage(logger.getPreviousPageValue())
        logger.setTriggerPage(UserSession.getUserId())
        val intentMsg = Intent(
            ActivityStackManager.getCurrentActivity(),
            PlayVideoNewActivity::class.java
        )
        intentMsg.putExtra(PlayVideoNewActivity.getArgParamData(), item)
        intentMsg.putExtra(PlayVideoNewActivity.getArgParamVideo(), -1)
        intentMsg.putExtra(PlayVideoNewActivity.getArgParamPageUrl(), "author")
        intentMsg.putExtra(PlayVideoNewActivity.getArgParamAuthorId(), authorId)
        intentMsg.putExtra(PlayVideoNewActivity.getArgParamAuthorUdid(), authorUdid)
        intentMsg.putExtra(PlayVideoNewActivity.getArgParamAuthorType(), authorType)
        intentMsg.putExtra(PlayVideoNewActivity.getArgParamAuthorGender(), "female")
        intentMsg.putExtra(PlayVideoNewActivity.getArgParamAuthorSourceChannel(), "author")
        // Copies the threesome flag from this fragment's own arguments under the same key.
        intentMsg.putExtra(PlayVideoNewActivity.getIsThreesome(), arguments?.getBoolean(PlayVideoNewActivity.getIsThreesome()))
        // The same extra key was set to "author" above; putting it again replaces that value, so
        // only the freecall-lottery channel is passed through and every other channel is sent as
        // "author".
        if (this.sourceChannel == PageModuleKeys.getFreecallLottery()) {
            intentMsg.putExtra(PlayVideoNewActivity.getArgParamAuthorSourceChannel(), this.sourceChannel)
        }
        // The card id is attached only when one has been set.
        cardId?.let {
            intentMsg.putExtra(PlayVideoNewActivity.getCardId(), it)
        }
        startActivity(intentMsg)
    }



}
