package com.example.other.play

import android.net.Uri
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.EventTracker
import com.example.config.GiftImageLoader
import com.example.config.base.BasePayActivity
import com.example.config.databinding.DiscountCardCallingBinding
import com.example.config.dialog.PhoneNumberDialog
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.model.ChatItem
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.other.CallNotifyManager
import com.example.other.databinding.ActivityPlayNewBinding
import com.hwangjr.rxbus.RxBus
import h2.ActivityCallback
import o2.GiftInviteControl
import org.json.JSONObject
import app.constants.CommandTypes
import app.constants.HideUiTypes
import app.constants.LinkUrlProvider
import app.constants.MessageTypes
import app.constants.VideoChatTypes
import w1.LogKeys

class PlayVideoNewActivity : BasePayActivity(), PlayVideoView, ActivityCallback {
    var binding: ActivityPlayNewBinding? = null
    private var cardId: Int? = null
    private var currentBean: VideoCallBean? = null
    private var discountCardCallingBinding: DiscountCardCallingBinding? = null
    private var giftInviteControl: GiftInviteControl? = null
    private var girl: Girl? = null
    private var invitingGirl2: Girl? = null
    private var skillTimer: CountDownTimer? = null
    private var videoCallType: String? = null
    private var roomId: String? = null
    private var udid: String? = null

