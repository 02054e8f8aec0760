/*
 * Shows each item as a square tile a quarter of the screen wide, with an image layer and a plus
 * layer stacked in it. Binding picks one of two modes by item type. The add entry shows the plus,
 * clears the image and calls onOpen. Any other item hides the plus, loads its thumbnail and calls
 * onVideoClick with that item.
 */
package com.example.other.author

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.config.model.Video

/**
 * A user's own photos and videos on the profile of [viewUdid]. A tap plays the item; the "add"
 * entry (type "add", on one's own profile) opens the media picker.
 */
class UserProfileVideoAdapter(
    private val data: List<Video>,
    private val listener: VideoClickListener,
    private val viewUdid: String
) : RecyclerView.Adapter<UserProfileVideoAdapter.Holder>() {

    interface VideoClickListener {
        fun onVideoClick(item: Video)

        fun onOpen()
    }

    class Holder(root: FrameLayout, val image: ImageView, val add: TextView) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = parent.resources.displayMetrics.widthPixels / 4
        val root = FrameLayout(parent.context).apply { layoutParams = RecyclerView.LayoutParams(size, size) }
        val image = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val add = TextView(parent.context).apply {
            text = "+"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.LTGRAY)
        }
        root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(add, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return Holder(root, image, add)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        if (item.type == TYPE_ADD) {
            holder.add.visibility = android.view.View.VISIBLE
            // Clearing the drawable keeps a recycled tile from showing a previous item's thumbnail
            // behind the plus.
            holder.image.setImageDrawable(null)
            // Each bind resets the click listener, so a recycled tile never keeps the other mode's
            // action.
            holder.itemView.setOnClickListener { listener.onOpen() }
        } else {
            holder.add.visibility = android.view.View.GONE
            // The thumbnail is the first cover, or the first play URL when the cover list is null
            // or empty.
            Glide.with(holder.image).load(item.coverList?.firstOrNull() ?: item.playUrlList.firstOrNull()).into(holder.image)
            holder.itemView.setOnClickListener { listener.onVideoClick(item) }
        }
    }

    companion object {
        private const val TYPE_ADD = "add"
    }
}
