package com.example.other.author

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarImageLoader
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.SystemUtil
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.PriceFormatter
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengEventLogger
import h2.ActivityCallback
import app.constants.GuardHelper
import app.constants.VipFeatureKeys
import app.constants.WalletProductKeys
import w1.LogKeys
import org.json.JSONObject

class NewAuthorFragment : BasePayFragment(), AuthorView, ActivityCallback {

    private var followModule: FollowModule? = null

    private var isFollowBtn = false
    private var authorId: String? = null
    private var authorAvator: String? = null
    private var privilegeType: String? = null
    private var whatsappAccount: String? = null
    private var followStatus: String? = null


    companion object {

        val pageUrl: String

        /**
         * Starts with an empty argument bundle.
         */
        fun newInstance3() = NewAuthorFragment().apply {
            arguments = Bundle()
        }

        /**
         * Uses the caller's bundle as the fragment arguments.
         */
        fun newInstance2(bundle: Bundle): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

        private fun onFollowClicked(view: ImageView) {

            // Set even when followStatus matches neither branch. In that case no follow change is
            // sent.
            isFollowBtn = true
            // Only the exact strings "Followed" and "Follow" act. A null or any other status does
            // nothing.
            if (followStatus == "Followed") {
                // Without a loaded girl, locale and nickname fall back to "".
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
                // Shown as soon as changeFollow is called, without checking any result. It is
                // never shown on unfollow.
                activity?.let {
                    SystemUtil.showFollowSuccess(it)
                }
            }
        }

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
            // The type is read once, when the popup is built, then cleared. Only the first love
            // popup after it is set gets it; later clicks pass "" to getLovePrivilegeType.
            privilegeType = ""
            rootView?.let { rootView ->
                lovePopupWindow?.show(rootView)
            }

            // Sent empty. A logging failure is caught so the click still completes.
            val jsonObject = JSONObject()
            try {
                UmengEventLogger.instance.logger
                    .logEvent(SensorsLogSender.Events.click_cgProfile_loveDetail, jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun onMessageClicked(view: ConstraintLayout) {
            // The chat opens and the event is logged only when a girl is loaded.
            presenter.getGirl()?.let { girl ->
                toMsg(girl)

                val jsonObject = JSONObject()
                try {
                    jsonObject.put(LogKeys.eventKey, "message")
                    jsonObject.put(LogKeys.actionKey, "BUTTON")
                    jsonObject.put(LogKeys.typeKey, "REDIRECT")
                    jsonObject.put("author_id_str", authorId)
                    jsonObject.put("page_url", pageUrl)
                    // An authorId of "123" gives "author_id=123". A null one gives
                    // "author_id=null".
                    jsonObject.put("page_url_parameter", "author_id=${authorId}")

                    UmengEventLogger.instance.logger.logEvent(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        private fun onWhatsappPayClicked() {
            // A disabled buy type opens the VIP and coins dialog. An enabled one goes straight to
            // clickEnough.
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


        private fun onWhatsappClicked(view: ImageView) {
            // A stored whatsappAccount takes precedence over the number held by the loaded girl.
            if (!whatsappAccount.isNullOrBlank()) {
                val whatsappPopup = context?.let { context ->
                    PopuWindowsHint.showWhatsappPopup(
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
                        val whatsappPopup = PopuWindowsHint.showWhatsappPopup(
                            context,
                            resources.getString(R.string.whats_app),
                            presenter.getGirl()!!.whatsAppNum?:"",
                            resources.getString(R.string.ok),
                            {}
                        )
                        whatsappPopup.show(binding?.whatsAppIv!!)
                    }

                } else {
                    // Set before the popup is shown so that onWhatsappPayClicked checks
                    // isBuyTypeEnabled against the WhatsApp coin purchase.
                    buyType = "coinsPerWhatsapp"
                    context?.let { context ->
                        val whatAppPopup = PopuWindowsHint.showWhatsappTitlePopup(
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

        private fun onGuardClicked(view: ImageView) {

            clickGuard(GuardHelper.guardPrivilegeType)
            // The guard flow starts before the event is logged, so a logging failure cannot block
            // it.
            val jsonObject = JSONObject()
            try {
                UmengEventLogger.instance.logger
                    .logEvent(SensorsLogSender.Events.click_cgProfile_guard, jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        private fun onSettingClicked(view: View) {
            onDisplaySettingButton(2)
        }


        private fun onBackClicked(view: ImageView) {
            onBackPressedCompat()
        }

        private fun onPrivateTipClicked(view: AppCompatTextView) {
            presenter?.getGirl()?.let { girl ->
                if (girl.locked) {
                    // A user who already holds the profile-secret privilege reloads the author
                    // instead of being offered a purchase.
                    if (PriceFormatter.hasPrivilege(VipFeatureKeys.unlockProfileSecret)) {
                        presenter.loadGirl(authorId)
                    } else {

                        // The SKU popup is preferred. The generic buy dialog is the fallback when
                        // no SKU model exists.
                        val regularSkuModel = PriceFormatter.getSkuModel()
                        if (regularSkuModel != null) {
                            // Dismissing the SKU popup opens the generic buy dialog through
                            // onCountDownDismissed.
                            var dialog = ViewUtils.showSkuPopup(
                                activity!!,
                                regularSkuModel,
                                PAGE,
                                "-1",
                                object : BuyCountDownPopPopCallback() {},
                                product = WalletProductKeys.vip,
                                onDismiss = {
                                    onCountDownDismissed()
                                })
                            // Centres the popup over the private tip view with no offset.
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
         * The arguments match the no-SKU fallback in onPrivateTipClicked. Keep the two calls in
         * step.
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
    }
