/*
 * Shows either a single nickname or a couple layout made of a start nickname, a center image and
 * an end nickname, switched by enableCpNickname. Every public setter returns the view so calls can
 * be chained. setCpBackground takes a decoration, by id or as an object, and starts a resource
 * download. When the download completes, it decodes the cached file as a nine-patch and sets it as
 * the background on the main thread. currentBgId holds the latest requested decoration, so a late
 * download for an earlier one is dropped. reset clears text, images, the background and that id,
 * and restores single-nickname visibility.
 */
package com.example.config.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.ActivityStackManager
import com.example.config.CacheKeyHelper
import com.example.config.DensityUtils
import com.example.config.GlideUtils
import com.example.config.OutfitLookup
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.example.config.databinding.LayoutCpNicknameBinding
import com.example.config.model.OutfitAnimationModel

class CpNicknameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's children become direct children of this
     * ConstraintLayout.
     */
    private val binding: LayoutCpNicknameBinding =
        LayoutCpNicknameBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Id of the decoration whose background was last requested; -1 means none. Download callbacks
     * compare the id they loaded against this value before touching the background.
     */
    private var currentBgId: Int = -1

    /**
     * Returns a drawable only when the file decodes and its bitmap carries a nine-patch chunk. A
     * plain image or an unreadable path gives null, and the callers then leave the background as
     * it is. The empty Rect gives the drawable zero padding.
     */
    private fun loadNinePatchFromFile(context: Context, filePath: String): NinePatchDrawable? {
        val bitmap = BitmapFactory.decodeFile(filePath) ?: return null
        val ninePatchChunk: ByteArray? = bitmap.ninePatchChunk
        if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
            return NinePatchDrawable(context.resources, bitmap, ninePatchChunk, Rect(), null)
        }
        return null
    }

    /**
     * height is in dp. A positive value fixes the height of both the container and the center
     * image; any other value falls back to wrap_content. Example: if 40 dp converts to 100 px, the
     * center image becomes 88 px wide and 100 px tall.
     */
    fun enableCpNickname(enable: Boolean, height: Int): CpNicknameView {
        val computedHeight = if (height > 0) DensityUtils.dpToPx(height) else ConstraintLayout.LayoutParams.WRAP_CONTENT

        // Update centerImage size
        val centerParams = binding.centerImage?.layoutParams
        centerParams?.height = computedHeight
        centerParams?.width = if (height > 0) (computedHeight * 0.88).toInt() else ConstraintLayout.LayoutParams.WRAP_CONTENT
        binding.centerImage?.layoutParams = centerParams
        // Update container height
        layoutParams = layoutParams.apply { this.height = computedHeight }

        if (enable) {
            binding.nickname?.visibility = View.GONE
            binding.startNickname?.visibility = View.VISIBLE
            binding.centerImage?.visibility = View.VISIBLE
            binding.endNickname?.visibility = View.VISIBLE
            // Adjust paddings relative to height
            if (computedHeight != 0) {
                // Paddings scale with the height. Example: at 100 px the start nickname gets 40 px
                // on its left and 30 px on its right, and the end nickname mirrors this, so the
                // larger padding is always on the outer side.
                val valueY = computedHeight.toDouble()
                binding.startNickname?.setPadding((valueY * 0.4).toInt(), 0, (valueY * 0.3).toInt(), 0)
                binding.endNickname?.setPadding((valueY * 0.3).toInt(), 0, (valueY * 0.4).toInt(), 0)
            }
        } else {
            binding.nickname?.visibility = View.VISIBLE
            binding.startNickname?.visibility = View.GONE
            binding.centerImage?.visibility = View.GONE
            binding.endNickname?.visibility = View.GONE
        }
        return this
    }

    /**
     * Returns the view to its default single-nickname state. With currentBgId set back to -1, a
     * background download still in flight no longer matches when it completes and is ignored.
     */
    fun reset(): CpNicknameView {
        currentBgId = -1
        background = null
        binding.centerImage.setImageDrawable(null)
        GlideUtils.withView(this).clear(binding.centerImage) 
        // 清除文本
        binding.nickname.text = ""
        binding.startNickname.text = ""
        binding.endNickname.text = ""
        
        // 恢复默认可见性
        binding.nickname.visibility = View.VISIBLE
        binding.startNickname.visibility = View.GONE
        binding.centerImage.visibility = View.GONE
        binding.endNickname.visibility = View.GONE
        return this
    }

    /**
     * Sets any drawable directly and does not touch currentBgId, so a decoration download still in
     * flight can later replace this background.
     */
    fun setBackgrounds(backgrounds: Drawable?): CpNicknameView {
        this.background = backgrounds
        return this
    }

    /**
     * Returns with no change when no decoration is found for the id or the decoration has no image
     * URL. Otherwise it records the id and loads the background asynchronously. It also applies
     * the decoration's front color to the outlines of both couple nicknames and loads the
     * animation URL as a bitmap for the center image.
     */
    fun setCpBackground(targetId: Int): CpNicknameView {
        val targetDecoration = OutfitLookup.findOutfitById(targetId)
        if (targetDecoration == null)
            return this
        if (targetDecoration.imageUrl.isNullOrEmpty())
            return this
        currentBgId = targetId
        // The cached file path comes from cacheKeyOf, using the decoration id as text. The
        // nine-patch is decoded inside the completion callback, and the view itself is touched
        // only inside runOnMainThread.
        CacheKeyHelper.resourceLoader.load(
            this.context,
             arrayListOf(targetDecoration),
            onAllComplete = {
                // 所有资源下载完成后，更新背景
                val file = loadNinePatchFromFile(
                    context,
                    CacheKeyHelper.resourceLoader.cacheKeyOf(targetDecoration.id.toString())
                )
                
                ThreadUtils.runOnMainThread {
                    // Only the latest request wins: if setCpBackground or reset ran again in the
                    // meantime, currentBgId differs and this result is dropped.
                    if (currentBgId == targetDecoration.id && file != null) {
                        this.background = file
                    }
                }
            })

        // parseColor throws on a malformed color string. runCatching turns that into null, so the
        // nickname outlines keep their current color.
        val strokeColor = runCatching { Color.parseColor(targetDecoration.frontColor) }.getOrNull()
        if (strokeColor != null) {
            binding.startNickname?.setStrokeColor(strokeColor)
            binding.endNickname?.setStrokeColor(strokeColor)
        }
        binding.centerImage?.let {
            // Loaded through the application context, so the request is tied to the application's
            // lifecycle rather than to this view's activity.
            GlideUtils.withContext(ActivityStackManager.getAppContext())
                .asBitmap()
                .load(targetDecoration.animationUrl)
                .into(CenterImageByIdTarget(it))
        }
        return this
    }

    /** 添加结束端昵称 */
    fun setEndNickname(name: String, maxLength: Int = -1): CpNicknameView {
        binding.endNickname?.text = ViewUtils.instance.ellipsizeOrDefault(name, maxLength)
        return this
    }

    /** 设置昵称 */
    fun setNickname(name: String): CpNicknameView {
        binding.nickname?.text = name
        return this
    }

    /** 添加起始端昵称 */
    fun setStartNickname(name: String, maxLength: Int = -1): CpNicknameView {
        binding.startNickname?.text = ViewUtils.instance.ellipsizeOrDefault(name, maxLength)
        return this
    }

    fun setTextColor(color: Int): CpNicknameView {
        binding.nickname?.setTextColor(color)
        return this
    }

    fun setTextSize(sizeSp: Float): CpNicknameView {
        binding.nickname?.setTextSize(sizeSp)
        binding.startNickname?.setTextSize(sizeSp)
        binding.endNickname?.setTextSize(sizeSp)
        return this
    }

    /**
     * typeface is a font resource id. On API 26 and later it is resolved with getFont; older
     * versions ignore it and use bold sans serif. Only the single nickname receives it.
     */
    fun setTypeface(typeface: Int): CpNicknameView {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.nickname?.setTypeface(this.resources.getFont(typeface))
        } else {
            binding.nickname?.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD))
        }
        return this
    }

    /**
     * Same download and guard flow as the id overload, but it takes the decoration object
     * directly, and a null id is stored as -1. Unlike the id overload, it leaves the outline color
     * of the nicknames unchanged.
     */
    fun setCpBackground(targetDecoration: OutfitAnimationModel?): CpNicknameView {
        if (targetDecoration == null) return this
        if (targetDecoration.imageUrl.isNullOrEmpty()) return this
        currentBgId = targetDecoration.id ?: -1
        CacheKeyHelper.resourceLoader.load(
            this.context,
            arrayListOf(targetDecoration),
            onAllComplete = {
                val file = loadNinePatchFromFile(
                    context,
                    CacheKeyHelper.resourceLoader.cacheKeyOf(targetDecoration.id.toString())
                )
                ThreadUtils.runOnMainThread {
                    if (currentBgId == targetDecoration.id && file != null) {
                        this.background = file
                    }
                }
            })

        binding.centerImage?.let {
            GlideUtils.withContext(ActivityStackManager.getAppContext())
                .asBitmap()
                .load(targetDecoration.animationUrl)
                .into(CenterImageByItemTarget(it))
        }
        return this
    }
}
