/*
 * Binds Girl items into list rows showing avatar, nickname, love level and an assist state, and
 * runs a per-row countdown for pending assists. Each bind cancels any timer stored on the row
 * view's tag. For an item that is not yet assisted it starts a new AssistCountDownTimer, recording
 * it by adapter position and on the tag. finishAllTimer cancels every recorded timer and clears
 * the map. setRatio changes the percentage shown on assist buttons for rows bound afterwards.
 */
package com.example.other.assistGirl

import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.CachingGlideUrl
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.clickWithDebounce
import com.example.config.model.Girl
import com.example.config.view.CircleCropTransform

class AssistGirlAdapter (layoutResId: Int, data: MutableList<Girl>?, var assistExtraRatio: Double? = 0.00) : BaseQuickAdapter<Girl, BaseViewHolder>(layoutResId, data) {

    /**
     * Timers keyed by adapter position; a rebind at the same position cancels the previous entry
     * before replacing it.
     */
    private val countDownTimers: MutableMap<Int, CountDownTimer?>  = mutableMapOf<Int, CountDownTimer?>()

    fun finishAllTimer() {
        for (timer: CountDownTimer? in countDownTimers.values) {
            timer?.cancel()
        }
        countDownTimers.clear()
    }

    fun setRatio(ratio: Double) {
        assistExtraRatio = ratio
    }

    override fun convert(holder: BaseViewHolder, item: Girl) {
        // A recycled row may still carry a running timer from an earlier item in its tag;
        // cancelling it stops that timer writing into this row's countdown text.
        val position = holder.absoluteAdapterPosition
        (holder.itemView.getTag(com.example.other.R.id.assist_count_down_tv) as? CountDownTimer)?.cancel()
        var avatar: String? = item.avatar
        // An empty or null avatar falls back to the first avatarList entry's url, which may itself
        // be null.
        if ((avatar == null || avatar.isEmpty()) && item.avatarList != null && item.avatarList!!.isNotEmpty() && item.avatarList != null && item.avatarList!!.size > 0) {
            val imageBean: Girl.AvatarBean? = item.avatarList!![0]
            avatar = imageBean?.url
        }
        Glide.with(context)
            .load(CachingGlideUrl(avatar))
            .transform(CircleCropTransform(context))
            .placeholder(R.drawable.default_icon_round)
            .error(R.drawable.default_icon_round)
            .into(holder.getView<ImageView>(R.id.avatar_iv))
        holder.setText(R.id.name_tv, item.nickname)

        if (item.loveInfo != null) {
            holder.setVisible(com.example.other.R.id.love_info, true)
            holder.setText(R.id.level_tv, "Lv" + (item.loveInfo?.loveLevel))
        } else {
            holder.setGone(com.example.other.R.id.love_info, true)
        }

        // 计算剩余时间
         val expireTime = item.assistExpireTime ?: 0L
         // A missing expire time counts as 0, making remainingTime negative, so the item counts as
         // expired.
         val remainingTime = expireTime - System.currentTimeMillis()
        // Expired and not assisted shows only the assist button, with the ratio as a whole percent
        // (0.15 gives "+15% income"). Assisted shows the assisted button alone. Every other case,
        // including a null isAssisted, shows the assisted button plus a countdown.
        if (remainingTime <= 0 && item.isAssisted == false) {
             holder.setGone(com.example.other.R.id.assisted_button, true)
             holder.setGone(com.example.other.R.id.assist_count_down_tv, true)
             holder.setVisible(com.example.other.R.id.assist_button, true)
             holder.setText(com.example.other.R.id.assist_button, "+" + ((assistExtraRatio ?: 0.00) * 100).toInt() + "% income")
        } else {
            holder.setVisible(com.example.other.R.id.assisted_button, true)
            holder.setGone(com.example.other.R.id.assist_button, true)
            if (item.isAssisted == true) {
                holder.setGone(com.example.other.R.id.assist_count_down_tv, true)
            } else {
                holder.setVisible(com.example.other.R.id.assist_count_down_tv, true)
                // 取消之前的 CountDownTimer
                countDownTimers[position]?.cancel()

                // Ticks every 1000 ms from remainingTime, writing formatted time into the
                // countdown text through the captured holder.
                val countDownTimer = AssistCountDownTimer(remainingTime, holder)
                countDownTimer.start()
                countDownTimers[position] = countDownTimer // 保存新的 Timer 实例
                // Also kept on the row's tag so the next bind of this recycled view can cancel it
                // even if its position changed.
                holder.itemView.setTag(com.example.other.R.id.assist_count_down_tv, countDownTimer)
            }
        }

        // Listeners read holder.adapterPosition at click time, not the position captured at bind,
        // so rows moved after binding report their current index.
        holder.itemView?.clickWithDebounce { setOnItemChildClick(it, holder.adapterPosition) }
        holder.getView<TextView>(com.example.other.R.id.assist_button)
            .clickWithDebounce { setOnItemChildClick(it, holder.adapterPosition) }
    }

    class AssistCountDownTimer(totalTime: Long, private val holder: BaseViewHolder) : CountDownTimer(totalTime, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            holder.setText(com.example.other.R.id.assist_count_down_tv, TimeFormatter.formatCountDown(millisUntilFinished))
        }

        /**
         * Does nothing, so the last tick's text stays until the row is rebound.
         */
        override fun onFinish() {
        }
    }
}
