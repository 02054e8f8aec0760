/*
 * Lists the configured languages as selectable rows and keeps one of them highlighted. The init
 * block copies CommonConfig's language strings into LanguageBean entries and marks the first one
 * selected, while lastSelected tracks the highlighted index. A tap moves the flag, reports the
 * language string at that position to the listener, and redraws every row.
 */
package com.brasabex.video.live.live

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.model.LanguageBean
import com.brasabex.video.live.R
import org.jetbrains.anko.textColor

class LanguageAdapter(var listener: LanguageSelectListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0 to match the entry that init marks as selected.
     */
    var lastSelected: Int = 0
    var data = ArrayList<LanguageBean>()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LanguageViewHolder
        // Errors while binding are printed and swallowed, so one bad row does not crash the list.
        try {
            viewHolder.text.setText("${data.get(position).text}")
            viewHolder.itemView?.setOnClickListener { view ->
                data.get(lastSelected).setSelected(false)
                data.get(position).setSelected(true)
                lastSelected = position
                // The language is read again from CommonConfig by position. This lines up with
                // data as long as that list has not changed since init built data from it in the
                // same order.
                listener.onLanguageSelected(CommonConfig.instance.getLanguages()!!.get(position))
                // A full refresh repaints both the previously selected row and the new one with
                // their colors.
                notifyDataSetChanged()
            }
            // 选中项文字为红色，其余为黑色
            if (data.get(position).isSelected()) {
                viewHolder.text.textColor = -0x10000
            } else {
                viewHolder.text.textColor = -0x1000000
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(view)
    }

    class LanguageViewHolder : androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val text: TextView
        constructor(itemView: View) : super(itemView) {
            text = itemView.findViewById<TextView>(R.id.language)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    init {
        val list = CommonConfig.instance.getLanguages()
        list?.let {
            for (item in it) {
                data.add(LanguageBean(item, false))
            }
            // A null or empty language list leaves nothing selected.
            if(data.size>0){
                data.get(0).setSelected(true)
            }
        }

    }

    interface LanguageSelectListener {
        fun onLanguageSelected(language: String)
    }
}
