package com.example.other.newplay.play

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.example.config.base.BaseActivity

/**
 * Full-screen player of a girl's photo or video: hosts a [PlayFragmentNew] with the extras it
 * was started with.
 */
open class PlayActivityNew : BaseActivity() {

    var playFragment: PlayFragmentNew? = null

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
        if (savedInstanceState != null) {
            playFragment = supportFragmentManager.findFragmentById(containerId) as? PlayFragmentNew
            return
        }
        val fragment = PlayFragmentNew.newInstance(intent.extras)
        playFragment = fragment
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
    }

    private companion object {
        const val KEY_CONTAINER_ID = "play_container_id"
    }
}
