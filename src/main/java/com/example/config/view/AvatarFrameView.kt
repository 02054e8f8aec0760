package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.config.OutfitLookup
import com.example.config.R
import com.example.config.view.svgaframe.SvgaFrameManager

/**
 * A round avatar with an avatar-frame outfit drawn over it. The frame image comes from the outfit
 * config (OutfitLookup); a couple (CP) avatar outfit wins over the user's own frame outfit.
 * Sizes come from the avatarWidth/avatarHeight and frameWidth/frameHeight attributes (both fill
 * the view by default); isCenter=false puts the avatar at the top, avatarMarginTop below it.
 */
class AvatarFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    val avatarIv: RoundImageView = RoundImageView(context)
    private val frameIv: ImageView = ImageView(context)

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.AvatarFrameView)
        val avatarWidth = ta.getDimensionPixelSize(R.styleable.AvatarFrameView_avatarWidth, LayoutParams.MATCH_PARENT)
        val avatarHeight = ta.getDimensionPixelSize(R.styleable.AvatarFrameView_avatarHeight, LayoutParams.MATCH_PARENT)
        val frameWidth = ta.getDimensionPixelSize(R.styleable.AvatarFrameView_frameWidth, LayoutParams.MATCH_PARENT)
        val frameHeight = ta.getDimensionPixelSize(R.styleable.AvatarFrameView_frameHeight, LayoutParams.MATCH_PARENT)
        val isCenter = ta.getBoolean(R.styleable.AvatarFrameView_isCenter, true)
        val marginTop = ta.getDimensionPixelSize(R.styleable.AvatarFrameView_avatarMarginTop, 0)
        ta.recycle()
        avatarIv.setCircle(true)
        avatarIv.scaleType = ImageView.ScaleType.CENTER_CROP
        val avatarLp = LayoutParams(avatarWidth, avatarHeight,
            if (isCenter) Gravity.CENTER else Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        if (!isCenter) avatarLp.topMargin = marginTop
        addView(avatarIv, avatarLp)
        frameIv.visibility = View.GONE
        addView(frameIv, LayoutParams(frameWidth, frameHeight, Gravity.CENTER))
    }

    fun getAvatarIv(): RoundImageView = avatarIv

    /** Shows the frame of outfit [frameOutfitId]; no outfit (id <= 0 or unknown) hides the frame. */
    fun setFrameFromServer(frameOutfitId: Int) {
        showFrame(frameOutfitId, null)
    }

    /**
     * Shows the couple frame [cpOutfitId] when it is set, else the frame outfit [frameOutfitId];
     * when the outfit has no image, [defaultFrame] (a drawable) is shown instead.
     */
    fun setFrameFromServer(frameOutfitId: Int, cpOutfitId: Int, defaultFrame: Int) {
        showFrame(if (cpOutfitId > 0) cpOutfitId else frameOutfitId, defaultFrame)
    }

    /** As above, with the fallback frame given as an image url or name. */
    fun setFrameFromServer(frameOutfitId: Int, cpOutfitId: Int, defaultFrame: String?) {
        showFrame(if (cpOutfitId > 0) cpOutfitId else frameOutfitId, defaultFrame?.takeIf { it.isNotEmpty() })
    }

    /** Shows outfit [outfitId] as the frame (a store preview), or [defaultFrame] when it has no image. */
    fun setFramePreview(outfitId: Int, defaultFrame: Int) {
        showFrame(outfitId, defaultFrame)
    }

    /**
     * Loads [avatarUrl] into the avatar (rounded by [radius] px, or round for a negative radius)
     * and shows the couple avatar frame [cpOutfitId].
     */
    fun setCpAvatar(cpOutfitId: Int, avatarUrl: String, radius: Int) {
        avatarIv.setCircle(radius < 0)
        val request = Glide.with(this).load(avatarUrl).error(R.drawable.default_icon_round)
        if (radius > 0) request.transform(CenterCrop(), RoundedCorners(radius)).into(avatarIv) else request.into(avatarIv)
        showFrame(cpOutfitId, null)
    }

    /** Hides the frame and drops its image. */
    fun reset() {
        releaseAnim()
        frameIv.visibility = View.GONE
    }

    /** Stops loading or showing the frame image. */
    fun releaseAnim() {
        try {
            Glide.with(this).clear(frameIv)
        } catch (e: IllegalArgumentException) {
            // the host activity is already destroyed
        }
        frameIv.setImageDrawable(null)
        SvgaFrameManager.unregister(this)
    }

    private fun showFrame(outfitId: Int, fallback: Any?) {
        val url = if (outfitId > 0) OutfitLookup.INSTANCE.findOutfitById(outfitId)?.imageUrl else null
        val source: Any? = if (!url.isNullOrEmpty()) url else fallback
        if (source == null) {
            reset()
            return
        }
        frameIv.visibility = View.VISIBLE
        SvgaFrameManager.register(this)
        Glide.with(this).load(source).into(frameIv)
    }
}
