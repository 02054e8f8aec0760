package com.example.config.tiger

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * One reel of the slot game: its symbols repeated without end, three cells to the reel's height,
 * so that scrolling far down lands on the symbols of the latest result.
 */
class TigerAdapter(private val context: Context?) : RecyclerView.Adapter<TigerAdapter.SymbolHolder>() {

    class SymbolHolder(val symbol: TextView) : RecyclerView.ViewHolder(symbol)

    private var symbols: List<String> = emptyList()

    /** The reel's symbols, top to bottom. */
    @SuppressLint("NotifyDataSetChanged")
    fun setTigerPicIds(symbols: MutableList<String>) {
        this.symbols = ArrayList(symbols)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SymbolHolder {
        val text = TextView(context ?: parent.context)
        text.gravity = Gravity.CENTER
        text.setTextColor(Color.WHITE)
        text.textSize = 28f
        text.setTypeface(text.typeface, Typeface.BOLD)
        val height = if (parent.height > 0) parent.height / CELLS else ViewGroup.LayoutParams.WRAP_CONTENT
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return SymbolHolder(text)
    }

    override fun getItemCount(): Int = if (symbols.isEmpty()) 0 else Int.MAX_VALUE

    override fun onBindViewHolder(holder: SymbolHolder, position: Int) {
        holder.symbol.text = symbols[position % symbols.size]
    }

    private companion object {
        const val CELLS = 3
    }
}
