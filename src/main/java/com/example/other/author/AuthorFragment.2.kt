package com.example.other.author

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.cache.AvatarImageLoader
import com.example.config.CommonConfig
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.SystemUtil
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.dialog.gift.GiftLiveAdapter
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.model.Video
import com.example.config.model.gift.GiftModel
import com.example.other.play.PlayVideoNewActivity
import app.constants.ContentTypes
import app.constants.GiftSource
import app.constants.TabKeys
import app.constants.VipFeatureKeys
import app.constants.WalletProductKeys
import java.util.ArrayList

@Suppress("LongMethod", "ComplexMethod")
class AuthorFragment : BasePayFragment(), AuthorView {

    private var followModule: FollowModule? = null
    private var cardId: Int? = null
    private var authorCallback: AuthorAdapter.AuthorCallback? = null

    private lateinit var authorAvator: String
    private lateinit var authorName: String
    private lateinit var argFrom: String
    private var authorId: String? = null
    private var authorUdid: String? = null
    private lateinit var authorAge: String
    private lateinit var whatsappAccount: String
    private lateinit var authorType: String
    private var liked: Boolean = false
    private val data = ArrayList<Video>()

    private var sourceChannel: String? = ""
    private var isFromSwipe: Boolean = false
    private var swipeVideoUrl: String? = ""
    private var swipePos: Int = 0
    private var videoId: String = "-1"
    private var label: String? = TabKeys.hot
    private var isFollowBtn: Boolean = false
    private var followStatus: String? = null
    private var giftPanDialog: GiftPanDialog2? = null

    private fun initData() {
        if (this.arguments != null) {
            // Each optional key is read only when present, so an absent key keeps the field's
            // initial value, e.g. label stays TabKeys.hot.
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

            // Each getString here passes its own default, so these fields always get a non-null
            // value while arguments exist.
            authorAvator = arguments?.getString(ARG_AUTHOR_AVATOR, "") ?: (presenter.currentGirl()?.avatarList?.get(0)?.url ?: "")
            authorName = arguments?.getString(ARG_AUTHOR_NAME, "") ?: (presenter.currentGirl()?.nickname ?: "")
            argFrom = arguments?.getString(ARG_DATA_FROM, "") ?: ""
            authorId = arguments?.getString(ARG_AUTHOR_ID, "-1") ?: presenter.currentGirl().let { girl -> if (girl != null) girl.authorId else "-1" }
            authorUdid = arguments?.getString(ARG_AUTHOR_UDID, "-1") ?: (presenter.currentGirl()?.udid ?: "-1")
            // A missing or "-1" udid falls back to authorId, which may itself be "-1".
            if (authorUdid.isNullOrEmpty() || "-1".equals(authorUdid))
                authorUdid = authorId
            authorAge = arguments?.getString(ARG_AUTHOR_AGE, "0") ?: "0"
            whatsappAccount = arguments?.getString(WHATSAPP, "") ?: ""
            authorType = arguments?.getString(ARG_AUTHOR_TYPE, "") ?: ""
            liked = arguments?.getBoolean(ARG_AUTHOR_LIKED, false) ?: false
            // chatGirl 类型的主播 authorId 动态赋值
            if ("chatGirl" == authorType) {
                presenter.currentGirl()?.authorId = authorId
            }

            // -1 marks a missing card id, so cardId stays null unless the value is 0 or more.
            val pos = arguments?.getInt(PlayVideoNewActivity.cardIdKey, -1) ?: -1
            if (pos >= 0) {
                cardId = pos
            }
        }
    }

