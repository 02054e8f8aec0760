/*
 * Holds its own list of girls, replaced wholesale by setDate, and shows each as a round avatar
 * over a one-line name in a column a quarter of the screen wide. The two public constructors take
 * either callback interface and wrap it into the single onClick lambda that the private
 * constructor stores. Binding therefore needs no branch on the listener kind.
 */
package com.example.other.author

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.config.model.Girl

/**
 * The row of similar girls under a profile: avatar and name; a tap opens that girl.
 */
class AuthorRecommendAdapter private constructor(
    private val onClick: (Girl, Int) -> Unit
) : RecyclerView.Adapter<AuthorRecommendAdapter.Holder>() {

    interface RecommendCallback {
        fun onRecommendClick(girl: Girl, position: Int)
    }

    interface OnGirlClickListener {
        fun onGirlClick(girl: Girl, position: Int)
    }

    constructor(callback: RecommendCallback) : this({ girl, position -> callback.onRecommendClick(girl, position) })

    constructor(listener: OnGirlClickListener) : this({ girl, position -> listener.onGirlClick(girl, position) })

    private val girls = ArrayList<Girl>()

    class Holder(root: LinearLayout, val avatar: ImageView, val name: TextView) : RecyclerView.ViewHolder(root)

    fun setDate(list: List<Girl>) {
        girls.clear()
        girls.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = parent.resources.displayMetrics.widthPixels / 4
        val root = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val avatar = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val name = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            maxLines = 1
        }
        root.addView(avatar, LinearLayout.LayoutParams(size, size))
        root.addView(name)
        return Holder(root, avatar, name)
    }

    override fun getItemCount(): Int = girls.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val girl = girls[position]
        // The avatar is the url of the first avatarList entry. It falls back to the plain avatar
        // field when the list is null or empty or that url is null.
        Glide.with(holder.avatar).load(girl.avatarList?.firstOrNull()?.url ?: girl.avatar).circleCrop().into(holder.avatar)
        holder.name.text = girl.nickname
        holder.itemView.setOnClickListener {
            // The position is read at tap time, so a tap after setDate or a move reaches the girl
            // now in that slot; NO_POSITION drops the tap.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onClick(girls[pos], pos)
        }
    }
}
