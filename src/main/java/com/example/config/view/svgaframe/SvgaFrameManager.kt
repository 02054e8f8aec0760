package com.example.config.view.svgaframe

import com.example.config.view.AvatarFrameView
import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps track of the avatar views that currently show a frame, so that a screen going away can
 * stop them all at once with [release].
 */
object SvgaFrameManager {
    private val frames: MutableSet<AvatarFrameView> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun register(view: AvatarFrameView) {
        frames.add(view)
    }

    @JvmStatic
    fun unregister(view: AvatarFrameView) {
        frames.remove(view)
    }

    /** Drops the frame images of every tracked avatar view. */
    @JvmStatic
    fun release() {
        val views = frames.toList()
        frames.clear()
        views.forEach { it.releaseAnim() }
    }
}
