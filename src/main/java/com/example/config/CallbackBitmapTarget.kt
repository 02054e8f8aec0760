/*
 * Glide target that hands every outcome to one callback: a BitmapDrawable built from the loaded
 * bitmap on success, and the non-null drawable Glide supplies on failure or clear. Int.MIN_VALUE
 * for both dimensions asks Glide for the bitmap's original size.
 */
package com.example.config

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide 加载回调目标，将加载完成的位图通过回调传递
 *
 * @param callBack 接收 Drawable 的回调（加载成功、失败或清除时调用）
 */
class CallbackBitmapTarget(private val callBack: (Drawable) -> Unit) :
    CustomTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {

    override fun onLoadCleared(drawable: Drawable?) {
        if (drawable != null) {
            callBack(drawable)
        }
    }

    override fun onLoadFailed(drawable: Drawable?) {
        super.onLoadFailed(drawable)
        if (drawable != null) {
            callBack(drawable)
        }
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmapDrawable = BitmapDrawable(ActivityStackManager.getAppContext().resources, resource)
        callBack(bitmapDrawable)
    }
}
