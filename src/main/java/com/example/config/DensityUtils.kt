package com.example.config

import android.content.Context
import android.util.DisplayMetrics

/**
 * dp/sp to pixel conversion and screen size. The overloads without a context use the application
 * context's display metrics; pixel results are rounded to the nearest whole pixel.
 */
object DensityUtils {
    private val metrics: DisplayMetrics
        get() = ActivityStackManager.appContext.resources.displayMetrics

    private fun toPx(dp: Float, density: Float): Int = (dp * density + 0.5f).toInt()

    fun dp(dp: Float): Int = toPx(dp, metrics.density)

    fun dp2px(dp: Float): Int = dp(dp)

    fun dp2px(context: Context, dp: Int): Int = toPx(dp.toFloat(), context.resources.displayMetrics.density)

    fun dpToPx(dp: Float): Int = dp(dp)

    fun dpToPx(dp: Int): Int = dp(dp.toFloat())

    fun dpToPx(context: Context, dp: Int): Int = dp2px(context, dp)

    fun dip2px(dp: Float): Int = dp(dp)

    fun sp(sp: Float): Float = sp * metrics.scaledDensity

    fun spToPx(sp: Float): Float = sp(sp)

    fun sp2px(sp: Float): Int = (sp * metrics.scaledDensity + 0.5f).toInt()

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
