/*
 * Shows gifts as a RecyclerView list. Each row is inflated from the gift item layout, and binding
 * fills its image, name and coin price from the GiftModel at that position. The adapter reads
 * giftData directly, so the item count and bound rows follow whatever that list holds when the
 * adapter is asked.
 */
package com.brasabex.video.live.live

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.GiftManager as GiftImageLoader
import com.example.config.R
import com.example.config.ViewClickUtils
import com.example.config.model.gift.GiftModel

class ChatGiftAdapter(var giftData: ArrayList<GiftModel>, var param: GiftParams) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface GiftParams{

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ChatGiftViewHolder.
        val viewHolder = holder as ChatGiftViewHolder
        val bean: GiftModel = giftData[position]
        val thumb = viewHolder.thumb
        GiftImageLoader.loadGiftImage(bean,thumb)
        viewHolder.name.text = bean.getName()
        // The coin count is turned into a string through a template, so setText receives text
        // rather than an Int that would be treated as a resource id.
        viewHolder.price.setText("${bean.coins}")
        holder.itemView?.let {
            ViewClickUtils.setThrottledClick(it) {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_gift_chat_live, parent, false)
        return ChatGiftViewHolder(view)
    }

    /**
     * Looks up the three row views once when the holder is created, so binding does not search the
     * layout again for each row.
     */
    inner class ChatGiftViewHolder : androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val thumb: ImageView
        val name: TextView
        val price: AppCompatTextView
        constructor(itemView: View) : super(itemView) {
            thumb = itemView.findViewById<ImageView>(R.id.image)
            name = itemView.findViewById<TextView>(R.id.gift_name_tv)
            price = itemView.findViewById<AppCompatTextView>(R.id.price)
        }
    }

    override fun getItemCount(): Int {
        return giftData.size
    }

}
