/*
 * Each builder appends to a caller's SpannableStringBuilder at its current end and sets spans only
 * over the characters it just added, so calls can be chained into one chat line, as
 * buildAwardMessage and buildLuckyGiftMessage do. Clicks go through one ClickableSpan factory that
 * runs the given action and drops the underline. Inline images start as a placeholder ImageSpan
 * and are swapped for the loaded drawable later, and the swap shows only while the TextView still
 * shows that builder's text.
 */
package span

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.config.model.liveroom.LiveMessage
import com.example.other.liveroom.adapter.CoinSpanAppender
import com.example.config.model.liveroom.UserInfo

/**
 * Builds the styled lines of the live-room chat: tags for the sender (role, badge, guard, love
 * level), clickable nicknames and replies, inline images, and whole award / lucky-gift lines.
 */
object ChatSpanUtil {

    private const val TAG_COLOR = 0x66000000
    private const val GUARD_COLOR = 0xFFFFB300.toInt()
    private const val LOVE_COLOR = 0xFFFF4D7E.toInt()
    private const val NAME_COLOR = 0xFFFFDC60.toInt()
    /**
     * This is the image size in pixels used when no TextView is given, since textSize is read in
     * pixels.
     */
    private const val DEFAULT_SIZE = 36f

    /**
     * Adds the sender's show-type tag; nothing is added when the type is null or empty.
     */
    fun appendShowTypeIcon(spannable: SpannableStringBuilder, liveMessage: LiveMessage) {
        val type = liveMessage.senderInfo?.messageShowType
        if (!type.isNullOrEmpty()) {
            appendTag(spannable, type, TAG_COLOR)
        }
    }

    fun appendBadge(spannable: SpannableStringBuilder, liveMessage: LiveMessage) {
        val badge = liveMessage.senderInfo?.badgeType
        if (!badge.isNullOrEmpty()) {
            appendTag(spannable, badge, TAG_COLOR)
        }
    }

    fun appendGuardIcon(spannable: SpannableStringBuilder, liveMessage: LiveMessage) {
        appendTag(spannable, "\u265B", GUARD_COLOR)
    }

    fun appendLoveLevel(spannable: SpannableStringBuilder, liveMessage: LiveMessage) {
        appendTag(spannable, "\u2665${liveMessage.senderInfo?.loveLevel ?: 0}", LOVE_COLOR)
    }

