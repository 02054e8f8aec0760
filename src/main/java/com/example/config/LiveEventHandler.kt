/*
 * Receives ZegoExpress engine events and feeds them into CommonConfig state, debug logs,
 * UmengLogger reports and the RxBus. Room state updates keep CommonConfig's connected flag and its
 * last-connected and joined room ids current. Debug errors and disconnects whose codes are in
 * popupErrorCodes show a blocking hint popup on the current activity. Codes in reportedErrorCodes
 * are sent to UmengLogger. Player state changes and first rendered frames are posted on the bus
 * with string tags, for subscribers that follow individual streams.
 */
package com.example.config

import com.example.PopuWindows.PopuWindowsHint
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.zego.ZegoPlayerStateUpdate
import com.hwangjr.rxbus.RxBus
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject
import tracking.LogType
import tracking.UserSession

class LiveEventHandler : IZegoEventHandler() {

    companion object {
        /**
         * Kept in the companion, so the popup throttle is shared by every handler instance.
         */
        private var lastPopupTime: Long = 0L

        private fun onPopupConfirm() {
            CommonConfig.getInstance().onHintConfirmed()
        }

        private fun onPopupDismiss() {

        }
    }

    fun showPopupHint() {
        val currentTime = System.currentTimeMillis()
        // 3分钟 = 3 * 60 * 1000 = 180000ms
        if (currentTime - lastPopupTime > 180000L) {
            // The timestamp is stored before the activity check, so a call with no current
            // activity still uses up the three-minute window.
            lastPopupTime = currentTime
            val activity = ActivityStackManager.currentActivity ?: return
            val popuWindows = PopuWindowsHint.createHintPopup(
                activity,
                ActivityStackManager.appContext.resources.getString(R.string.pop_tips4),
                onDismiss = { onPopupDismiss() },
                onConfirm = { onPopupConfirm() },
                isCancelable = false
            )
            activity.window?.decorView?.let { view ->
                try {
                    popuWindows.show(view)
                } catch (e: Exception) {
                    // Errors from show() are printed and swallowed; the timestamp stays updated.
                    e.printStackTrace()
                }
            }
        }
    }
    override fun onDebugError(errorCode: Int, funcName: String?, info: String?) {
        super.onDebugError(errorCode, funcName, info)
        val log = "onDebugError: $errorCode funcName:$funcName info:$info"
        DebugLog.debug("live_log3", log)
        // The three checks are independent, so one error code can trigger the engine handling, the
        // popup and the report together.
        if(1002062==errorCode){
            CommonConfig.getInstance().handleEngineError()
        }
        if (CommonConfig.getInstance().popupErrorCodes().contains(errorCode)) {
            showPopupHint()
        }
        if (CommonConfig.getInstance().reportedErrorCodes().contains(errorCode)) {
            UmengLogger.reportRoomEvent(CommonConfig.getInstance().getRoomId(), LogType.error(), log)
        }
    }

    override fun onIMRecvCustomCommand(roomID: String?, user: ZegoUser?, command: String?) {
        super.onIMRecvCustomCommand(roomID, user, command)
        DebugLog.debug(
            "live_log3",
            "onIMRecvCustomCommand: roomID = $roomID,fromUser:$user,command:$command"
        )
        // Shows the raw command only in debug mode; a null command becomes an empty string, and
        // ToastHelper skips empty messages.
        ToastHelper.showDebugToast(command?:"")
        CommonConfig.getInstance().handleCustomCommand(command)
    }

    // The players of the screens (a profile's live preview ...) follow their streams on the bus.
    override fun onPlayerStateUpdate(streamID: String, state: ZegoPlayerState, errorCode: Int, extendedData: JSONObject?) {
        super.onPlayerStateUpdate(streamID, state, errorCode, extendedData)
        // Subscribers receive the stream ID, state and error code; extendedData is not forwarded.
        RxBus.get().post("PlayerStateUpdate", ZegoPlayerStateUpdate(streamID, state, errorCode))
    }

    override fun onPlayerRenderVideoFirstFrame(streamID: String) {
        super.onPlayerRenderVideoFirstFrame(streamID)
        RxBus.get().post("PlayerRenderVideoFirstFrame", streamID)
    }

    override fun onPlayerQualityUpdate(streamID: String?, quality: ZegoPlayStreamQuality?) {
        super.onPlayerQualityUpdate(streamID, quality)
    }

    override fun onPublisherQualityUpdate(streamID: String?, quality: ZegoPublishStreamQuality?) {
        super.onPublisherQualityUpdate(streamID, quality)
    }

    override fun onRoomStateUpdate(
        roomID: String?,
        state: ZegoRoomState?,
        errorCode: Int,
        extendedData: JSONObject?
    ) {
        super.onRoomStateUpdate(roomID, state, errorCode, extendedData)
        // Codes with no entry log as null.
        val errorInfo = CommonConfig.getInstance().errorMessages().get(errorCode)
        DebugLog.debug(
            "live_log3",
            "onRoomStateUpdate: roomID = $roomID, state = $state, errorCode = $errorCode,errorMsg:$errorInfo"
        )
        when (state) {
            ZegoRoomState.CONNECTED -> {
                // The connected flag is set only for the room CommonConfig expects. Any other room
                // is stored as the joined room, and the last connected id is stored in both cases,
                // with a null id stored as "".
                if(CommonConfig.getInstance().getRoomId()==roomID){
                    CommonConfig.getInstance().setRoomConnected(true)
                }
                CommonConfig.getInstance().setLastConnectedRoomId(roomID?:"")
                if(CommonConfig.getInstance().getRoomId()!=roomID){
                    CommonConfig.getInstance().setJoinedRoomId(roomID?:"")
                }
                UmengLogger.reportRoomEvent(roomID.toString(), LogType.success(), "")
            }

            ZegoRoomState.DISCONNECTED -> {
                // When CommonConfig has no room id, the user id is compared instead.
                if ((CommonConfig.getInstance().getRoomId() ?: UserSession.getUserId()) == roomID) {
                    CommonConfig.getInstance().setRoomConnected(false)
                    if (CommonConfig.getInstance().popupErrorCodes().contains(errorCode)) {
                        showPopupHint()
                    }
                }
                // The joined room id is cleared only when the disconnected room is the one stored.
                if(CommonConfig.getInstance().getJoinedRoomId()==roomID){
                    CommonConfig.getInstance().setJoinedRoomId("")
                }
                if (CommonConfig.getInstance().reportedErrorCodes().contains(errorCode)) {
                    val log = "DISCONNECTED errorCode:$errorCode"
                    UmengLogger.reportRoomEvent(roomID.toString(), LogType.error(), log)
                }
            }
            else -> {}
        }
    }
}
