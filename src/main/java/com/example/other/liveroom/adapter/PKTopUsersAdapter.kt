/*
 * Shows one side's top users in a PK as a row of three slots. A PKTopUser without an id is an
 * empty seat: its frame is hidden, and an empty-chair image fills the avatar, blue when
 * isOtherSide is true and red otherwise. A user with an id gets a circle-cropped avatar and a
 * frame image chosen by slot. A tap on any item is forwarded as an item child click with the
 * binding position.
 */
package com.example.other.liveroom.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityStackManager
import com.example.config.setOnSingleClick
import com.example.config.model.liveroom.PKTopUser
import com.example.config.view.CircleCropTransform
import com.example.other.R
import com.example.config.R as ConfigR

class PKTopUsersAdapter(resId: Int, data: MutableList<PKTopUser>?, var isOtherSide: Boolean) :
    BaseQuickAdapter<PKTopUser, BaseViewHolder>(resId, data) {

    override fun convert(holder: BaseViewHolder, item: PKTopUser) {

        // The frame is hidden exactly when the slot is empty and shown otherwise, which also
        // resets the frame in recycled holders.
        holder.setGone(R.id.frame_iv, item.id == null)
        if (item.id == null) {
            // Slot art is keyed by binding position: position 0 gets the chair3 images, 1 gets
            // chair2 and 2 gets chair1. Any position past 2 leaves the avatar image unchanged.
            when (holder.bindingAdapterPosition) {
                0 -> {
                    if (isOtherSide) {
                        holder.setImageResource(
                            R.id.avatar_iv,
                            ConfigR.drawable.blue_empty_chair3
                        )
                    } else {
                        holder.setImageResource(
                            R.id.avatar_iv,
                            ConfigR.drawable.red_empty_chair3
                        )
                    }
                }
                1 -> {
                    if (isOtherSide) {
                        holder.setImageResource(
                            R.id.avatar_iv,
                            ConfigR.drawable.blue_empty_chair2
                        )
                    } else {
                        holder.setImageResource(
                            R.id.avatar_iv,
                            ConfigR.drawable.red_empty_chair2
                        )
                    }
                }
                2 -> {
                    if (isOtherSide) {
                        holder.setImageResource(
                            R.id.avatar_iv,
                            ConfigR.drawable.blue_empty_chair1
                        )
                    } else {
                        holder.setImageResource(
                            R.id.avatar_iv,
                            ConfigR.drawable.red_empty_chair1
                        )
                    }
                }
            }
        } else {

            Glide.with(ActivityStackManager.appContext)
                .load(item.avatar)
                .placeholder(ConfigR.drawable.default_icon_round)
                .error(ConfigR.drawable.default_icon_round)
                .transform(CircleCropTransform(ActivityStackManager.appContext))
                .into(holder.getView<ImageView>(R.id.avatar_iv))

            when (holder.bindingAdapterPosition) {
                0 -> holder.setImageResource(R.id.frame_iv, ConfigR.drawable.pk_top_chair3)
                1 -> holder.setImageResource(R.id.frame_iv, ConfigR.drawable.pk_top_chair2)
                2 -> holder.setImageResource(R.id.frame_iv, ConfigR.drawable.pk_top_chair1)
            }

        }
        // The listener is set again on each bind. It reads the position when tapped, not when
        // bound, so it reports the row's current slot.
        holder.itemView?.setOnSingleClick {

            this@PKTopUsersAdapter.setOnItemChildClick(
                it,
                holder.getBindingAdapterPosition()
            )

        }

    }
}
