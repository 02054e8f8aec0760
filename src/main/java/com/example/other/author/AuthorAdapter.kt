/*
 * Shows the girl's media as a grid of square tiles, each a thumbnail with a lock overlay stacked
 * on top. Whether a tile is locked depends only on the current girl and freeCount. That check runs
 * once at bind time to set the overlay and again at tap time to route the tap. A tap on a locked
 * tile asks the callback to unlock the author, and an open tile goes to the image or video
 * callback by its type. insertVideos appends pages, and unlockVideo swaps in the updated girl and
 * rebinds every tile.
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
import com.example.config.model.Girl
import com.example.config.model.Video

/**
 * The girl's photos and videos on her profile. The first [freeCount] items are open; while the
 * girl is locked, the rest show a lock and a tap asks to unlock her.
 */
class AuthorAdapter(
    private val data: ArrayList<Video>,
    private var girl: Girl,
    private val callback: AuthorCallback,
    private val contentType: String?,
    private val freeCount: Int
) : RecyclerView.Adapter<AuthorAdapter.Holder>() {

    interface AuthorCallback {
        fun onVideoClick(video: Video, position: Int)

        fun onImageClick(video: Video, position: Int)

        fun unlock(authorId: String)
    }

    class Holder(val root: FrameLayout, val image: ImageView, val lock: TextView) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * Tiles are a third of the screen width, so three fit per row; on a 1080 px wide screen
         * each is 360 px square.
         */
        val size = parent.resources.displayMetrics.widthPixels / 3
        val root = FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
        }
        val image = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val lock = TextView(parent.context).apply {
            text = "\uD83D\uDD12"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.parseColor("#99000000"))
        }
        root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(lock, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return Holder(root, image, lock)
    }

    override fun getItemCount(): Int = data.size

    /**
     * Only an explicit true locks, so a null locked flag counts as open. With freeCount 3,
     * positions 0 to 2 stay open and 3 onward lock.
     */
    private fun isLocked(position: Int) = girl.locked == true && position >= freeCount

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val video = data[position]
        val thumb = video.coverList?.firstOrNull() ?: video.playUrlList.firstOrNull()
        Glide.with(holder.image).load(thumb).into(holder.image)
        val locked = isLocked(position)
        holder.lock.visibility = if (locked) android.view.View.VISIBLE else android.view.View.GONE
        holder.root.setOnClickListener {
            // The position is read at tap time rather than captured at bind, so later inserts
            // can't send the tap to a stale index; a holder being removed reports NO_POSITION and
            // the tap is dropped.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            when {
                isLocked(pos) -> callback.unlock(girl.authorId ?: "")
                data[pos].type == IMAGE -> callback.onImageClick(data[pos], pos)
                else -> callback.onVideoClick(data[pos], pos)
            }
        }
    }

    fun insertVideos(list: List<Video>) {
        // The old size is the first new index: 10 items plus a page of 5 notifies positions 10 to
        // 14.
        val start = data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /** The girl was unlocked: every item opens from now on. */
    fun unlockVideo(girl: Girl) {
        this.girl = girl
        notifyDataSetChanged()
    }

    companion object {
        private const val IMAGE = "image"
    }
}
