/*
 * Binds a list of GiftModel entries into gift cells: each cell loads the gift image through
 * GiftManager, shows its name and coin price, and passes a tap to the AdapterParam callback. Rows
 * are read from giftData by position. Taps call the callback stored at the time of the tap, so
 * setParam also changes what already-bound rows call.
 */
package com.example.other.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.example.config.GiftManager
import com.example.config.ViewClickUtils
import com.example.config.model.gift.GiftModel
import com.example.other.R

class ChatGiftAdapter(var giftData: ArrayList<GiftModel>, private var param: AdapterParam) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return giftData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast only holds because onCreateViewHolder builds nothing but ChatGiftViewHolder;
        // any other holder type would throw ClassCastException here.
        holder as ChatGiftViewHolder
        val bean = giftData[position]
        GiftManager.loadGiftImage(bean, holder.thumb)
        holder.name.text = bean.name
        // Coins show as a plain number, for example 250 becomes "250".
        holder.price.text = bean.coins.toString()
        holder.itemView?.let {
            // The click handler is attached again on each bind, so a recycled row reports the gift
            // now at its position, not the one it first showed.
            ViewClickUtils.clickWithDelay(it) {
                param.onGiftClick(bean)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context).inflate(com.example.config.R.layout.item_gift_chat_live, parent, false).let {
            ChatGiftViewHolder(it)
        }
    }

    /**
     * The return type is nullable, but the constructor and setParam only accept a non-null value.
     */
    fun getParam(): AdapterParam? {
        return param
    }

    fun setParam(param: AdapterParam) {
        this.param = param
    }

    inner class ChatGiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb = itemView.findViewById<ImageView>(R.id.image)
        val name = itemView.findViewById<TextView>(com.example.config.R.id.gift_name_tv)
        val price = itemView.findViewById<AppCompatTextView>(R.id.price)
    }

    /** Where a tapped gift goes. */
    interface AdapterParam {
        fun onGiftClick(gift: GiftModel)
    }
}
