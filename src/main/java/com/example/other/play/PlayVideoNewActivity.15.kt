package com.example.other.play

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import callback.ActivityCallback
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.GiftImageLoader
import com.example.config.R
import com.example.config.ToastHelper
import com.example.config.UserSessionProvider
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.model.CallHistoryDaoUtils
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.view.BuyEasyPopupNew
import com.example.other.databinding.ActivityPlayNewBinding
import com.tencent.bugly.crashreport.CrashReport
import app.constants.CallTypeLabels
import app.constants.GiftConstants
import app.constants.ItemCategories
import constants.RoomExitTypes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import network.ApiProvider
import org.json.JSONException
import org.json.JSONObject
import analytics.LogKeys

class PlayVideoNewActivity : BasePayActivity(), PlayVideoView, ActivityCallback {

    private var videoCallType: String? = null
    private var currentBean: VideoCallBean? = null
    private var liveStartTime: Long = 0
    
    private var binding: ActivityPlayNewBinding? = null
    private var girl: Girl? = null
    private var buyVipAndCoinPopup: BuyEasyPopupNew? = null
    private var udid: String? = null
    private var sourceChannel: String? = null
    private val callHistoryGirlIdList: ArrayList<String> = ArrayList()
    // 购买弹窗相关参数
    private var buyPopType: Int? = null
    private var buyPopIndex: Int? = null
    private var buyPopBtnStr: String? = null
    private var buyPopNotEnoughStr: String? = null
    private var buyPopNotEnoughBtStr: String? = null
    private var buyPopBuyReason: String? = null
    private var buyPopAuthor_id: String? = null
    private var buyPopGirlIconUrl: String? = null
    private var buyPopCheckBoxStr: String? = null
    private var buyPopBuyLabelStr: String? = null
    private var buyPopBuyType: String? = null
    private var buyPopClickCallBack: ViewUtils.ClickCallBack? = null
    private var buyPopBuyCallBack: BillingRepository.BuyCallBack? = null
    private var buyPopAuthorCountry: String? = null

    /**
     * 保存随机匹配的通话记录
     */
    private fun saveRandomMatchCallHistory() {
        val endTime = System.currentTimeMillis()
        // Zero when the live start was never set, so such a call can only be logged as missed or
        // not at all.
        val diff = (if (liveStartTime > 0) {
            endTime - liveStartTime
        } else 0L)
        val girl = this@PlayVideoNewActivity.girl
        val bean = currentBean ?: return
        // Each girlId is recorded once per activity instance. The id is added before the type
        // checks, so a call that ends up writing nothing (zero duration or an unlisted type) still
        // blocks later records for that girl.
        if (girl == null || callHistoryGirlIdList.contains(bean.girlId)) return
        callHistoryGirlIdList.add(bean.girlId)
        when {
            (videoCallType == "blurVideo" && bean.playSec == 0) || (videoCallType == "busy") -> {
                CallHistoryDaoUtils.insertDaoUtils(girl, CallTypeLabels.missedCall)
            }
            diff > 0 -> {
                val type = when (videoCallType) {
                    "blurVideo", "payZego", "payVideo" -> CallTypeLabels.videoCall
                    "subZego", "freeZego", "freeVideo" -> CallTypeLabels.freeVideo
                    else -> return
                }
                // Duration is stored in whole seconds, truncated. For example, a start of 10_000
                // ms and an end of 75_500 ms gives a diff of 65_500, which is stored as "65".
                CallHistoryDaoUtils.insertDaoUtils(
                    girl,
                    type,
                    (diff / 1000).toString()
                )
            }
        }
    }
    /**
     * 保存购买弹窗参数
     */
    private fun saveShowBuyVipAndCoins(type: Int? = null,
                               index: Int? = null,
                               btnStr: String? = null,
                               notEnoughStr: String? = null,
                               notEnoughBtStr: String? = null,
                               buyReason: String? = null,
                               author_id: String? = null,
                               girlIconUrl: String? = null,
                               checkBoxStr: String? = null,
                               buyLabelStr: String? = null,
                               buyType: String? = null,
                               clickCallBack: ViewUtils.ClickCallBack? = null,
                               buyCallBack: BillingRepository.BuyCallBack? = null,
                               author_country: String? = null
    )
    {
        // Every field is overwritten, so any argument left out resets its stored value to null.
        buyPopType = type
        buyPopIndex = index
        buyPopBtnStr = btnStr
        buyPopNotEnoughStr = notEnoughStr
        buyPopNotEnoughBtStr = notEnoughBtStr
        buyPopBuyReason = buyReason
        buyPopAuthor_id = author_id
        buyPopGirlIconUrl = girlIconUrl
        buyPopCheckBoxStr = checkBoxStr
        buyPopBuyLabelStr = buyLabelStr
        buyPopBuyType = buyType
        buyPopClickCallBack = clickCallBack
        buyPopBuyCallBack = buyCallBack
        buyPopAuthorCountry = author_country
    }

