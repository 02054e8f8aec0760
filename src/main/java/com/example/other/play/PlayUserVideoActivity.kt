package com.example.other.play

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.example.config.base.BaseActivity
import com.example.config.model.Video
import com.example.other.newplay.play.PlayFragmentNew

/**
 * Plays one of the user's own photos or videos (extra "DATA_ARG") full screen.
 */
class PlayUserVideoActivity : BaseActivity() {

    private var containerId = View.NO_ID

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        val container = FrameLayout(this).apply { id = containerId }
        setContentView(container)
        if (savedInstanceState != null) return
        val video = intent.getSerializableExtra(EXTRA_DATA) as? Video ?: return
        val args = Bundle().apply {
            putSerializable(PlayFragmentNew.ARG_VIDEOS, arrayListOf(video))
            putInt(PlayFragmentNew.ARG_POSITION, 0)
        }
        supportFragmentManager.beginTransaction()
            .replace(container.id, PlayFragmentNew.newInstance(args))
            .commitNow()
    }

    companion object {
        private const val KEY_CONTAINER_ID = "play_user_video_container_id"
        private const val EXTRA_DATA = "DATA_ARG"
    }
}
