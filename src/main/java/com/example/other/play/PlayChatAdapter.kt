package com.example.other.play

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.config.CommonConfig
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.gift.GiftModel
import com.example.other.R
import com.example.other.chat.ChatViewHolder

/**
 * The chat of a video call or of the chat screen: the girl's messages on the left (item_msg_left,
 * with her [name] and avatar), the user's on the right (item_msg). Text messages show their text
 * (and, with [showTranslation], the translation they came with), gifts their name and count, and
 * images their picture, which opens through [callback].
 */
class PlayChatAdapter(
    private val gender: String?,
    private val authorType: String?,
    private val authorId: String,
    private val avatarUrl: String,
    var name: String,
    private val callback: ChatCallback
) : RecyclerView.Adapter<ChatViewHolder>() {

    /** Events of the chat list: a new message at [position], a tap on an image message. */
    interface ChatCallback {
        fun onMessageInserted(position: Int)

        fun onImageClick(item: ChatItem)
    }

    private val items = ArrayList<ChatItem>()

    var showTranslation = false

    private fun isFromGirl(item: ChatItem) = item.fromId == authorId

    override fun getItemViewType(position: Int): Int = if (isFromGirl(items[position])) TYPE_LEFT else TYPE_RIGHT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val layout = if (viewType == TYPE_LEFT) R.layout.item_msg_left else R.layout.item_msg
        return ChatViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val item = items[position]
        val gson = CommonConfig.instance.gson()
        val text = when (item.msgType) {
            TYPE_GIFT -> runCatching { gson.fromJson(item.content, GiftModel::class.java) }.getOrNull()
                ?.let { "${it.name ?: ""} x${if (it.giftNum > 0) it.giftNum else 1}" }
            else -> runCatching { gson.fromJson(item.content, ChatContentModel::class.java) }.getOrNull()
                .let { if (it != null) it.text else item.content }
        }
        holder.name?.text = text ?: ""
        holder.translate_switch?.text = item.translateStr
        holder.translate_switch?.visibility =
            if (showTranslation && !item.translateStr.isNullOrEmpty()) View.VISIBLE else View.GONE
        val image = runCatching { gson.fromJson(item.content, ChatContentModel::class.java)?.imageUrl }.getOrNull()
        holder.img?.let { img ->
            if (image.isNullOrEmpty()) {
                img.visibility = View.GONE
            } else {
                img.visibility = View.VISIBLE
                Glide.with(img).load(image).into(img)
                img.setOnClickListener { callback.onImageClick(item) }
            }
        }
        if (isFromGirl(item)) {
            holder.nickname?.text = name
            holder.icon?.let { Glide.with(it).load(avatarUrl).circleCrop().into(it.getAvatarIv()) }
        }
    }

    /** Adds [item] at the end; a new message ([isNew]) is reported so the list can scroll to it. */
    fun insertMsg(item: ChatItem, isNew: Boolean) {
        items.add(item)
        notifyItemInserted(items.size - 1)
        if (isNew) callback.onMessageInserted(items.size - 1)
    }

    fun updateHistoryMsg(list: List<ChatItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** A gift message whose sending was cancelled: the stored copy is replaced by [msg]. */
    fun updateCancelGiftStatus(msg: ChatItem) {
        val index = items.indexOfFirst { (msg.id != null && it.id == msg.id) || (it.sendTime == msg.sendTime && it.fromId == msg.fromId) }
        if (index >= 0) {
            items[index] = msg
            notifyItemChanged(index)
        }
    }

    fun clearAllData() {
        items.clear()
        notifyDataSetChanged()
    }

    companion object {
        private const val TYPE_LEFT = 1
        private const val TYPE_RIGHT = 2
        private const val TYPE_GIFT = "gift"
    }
}
