/*
 * Keeps its own list of rows, filled wholesale by setDate, and lets single rows be swapped by type
 * through upDateWhatsApp and upDateGuard. Both go through replace, which finds the first row of
 * the given type and removes, overwrites or appends it, then redraws the whole list. Each row is
 * built in code as a vertical stack of icon, title and subtitle, and a tap hands its bean to the
 * listener.
 */
package com.example.other.author

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.AuthorOtherBean

/**
 * The profile's "other" rows (love level, guard, rank, WhatsApp): icon, title and subtitle; a tap
 * goes to the listener.
 */
class AuthorOtherAdapter(
    private val context: Context,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<AuthorOtherAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(authorOtherBean: AuthorOtherBean)
    }

    /**
     * The adapter owns this list, and setDate copies the caller's elements in, so later changes to
     * the caller's list don't reach the rows.
     */
    private val items = ArrayList<AuthorOtherBean>()

    class Holder(root: LinearLayout, val icon: ImageView, val title: TextView, val desc: TextView) : RecyclerView.ViewHolder(root)

    fun setDate(list: List<AuthorOtherBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Replaces the WhatsApp row with [bean], or removes it when [bean] is null. */
    fun upDateWhatsApp(bean: AuthorOtherBean?) {
        replace(AuthorOtherBean.whatsApp, bean)
    }

    fun upDateGuard(bean: AuthorOtherBean) {
        replace(AuthorOtherBean.guardGirl, bean)
    }

    private fun replace(type: String, bean: AuthorOtherBean?) {
        // Only the first row of the type is touched, and indexOfFirst gives -1 when none matches.
        val index = items.indexOfFirst { it.type == type }
        when {
            // A null bean with no matching row falls through every branch and changes nothing,
            // while a new bean with no match is appended after the existing rows.
            bean == null && index >= 0 -> items.removeAt(index)
            bean != null && index >= 0 -> items[index] = bean
            bean != null -> items.add(bean)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(16, 8, 16, 8)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val icon = ImageView(context)
        val title = TextView(context).apply { gravity = Gravity.CENTER }
        val desc = TextView(context).apply { gravity = Gravity.CENTER }
        root.addView(icon)
        root.addView(title)
        root.addView(desc)
        return Holder(root, icon, title, desc)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = items[position]
        // An icon of 0 means no drawable resource, so setImageResource is skipped for that row.
        if (bean.icon != 0) holder.icon.setImageResource(bean.icon)
        holder.title.text = bean.title
        holder.desc.text = bean.desc
        holder.itemView.setOnClickListener { listener.onItemClick(bean) }
    }
}