    /**
     * 发送一条文本消息
     */
    private fun sendMsg(content: String) {
        val chatItem = ChatItem()
        chatItem.msgType = "text"
        chatItem.fromId = UserSessionProvider.getUserId()
        val chatContentModel = ChatContentModel()
        chatContentModel.setType("text")
        chatContentModel.setText(content)
        val gson = CommonConfig.instance.getGson()
        // If getGson returns null, the content string is null while the model is still attached.
        val chatContent = gson?.toJson(chatContentModel)
        chatItem.setContentModel(chatContentModel)
        chatItem.content = chatContent
        presenter?.addMsg(chatItem)
    }
    /**
     * 点击蓝色提示：显示购买弹窗
     */
    private fun onBlueTipClick(context: PlayVideoNewActivity, view: androidx.constraintlayout.widget.ConstraintLayout) {
        // Shows the buy popup with type 1, index 0 and the "free_videoCall_window" source label.
        context.showBuyVipAndCoins(1, 0, "free_videoCall_window")
    }
    /**
     * 显示赠送动画
     */
    internal fun showBigGiftMp4Animation(giftModel: GiftModel?): Boolean {
        // The name must be non-empty and have an animation; past this check the name is non-null,
        // which the `!!` below relies on.
        if (giftModel?.name.isNullOrEmpty() || !GiftImageLoader.hasAnimation(giftModel?.name ?: "")) {
            return false
        }
        
        // 检查 Activity 状态，避免在已销毁的 Activity 中显示礼物动画
        if (isFinishing || isDestroyed) {
            return false
        }
        
        try {
            GiftAnimDialog.createInstance(
                giftModel?.name!!,
                CommonConfig.instance.getUserAvatar(),
                CommonConfig.instance.getUserName(),
                getGirlAvatar(),
                girl?.nickname,
                cpCat = giftModel?.giftType == ItemCategories.cpCategory
            ).show(supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace(); CrashReport.postCatchedException(e)
        }

        // Returns true even when show threw, because the exception is only reported.
        return true
    }
    private fun showBigLuckyAnimation(giftModel: GiftModel?): Boolean {
        // 检查礼物名称是否为空
        if (giftModel?.name.isNullOrEmpty()) {
            return false
        }

        // 检查是否为大礼物
        if (giftModel?.name !in arrayOf(GiftConstants.bigGiftNameOne, GiftConstants.bigGiftNameTwo, GiftConstants.bigGiftNameThree)) {
            return false
        }

        // 检查 Activity 状态，避免在已销毁的 Activity 中显示礼物动画
        if (isFinishing || isDestroyed) {
            return false
        }

        // 创建并显示大礼物动画对话框
        val giftAnimDialog = GiftAnimDialog.createInstance(giftModel?.name!!)
        // The listener is attached before show so it is in place when the dialog starts.
        giftAnimDialog.setListener(GiftAnimCallback(giftModel, this))
        try {
            giftAnimDialog.show(supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace(); CrashReport.postCatchedException(e)
        }

        return true
    }
    /**
     * 隐藏免费剩余时长提示
     */
    private fun hideBlurTip(context: PlayVideoNewActivity) {
        // INVISIBLE keeps the tip's layout space, so the surrounding views do not shift.
        context.binding?.llFreeRemainTimeTip?.visibility = View.INVISIBLE
        context.binding?.llFreeRemainTimeTip?.postInvalidate()
    }

    /**
     * 点击模糊提示
     */
    private fun onBlurTipClick(context: PlayVideoNewActivity, view: LinearLayout) {
        // Each listed type passes itself as the buy-pop type. Any other value, including
        // "blurVideo" or "payZego", falls back to "coinsPerVideoCall".
        when (context.videoCallType) {
            "freeZego" -> {
                context.showBuyPop(
                    context.videoCallType, 1, isVideoCall = true, isInit = true
                )
            }

            "subZego" -> {
                context.showBuyPop(
                    context.videoCallType, 1, isVideoCall = true, isInit = true
                )
            }

            "realZego" -> {
                context.showBuyPop(
                    context.videoCallType, 1, isVideoCall = true, isInit = true
                )
            }
            "freeVideo" -> {
                context.showBuyPop(
                    context.videoCallType, 1, isVideoCall = true, isInit = true
                )
            }
            "payVideo" -> {
                context.showBuyPop(
                    context.videoCallType, 1, isVideoCall = true, isInit = true
                )
            }
            else -> {
                context.showBuyPop(
                    "coinsPerVideoCall", 1, isVideoCall = true, isInit = true
                )
            }
        }
    }
    /**
     * 点击赠送礼物
     */
    private fun onBlurGiftPanClick(context: PlayVideoNewActivity, it: androidx.constraintlayout.widget.ConstraintLayout) {
        context.initGiftPan()
    }

    private fun showBusyNotifyPop(girlUdid: String?) {
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            val title = getString(R.string.busy_tip_title)
            val content = getString(R.string.busy_tip_content)
            val reservedBt = getString(R.string.reserve_str)
            val laterBt = getString(R.string.later_str)
            val batchBuyPop = PopuWindowsHint.createBusyNotifyPopup(
                this@PlayVideoNewActivity,
                title,
                content, reservedBt, laterBt, {
                    // 成功回调
                    ApiProvider.getApi()
                        .busyCallNotify(girlUdid ?: "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response ->
                                if (response.code == 0) {
                                    ToastHelper.showToast(getString(R.string.appointment_successful))
                                }
                                // The activity finishes on any response; the toast appears only
                                // when code is 0. On error the activity stays open.
                                finish()
                            },
                            { error ->
                                // 错误回调
                            },
                            {
                                // 完成回调
                            },
                            { disposable ->
                                compositeDisposable?.add(disposable)
                            }
                        )
                }, cancelable = true) {
                    // 预约提示框关闭回调
                    finish()
                }
            // The finishing check is repeated here because the activity can finish between posting
            // this block and running it.
            if (!isFinishing && !isDestroyed) {
                batchBuyPop.show(window.decorView)
            }
        }
    }
    private fun anchorBuyPopupWithCatch(context: PlayVideoNewActivity) {
        // This catches the exception thrown when binding or editFake is null, as well as any
        // failure inside showAtAnchor, and only prints it.
        kotlin.runCatching {
            context.buyVipAndCoinPopup?.showAtAnchor(
                context.binding?.editFake!!,
                Gravity.BOTTOM,
                offsetX = 0,
                offsetY = 0
            )
        }.onFailure {
            it.printStackTrace()
        }
    }/**
     * 锚点视图显示购买弹窗
     */
    private fun anchorBuyPopup(context: PlayVideoNewActivity) {
        // Unlike anchorBuyPopupWithCatch, this throws if binding or editFake is null.
        context.buyVipAndCoinPopup?.showAtAnchor(
            context.binding?.editFake!!,
            Gravity.BOTTOM,
            offsetX = 0,
            offsetY = 0
        )
    }
    /**
     * 显示聊天栏 + 刷新输入区域
     */
    private fun showChat() {
        binding?.chatList?.visibility = View.VISIBLE
        editFakeVisibility()
    }

