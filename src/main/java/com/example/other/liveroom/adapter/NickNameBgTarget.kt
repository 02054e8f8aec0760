/*
 * Receives the center bitmap of an outfit nickname background from Glide and completes the pair
 * that getNickNameBg started with a file download.
 */
package com.example.other.liveroom.adapter

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref

class NickNameBgTarget(private val centerBitmap: Ref.ObjectRef<Bitmap>,
                       private val bgBitmap: Ref.ObjectRef<Bitmap>,
                       private val adapter: LiveRoomChatAdapter,
                       private val outfitId: Int,
                       private val success: () -> Unit,) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        centerBitmap.element = resource
        val bgB = bgBitmap.element
        // If the background has already arrived, the pair is cached as [background, center] and
        // success runs; otherwise the download side completes the pair.
        if (bgB != null) {
            adapter.nickNameBgMap[outfitId] = arrayListOf(bgB, resource)
            success()
        }
    }

}