    /**
     * Parses the JSON command and dispatches on its type. A null argument, a null Gson or a null
     * model does nothing. Any Throwable from parsing or from a handler is swallowed here, so a bad
     * command is dropped silently and the activity keeps running.
     */
    private fun handleCustomCommand(arg: String?) {
        try {
            arg?.let {
                val model = AppContextProvider.getGson()?.fromJson(it, CommandModel::class.java)
                if (model != null) {
                    // Unknown types match no branch and are ignored.
                    when (model.type) {
                        CommandTypes.anchorInfoChanged() -> {
                            presenter.updateRoomInfo(
                                model.data?.anotherId,
                                model.data?.chatId,
                                model.data?.hideMsgWindow
                            )
                        }
                        CommandTypes.inviteCountdownUpdate() -> {
                            CommonConfig.getInstance().updateInviteCountdown()
                        }
                        CommandTypes.inviteStatusUpdate() -> {
                            CommonConfig.getInstance().updateInviteStatus(model)
                        }
                        CommandTypes.closeRoom() -> {
                            // The leave-room task is tracked before the target check below, so it
                            // is sent even for commands about another girl that end without
                            // leaving.
                            EventTracker.trackTask(
                                SensorsLogConst.Tasks.LEAVE_ROOM,
                                mutableMapOf(
                                    "task_name" to "leave_room",
                                    "author_id_str" to udid,
                                    "if_charge" to if (checkIsFree()) 0 else 1
                                )
                            )
                            DebugLog.debug("live_log2", "${currentBean?.girlId}")
                            DebugLog.debug("live_log2", "${girl?.authorId}")
                            // Only leave when the command targets the girl of the current call
                            if (currentBean?.girlId != model.data?.anotherId) {
                                // This returns from the whole handler, not just this branch;
                                // nothing after the when runs.
                                return
                            }
                            imLeaveRoom()
                        }
                        CommandTypes.stopCallClick() -> {
                            CommonConfig.getInstance().stopCallClick()
                        }
                        CommandTypes.resetExecuteState() -> {
                            CommonConfig.getInstance().resetExecuteState()
                        }
                        CommandTypes.refreshPage() -> {
                            // A null or empty uri gives a null path, so Uri.parse never sees an
                            // empty string.
                            val path = if (model.data?.uri.isNullOrEmpty()) null else Uri.parse(model.data?.uri).path
                            // For "payZego" calls the notice is shown only when the uri points at
                            // the live page. For other call types it is shown whatever the uri.
                            if (videoCallType == "payZego") {
                                if (path != LinkUrlProvider.livePagePath()) {
                                    return
                                }
                            }
                            CallNotifyManager.showPopupNotice(model.data?.message, model.data?.uri)
                        }
                        CommandTypes.bindPhoneNumber() -> {
                            PhoneNumberDialog.newInstance(model.data?.message, model.data?.phone)
                                .show(supportFragmentManager, "PhoneNumberDialog")
                        }
                        CommandTypes.callCommand() -> {
                            CommonConfig.getInstance()
                                .handleCallCommand(model, VideoChatTypes.videoCallType(), logFunctionValue, videoCallType)
                        }
                        CommandTypes.startSpin() -> {
                            RxBus.get().post("TRY_START_SPIN", model)
                        }
                        CommandTypes.voiceToText() -> {
                            // Voice-to-text for the girl in this call updates the counts through
                            // the presenter. For anyone else it goes to the shared config.
                            if (model.data?.anotherId == currentBean?.girlId) {
                                presenter.updateUnreadCount(model.data.giftMsgId, model.data.cardId)
                            } else {
                                CommonConfig.getInstance().handleVoiceToText(model)
                            }
                        }
                        CommandTypes.sendCard() -> {
                            model.data?.let {
                                // The gift is looked up once, before the invite shows. If the id
                                // does not resolve, the invite still appears but its action sends
                                // nothing.
                                val giftModel = GiftImageLoader.findGiftById(it.giftId)
                                giftInviteControl?.showInvite(model.data?.desc, model.data?.giftId, model.data?.showSeconds) {
                                    if (giftModel != null) {
                                        checkAvailableNumSendGift(giftModel)
                                    }
                                }
                                // Showing the invite hides the free-time tip and the skill panel,
                                // so only one overlay is visible.
                                hideOtherUi(HideUiTypes.giftInvite())
                            }
                        }
                        CommandTypes.giftIntimacyLevelUp() -> {
                            AppContextProvider.getCurrentActivity()?.let { activity ->
                                binding?.levelIvOne?.text = "Lv.${model.data.level}"
                                binding?.levelTv?.text = "Lv.${model.data.level}"
                                PopuWindowsHint.showGiftIntimacyPopup(activity, {
                                }, { newGirl: Girl ->
                                    newGirl.loveInfo?.let { loveInfo ->
                                        girl?.loveInfo = loveInfo
                                    }
                                    showGuardGirl()
                                }, data = model).show(activity.window.decorView)
                            }
                            // Loading is hidden whether or not the popup could be shown.
                            presenter?.hideLoading()
                        }
                        CommandTypes.intimacyLevelUp() -> {
                            AppContextProvider.getCurrentActivity()?.let {
                                PopuWindowsHint.showCommandPopup(it, {
                                }, {
                                }, data = model).showAtLocation(it.window.decorView, Gravity.CENTER, 0, 0)
                            }
                        }
                        CommandTypes.showMessage() -> {
                            AppContextProvider.getCurrentActivity()?.let {
                                val msg = model.data?.msg ?: ""
                                PopuWindowsHint.showConfirmPopup(it, "", msg, "") {
                                }.show(it.window.decorView)
                            }
                        }
                        CommandTypes.squareRedDot() -> {
                            CommonConfig.getInstance().setSquareRedDot(true)
                            CommonConfig.getInstance().setSquareNotificationNum(model.data.noViewMessageCount)
                            RxBus.get().post("SQUARE_NOTIFICATION_NUM", model.data.noViewMessageCount.toString())
                        }
                        // These types are matched on purpose so they do nothing.
                        CommandTypes.ignoredCommand(), CommandTypes.mutedCommand() -> {
                        }
                        CommandTypes.backpackRedDot() -> {
                            CommonConfig.getInstance()?.getConfigData()?.backpackRedTips = true
                            RxBus.get().post("UPDATE_BACK_PACK_RED_DOT", true)
                        }
                        CommandTypes.sevenDaysTaskFinished() -> {
                            model.data?.let {
                                // This inner try keeps a logging failure from skipping the
                                // finished flag below.
                                try {
                                    val bundle = JSONObject()
                                    val logKeys = LogKeys
                                    bundle.put(logKeys.effectDay(), it.effectDay ?: "")
                                    bundle.put(logKeys.taskType(), it.taskType ?: "")
                                    bundle.put(logKeys.rewardType(), it.rewardType ?: "")
                                    UmengEventLogger.getInstance().logEvent(SensorsLogSender.Events.seven_days_task_finished, bundle)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // The flag is set and the event posted only on the first finish;
                                // repeated commands post nothing.
                                if (!CommonConfig.getInstance().isSevenDaysTaskFinished()) {
                                    CommonConfig.getInstance().setSevenDaysTaskFinished(true)
                                    RxBus.get().post("fwvs", CommonConfig.getInstance().isSevenDaysTaskFinished())
                                }
                            }
                        }
                        CommandTypes.skillMsg() -> {
                            noticeSkillMsg(model)
                        }

                        CommandTypes.threesomeRejected() -> {
                            threesomeRejectedShow()
                        }

                        CommandTypes.pkCall() -> {
                            toPKCall(
                                model.data.tcallId, model.data.userUdid, model.data.roomId, model.data.streamerId
                            )
                            // The pending second invite is cleared once the PK call starts.
                            invitingGirl2 = null
                        }

                        CommandTypes.gameResult() -> {
                            val chatItem = ChatItem()
                            chatItem.msgType = MessageTypes.gameResult()
                            chatItem.gameType = model.data.gameType
                            chatItem.awardCoins = model.data.awardCoins
                            val gift = GiftModel()
                            gift.id = model.data.giftId
                            // The bet count is stored as the gift number, so the message shows the
                            // bet as a gift quantity.
                            gift.giftNum = model.data.betNum
                            chatItem.content = AppContextProvider.getGson()?.toJson(gift)
                            insertMsg(chatItem, false)
                        }
                        CommandTypes.configUpdate() -> {
                            CommonConfig.getInstance().onConfigUpdate(model)
                        }
                        CommandTypes.callbackTaskFinished() -> {
                            model.data?.let {
                                CommonConfig.getInstance().finishCallbackTask(it)
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
        }
    }


    private fun hideBackpack() {
        binding?.banner?.visibility = View.GONE
        // Auto-play stops while the banner is hidden.
        binding?.banner?.stopAutoPlay()
    }

    private fun hideDiscountCardCalling() {
        discountCardCallingBinding?.clDiscountRootCalling?.visibility = View.GONE
    }

    private fun hideChat() {
        binding?.chatList?.visibility = View.GONE
        binding?.chatTipRecyclerView?.visibility = View.GONE
        binding?.msgTip?.visibility = View.GONE
        binding?.editFake?.visibility = View.GONE
        binding?.chatLayout?.visibility = View.GONE
        // The soft keyboard is closed too, so it does not stay open over the hidden chat.
        hideSoftInput()
    }

    /**
     * Each overlay type hides the other two and leaves itself alone. A type that matches none
     * hides nothing.
     */
    private fun hideOtherUi(type: String?) {
        if (type == HideUiTypes.freeTimeTip()) {
            giftInviteControl?.hide()
            binding?.clSkill?.visibility = View.GONE
            // The skill timer is cancelled whenever the skill panel is hidden, so it cannot fire
            // after the panel is gone.
            skillTimer?.cancel()
        } else if (type == HideUiTypes.giftInvite()) {
            // The tip goes INVISIBLE rather than GONE, so it keeps its layout space. The change is
            // queued on the view with post.
            binding?.llFreeRemainTimeTip?.post {
                binding?.llFreeRemainTimeTip?.visibility = View.INVISIBLE
                binding?.llFreeRemainTimeTip?.postInvalidate()
            }
            binding?.clSkill?.visibility = View.GONE
            skillTimer?.cancel()
        } else if (type == HideUiTypes.skill()) {
            binding?.llFreeRemainTimeTip?.post {
                binding?.llFreeRemainTimeTip?.visibility = View.INVISIBLE
                binding?.llFreeRemainTimeTip?.postInvalidate()
            }
            giftInviteControl?.hide()
        }
    }

}
