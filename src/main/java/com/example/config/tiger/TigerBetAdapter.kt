/*
 * Holds a copy of the bets given to setTigerBets and builds plain centred text rows in code. A tap
 * on a row reports that row's amount to the listener set through setOnItemClickListener.
 */
package com.example.config.tiger

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The bet amounts to choose from in the slot game, one row each; a tap picks the bet.
 */
class TigerBetAdapter : RecyclerView.Adapter<TigerBetAdapter.BetHolder>() {

    interface ItemClickListener {
        fun itemClick(bet: Int)
    }

    class BetHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * setTigerBets clears and refills this list, so later changes to the caller's list don't reach
     * the adapter.
     */
    private val bets = ArrayList<Int>()
    private var listener: ItemClickListener? = null

    fun setOnItemClickListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTigerBets(bets: List<Int>) {
        this.bets.clear()
        this.bets.addAll(bets)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetHolder {
        val text = TextView(parent.context)
        // 8 dp converted to pixels, e.g. 24 px at density 3.
        val pad = (8 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(pad, pad, pad, pad)
        text.gravity = Gravity.CENTER
        text.setTextColor(Color.WHITE)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return BetHolder(text)
    }

    override fun getItemCount(): Int = bets.size

    override fun onBindViewHolder(holder: BetHolder, position: Int) {
        val bet = bets[position]
        holder.text.text = bet.toString()
        // The amount is captured at each bind; when no listener is set a tap does nothing.
        holder.text.setOnClickListener { listener?.itemClick(bet) }
    }
}
