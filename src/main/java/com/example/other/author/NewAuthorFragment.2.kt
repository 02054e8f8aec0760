package com.example.other.author

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.Gravity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.example.config.ActivityStackManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.dialog.BuyCpOutfitTabDialog
import com.example.config.dialog.gift.GiftLiveAdapter
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.CpOutfitConfigBean
import com.example.config.model.Video
import com.example.config.model.gift.GiftModel
import com.example.config.view.BuyGuardGirlPopup
import com.example.other.databinding.FragmentAuthorNewBinding
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.RxBus
import callback.ActivityCallback
import app.constants.ContentTypes
import app.constants.CoupleKeys
import app.constants.DeviceParams
import app.constants.GiftSource
import app.constants.MemberLevels
import app.constants.OpenedKeys
import app.constants.ProfileFeatureKeys
import org.json.JSONObject

class NewAuthorFragment : BasePayFragment(), AuthorView,
    ActivityCallback {

    companion object {
        val pageUrl = "other/AuthorFragment"

        val ARG_PRIVILEGE_TYPE = "privilegeType"

        val NEED_SHOW_PRIVILEGE_EXPIRED = "needShowPrivilegeExpired"
        private val ARG_AUTHOR_ID = "authorId"
        private val ARG_CHAT_ID = "chatId"
        private val WHATSAPP = "whatsapp"
        private val ARG_AUTHOR_UDID = "authorUdid"
        private val ARG_AUTHOR_NAME = "authorName"
        private val ARG_AUTHOR_AVATOR = "authorAvator"
        private val ARG_VIDEO_ID = "videoId"
        private val ARG_DATA_FROM = "dataFrom"
        private val ARG_AUTHOR_AGE = "authorAge"
        private val ARG_AUTHOR_LIKED = "liked"
        private val ARG_AUTHOR_TYPE = "authorType"

        fun newInstance2(bundle: Bundle): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Empty arguments make initData fall back to its defaults, for example authorId "-1" and
         * chatId -1.
         */
        fun newInstance3() = NewAuthorFragment().apply {
            arguments = Bundle()
        }
    }

    private var _binding: FragmentAuthorNewBinding? = null
    private val binding: FragmentAuthorNewBinding?
        get() = _binding

    private var authorAge: String? = null
    private var liked: Boolean = false
    private var whatsappAccount: String? = null

    private val data: ArrayList<Video> = ArrayList()
    private var authorCallback: AuthorAdapter.AuthorCallback? = null
    var giftPanDialog: GiftPanDialog2? = null
    private var cardId: Int? = null
    private var needShowPrivilegeExpired: Boolean = false
    private var privilegeType:String?=null
    private var sourceChannel: String? = null
    var authorId: String? = null
    private var authorUdid: String? = null
    private var authorAvator: String? = null
    private var authorName: String? = null
    private var videoId: String? = null
    private var argFrom: String? = null
    private var chatId: Int = -1
    private var authorType: String? = null

    private fun getTextDesc(s: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        builder.append(SpannableString("$s "))
        // For example, s = "50" gives "50 " (length 3), so "[GIFT]" covers 3 until 9 and is drawn
        // as a 12dp coin icon instead of its letters.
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
    private fun getDiscountText(price: String, vipType: String, oriProce: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        // Returns empty text while the fragment is detached, since the drawables and strings below
        // need a context.
        if (context == null) return builder
        // The plain price is shown only when there is no VIP tier. With a tier the text starts
        // empty and shows the tier's original price instead.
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
            // Each ImageSpan object can mark only one range in a Spannable, and setting it again
            // moves it. The trailing coin icon therefore gets its own instance, separate from the
            // tier icon's span.
            val imageSpan2 = ImageSpan(drawableSrc, ImageSpan.ALIGN_BASELINE)
            // Any tier other than bronze or silver, unknown values included, is drawn as gold.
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
            // For example, silver with oriProce "30" reads: tier icon, "Silver VIP:30", coin icon,
            // then vip_privilege_tv17.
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
     * Types other than the nickname and avatar keys map to "". The submit handler then does
     * nothing for them.
     */
    private fun getLovePrivilegeType(type: String): String {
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

    private fun cpOutfitConfigClick(
        mineFragment: NewAuthorFragment,
        config: CpOutfitConfigBean,
        iv: AppCompatImageView
    ) {
        // Nothing happens without a loaded girl. An unlocked nickname opens the edit popup, with
        // -1 when the outfit id is absent. Otherwise the buy dialog is shown.
        val presentGirl=mineFragment.presenter.girl
        presentGirl?.let {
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
    private fun clickGuard(privilegeTypeStr:String){
        activity?.let { activity ->
            presenter.girl?.let { girl ->
                val skuList = PriceFormatter.skuList
                // Only the first SKU is offered. Without SKUs, an activity or a girl, no popup is
                // built.
                if (skuList != null && skuList.isNotEmpty()) {
                    val pop = ViewUtils.buildGuardPopup(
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
                        null, girl, authorId, "profile", object : BuyGuardGirlPopup.Listener {}, privilegeTypeStr
                    )
                    rootView?.let { pop?.showPopup(it, Gravity.BOTTOM, 0, 0) }
                }
            }
        }
    }
    private fun initData() {
        arguments?.run {
            // Checked with get() first so that sourceChannel stays null, not "", when the argument
            // is absent.
            if (get(AuthorFragment.getSourceChannelKey()) != null) {
                sourceChannel = getString(AuthorFragment.getSourceChannelKey()) ?: ""
            }
            // Only assigned when the key exists, so videoId stays null without it.
            if (get(ARG_VIDEO_ID) != null) {
                videoId = getString(ARG_VIDEO_ID, "-1") ?: "-1"
            }
            authorAvator = getString(ARG_AUTHOR_AVATOR, "") ?: presenter.girl?.avatarList?.get(0)?.url ?: ""
            authorName = getString(ARG_AUTHOR_NAME, "") ?: presenter.girl?.nickname ?: ""
            argFrom = getString(ARG_DATA_FROM, "") ?: ""
            authorId = getString(ARG_AUTHOR_ID, "-1") ?: presenter.girl?.authorId ?: "-1"
            authorUdid = getString(ARG_AUTHOR_UDID, "-1") ?: presenter.girl?.udid ?: "-1"
            // A missing udid arrives as "-1" and an empty one as "". Both fall back to authorId,
            // so lookups by udid still get a key.
            if(authorUdid.isNullOrEmpty()||authorUdid=="-1")authorUdid=authorId
            chatId = getInt(ARG_CHAT_ID, -1)
            authorAge = getString(ARG_AUTHOR_AGE, "0") ?: "0"
            whatsappAccount = getString(WHATSAPP, "") ?: ""
            authorType = getString(ARG_AUTHOR_TYPE, "") ?: ""
            liked = getBoolean(ARG_AUTHOR_LIKED, false)
            needShowPrivilegeExpired = getBoolean(NEED_SHOW_PRIVILEGE_EXPIRED,false)
            privilegeType = getString(ARG_PRIVILEGE_TYPE,"") ?: ""
            // For chat girls, the presenter's girl takes authorId from the arguments and loses its
            // own.
            if ("chatGirl" == authorType) {
                presenter.girl?.authorId = authorId
            }
            val argCardId = getInt(PlayVideoNewActivity.getCardIdKey(), -1)
            // A missing card id comes back as -1, and any negative value leaves cardId null.
            if (argCardId >= 0) {
                cardId = argCardId

            }

        }

    }



    private fun initGiftPan() {
        hideSoftInput()
        // The dialog and its listener are created once and reused on later calls, so the listener
        // is never attached twice.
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
        // The name from the arguments wins and the girl's nickname is the fallback. With neither,
        // the generic send text is used.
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
        // Shown only while the fragment is attached to an activity.
        activity?.let {
            giftPanDialog?.updateCoins("")
            giftPanDialog?.show(it.supportFragmentManager)
        }
    }




    private fun initList() {

        // presenter.girl must be loaded before this runs, or the !! throws. Mock authors use the
        // configured mock count as the span count; others use the presenter's, or 0.
        binding?.list?.adapter = AuthorAdapter(
            data
            , presenter.girl!!
            , authorCallback,
            ContentTypes.authorType,
            if (authorType == "mock") CommonConfig.getInstance()
                .mockCount() else presenter.spanCount ?: 0)


    }


    // Opens the charge rank of the shown girl
    private fun onRankClick(mineFragment: NewAuthorFragment, view: ConstraintLayout) {
        mineFragment.presenter?.girl?.let { RxBus.get().post("CHARGE_RANK_JUMP", it) }
        val pro = JSONObject()
        // A logging failure is only printed, so it cannot undo the rank jump already posted.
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
        val bundle = Bundle().apply {
            if ( !mineFragment.authorType.isNullOrBlank() && mineFragment.authorType == "chatGirl") {
                putString(DeviceParams.udidKey, mineFragment.authorUdid)
            } else {
                // A "-1" authorId means none was passed, so the presenter's girl supplies it. With
                // no girl, the bundle carries no udid.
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
        UmengLogger.sendClickLog(
            pageUrl,
            mineFragment.presenter.girl,
            "",
            "CARD",
            "REDIRECT",
            SensorsLogSender .Events.click_author_moment
        )
    }

}