    /**
     * Example: on a builder of length 5, tag "VIP" adds " VIP " over 5 to 10 with the background
     * and white text, then a plain space at 10, so adjacent tags keep a gap outside their
     * backgrounds. The exclusive spans keep later text from taking on the style.
     */
    private fun appendTag(spannable: SpannableStringBuilder, text: String, color: Int) {
        val start = spannable.length
        spannable.append(" ").append(text).append(" ")
        spannable.setSpan(BackgroundColorSpan(color), start, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(Color.WHITE), start, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.append(" ")
    }

    /**
     * No colour is passed, so the text keeps the TextView's colour and only loses the underline.
     */
    fun appendClickText(spannable: SpannableStringBuilder, text: String, onClick: () -> Unit) {
        val start = spannable.length
        spannable.append(text)
        spannable.setSpan(clickable(null, onClick), start, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun appendContent(spannable: SpannableStringBuilder, text: CharSequence, textStyle: Int = Typeface.NORMAL) {
        val start = spannable.length
        spannable.append(text)
        // Normal style adds no span; Typeface.BOLD, for example, adds a StyleSpan over the new
        // text.
        if (textStyle != Typeface.NORMAL) {
            spannable.setSpan(StyleSpan(textStyle), start, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Appends [nickName] as a clickable name, drawn in [frontColor] when the nickname outfit has
     * one, and in [textSize] sp. The outfit background bitmaps, when loaded, colour the span's
     * background with the left bitmap's centre pixel.
     */
    fun appendNickName(
        spannable: SpannableStringBuilder,
        nickName: String?,
        onClick: () -> Unit,
        info: UserInfo?,
        textSize: Float,
        leftBg: Bitmap?,
        rightBg: Bitmap?,
        frontColor: String?,
    ) {
        // An explicit nickName wins over the user info's; with neither, nothing is appended.
        val name = nickName ?: info?.nickname ?: return
        // A colour string that Color.parseColor rejects falls back to NAME_COLOR, as does null.
        val color = frontColor?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: NAME_COLOR
        val start = spannable.length
        spannable.append(name)
        val end = start + name.length
        spannable.setSpan(clickable(color, onClick), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The dip flag makes the size dp, and toInt truncates, so 14.7 gives 14.
        spannable.setSpan(AbsoluteSizeSpan(textSize.toInt(), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val bg = leftBg ?: rightBg
        if (bg != null && bg.width > 0 && bg.height > 0) {
            // Example: a 40 by 20 bitmap gives the colour of pixel (20, 10).
            spannable.setSpan(BackgroundColorSpan(bg.getPixel(bg.width / 2, bg.height / 2)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun appendReply(spannable: SpannableStringBuilder, text: String, onClick: () -> Unit, messageShowType: String, color: Int) {
        val start = spannable.length
        spannable.append(text)
        // A colour of 0 means none was given, so NAME_COLOR is used.
        spannable.setSpan(clickable(if (color != 0) color else NAME_COLOR, onClick), start, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Appends an inline image: [placeholder] at once (sized to the text), then the image at [url]
     * once Glide has it, after which [textView] is redrawn.
     */
    fun appendImage(
        spannable: SpannableStringBuilder,
        url: String?,
        placeholder: Drawable?,
        leadingSpace: Boolean,
        circle: Boolean,
        trailingSpace: Boolean,
        textView: TextView?,
    ) {
        if (leadingSpace) spannable.append(" ")
        // The image side in pixels comes from the text size; for example, 42.0 px gives 42, and it
        // is never below 1.
        val size = (textView?.textSize ?: DEFAULT_SIZE).toInt().coerceAtLeast(1)
        val start = spannable.length
        // The object replacement character is the one character the ImageSpan covers; with no
        // placeholder it carries no span until the image loads.
        spannable.append("\uFFFC")
        val end = spannable.length
        placeholder?.let {
            it.setBounds(0, 0, size, size)
            spannable.setSpan(ImageSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (trailingSpace) spannable.append(" ")
        // Loading needs both a URL and a TextView; otherwise only the placeholder, if any,
        // remains.
        if (!url.isNullOrEmpty() && textView != null) {
            var request = Glide.with(textView).load(url)
            if (circle) request = request.circleCrop()
            request.into(object : CustomTarget<Drawable>(size, size) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    resource.setBounds(0, 0, size, size)
                    // The placeholder span is removed first, so only one ImageSpan covers the
                    // character.
                    spannable.getSpans(start, end, ImageSpan::class.java).forEach { spannable.removeSpan(it) }
                    spannable.setSpan(ImageSpan(resource), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The builder is set again only while the view's text still reads the same, so
                    // a view now showing other text is not overwritten.
                    if (textView.text.toString() == spannable.toString()) textView.text = spannable
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    /** "nickname won N [coins icon] [in game]" with the game icon, as one line. */
    fun buildAwardMessage(
        avatar: String,
        nickname: String,
        awardCoins: Int,
        gameType: String,
        gameTitle: String,
        gameIcon: Drawable?,
        giftId: Long,
        giftNum: Int,
        textView: TextView,
        onNameClick: () -> Unit,
    ): CharSequence {
        val spannable = SpannableStringBuilder()
        appendImage(spannable, avatar, null, false, true, true, textView)
        appendClickText(spannable, nickname, onNameClick)
        spannable.append(" won ")
        appendContent(spannable, awardCoins.toString(), Typeface.BOLD)
        spannable.append(" ")
        CoinSpanAppender.appendCoinsIcon(spannable)
        // The game part is added only with a non-empty title; the game icon is a ready drawable
        // with no URL, so it is drawn at once.
        if (gameTitle.isNotEmpty()) {
            spannable.append(" in ").append(gameTitle)
            gameIcon?.let { appendImage(spannable, null, it, true, false, false, textView) }
        }
        return spannable
    }

    /**
     * "sender send lucky gift [to receiver] gift xN". A sender whose nickname outfit background
     * is not in [nickNameBgMap] yet is drawn plain, and [loadNickNameBg] is asked to fetch it.
     */
    fun buildLuckyGiftMessage(
        item: LiveMessage,
        onNameClick: () -> Unit,
        showReceiver: Boolean,
        isHostSide: Boolean,
        nickNameBgMap: Map<Int, List<Bitmap>>,
        loadNickNameBg: (Int) -> Unit,
    ): CharSequence {
        val spannable = SpannableStringBuilder()
        val sender = item.senderInfo
        val outfitId = sender?.cpNicknameBean?.outfitId ?: 0
        // An outfit id of 0 or less, or none at all, skips the background lookup.
        val bgList = if (outfitId > 0) nickNameBgMap[outfitId] else null
        // On a map miss, this line is built plain and the load is requested; a later build can
        // find the bitmaps in the map.
        if (outfitId > 0 && bgList == null) {
            loadNickNameBg(outfitId)
        }
        // The list's first bitmap is the left background and the second the right; a one-item list
        // gives only the left.
        appendNickName(spannable, sender?.nickname, onNameClick, sender, 14f, bgList?.getOrNull(0), bgList?.getOrNull(1), null)
        spannable.append(" send lucky gift ")
        // The receiver shows only when asked for, off the host side, and when the receiver has a
        // nickname.
        if (showReceiver && !isHostSide && !item.receiverInfo?.nickname.isNullOrEmpty()) {
            spannable.append("to ").append(item.receiverInfo?.nickname).append(" ")
        }
        // Example: gift Rose with count 5 gives a bold "Rose x5"; a missing count shows x1.
        appendContent(spannable, "${item.giftMessage?.giftName ?: ""} x${item.giftMessage?.giftNum ?: 1}", Typeface.BOLD)
        return spannable
    }

    private fun clickable(color: Int?, onClick: () -> Unit) = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            if (color != null) ds.color = color
            ds.isUnderlineText = false
        }
    }
}
