package com.example.other.liveroom.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.constants.SeatActionKeys
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityStackManager
import com.example.config.setOnSingleClick
import com.example.other.R
import com.example.config.R as ConfigR

/**
 * Items are SeatActionKeys values. Each key picks its own icon and title; an unknown key sets
 * neither.
 */
class MoreFeaturesAdapter(layoutResId: Int, var list: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, list) {

    /**
     * num, taskNums, isOpenCamera and isMic are shared by every row, so each setter below rebinds
     * the whole list instead of one item.
     */
    var num = 0
    var taskNums = 0
    var isOpenCamera = true
    var isMic = true

    @SuppressLint("NotifyDataSetChanged")
    fun setMassageNum(unreadMsgNum: Int) {
        num = unreadMsgNum
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMicView(mic: Boolean) {
        isMic = mic
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setOpenCameraView(open: Boolean) {
        isOpenCamera = open
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTaskNum(taskNum: Int) {
        taskNums = taskNum
        notifyDataSetChanged()
    }

    /**
     * Rows are recycled, so every branch that shows a badge also sets its visibility in both
     * cases.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        if (item == SeatActionKeys.clearScreen) {
            holder.setImageResource(R.id.item_image, ConfigR.drawable.live_clear_screen)
            holder.setText(
                R.id.item_title,
                ActivityStackManager.appContext.resources.getString(ConfigR.string.clear_screen)
            )
            holder.getView<TextView>(R.id.message_unread).visibility = View.GONE
        } else if (item == SeatActionKeys.message) {
            holder.setImageResource(R.id.item_image, ConfigR.drawable.icon_private_msg)
            holder.setText(
                R.id.item_title,
                ActivityStackManager.appContext.resources.getString(ConfigR.string.fragment_author_tv7)
            )
            // The unread count shows only when it is above zero; zero or a negative value hides
            // the badge.
            if (num <= 0) {
                holder.getView<TextView>(R.id.message_unread).visibility = View.GONE
            } else {
                holder.getView<TextView>(R.id.message_unread).visibility = View.VISIBLE
                holder.setText(R.id.message_unread, num.toString())
            }
        } else if (item == SeatActionKeys.connectMic) {
            holder.getView<TextView>(R.id.message_unread).visibility = View.GONE
            holder.setImageResource(R.id.item_image, ConfigR.drawable.icon_apply_connect_mike)
            holder.setText(
                R.id.item_title,
                ActivityStackManager.appContext.resources.getString(ConfigR.string.connect)
            )
        } else if (item == SeatActionKeys.task) {
            holder.getView<TextView>(R.id.message_unread).visibility = View.GONE
            holder.setImageResource(R.id.item_image, ConfigR.drawable.live_more_features_task)
            holder.setText(
                R.id.item_title,
                ActivityStackManager.appContext.resources.getString(ConfigR.string.task)
            )
            // Pending tasks are marked by visibility alone. The badge text is emptied, so no count
            // is shown.
            if (taskNums <= 0) {
                holder.getView<TextView>(R.id.message_unread).visibility = View.GONE
            } else {
                holder.getView<TextView>(R.id.message_unread).visibility = View.VISIBLE
                holder.setText(R.id.message_unread, "")
            }
        } else if (item == SeatActionKeys.mic) {
            // isMic and isOpenCamera only swap the icon; the title is the same in both states.
            if (isMic) {
                holder.setImageResource(R.id.item_image, ConfigR.drawable.live_setting_mic)
            } else {
                holder.setImageResource(R.id.item_image, ConfigR.drawable.live_setting_mic_open)
            }
            holder.setText(
                R.id.item_title,
                ActivityStackManager.appContext.resources.getString(ConfigR.string.adapter_more_features_tv7)
            )
        } else if (item == SeatActionKeys.openCamera) {
            if (isOpenCamera) {
                holder.setImageResource(R.id.item_image, ConfigR.drawable.live_setting_camera)
            } else {
                holder.setImageResource(R.id.item_image, ConfigR.drawable.live_setting_camera_open)
            }
            holder.setText(
                R.id.item_title,
                ActivityStackManager.appContext.resources.getString(ConfigR.string.adapter_more_features_tv8)
            )
        } else if (item == SeatActionKeys.leaveSeat) {
            holder.setImageResource(R.id.item_image, ConfigR.drawable.live_setting_leave_seat)
            holder.setText(
                R.id.item_title,
                ActivityStackManager.appContext.resources.getString(ConfigR.string.adapter_more_features_tv9)
            )
        } else if (item == SeatActionKeys.setting) {
            holder.setImageResource(R.id.item_image, ConfigR.drawable.live_setting_setup)
            holder.setText(
                R.id.item_title,
                ActivityStackManager.appContext.resources.getString(ConfigR.string.adapter_more_features_tv4)
            )
        } else if (item == SeatActionKeys.outfit) {
            holder.setImageResource(R.id.item_image, ConfigR.drawable.live_setting_outfit)
            holder.setText(
                R.id.item_title,
                ActivityStackManager.appContext.resources.getString(ConfigR.string.outfit_str)
            )
        }

        // The position is read when the click happens, so it reflects any move since this bind.
        holder.itemView?.setOnSingleClick {
            this@MoreFeaturesAdapter.setOnItemClick(it, holder.adapterPosition)
        }
    }
}
