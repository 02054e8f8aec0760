/*
 * Binds each GirlTaskListBean to a task row: title, description, a current/target counter, a rank
 * icon for gift tasks and a progress bar. Tapping the rank icon is forwarded as an item child
 * click with the holder's position, so the adapter's child-click listener handles it. The
 * showGiftRank flag decides whether gift tasks show that icon at all.
 */
package com.example.other.liveroom.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import app.constants.GiftTaskKeys
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.setOnSingleClick
import com.example.config.model.GirlTaskListBean
import com.example.other.R

class LiveGirlTaskAdapter(
    layoutResId: Int,
    var list: MutableList<GirlTaskListBean>?,
    var showGiftRank: Boolean
) : BaseQuickAdapter<GirlTaskListBean, BaseViewHolder>(layoutResId, list) {

    override fun convert(holder: BaseViewHolder, item: GirlTaskListBean) {
        holder.setText(R.id.live_gift_tv, item.title)
        holder.setText(R.id.task_desc, item.desc)
        // The counter is made visible first because a recycled holder may have hidden it for a
        // previous item.
        holder.getView<TextView>(R.id.task_num).visibility = View.VISIBLE
        //任务进度
        if (item.currentValue != null && item.targetValue != null && item.currentValue!! > item.targetValue!!) {
            // Once current exceeds target, the counter is capped at the target; for example,
            // current 12 with target 10 shows "10+/10".
            holder.setText(R.id.task_num, "${item.targetValue}+/${item.targetValue}")
        } else {
            if (item.currentValue != null && item.targetValue != null) {
                holder.setText(R.id.task_num, "${item.currentValue}/${item.targetValue}")
            } else {
                holder.getView<TextView>(R.id.task_num).visibility = View.GONE
            }
        }

        //礼物任务 -- 可以查看详情
        if (item.taskType == GiftTaskKeys.giftTask && showGiftRank) {
            holder.getView<ImageView>(R.id.task_rank).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.task_rank).setOnSingleClick {
                this@LiveGirlTaskAdapter.setOnItemChildClick(
                    it, holder.adapterPosition
                )
            }
        } else {
            holder.getView<ImageView>(R.id.task_rank).visibility = View.GONE
        }

        //完成进度
        if (item.process != null) {
            // process is a fraction clamped to 0..100 percent: 1.0 or more shows 100, 0.0 or less
            // shows 0, and 0.456 becomes 45 because toInt truncates.
            if (item.process!! >= 1.0) {
                holder.getView<ContentLoadingProgressBar>(R.id.task_progress).progress = 100
            } else if (item.process!! <= 0.0) {
                holder.getView<ContentLoadingProgressBar>(R.id.task_progress).progress = 0
            } else {
                holder.getView<ContentLoadingProgressBar>(R.id.task_progress).progress =
                    (item.process!! * 100).toInt()
            }
        } else {
            holder.getView<ContentLoadingProgressBar>(R.id.task_progress).progress = 0
        }
    }
}
