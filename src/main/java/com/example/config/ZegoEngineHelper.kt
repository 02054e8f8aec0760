package com.example.config

import android.app.Application
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoPublisherTakeSnapshotCallback
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser
import tracking.UserSession

/**
 * The calls the screens make on the real-time engine (ZegoExpressEngine): the user's camera, the
 * rooms joined and the streams played. Every call does nothing while no engine has been created,
 * except playing a stream, which creates it with the app-wide event handler.
 */
object ZegoEngineHelper {

    val instance: ZegoEngineHelper
        get() = this

    /** Streams started here and not stopped since. */
    private val playing = HashSet<String>()

    fun getZegoEngine(): ZegoExpressEngine? = ZegoExpressEngine.getEngine()

    /** Turns the user's camera on or off. */
    fun setCameraEnabled(enabled: Boolean) {
        getZegoEngine()?.enableCamera(enabled)
    }

    private var frontCamera = true

    fun switchCamera() {
        frontCamera = !frontCamera
        getZegoEngine()?.useFrontCamera(frontCamera)
    }

    /** Joins the room as the current user. */
    fun openRoom(roomId: String, config: ZegoRoomConfig) {
        val userId = UserSession.getUserId()
        getZegoEngine()?.loginRoom(roomId, ZegoUser(userId, userId), config)
    }

    /** Takes a snapshot of the user's own published stream. */
    fun takeSnapshot(callback: IZegoPublisherTakeSnapshotCallback) {
        getZegoEngine()?.takePublishStreamSnapshot(callback)
    }

    /**
     * Plays the stream into the canvas. The base url is the stream server the backend named; the
     * engine finds the stream by its id.
     */
    fun startPlaying(streamId: String, canvas: ZegoCanvas, baseUrl: String?) {
        val config = CommonConfig.getInstance()
        val engine = getZegoEngine() ?: ZegoExpressEngine.createEngine(
            config.appId(), config.appSign(), false, ZegoScenario.GENERAL,
            ActivityStackManager.appContext as Application, config.liveEventHandler()
        )
        DebugLog.info(TAG, "play $streamId from ${baseUrl ?: "engine"}")
        engine.startPlayingStream(streamId, canvas)
        playing.add(streamId)
    }

    fun stopStream(streamId: String) {
        getZegoEngine()?.stopPlayingStream(streamId)
        playing.remove(streamId)
    }

    fun getPlayerState(streamId: String): ZegoPlayerState =
        if (streamId in playing) ZegoPlayerState.PLAYING else ZegoPlayerState.NO_PLAY

    /** Sound of the played streams on or off. */
    fun setSoundEnabled(enabled: Boolean) {
        getZegoEngine()?.muteSpeaker(!enabled)
    }

    /** Video of the played streams on or off. */
    fun setVideoEnabled(enabled: Boolean) {
        val engine = getZegoEngine() ?: return
        playing.forEach { engine.mutePlayStreamVideo(it, !enabled) }
    }

    private const val TAG = "ZegoEngineHelper"
}
