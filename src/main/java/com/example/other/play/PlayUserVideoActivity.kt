/*
 * Builds a bare frame as the screen and, on first creation only, hosts a PlayFragmentNew whose
 * list holds only the Video from the intent, opened at position 0.
 */
package com.example.other.play

import android.os.Bundle
import android.widget.FrameLayout
import com.example.config.base.BaseActivity
import com.example.config.model.Video
import com.example.other.R
import com.example.other.newplay.play.PlayFragmentNew

/**
 * Plays one of the user's own photos or videos (extra "DATA_ARG") full screen.
 */
class PlayUserVideoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.fragment_container }
        setContentView(container)
        // After a recreation the fragment manager restores the fragment, so adding it again would
        // stack a second one.
        if (savedInstanceState != null) return
        // A missing extra, or one that is not a Video, leaves the screen empty.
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
        private const val EXTRA_DATA = "DATA_ARG"
    }
}
