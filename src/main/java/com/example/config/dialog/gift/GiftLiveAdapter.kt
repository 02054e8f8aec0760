/*
 * Shows gifts as RecyclerView rows with an image, a name and a coin price, and passes the gift for
 * a tapped row to the listener given at construction. Each bind reads giftData by position, so
 * giftData must agree with the adapter's count. This adapter never issues notify calls, so whoever
 * changes giftData must issue them.
 */
package com.example.config.dialog.gift

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.GiftManager as GiftImageLoader
import com.example.config.R
import com.example.config.debounceClick
import com.example.config.model.gift.GiftModel
import java.util.ArrayList

class GiftLiveAdapter(
    var giftData: ArrayList<GiftModel>,
    var param: GiftClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = giftData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_gift_chat_live, parent, false)
        return ChatGiftViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder ignores viewType and only ever creates
        // ChatGiftViewHolder.
        val viewHolder = holder as ChatGiftViewHolder
        val gift = giftData[position]
        
        // Load gift image
        GiftImageLoader.loadGiftImage(gift, viewHolder.thumb)
        viewHolder.name.text = gift.name
        viewHolder.price.text = gift.coins.toString()
        
        // The handler is set again on every bind, so a recycled row gets a handler for the gift
        // bound at this position.
        holder.itemView?.let { view ->
            view.debounceClick {
                param?.onGiftSelected(gift)
            }
        }
    }

    /**
     * Because this is a fun interface, a Kotlin lambda can be passed directly as the listener.
     */
    fun interface GiftClickListener {
        fun onGiftSelected(param: GiftModel)
    }

    /**
     * Views are looked up once, when the holder is created, and are reused on every later bind.
     */
    inner class ChatGiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb = itemView.findViewById<ImageView>(R.id.image)
        val name = itemView.findViewById<TextView>(R.id.gift_name_tv)
        val price = itemView.findViewById<AppCompatTextView>(R.id.price)
    }
}
