/*
 * Feeds a RecyclerView with CoinItem rows from an in-memory list that callers either extend or
 * overwrite, with each change redrawing the whole list through notifyDataSetChanged. Each row is
 * inflated from item_coin_log and bound with the coin type, a signed change amount and a formatted
 * time. The question icon shows only for VIP rows, and the amount and coin icon hide when the
 * change is zero. Row taps go through a debounced click listener to the listener given at
 * construction.
 */
package com.example.config.coin.log

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.model.CoinItem

class WalletAdapter(listener: OnCoinItemClickListener) : RecyclerView.Adapter<WalletAdapter.WalletViewHolder>() {
    interface OnCoinItemClickListener {
        fun onItemClick(coinItem: CoinItem, view: View)
    }

    var listener: OnCoinItemClickListener
    var data: ArrayList<CoinItem> = ArrayList()

    init {
        this.listener = listener
    }

    /**
     * Appends a page after the existing rows; nothing is deduplicated, so items already present
     * are shown twice.
     */
    fun addData(newData: MutableList<CoinItem>) {
        data.addAll(newData)
        this.notifyDataSetChanged()
    }

    /**
     * Clears first so a refresh shows only newData; an empty list leaves the adapter with no rows.
     */
    fun replace(newData: MutableList<CoinItem>) {
        data.clear()
        data.addAll(newData)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (data.isNullOrEmpty()) {
            0
        } else {
            data.size
        }
    }

    class WalletViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var content: TextView
        var time: TextView
        var num: TextView
        var coin: ImageView
        var log_question: ImageView

        init {
            this.content = view.findViewById(R.id.content)
            this.time = view.findViewById(R.id.time)
            this.num = view.findViewById(R.id.num)
            this.coin = view.findViewById(R.id.coin)
            this.log_question = view.findViewById(R.id.log_question)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletViewHolder {
        val layout: Int
        layout = R.layout.item_coin_log

        val itemView: View = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return WalletViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: WalletViewHolder, position: Int) {
        if (data == null) {
            return
        }
        val item: CoinItem = data!!.get(position)
        if (item == null) {
            return
        }

        holder.content.setText(item.coinType)
        // Both branches set visibility because holders are recycled, so a row bound after a VIP
        // row must hide the icon again.
        if (item.coinType == "VIP") {
            if (holder.log_question != null) {
                holder.log_question.visibility = View.VISIBLE
            }
        } else {
            if (holder.log_question != null) {
                holder.log_question.visibility = View.GONE
            }
        }
        // Positive amounts get an explicit plus sign, so 5 shows as +5, while -3 already carries
        // its minus and stays -3.
        if (item.changeCoins > 0) holder.num.setText("+" + item.changeCoins)
        else holder.num.setText(item.changeCoins.toString())
        holder.time.setText(TimeFormatter.formatTime(item.createTime))

        // With a zero change, the amount and coin icon are hidden; the else branch restores them
        // on recycled holders that were hidden before.
        if (item.changeCoins == 0) {
            holder.num.visibility = View.GONE
            holder.coin.visibility = View.GONE
        } else {
            holder.num.visibility = View.VISIBLE
            holder.coin.visibility = View.VISIBLE
        }

        // A new listener is attached on every bind so it captures the item now at this position
        // rather than one from an earlier bind.
        ViewClickUtils.setOnDebounceClickListener(holder.itemView) { view -> listener?.onItemClick(item, view) }
    }
}
