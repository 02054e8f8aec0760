/*
 * Glide target that discards both the loaded bitmap and any cleared placeholder, so a request made
 * through it only fills Glide's caches.
 */
package com.example.config

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide 位图预加载目标，用于仅触发磁盘缓存写入而不需处理结果
 */
class PreloadBitmapTarget() : CustomTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
