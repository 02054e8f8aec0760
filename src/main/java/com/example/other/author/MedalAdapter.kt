/*
 * RecyclerView adapter that shows one medal icon per BadgeBean and reports taps through
 * BadgeClickListener. For each row it looks up the badge type in BadgeManager. When a badge is
 * found, Glide loads its icon URL and falls back to a bundled drawable on error. When none is
 * found, any Glide load on the view is cleared and the bundled drawable is set directly, with
 * isUser choosing between the user and non-user drawable sets.
 */
package com.example.other.author

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.BadgeManager
import com.example.config.CachingGlideUrl
import com.example.config.onThrottleClick
import com.example.config.model.BadgeBean
import com.example.other.databinding.AdapterMedalBinding

class MedalAdapter (
    var badgeBeanList: ArrayList<BadgeBean>,
    var myListener: BadgeClickListener,
    var isUser:Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface BadgeClickListener {
        fun onBadgeClick(badgeBean: BadgeBean)
    }

    override fun getItemCount() = badgeBeanList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val badgeBean = badgeBeanList[position]
        val holder = holder as MedalViewHolder
        // A null badgeType is looked up as an empty string, here and in the drawable lookups
        // below.
        val serverBadge = BadgeManager.findBadge(badgeBean.badgeType ?: "")
        if (serverBadge != null) {
            Glide.with(AppContextProvider.getAppContext())
                .load(CachingGlideUrl(serverBadge.iconUrl ?: ""))
                .error(if (isUser) BadgeManager.userMedalRes(badgeBean.badgeType ?: "") else BadgeManager.medalRes(badgeBean.badgeType ?: ""))
                .into(holder.binding.medalIv)
        } else {
            // Clearing first stops an earlier Glide request for this recycled view from
            // overwriting the local image.
            Glide.with(AppContextProvider.getAppContext()).clear(holder.binding.medalIv)
            if (isUser) {
                holder.binding.medalIv.setImageResource(BadgeManager.userMedalRes(badgeBean.badgeType ?: ""))
            } else {
                holder.binding.medalIv.setImageResource(BadgeManager.medalRes(badgeBean.badgeType ?: ""))
            }
        }

        // Each bind sets a throttled click handler that reports the bean bound at this position.
        holder.itemView.onThrottleClick {
            myListener.onBadgeClick(badgeBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterMedalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MedalViewHolder(binding)
    }

    class MedalViewHolder(var binding: AdapterMedalBinding): RecyclerView.ViewHolder(binding.root)

}
