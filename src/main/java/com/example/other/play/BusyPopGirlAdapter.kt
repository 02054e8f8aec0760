/*
 * A RecyclerView adapter that keeps its own copy of the girls and builds each cell in code as a
 * vertical stack: avatar, name, message button, call button. Binding loads the first avatarList
 * url, falling back to avatar, and wires both buttons to the GirlSelectListener with the holder's
 * current position. The call button is hidden when showCall is false. refreshData replaces the
 * copy and onDestroy empties it, and both redraw the whole list; source is stored but not read
 * here.
 */
package com.example.other.play

import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.config.model.Girl

/**
 * Other girls offered when the called girl is busy: avatar and name, a message button, and a
 * call button when [showCall] is set. [source] tells which busy popup shows the list.
 */
class BusyPopGirlAdapter(
    girls: List<Girl>?,
    private val listener: GirlSelectListener,
    private val showCall: Boolean,
    private val source: String
) : RecyclerView.Adapter<BusyPopGirlAdapter.Holder>() {

    /**
     * Implemented by the popup's owner; both methods get the adapter position and the girl bound
     * to the tapped cell.
     */
    interface GirlSelectListener {
        fun onGirlMessageClick(position: Int, girl: Girl)

        fun onGirlCallClick(position: Int, girl: Girl)
    }

    /**
     * A copy, so later changes to the caller's list reach the adapter only through refreshData;
     * null gives an empty list.
     */
    private val girls = ArrayList<Girl>(girls ?: emptyList())

    class Holder(root: LinearLayout, val avatar: ImageView, val name: TextView, val message: Button, val call: Button) :
        RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        // The avatar is a square one quarter of the screen width, e.g. 1080 / 4 = 270 px on a 1080
        // px wide screen.
        val size = parent.resources.displayMetrics.widthPixels / 4
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // Cells wrap their content, so their width follows the avatar and the buttons.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val avatar = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val name = TextView(context).apply { gravity = Gravity.CENTER }
        val message = Button(context).apply { text = "\u2709" }
        val call = Button(context).apply { text = "\u260E" }
        root.addView(avatar, LinearLayout.LayoutParams(size, size))
        root.addView(name)
        root.addView(message)
        root.addView(call)
        return Holder(root, avatar, name, message, call)
    }

    override fun getItemCount(): Int = girls.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val girl = girls[position]
        // An empty or null avatarList, or a null url on its first entry, falls back to
        // girl.avatar.
        Glide.with(holder.avatar).load(girl.avatarList?.firstOrNull()?.url ?: girl.avatar).circleCrop().into(holder.avatar)
        holder.name.text = girl.nickname
        // bindingAdapterPosition is read when the tap happens, so it reflects moves since binding;
        // it can be NO_POSITION (-1) while the item is being removed.
        holder.message.setOnClickListener { listener.onGirlMessageClick(holder.bindingAdapterPosition, girl) }
        // Visibility is set on every bind because holders are reused across positions.
        holder.call.visibility = if (showCall) android.view.View.VISIBLE else android.view.View.GONE
        holder.call.setOnClickListener { listener.onGirlCallClick(holder.bindingAdapterPosition, girl) }
    }

    fun refreshData(list: List<Girl>?) {
        girls.clear()
        girls.addAll(list ?: emptyList())
        // Redraws the whole list, since no per-item difference is computed.
        notifyDataSetChanged()
    }

    /** The popup closed: the list lets go of its girls. */
    fun onDestroy() {
        girls.clear()
        notifyDataSetChanged()
    }
}
