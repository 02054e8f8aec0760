package com.example.other.author

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import com.example.cache.AvatarImageLoader
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.clickWithTrigger
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.model.AuthorOtherBean
import com.example.config.model.Girl
import com.example.config.view.BuyEasyPopupNew
import com.hwangjr.rxbus.RxBus
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlin.jvm.internal.Ref
import l8.SvgaLoader
import org.json.JSONObject
import app.constants.DeviceParams
import app.constants.VipFeatureKeys
import w1.LogKeys

class AuthorFragment : BasePayFragment(), AuthorView {
    /**
     * 点击观看广告跳过付费popu
     */
    private var adRequestPopu: PopupWindow? = null
    private var unlockPopup: BuyEasyPopupNew? = null
    private var otherList = mutableListOf<AuthorOtherBean>()
    private var authorId: String? = null
    private var authorUdid: String? = null
    private var authorAvator: String? = null
    private var authorType: String? = null

    /**
     * 点击指示器上的上一个
     */
    private fun onPrevIndicatorClick(
        currentPosition: Ref.IntRef,
        binding: AuthorFragment,
        indicatorViews: ArrayList<View?>,
        it: View
    ) {
        // currentPosition is a shared Ref.IntRef, so the caller sees this change. Below 0, the
        // pager nudges 30px left over 200ms as an edge bounce and the position is clamped back to
        // 0.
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
            // Every indicator is reset to the unselected background first, so only the current one
            // stays highlighted.
            indicatorViews.forEach {
                it?.setBackgroundResource(R.drawable.small_coner_white_33)
            }
            // Only indexes inside the indicator list are highlighted.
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
        indicatorViews: ArrayList<View?>,
        fragment: AuthorFragment,
        it: View
    ) {
        // Past the last indicator, the pager nudges 30px right and the position is clamped to size
        // - 1. With an empty list it becomes -1.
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

    private fun onSwipeContainerClick(
        it: View
    ) {
        // Subscribers to this tag receive "0".
        RxBus.get().post("SWIPE_VIDEO_PLAY_CONTAINER_CLICK", "0")
    }
    /**
     * 观看广告获取限免展示的付费popu
     */
    private fun showAdRequestPopu(id: String) {
        // The popup and its click handlers are built only on the first call, so btn_chat keeps
        // spending coins for the id passed that first time, even when later calls pass another id.
        if (adRequestPopu == null) {
            var view = LayoutInflater.from(context).inflate(R.layout.popu_show_ad_request_author, null)
            // Focusable, so the popup takes input focus while it is shown.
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
                // A logging failure is caught here, so the popup is still dismissed.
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
                // Spends coins when the presenter allows it. Otherwise it goes to toAdd.
                if (presenter.canUseCoins())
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
        // Centered over the list. The task event is logged on every show, not only the first.
        adRequestPopu?.showAtLocation(binding!!.list, Gravity.CENTER, 0, 0)
        val job = JSONObject()
        try {
            job.put("page_url", pageUrl)
            UmengEventLogger.instance.logTask(SensorsLogConst.Tasks.UNLOCK_MORE_WORKS_POP, job)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Shared by every instance through the companion object. Both popup click handlers and the
         * task log read it, so showing that popup before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var pageUrl: String
    }

    /**
     * 购买VIP或金币的弹窗
     */
    private fun showBuyPop(myBuyType: String, productType: Int, isVideoCall: Boolean) {
        // buyType is set before the popup opens.
        buyType = myBuyType
        // The video-call variant uses different strings and the "author_video_call" source. The
        // method returns here so only one popup opens.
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
        binding?.run {
            videoCallCl.visibility = View.VISIBLE
            guardCl.visibility = View.VISIBLE
            toGuard.let {
                // The static icon stays hidden while the animation runs. Finishing or failing to
                // load both swap it back, so the icon ends up visible either way.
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
        // Needs loveInfo, and an attached context because resources is read below.
        if ((girlData.loveInfo == null) || (context == null)) return
        // Rows are appended to otherList, never replaced, so every call adds two more rows.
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
            // No days, empty, or a count of 0 or less shows the guard row with no subtitle. "7"
            // shows "7 days left". A non-numeric value throws NumberFormatException from toInt.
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
        val bundle = Bundle()
        // Everything except "chatGirl" takes this branch. An authorId of "-1" falls back to the
        // current girl, and if there is none, no udid goes into the bundle.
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
        // A null or empty avatar list adds no rank row.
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
        // Mode 0 spends coins at once, with no confirmation popup.
        if (CommonConfig.instance.unlockPopupMode == 0) {
            presenter?.useCoins(authorId)
        } else {
            // Built once and reused on later unlocks.
            if (unlockPopup == null) {
                unlockPopup = ViewUtils.createBuyEasyPopup(
                    activity!!,
                    "author",
                    0,
                    0,
                    "coinsPerUnLock",
                    object : ViewUtils.ClickCallBack {
                        override fun enoughClick(type: Int) {
                            // Only type 0 spends coins.
                            if (type == 0) {
                                presenter?.useCoins(getAuthorId())
                            }
                        }
                    },
                    object : ViewUtils.PopDismissListener {
                        override fun onDismiss() {
                            // The window is reset whenever the popup closes.
                            resetWindow()
                        }
                    },
                    object : ViewUtils.PopShowListener {
                        override fun onShow() {
                        }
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
                    locale = presenter.currentGirl()?.locale ?: ""
                )
            }
            // Anchored at the bottom through girlName. This throws if the binding is gone.
            unlockPopup?.showAtLocation(binding?.girlName!!, Gravity.BOTTOM, 0, 0)
        }
    }
}
