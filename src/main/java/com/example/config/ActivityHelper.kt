package com.example.config

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Status bar helpers: colour and transparency of the status bar, and room for it above views that
 * are laid out behind it.
 */
object ActivityHelper {

    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    fun statusBarHeight(context: Context): Int = getStatusBarHeight(context)

    /**
     * Colours the status bar; alpha (0..255) darkens the colour toward black, 0 keeps it as is.
     */
    fun setStatusBarColor(activity: Activity, color: Int, alpha: Int) {
        val keep = 1f - alpha / 255f
        val blended = Color.argb(
            255,
            (Color.red(color) * keep).toInt(),
            (Color.green(color) * keep).toInt(),
            (Color.blue(color) * keep).toInt()
        )
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = blended
    }

    /**
     * Lets the content run behind a transparent status bar.
     */
    fun setTransparentStatusBar(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    fun setTranslucent(activity: Activity) = setTransparentStatusBar(activity)

    /**
     * Lays the content out behind the status bar, keeping the bar's colour.
     */
    fun setFullScreen(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * Undoes setTransparentStatusBar: content below the bar again, bar drawn black.
     */
    fun setNormalStatusBar(activity: Activity) {
        val window = activity.window
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE).inv()
        window.statusBarColor = Color.BLACK
    }

    /**
     * Dark status bar icons, for light backgrounds.
     */
    fun setLightStatusBar(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * The immersive look of the app's screens: transparent bar, dark icons.
     */
    fun register(activity: Activity) {
        setTransparentStatusBar(activity)
        setLightStatusBar(activity)
    }

    fun onActivityCreated(activity: Activity) = register(activity)

    fun setup(activity: Activity) = register(activity)

    /**
     * Makes the bar transparent and pads the view by the status bar height so its content stays
     * below the bar. A null view only changes the bar.
     */
    fun adjustStatusBar(activity: Activity, view: View?) {
        setTransparentStatusBar(activity)
        view ?: return
        view.setPadding(
            view.paddingLeft, view.paddingTop + getStatusBarHeight(activity),
            view.paddingRight, view.paddingBottom
        )
    }

    fun adjustForStatusBar(activity: Activity, view: View?) = adjustStatusBar(activity, view)

    /**
     * Pads the view by the status bar height, for layouts drawn edge to edge.
     */
    fun applyTopInset(activity: Activity, view: View?) {
        view ?: return
        view.setPadding(
            view.paddingLeft, view.paddingTop + getStatusBarHeight(activity),
            view.paddingRight, view.paddingBottom
        )
    }

    /**
     * Moves a view that sits behind the status bar down by the bar's height.
     */
    fun adaptView(activity: Activity, view: View) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin += getStatusBarHeight(activity)
        view.layoutParams = params
    }

    fun bindCallHistory(activity: Activity, view: View) = adaptView(activity, view)
}
