package com.example.other.chat.list

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.config.model.MsgList
import com.example.other.R
import app.constants.ChatTypes
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Rows of the chat list (item_chat_list): avatar, name, latest message (in the unread colour while
 * the chat has unread messages) and its time, a live mark and the pin mark. Pinned conversations
 * stay on top; an updated conversation moves to the top of the unpinned ones. Taps and long
 * presses go to [listener].
 */
class ChatListAdapter(private val listener: ItemClickListener) : RecyclerView.Adapter<ChatListViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(item: MsgList.ItemList)

        fun onItemLongClick(v: View, item: MsgList.ItemList)
    }

    val data: MutableList<MsgList.ItemList> = ArrayList()
    private val boundHolders = LinkedHashSet<ChatListViewHolder>()
    private val dayFormat = SimpleDateFormat("MM-dd", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_list, parent, false)
        return ChatListViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ChatListViewHolder, position: Int) {
        val item = data[position]
        val user = item.user
        holder.name.text = user?.nickname ?: user?.id ?: ""
        holder.msg.text = item.translateStr ?: item.content ?: ""
        holder.msg.setTextColor(ContextCompat.getColor(holder.msg.context,
            if (item.unreadCount > 0) R.color.item_chat_list_unread else R.color.text_secondary))
        holder.time.text = if (item.sendTime > 0) formatTime(item.sendTime) else ""
        val avatar = user?.avatarList?.firstOrNull()?.url ?: user?.avatar
        Glide.with(holder.icon).load(avatar).circleCrop().into(holder.icon.getAvatarIv())
        val living = user?.girlOnlineStatus == "Living"
        holder.icon_live.visibility = if (living) View.VISIBLE else View.GONE
        holder.play_ll.visibility = if (living) View.VISIBLE else View.GONE
        holder.item_top.visibility = if (item.needTop) View.VISIBLE else View.GONE
        holder.vAccount.visibility = View.GONE
        holder.vHeaderAccount.visibility = View.GONE
        holder.pay_pal_cl.visibility = View.GONE
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener.onItemClick(data[pos])
        }
        holder.itemView.setOnLongClickListener { v ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener.onItemLongClick(v, data[pos])
            true
        }
        boundHolders.add(holder)
    }

    override fun onViewRecycled(holder: ChatListViewHolder) {
        boundHolders.remove(holder)
        super.onViewRecycled(holder)
    }

    private fun formatTime(sendTime: Long): String {
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return if (sendTime < today.timeInMillis) dayFormat.format(sendTime) else timeFormat.format(sendTime)
    }

    private fun idOf(item: MsgList.ItemList): String? = item.user?.id ?: item.user?.udid

    private fun indexOfUser(id: String?): Int = if (id == null) -1 else data.indexOfFirst { idOf(it) == id }

    /** Pinned items first, then the rest, each group keeping its order. */
    private fun sortPinned() {
        val pinned = data.filter { it.needTop }
        val others = data.filter { !it.needTop }
        data.clear()
        data.addAll(pinned)
        data.addAll(others)
    }

    fun updateData(list: List<MsgList.ItemList>) {
        data.clear()
        data.addAll(list)
        sortPinned()
        notifyDataSetChanged()
    }

    /** Puts [item] (new or changed) at the top of the unpinned conversations. */
    fun updateItem(item: MsgList.ItemList) {
        val index = indexOfUser(idOf(item))
        if (index >= 0) {
            item.needTop = item.needTop || data[index].needTop
            data.removeAt(index)
        }
        val firstUnpinned = data.indexOfFirst { !it.needTop }.let { if (it < 0) data.size else it }
        data.add(if (item.needTop) 0 else firstUnpinned, item)
        notifyDataSetChanged()
    }

    /** [item]'s pin state changed to [pinFlag]; the list is ordered again. */
    fun updateItem(item: MsgList.ItemList, pinFlag: Boolean) {
        item.needTop = pinFlag
        val index = indexOfUser(idOf(item))
        if (index >= 0) data[index] = item else data.add(item)
        sortPinned()
        notifyDataSetChanged()
    }

    fun updateTop(item: MsgList.ItemList) {
        val index = indexOfUser(idOf(item))
        if (index >= 0) data.removeAt(index)
        data.add(0, item)
        notifyDataSetChanged()
    }

    fun updateUnRead() {
        notifyDataSetChanged()
    }

    fun removeById(id: String) {
        val index = indexOfUser(id)
        if (index >= 0) {
            data.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun removeGameCenter() {
        if (data.removeAll { it.type == ChatTypes.gameCenter() }) {
            notifyDataSetChanged()
        }
    }

    fun stopAnim() {
        boundHolders.forEach { (it.play_img.drawable as? AnimationDrawable)?.stop() }
    }

    fun resumeAnim() {
        boundHolders.forEach { (it.play_img.drawable as? AnimationDrawable)?.start() }
    }

    fun release() {
        stopAnim()
        boundHolders.clear()
    }
}
