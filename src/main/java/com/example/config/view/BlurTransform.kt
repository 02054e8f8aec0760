/*
 * Blurs a bitmap for Glide in two steps: it draws the bitmap onto a smaller pooled copy, then runs
 * FastBlur on that copy. The blur routine sits in the companion so BlurBitmapTransform can call it
 * with fixed settings. Radius and sampling feed the cache key, equals and hashCode, so two
 * instances with the same pair share cached results.
 */
package com.example.config.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import jp.wasabeef.glide.transformations.internal.FastBlur
import java.security.MessageDigest

/**
 * Glide transformation that blurs the image: it is scaled down by [sampling], then blurred with
 * [radius].
 */
class BlurTransform(private val radius: Int, private val sampling: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        blur(pool, toTransform, radius, sampling)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Radius 25 and sampling 4 give the ID followed by "25-4", so each pair of settings is
        // cached under its own key.
        messageDigest.update("$ID$radius-$sampling".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransform && other.radius == radius && other.sampling == sampling

    override fun hashCode(): Int = ID.hashCode() + radius * 1000 + sampling * 10

    companion object {
        private const val ID = "com.example.config.view.BlurTransform"

        /**
         * The result keeps the reduced size, and outWidth and outHeight play no part in it.
         */
        internal fun blur(pool: BitmapPool, source: Bitmap, radius: Int, sampling: Int): Bitmap {
            // A sampling of zero or less counts as 1. A 1080x1920 source with sampling 4 gives a
            // 270x480 copy, and maxOf keeps each side at least 1 px.
            val scale = if (sampling > 0) sampling else 1
            val width = maxOf(1, source.width / scale)
            val height = maxOf(1, source.height / scale)
            val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Scaling the canvas by 1/scale makes the full source, drawn at 0,0, land shrunk
            // inside the small bitmap; FILTER_BITMAP_FLAG smooths the downscale.
            canvas.scale(1f / scale, 1f / scale)
            canvas.drawBitmap(source, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
            return FastBlur.blur(bitmap, radius, true)
        }
    }
}
