package com.example.other.play

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.coin.ui.add.AddVipActivity
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.GlideUtils
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.model.GiftWall
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.view.BuyCountDownPopup
import com.example.config.view.BuyEasyPopupNew
import com.example.config.view.BuyEasyVipPopup
import com.example.other.databinding.ActivityPlayNewBinding
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.youth.banner.loader.ImageLoaderInterface
import h2.ActivityCallback
import java.util.ArrayList
import app.constants.BuyPopPendingTypes
import app.constants.TaskWindowNames
import app.constants.VideoChatTypes
import w1.PageUrlProvider
import w1.UserSession

/**
 * 拨打视频通话
 */
class PlayVideoNewActivity :
    BasePayActivity(),
    PlayVideoView,
    ActivityCallback {

    companion object {
        val TAG: String = PlayVideoNewActivity::class.java.simpleName
        /**
         * 2 × 60 × 60 × 1000 = 7,200,000 ms, which is two hours.
         */
        var gameAnimateShowMinInterval = 2 * 60 * 60 * 1000L
        /**
         * 0 means no time has been recorded yet.
         */
        var gameAnimateLastShowTm = 0L
        val ARG_PARAM_DATA = "argParamData"
        val IS_FROM_VERTICAL = "isFromVertical"
        val ARG_PARAM_PAGE_URL = "argParamPageUrl"
        val ARG_PARAM_VIDEO = "argMustThisVideo"
        val ARG_PARAM_CHATID = "argParamChatId"
        val ARG_PARAM_AUTHOR_TYPE = "argParamAuthorType"
        val ARG_PARAM_AUTHOR_GENDER = "argParamAuthorGender"
        val ARG_PARAM_AUTHOR_ID = "argParamAuthorId"
        val ARG_PARAM_AUTHOR_UDID = "argParamAuthorUdid"
        val ARG_PARAM_AUTHOR_SOURCE_CHANNEL = "argParamAuthorSourceChannel"
        val ARG_MUST_THIS_GIRL = "argMustThisGirl"
        val ARG_PARAM_FROM = "argParamFrom"
        val ARG_PARAM_PARTY_TYPE = "partyType"
        val CARD_ID = "cardId2"
        val IS_THREESOME = "isThreesome"
        val UNLOCK_TYPE_2 = 2
        val UNLOCK_TYPE_3 = 3
    }

    private var isExitOnConnecting = false
    internal var binding: ActivityPlayNewBinding? = null

    //花币余额不足弹窗
    private var buyPopPendingType: String? = null
    private var girl: Girl? = null
    private var chatId: Int = 0
    private var videoCallType: String? = null
    private var isKeyboardShow = false

    private var rechargeTriggerPage: String? = null
    private var rechargePreviousPage: String? = null

    private var from: String? = null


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
        clickCallBack: ViewUtils.ClickCallBack,
        buyCallBack: BillingRepository.BuyCallBack,
        author_country: String
    ) {
        // Nothing is shown on a closing screen or before a girl is set. The deferred path above is
        // also skipped in that case.
        if (isFinishing || isDestroyed) {
            return
        }
        if (girl == null) {
            return
        }
        // While a special popup is showing, this request is not shown. The pending type and every
        // argument are stored instead, and the method returns.
        if (showSpecialPop()) {
            buyPopPendingType = BuyPopPendingTypes.pendingType
            saveShowBuyVipAndCoins(
                type, index, btnStr, notEnoughStr,
                notEnoughBtStr, buyReason, author_id, girlIconUrl, checkBoxStr, buyLabelStr, buyType, clickCallBack,
                buyCallBack, author_country
            )
            return
        }

        // Type 0 opens the full VIP screen and logs the recharge pages from UserSession. Every
        // other type builds a popup and logs this screen's own recharge pages.
        if (type == 0) {
            UmengLogger.setRechargePreviousPage(UserSession.rechargePreviousPage)
            UmengLogger.setRechargeTriggerPage(UserSession.rechargeTriggerPage)
            val intent = Intent(this, AddVipActivity::class.java)
            intent.putExtra("PARAMS_ARG1", buyReason)
            startActivity(intent)
        } else {
            UmengLogger.setRechargePreviousPage(rechargePreviousPage)
            UmengLogger.setRechargeTriggerPage(rechargeTriggerPage)
            buyVipAndCoinPopup = ViewUtils.buildBuyEasyPopup(
                this,
                PageUrlProvider.pageUrl,
                type,
                index,
                buyType,
                clickCallBack,
                object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        // Dropping the reference lets the next call build a fresh popup instead of
                        // reusing a dismissed one.
                        buyVipAndCoinPopup = null
                        resetWindow()
                        // If the user asked to leave while the call was connecting, closing the
                        // purchase popup also finishes this screen.
                        if (isExitOnConnecting) {
                            finish()
                        }
                    }
                },
                buyCallBack,
                btnStr,
                notEnoughStr,
                notEnoughBtStr,
                buyReason,
                author_id,
                girlIconUrl,
                checkBoxStr,
                buyLabelStr,
                chatId,
                chatType = VideoChatTypes.videoCall,
                funcType = getLogFunctionValue(),
                paySource = videoCallType,
                authorCountry = author_country
            )
        }
        try {
            if (!isFinishing && !isDestroyed && supportFragmentManager != null && !isFinishing && !isDestroyed) {
                // With the keyboard open, the popup is anchored to editFake only after 300 ms. The
                // return keeps it from also being shown at once below.
                if (isKeyboardShow) {
                    ThreadUtils.runDelayed(Runnable {
                        buyVipAndCoinPopup?.showAtLocation(
                            binding?.editFake!!,
                            Gravity.BOTTOM,
                            0,
                            0
                        )
                    }, 300)
                    return
                }
                buyVipAndCoinPopup?.showAtLocation(binding?.editFake!!, Gravity.BOTTOM, 0, 0)
            }
        } catch (ignored: Throwable) {

        }

    }

    var buyVipAndCoinPopup: BuyEasyPopupNew? = null
        set(value) {
            // Assignment happens only when the new popup differs from the held one.
            if (field != value) {
                field = value
            }
        }
    /**
     * Both properties always read null and ignore any value written to them.
     */
    var buyEasyVipPopups: BuyEasyVipPopup?
        get() = null
        set(value) {}
    var buyCountDownPopNewOne: BuyCountDownPopup?
        get() = null
        set(value) {}

    private fun closeSudGame() {}

    private fun continuePlay() {}

    private fun openSudGame(mgId: Long) {}

    private fun showChatGirlConnecting(type: Int) {}


    open class BannerImageLoader : ImageLoaderInterface<View> {

        /**
         * Holds the flag view of every newcomer item that has been displayed.
         */
        var rewardFlagList = ArrayList<View>()

        override fun createImageView(context: Context?): View {
            DebugLog.info(TAG, "createImageView")
            // With a null parent, layout params from the item's root tag are not applied.
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_banner_child_videocall, null)
            return itemView
        }

        override fun displayImage(context: Context, path: Any?, view: View) {
            // The banner item must be a TempActivityOption. Any other type throws
            // ClassCastException here.
            val bean: VideoCallBean.TempActivityOption = path as VideoCallBean.TempActivityOption
            DebugLog.info(TAG, "displayImage :${bean.activityName}")
            val activityName = bean.activityName
            if (activityName == TaskWindowNames.newcomerTaskName) {
                //新人奖励
                GlideUtils.with(context).load(R.drawable.icon_reward)
                    .into(view.findViewById<View>(R.id.banner_iv) as ImageView)
                val discountTv = view.findViewById<TextView>(R.id.tv_discount)
                discountTv?.visibility = View.GONE
                val flagView = view.findViewById<View>(R.id.v_flag)
                // The flag follows canShowFirstDiscount at the moment the item is bound. It does
                // not change later by itself.
                if (CommonConfig.getInstance().canShowFirstDiscount()) {
                    flagView.visibility = View.VISIBLE
                } else {
                    flagView.visibility = View.GONE
                }
                rewardFlagList.add(flagView)
            } else if (activityName == TaskWindowNames.quizName) {
                //猜礼物活动
                GlideUtils.with(context).load(R.drawable.icon_quiz_carnival)
                    .into(view.findViewById<View>(R.id.banner_iv) as ImageView)
                view.findViewById<TextView>(R.id.tv_discount)?.visibility = View.GONE
            } else if (activityName == TaskWindowNames.luckyGiftWindowName) {
                GlideUtils.with(context).load(R.drawable.lucky_entrance_video)
                    .into(view.findViewById<View>(R.id.banner_iv) as ImageView)
                view.findViewById<TextView>(R.id.tv_discount)?.visibility = View.GONE
            } else {

                GlideUtils.with(context).load(R.drawable.icon_quiz_carnival)
                    .into(view.findViewById<View>(R.id.banner_iv) as ImageView)
                view.findViewById<TextView>(R.id.tv_discount)?.visibility = View.GONE
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("BIG_GIFT_NOTIFY")])
    fun bigGiftNotifyUpdate(giftWallNotice: GiftWall?) {
    }


}
