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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        val fragment = PlayFragmentNew.newInstance(intent.extras)
        playFragment = fragment
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
    }
}
