package com.example.other.newplay.play

import android.os.Bundle
import android.widget.FrameLayout
import com.example.config.base.BaseActivity
import com.example.other.R

/**
 * Full-screen player of a girl's photo or video: hosts a [PlayFragmentNew] with the extras it
 * was started with.
 */
open class PlayActivityNew : BaseActivity() {

    var playFragment: PlayFragmentNew? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.fragment_container }
        setContentView(container)
        if (savedInstanceState != null) {
            playFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? PlayFragmentNew
            return
        }
        val fragment = PlayFragmentNew.newInstance(intent.extras)
        playFragment = fragment
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
    }
}
