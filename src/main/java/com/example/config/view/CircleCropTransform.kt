/*
 * Crops a bitmap to a circle with Glide's circleCrop. When the border width is positive, it
 * strokes a ring onto that same cropped bitmap. Border width and colour both enter the cache key,
 * equals and hashCode, so different settings produce separately cached results.
 */
package com.example.config.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation that crops the image to a circle, optionally with a ring of
 * [borderWidth] px in [borderColor] drawn on its edge.
 */
class CircleCropTransform @JvmOverloads constructor(
    context: Context?,
    private val borderWidth: Int = 0,
    private val borderColor: Int = 0
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        // With no border the plain crop is returned as is, and no paint is created.
        if (borderWidth <= 0) return circle
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth.toFloat()
        paint.color = borderColor
        val radius = minOf(circle.width, circle.height) / 2f
        // A stroke is centred on its path, so the circle is drawn half a border width inside the
        // edge. For a 200 px crop with border 8, the radius is 96 and the whole 8 px ring stays
        // inside the 100 px edge.
        Canvas(circle).drawCircle(circle.width / 2f, circle.height / 2f, radius - borderWidth / 2f, paint)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Width 4 with white (the Int -1) gives the ID followed by "4--1".
        messageDigest.update("$ID$borderWidth-$borderColor".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is CircleCropTransform && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode(): Int = ID.hashCode() + borderWidth * 31 + borderColor

    private companion object {
        const val ID = "com.example.config.view.CircleCropTransform"
    }
}
