/*
 * Displays fan content items as cover thumbnails with lock, play, star and free badges.
 * onCreateViewHolder picks a row layout from type, and onBindViewHolder derives every badge and
 * whether the cover is blurred from the item's unlocked, free, star and resourceType values plus
 * freeNum. setFreeNums and unLockFansContents change that state and request a rebind. Row clicks
 * go to the listener with the bound item.
 */
package com.example.other.author

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.constants.FansKeys
import app.constants.MediaKeys
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.example.config.ActivityStackManager
import com.example.config.CachingGlideUrl
import com.example.config.GlideUtils
import com.example.config.model.Girl
import com.example.config.setSafeClickListener
import com.example.config.view.BlurTransform
import com.example.other.R

/**
 * type is read only when holders are created. freeNum only affects locked, starred items.
 */
class AuthorFansContentsAdapter(
    var fansContentData: List<Girl.FansContentBean>,
    var mListener: OnContentClickListener,
    var type: String = "",
    var freeNum: Int = 0
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = fansContentData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val items: Girl.FansContentBean = fansContentData[position]
        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        holder.itemView?.setSafeClickListener {
            mListener.onClick(items)
        }
        // Only an explicit false in both unlocked and free selects the locked branch. For example,
        // unlocked = null and free = false takes the else branch, which shows a sharp cover and no
        // lock. Both branches set every badge because recycled holders keep the visibility left by
        // the previous item.
        if (items.unlocked == false && items.free == false) {
            if (items.star == true) {
                // For example, with freeNum = 0 no row shows the free badge; with freeNum = 3
                // every locked, starred row shows it.
                if (freeNum > 0) {
                    (holder as AuthorFansContentsViewHolder).free.visibility = View.VISIBLE
                } else {
                    (holder as AuthorFansContentsViewHolder).free.visibility =
                        View.GONE
                }
                (holder as AuthorFansContentsViewHolder).star.visibility = View.VISIBLE
            } else {
                (holder as AuthorFansContentsViewHolder).star.visibility = View.GONE
                (holder as AuthorFansContentsViewHolder).free.visibility = View.GONE
            }


            // Locked content shows a blurred cover
            GlideUtils.with(ActivityStackManager.getAppContext())
                .load(CachingGlideUrl(items.cover ?: ""))
                .placeholder(com.example.config.R.drawable.blur1)
                .error(com.example.config.R.drawable.blur1)
                .transform(CenterCrop(), BlurTransform(20, 1))
                .into((holder as AuthorFansContentsViewHolder).thumb)
            (holder as AuthorFansContentsViewHolder).lockImage.visibility = View.VISIBLE
        } else {
            (holder as AuthorFansContentsViewHolder).free.visibility = View.GONE
            if (items.star == true) {
                (holder as AuthorFansContentsViewHolder).star.visibility = View.VISIBLE
            } else {
                (holder as AuthorFansContentsViewHolder).star.visibility = View.GONE
            }
            // A null cover becomes an empty URL, so the blur1 drawable is shown as the placeholder
            // or error image.
            GlideUtils.with(ActivityStackManager.getAppContext())
                .load(CachingGlideUrl(items.cover ?: ""))
                .placeholder(com.example.config.R.drawable.blur1)
                .error(com.example.config.R.drawable.blur1)
                .into((holder as AuthorFansContentsViewHolder).thumb)

            (holder as AuthorFansContentsViewHolder).lockImage.visibility = View.GONE
        }
        // Any resourceType other than picture, including null, shows the play icon.
        if (items.resourceType == MediaKeys.picture) {
            (holder as AuthorFansContentsViewHolder).playImage.visibility = View.GONE
        } else {
            (holder as AuthorFansContentsViewHolder).playImage.visibility = View.VISIBLE
        }
    }

    interface OnContentClickListener {
        fun onClick(items: Girl.FansContentBean)
    }

    /**
     * An empty or unmatched type falls through to the author layout. All three layouts must
     * contain the view ids the holder looks up.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (type == FansKeys.groupChat) {
            return AuthorFansContentsViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.adapter_grouo_chat_fans_contents,
                    parent,
                    false
                )
            )
        } else if (type == FansKeys.fansContentList) {
            return AuthorFansContentsViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.adapter_fans_contents_list,
                    parent,
                    false
                )
            )
        } else {
            return AuthorFansContentsViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.adapter_author_fans_contents,
                    parent,
                    false
                )
            )
        }

    }

    /**
     * The five views are looked up once, when the holder is created, and reused on every bind.
     */
    inner class AuthorFansContentsViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val thumb = view.findViewById<ImageView>(R.id.fans_contents_image)
        val lockImage = view.findViewById<ImageView>(R.id.fans_contents_lock)
        val playImage = view.findViewById<ImageView>(R.id.fans_contents_play)
        val star = view.findViewById<ImageView>(R.id.fans_content_star)
        val free = view.findViewById<ImageView>(R.id.fans_content_free)
    }

    /**
     * Every row is rebound because each locked, starred row's free badge depends on freeNum.
     */
    fun setFreeNums(free: Int){
        freeNum = free
        notifyDataSetChanged()
    }

    /**
     * Matching is by id, and the element stored in the list is changed rather than the argument.
     * Every element with that id is updated and rebound, and an id that is not found changes
     * nothing.
     */
    fun unLockFansContents(fansContent: Girl.FansContentBean) {
        for (index in 0 until fansContentData.size) {
            if (fansContentData[index].id == fansContent.id) {
                fansContentData[index].unlocked = true
                notifyItemChanged(index)
            }
        }
    }

}
