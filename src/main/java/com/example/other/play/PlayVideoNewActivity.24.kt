package com.example.other.play

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import a2.ApiProvider
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarImageLoader
import com.example.config.AppContextProvider
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.R
import com.example.config.ToastHelper
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import com.example.config.model.LoveInfoUpdateBean
import com.example.config.model.LuckyGiftList
import com.example.config.model.VideoCallBean
import com.example.config.view.CircleCropTransform
import com.example.other.databinding.ActivityPlayNewBinding
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import im.zego.zegoexpress.ZegoExpressEngine
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.ArrayList
import o1.AllStationNotifyController
import org.json.JSONObject
import h2.ActivityCallback
import app.constants.BuyPopPendingTypes
import app.constants.HideUiTypes
import app.constants.RoomExitTypes
import w1.CallHangUpReasons
import w1.LogKeys

@StabilityInferred(parameters = 0)
class PlayVideoNewActivity : BasePayActivity(), PlayExtraView, ActivityCallback {

    private lateinit var videoCallType: String

    private var udid: String? = ""
    private var authorType: String? = ""
    private var consumeCount = 0
    private var consumeTimer: CountDownTimer? = null
    private var currentBean: VideoCallBean? = null
    private lateinit var zegoLoginRoomIdList: ArrayList<String?>
    private var hasUser = false
    private var engine: ZegoExpressEngine? = null
    private var hasHungOut = false
    private var isOppositeHungOut = false
    private var isLeaveRoom = false
    private var roomId: String? = ""

    private var sourceChannel: String? = null
    private var streamId: String? = null
    private var hisStreamId: String? = null

    private var allStationNotifyController: AllStationNotifyController? = null
    var binding: ActivityPlayNewBinding? = null
    private var buyPopAuthorCountry: String? = null
    private var buyPopAuthor_id: String? = null
    private var buyPopBtnStr: String? = null
    private var buyPopBuyCallBack: BillingRepository.BuyCallBack? = null
    private var buyPopBuyLabelStr: String? = null
    private var buyPopBuyReason: String? = null
    private var buyPopBuyType: String? = null
    private var buyPopCheckBoxStr: String? = null
    private var buyPopClickCallBack: ViewUtils.ClickCallBack? = null
    private var buyPopGirlIconUrl: String? = null
    private var buyPopIndex: Int? = null
    private var buyPopNotEnoughBtStr: String? = null
    private var buyPopNotEnoughStr: String? = null
    private var buyPopPendingType: String? = null
    private var buyPopType: Int? = null
    private var freePopupIcon: ImageView? = null
    private var girl: Girl? = null
    private var hasShowBlur = false
    private var hasShowCoinsRunOut = false
    var isSendLogVideoCallEnd = false
    var isShowedFreeMatchRankingPop = false
    var isShowedGiftGuide = false
    var isTanchuang = false
    var isThreesome = false
    var isTimerRuning = false
    private var mustThisGirl = false
    private var zegoStartTime = 0L

    /**
     * True only for a payZego or freeZego call still inside its banHungUpSec window. With no bean
     * the window is 0 seconds.
     */
    fun isPayZegoTenBefore(): Boolean {
        if (videoCallType == "payZego" || videoCallType == "freeZego") {
            val diffTime = System.currentTimeMillis() - zegoStartTime
            DebugLog.info(TAG, "payZegoStartTime:$zegoStartTime diffTime:$diffTime")
            val banHungUpSec = if (currentBean != null) currentBean!!.banHungUpSec else 0
            // banHungUpSec is in seconds and diffTime in milliseconds. For example, banHungUpSec
            // 10 and a start 8000 ms ago gives true. After logOutRoom sets zegoStartTime to 0,
            // diffTime is the whole epoch, so this returns false.
            return diffTime <= banHungUpSec * 1000
        }
        return false
    }

    fun leaveLiveRoom() {
        // isLeaveRoom makes the teardown run once, so the room logout and the end log are never
        // sent twice.
        if (!isLeaveRoom) {
            isLeaveRoom = true
            isOppositeHungOut = true
            consumeTimer?.cancel()
            consumeCount = 0
            hasUser = false
            pauseStream()
            logOutRoom(RoomExitTypes.getLogoutType())
            logVideoCallEnd(CallHangUpReasons.getDefaultReason())
            // End-of-call popups appear only when the local user has not already hung up.
            if (!hasHungOut) {
                when (videoCallType) {
                    "subZego" -> {
                        if (!hasShowBlur) {
                            showBlur()
                        }
                        showFreeFinishTipPop()
                        showSpecialPop()
                    }
                    "payZego" -> if (!hasShowCoinsRunOut) {
                        showRateGirlDialog(udid, false)
                    }
                    "freeZego" -> {
                        if (!hasShowBlur) {
                            showBlur()
                        }
                        showFreeMatchRankingPop(true)
                        showFreeFinishTipPop()
                        showSpecialPop()
                        ToastHelper.showLongRes(R.string.video_call_not_enough_coins)
                    }
                }
            }
        }
    }

