package com.example.other.author

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.gift.GiftInfo

/**
 * The gifts row of a profile. With [isLocal] the list is the configured gifts and num is the
 * coin price; otherwise num is how many of the gift the girl received.
 */
class AuthorGiftAdapter(
    private val gifts: List<GiftInfo.GiftInfoBean.GiftInfoListBean>,
    private val listener: GiftClickListener,
    private val isLocal: Boolean
) : RecyclerView.Adapter<AuthorGiftAdapter.Holder>() {

    interface GiftClickListener {
        fun onGiftClick(gift: GiftInfo.GiftInfoBean.GiftInfoListBean)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(16, 8, 16, 8)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return Holder(text)
    }

    override fun getItemCount(): Int = gifts.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val gift = gifts[position]
        val num = gift.num ?: 0
        holder.text.text = if (isLocal) "${gift.name ?: ""}\n$num coins" else "${gift.name ?: ""}\nx$num"
        holder.itemView.setOnClickListener { listener.onGiftClick(gift) }
    }
}
