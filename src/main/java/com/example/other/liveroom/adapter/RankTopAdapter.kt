/*
 * Shows a row of circular avatars for the rank top list, one for each URL string in data. Items
 * are replaced through update, which copies the given list and redraws the whole list. A tap on
 * any item calls the single listener passed in, with the tapped view.
 */
package com.example.other.liveroom.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.ActivityStackManager
import com.example.config.CachingGlideUrl
import com.example.config.DebugLog
import com.example.config.GlideUtils
import com.example.config.R
import com.example.config.setOnSingleClick
import com.example.config.view.CircleCropTransform

class RankTopAdapter(var param: View.OnClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val TAG = "RankTopAdapter"

    var data = ArrayList<String>()

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates RankTopViewHolder.
        holder as RankTopViewHolder
        val data = data[position]

        GlideUtils.with(ActivityStackManager.appContext).load(CachingGlideUrl(data))
            .error(R.drawable.default_icon_round)
            .transform(CircleCropTransform(holder.itemView.context)).into(holder.thumb)

        holder.itemView?.setOnSingleClick {
            param?.onClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_rank_top, parent, false)
        return RankTopViewHolder(view)
    }

    inner class RankTopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val thumb: ImageView = itemView.findViewById(R.id.iv_rank_top_one)

    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(dataPar: ArrayList<String>) {
        // The logged size is the count before the replacement.
        DebugLog.info(TAG, "update ${data.size}")
        // Copying into the adapter's own list keeps later changes to the caller's list from
        // reaching the adapter before a notify.
        data.clear()
        data.addAll(dataPar)
        this.notifyDataSetChanged()
    }


}