    /**
     * freePopupIcon must be set before this call. The first avatar's URL is the one loaded.
     */
    fun loadPopupIcon() {
        AvatarImageLoader.instance().loadAvatar(
            girl?.avatarList?.get(0)?.url,
            girl?.authorId,
            girl?.avatarList,
            freePopupIcon!!,
            RequestOptions().transform(
                CircleCropTransform(AppContextProvider.getAppContext())
            ).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.girl_blur_round),
            DrawableTransitionOptions.withCrossFade())
    }

    /**
     * Logs out of roomId, clears holder state that still points at this call, and logs the logout.
     */
    fun logOutRoom(type: String) {
        DebugLog.debug("test_progress2", "logoutRoom videoCallType:$videoCallType type:$type")
        val callId = if (currentBean != null && currentBean!!.roomInfo != null)
            currentBean!!.roomInfo.callId
        else
            null
        // Holder ids are cleared only while they still match this call, so ids set for another
        // call are kept.
        if (CommonConfig.accessor.getHolder().getCurrentGirlId() == currentBean?.girlId) {
            CommonConfig.accessor.getHolder().setCurrentGirlId("")
        }
        if (CommonConfig.accessor.getHolder().getCurrentCallId() == callId) {
            CommonConfig.accessor.getHolder().setCurrentCallId("")
        }
        if (roomId != null) {
            // For the holder's master room the engine logout is skipped and only a debug line is
            // written. The LOGOUT task below is still logged for it.
            if (CommonConfig.accessor.getHolder().getMasterRoomId() == roomId) {
                DebugLog.debug(TAG, "\u4e3b\u623f\u95f4\u53f7\u8fde\u9ea6\u7ed3\u675f\u4e0d\u80fd\u9000\u51fa roomId:$roomId")
            } else {
                if (engine != null) {
                    engine!!.logoutRoom(roomId)
                }
            }
        }
        // freeZego and payZego reset zegoStartTime so isPayZegoTenBefore turns false. freeZego and
        // subZego also request the call duration.
        when (videoCallType) {
            "freeZego" -> {
                requestCallDuration()
                zegoStartTime = 0
            }
            "payZego" -> zegoStartTime = 0
            "subZego" -> requestCallDuration()
        }
        // The task is logged only for non-mock authors and only for rooms in zegoLoginRoomIdList
        // or the master room. A JSON failure is printed and the log is dropped.
        if (authorType != "mock" && (zegoLoginRoomIdList.contains(roomId)
                        || CommonConfig.accessor.getHolder().getMasterRoomId() == roomId)) {
            var jsonObject = JSONObject()
            try {
                jsonObject.put("task_action", "LOGOUT")
                jsonObject.put("roomid", roomId)
                jsonObject.put("library", videoCallType)
                jsonObject.put("msg", type)
                // 1 means a charged call and 0 means free.
                jsonObject.put("if_charge", if (!checkIsFree()) 1 else 0)
                jsonObject.put("streamid", streamId)
                jsonObject.put("streamid_other", hisStreamId)
                jsonObject.put("author_id_str", udid)
                jsonObject.put("source_channel", sourceChannel)
                jsonObject.put(LogKeys.getFreeMatchKey(), currentBean?.freeMatch ?: false)
                UmengEventLogger.getInstance().logTask(SensorsLogConst.Tasks.ZEGO, jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loginMultiRoomFailedHandle(errorCode: Int) {
        val holder = CommonConfig.accessor.getHolder()
        // Error 1002061 resets the multi-room state and retries login. Other codes show the
        // configured text only if listed in getMultiRoomFailedCodes and the text is non-empty.
        if (1002061 == errorCode) {
            holder.resetMultiRoomState()
            login()
        } else {
            if (holder.getMultiRoomFailedCodes().contains(errorCode)) {
                if (holder.getConfigData()?.callFailedDesc != null
                        && holder.getConfigData()?.callFailedDesc!!.isNotEmpty()) {
                    // Both callbacks are empty, so the hint only informs.
                    val popuWindowsHint = PopuWindowsHint.showConfirm(this@PlayVideoNewActivity,
                            holder.getConfigData()?.callFailedDesc.toString(),
                            {  }, {  },
                            false, false)
                    // A null binding or container throws from !!, and the catch prints it without
                    // showing anything.
                    try {
                        popuWindowsHint.show(binding?.containerPlayNew!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_LOVE_INFO")])
    fun loveInfoUpdate(loveInfoBean: LoveInfoUpdateBean?) {
        if (loveInfoBean == null) {
            return
        }

        // The match key is the girl's authorId, else her udid, else "0" when there is no girl.
        if (loveInfoBean.girlId == if (girl?.authorId == null) {
                    if (girl != null) girl!!.udid else "0"
                } else {
                    girl?.authorId
                }) {
            if (girl != null && girl?.loveInfo != null) {
                // A null love value or level is stored as 0.
                girl!!.loveInfo.loveValue = if (loveInfoBean.loveValue == null) 0 else loveInfoBean.loveValue
            }
            if (girl != null && girl?.loveInfo != null) {
                girl!!.loveInfo.loveLevel = if (loveInfoBean.loveLevel == null) 0 else loveInfoBean.loveLevel
            }
            // 更新之后置空特权状态
            if (girl != null && girl?.loveInfo != null) {
                girl!!.loveInfo.lovePrivilegeStatus = ""
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("LUCKY_NOTIFY")])
    fun luckyNotifyUpdate(luckyNotice: LuckyGiftList.LuckyNotice?) {
        if (luckyNotice == null) {
            return
        }
        val giftModels = luckyNotice.gifts
        if (giftModels != null) {
            // A notice without gifts is ignored. A missing nickname is shown as "Guest".
            allStationNotifyController?. showLuckyGift(giftModels, luckyNotice.nickName ?:"Guest")
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("NotExit_SPECIAL")])
    fun notExitSpecial(action: String) {
        // Replays a deferred buy popup. Each variant runs only when every saved field it needs is
        // non-null. The pending state is cleared either way, so one pending set fires at most
        // once.
        if (buyPopPendingType != null) {
            if (buyPopPendingType == BuyPopPendingTypes.getVipType()) {
                if (buyPopType != null && buyPopIndex != null && buyPopBuyReason != null) {
                    showBuyVipAndCoins(
                        buyPopType!!, buyPopIndex!!,
                        buyPopBuyReason!!)
                }
            } else if (buyPopPendingType == BuyPopPendingTypes.getCoinsType()) {
                if (buyPopType != null && buyPopIndex != null && buyPopBtnStr != null
                    && buyPopNotEnoughStr != null && buyPopNotEnoughBtStr != null && buyPopBuyReason != null && buyPopAuthor_id != null && buyPopGirlIconUrl != null && buyPopCheckBoxStr != null && buyPopBuyLabelStr != null && buyPopBuyType != null && buyPopClickCallBack != null && buyPopBuyCallBack != null && buyPopAuthorCountry != null
                ) {
                    showBuyVipAndCoins(
                        buyPopType!!, buyPopIndex!!, buyPopBtnStr!!, buyPopNotEnoughStr!!, buyPopNotEnoughBtStr!!,
                        buyPopBuyReason!!, buyPopAuthor_id!!, buyPopGirlIconUrl!!, buyPopCheckBoxStr!!,
                        buyPopBuyLabelStr!!, buyPopBuyType!!, buyPopClickCallBack!!, buyPopBuyCallBack!!,
                        buyPopAuthorCountry!!
                    )
                }
            } else if (buyPopPendingType == BuyPopPendingTypes.getNotEnoughType()) {
                showNotEnoughBeforePlayPop()
            }
            clearBuyPopPending()
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("Notice_Skill_Msg")])
    fun noticeSkillMsg(arg: CommandModel?) {
        if (arg == null) {
            return
        }
        val msg = if (arg.data != null) arg.data!!.msg else null
        if (msg != null) {
            binding?.clSkill?.visibility = View.VISIBLE
            binding?.tvSkillContent?.setText(msg)
            // The panel uses showSeconds, and other UI is hidden with the skill type.
            skillStartTime((if (arg.data != null) arg.data!!.showSeconds else 0).toLong())
            hideOtherUi(HideUiTypes.getSkillType())
        }
    }

    fun notifyGirl(type: Int) {
        // The connect layout and camera are shown and the player hidden before the request. The
        // fourth Consumer, run on subscribe, repeats the player and camera state.
        binding?.connectLayout?.visibility = View.VISIBLE
        binding?.player?.visibility = View.GONE
        binding?.liveStreamCamera?.visibility = View.VISIBLE
        // A null udid is sent as "-1".
        ApiProvider.fetchMatchGirl(udid ?: "-1", mustThisGirl, type)
            .subscribe(Consumer {
                DebugLog.info(TAG, "Push Broadcast - http matchGirlInfo success: $udid")
            }, Consumer {
                DebugLog.info(TAG, "Push Broadcast - http matchGirlInfo failed")
            }, Action {
            }, Consumer {
                binding?.player?.visibility = View.GONE
                binding?.liveStreamCamera?.visibility = View.VISIBLE
            })
    }

    companion object {
        private lateinit var TAG: String
    }

}