    /**
     * 连接中退出确认 - 取消按钮
     */
    private fun onConnectingExitCancel(context: PlayVideoNewActivity) {
        val jsonObject = JSONObject()
        // A JSONException only skips the log. The exit steps below still run in order: stop the
        // call, pause the stream, log out of the room, then finish.
        try {
            jsonObject.put(LogKeys.getActionKey(), "cancel")
            jsonObject.put(LogKeys.getTypeKey(), "BUTTON")
            jsonObject.put(LogKeys.getPositionKey(), "CLOSE")
            jsonObject.put("page_url", "connecting")
            jsonObject.put("source_channel", context.sourceChannel)
            jsonObject.put("author_id_str", context.udid)
            jsonObject.put("task_name", "stop_connecting_pop")

            UmengEventLogger.instance.logEvent(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        context.stopVideoCall()
        context.pauseStream()
        context.logOutRoom(RoomExitTypes.connectingExitType)
        context.finish()
    }

    /**
     * 连接中退出确认 - 确认按钮
     */
    private fun onConnectingExitOk(context: PlayVideoNewActivity) {
        // Only the event is logged here; unlike the cancel handler, this neither stops the call
        // nor finishes the activity.
        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.getActionKey(), "ok")
            jsonObject.put(LogKeys.getTypeKey(), "BUTTON")
            jsonObject.put(LogKeys.getPositionKey(), "CLOSE")
            jsonObject.put("page_url", "connecting")
            jsonObject.put("source_channel", context.sourceChannel)
            jsonObject.put("author_id_str", context.udid)
            jsonObject.put("task_name", "stop_connecting_pop")

            UmengEventLogger.instance.logEvent(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
