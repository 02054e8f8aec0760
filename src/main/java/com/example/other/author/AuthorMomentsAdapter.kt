/*
 * Shows each moment as a square thumbnail of its poster's avatar and hands taps to the listener's
 * onMomentClick. Both listener methods have default bodies, so an implementer may override only
 * onClick and still receive taps through the default onMomentClick.
 */
package com.example.other.author

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.config.model.MomentsModelList

/**
 * The moments strip of a profile; a tap on a moment goes to the listener.
 */
class AuthorMomentsAdapter(
    private val moments: List<MomentsModelList>,
    private val listener: MomentClickListener
) : RecyclerView.Adapter<AuthorMomentsAdapter.Holder>() {

    /** Implement either method; a tap calls [onMomentClick], which by default calls [onClick]. */
    interface MomentClickListener {
        fun onClick(bean: MomentsModelList) {}

        fun onMomentClick(bean: MomentsModelList) {
            onClick(bean)
        }
    }

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * A quarter of the width gives four tiles per row, for example 270 px on a 1080 px screen.
         */
        val size = parent.resources.displayMetrics.widthPixels / 4
        val image = ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = RecyclerView.LayoutParams(size, size)
        }
        return Holder(image)
    }

    override fun getItemCount(): Int = moments.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val moment = moments[position]
        Glide.with(holder.image).load(moment.user?.avatar).into(holder.image)
        // The listener is replaced on each bind, so a recycled view never reports the moment it
        // showed before.
        holder.image.setOnClickListener { listener.onMomentClick(moment) }
    }
}
