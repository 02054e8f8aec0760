/*
 * Shows each tag as a padded text cell built in code, with the add entry drawn as a plus.
 */
package com.example.other.author

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.TagList

/**
 * A user's own hobby tags. The "add" entry (type "add", appended on one's own profile) opens the
 * tag picker through the listener.
 */
class UserHobbyTagAdapter(
    private val tags: List<TagList>,
    private val listener: HobbyTagClickListener
) : RecyclerView.Adapter<UserHobbyTagAdapter.Holder>() {

    interface HobbyTagClickListener {
        fun onAddClick()
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(16, 8, 16, 8)
        }
        return Holder(text)
    }

    override fun getItemCount(): Int = tags.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tag = tags[position]
        // Both branches set the click listener, so a recycled cell that once held the add entry
        // stops opening the picker when rebound to an ordinary tag.
        if (tag.type == TYPE_ADD) {
            holder.text.text = "+"
            holder.text.setOnClickListener { listener.onAddClick() }
        } else {
            // showName is used when present, and a null showName falls back to name.
            holder.text.text = tag.showName ?: tag.name
            holder.text.setOnClickListener(null)
        }
    }

    companion object {
        private const val TYPE_ADD = "add"
    }
}