    internal fun initGiftPan() {
        this.hideSoftInput()
        // The dialog is built once and reused, and the send-to text is reset on every call because
        // the name may change.
        if (giftPanDialog == null) {
            giftPanDialog = GiftPanDialog2.newInstance(GiftSource.author)
            giftPanDialog?.setGiftClickListener(object : GiftLiveAdapter.GiftClickListener {
                override fun onGiftSelected(gift: GiftModel) {
                    // Picking a gift checks the available count and closes the panel.
                    checkAvailableNumSendGift(gift)
                    giftPanDialog?.dismiss()
                }

            })
        }

        // Falls back to the presenter's nickname; if both are empty, the generic text without a
        // name is shown.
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

        // Shown only while attached to an activity.
        activity?.let { mContext ->
            giftPanDialog?.updateCoins("")
            giftPanDialog?.show(mContext.supportFragmentManager)
        }
    }

    private fun initList() {
        // Throws if the presenter has no current girl. A "mock" author takes its media count from
        // CommonConfig; otherwise the presenter's count is used, or 0 when it is null.
        binding?.list?.adapter = AuthorAdapter(data, presenter.currentGirl()!!, authorCallback,
                ContentTypes.authorType, if (authorType == "mock") {
            CommonConfig.getInstance().getMockMediaCount()
        } else {
            presenter.getMediaCount() ?: 0
        })
    }

    companion object {
        /**
         * All argument keys are lateinit; reading one before it is assigned throws, so they must
         * be set before initData runs.
         */
        private lateinit var ARG_AUTHOR_LIKED: String

        private lateinit var ARG_DATA_FROM: String
        private lateinit var ARG_AUTHOR_ID: String
        private lateinit var ARG_AUTHOR_NAME: String
        private lateinit var ARG_AUTHOR_AVATOR: String
        private lateinit var ARG_AUTHOR_TYPE: String
        private lateinit var ARG_VIDEO_ID: String
        private lateinit var ARG_AUTHOR_UDID: String
        private lateinit var ARG_AUTHOR_AGE: String

        private lateinit var WHATSAPP: String

        private lateinit var SWIPE_VIDEO_URL: String
        private lateinit var IS_FROM_SWIPE: String
        private lateinit var ARG_PARAM_SWIPE_CUR_POS: String
        private lateinit var SOURCE_CHANNEL: String
        private lateinit var ARG_LABEL: String

        /**
         * These companion handlers receive the fragment as self and act on its state.
         */
        private fun onSettingClicked(self: AuthorFragment, v: View) {
            self.onDisplaySettingButton(2)
        }

        private fun onBackClicked(self: AuthorFragment, v: ImageView) {
            self.onBackPressedCompat()
        }

        private fun onPrivateTipClicked(self: AuthorFragment, v: AppCompatTextView) {
            // 角色未开启权限,应该弹付费弹窗
            if (self.presenter?.currentGirl()?.locked ?: false) {
                if (PriceFormatter.isFeatureUnlocked(VipFeatureKeys.unlockProfileSecret)) {
                    self.presenter.unlockAuthor(self.authorId)
                } else {
                    val skuModel = PriceFormatter.getVipSku()
                    if (skuModel != null) {
                        val buyCountDownPopPop = object : ViewUtils.CountDownCallback {}
                        // Throws if the fragment is detached. Tapping the pop opens the same buy
                        // dialog as the fallback below.
                        val bubblePop = ViewUtils.buildVipPop(self.activity!!, skuModel, self.PAGE, "-1", buyCountDownPopPop, payForm = WalletProductKeys.vip, clickCallback = fun() {
                            showBuyVipAndCoinsDialog(self)
                        })
                        // The pop is anchored to the centre of privateTip, which must exist in the
                        // binding.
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
         * Same arguments as the fallback in onPrivateTipClicked; keep the two in sync.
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

        private fun onFollowLayoutClicked(self: AuthorFragment, v: ConstraintLayout) {
            // Set before the status check, so it is set even when followStatus matches neither
            // case and nothing changes.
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
                    // Runs only on follow, not on unfollow.
                    self.activity?.let {
                        SystemUtil.onFollowed(it)
                    }
                }
            }
        }

        /**
         * Same logic as onFollowLayoutClicked; keep both handlers in sync.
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
    }
}
