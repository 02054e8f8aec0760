package com.example.config.base

import android.content.Context
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.media.ToneGenerator
import com.example.config.DebugLog

/**
 * Call sounds: the ringtone while a call is coming in or connecting, and a short tone when a call
 * is hung up. Uses the device's default ringtone.
 */
class CallConnectManager private constructor() {
    private var context: Context? = null
    private var ringtone: Ringtone? = null
    private var toneGenerator: ToneGenerator? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun startRing() {
        val ctx = context ?: return
        if (ringtone?.isPlaying == true) return
        try {
            ringtone = RingtoneManager.getRingtone(ctx, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
            ringtone?.play()
        } catch (e: Exception) {
            DebugLog.warn(TAG, "ring: ${e.message}")
        }
    }

    fun stopRing() {
        ringtone?.stop()
        ringtone = null
    }

    fun playHangUp() {
        stopRing()
        try {
            if (toneGenerator == null) {
                toneGenerator = ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME / 2)
            }
            toneGenerator?.startTone(ToneGenerator.TONE_PROP_PROMPT, HANG_UP_TONE_MS)
        } catch (e: Exception) {
            DebugLog.warn(TAG, "hang up tone: ${e.message}")
        }
    }

    /**
     * The other side's video is showing: the call is connected, so the ring stops.
     */
    fun onFirstFrameRendered() {
        stopRing()
    }

    /**
     * Back to no call: no sound playing.
     */
    fun reset() {
        stopRing()
        toneGenerator?.stopTone()
    }

    fun release() {
        reset()
        toneGenerator?.release()
        toneGenerator = null
    }

    companion object {
        private const val TAG = "CallConnectManager"
        private const val HANG_UP_TONE_MS = 300

        @JvmField
        val instance = CallConnectManager()

        fun getInstance(): CallConnectManager = instance
    }
}
