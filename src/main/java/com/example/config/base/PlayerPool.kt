package com.example.config.base

import android.content.Context
import android.media.MediaPlayer
import com.example.config.DebugLog
import com.example.config.DirsUtils
import java.io.File

/**
 * One MediaPlayer per sound of the slot game. A sound is the file "<type>.mp3" among the
 * downloaded animation resources (DirsUtils "GIFMP4"); a sound whose file is not there stays
 * silent.
 */
class PlayerPool private constructor() {
    private val players = HashMap<String, MediaPlayer>()
    private var context: Context? = null

    /**
     * Remembers the context the players are created with.
     */
    fun prepare(context: Context?) {
        this.context = context?.applicationContext ?: return
    }

    private fun playerFor(type: String): MediaPlayer? {
        players[type]?.let { return it }
        val ctx = context ?: return null
        val file = File(DirsUtils.getDirPath("GIFMP4"), "$type.mp3")
        if (!file.exists()) return null
        return try {
            MediaPlayer.create(ctx, android.net.Uri.fromFile(file))?.also { players[type] = it }
        } catch (e: Exception) {
            DebugLog.warn(TAG, "sound $type: ${e.message}")
            null
        }
    }

    /**
     * Plays the sound from its start.
     */
    fun play(type: String) {
        val player = playerFor(type) ?: return
        player.seekTo(0)
        player.start()
    }

    fun pause(type: String) {
        players[type]?.let { if (it.isPlaying) it.pause() }
    }

    fun pauseAll() {
        players.values.forEach { if (it.isPlaying) it.pause() }
    }

    companion object {
        private const val TAG = "PlayerPool"

        private val instance = PlayerPool()

        fun getInstance(): PlayerPool = instance
    }
}
