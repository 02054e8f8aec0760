package com.example.other.chat

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.config.model.Girl

/**
 * The "live now" strip of the chat list: one avatar per girl who is live or in a party; a tap
 * opens her room. A trailing "more" entry (a Girl made with isMore) opens the live tab.
 */
class LiveGirlAdapter(private val listener: LiveGirlListener) : RecyclerView.Adapter<LiveGirlAdapter.Holder>() {

    interface LiveGirlListener {
        fun onLiveTabRequested()

        fun openGirlLiveRoom(girl: Girl)
    }

    private var girls: List<Girl> = emptyList()

    class Holder(root: LinearLayout, val avatar: ImageView, val name: TextView) : RecyclerView.ViewHolder(root)

    fun setLiveData(list: MutableList<Girl>) {
        girls = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = parent.resources.displayMetrics.widthPixels / 6
        val root = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val avatar = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val name = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            maxLines = 1
        }
        root.addView(avatar, LinearLayout.LayoutParams(size, size))
        root.addView(name, LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT))
        return Holder(root, avatar, name)
    }

    override fun getItemCount(): Int = girls.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val girl = girls[position]
        if (girl.getIsMore()) {
            Glide.with(holder.avatar).clear(holder.avatar)
            holder.avatar.setImageDrawable(null)
            holder.name.text = "\u2026"
            holder.itemView.setOnClickListener { listener.onLiveTabRequested() }
        } else {
            Glide.with(holder.avatar).load(girl.avatarList?.firstOrNull()?.url ?: girl.avatar).circleCrop().into(holder.avatar)
            holder.name.text = girl.nickname
            holder.itemView.setOnClickListener { listener.openGirlLiveRoom(girl) }
        }
    }
}
