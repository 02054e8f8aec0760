/*
 * Builds a focusable popup from the shared hint layout, filling only the title, the rules text and
 * an OK button that dismisses it, and hiding the layout's other parts. Both factory methods end in
 * the private constructor. The source string they pass is used only in the log line written each
 * time the popup is shown.
 */
package com.example.config.luckygift

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.constants.FireEmojiKeys
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.R

/**
 * Bottom popup about the lucky gifts (the free-gift link and the call's lucky-gift banner): the
 * lucky-gift rules of the config, and OK. [dataName] / enterFrom tell where it was opened from.
 */
class LuckyGiftBottomPop private constructor(context: Context, private val source: String) :
    PopupWindow(
        LayoutInflater.from(context).inflate(R.layout.popu_hint_common, null),
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
    ) {

    init {
        val root = contentView
        root.findViewById<TextView>(R.id.hint_title).text = context.getString(R.string.new_lucky_gift_rule_title)
        // Every FireEmojiKeys separator is taken out of the configured rules. With no config or no
        // rules, the content is empty.
        val rules = CommonConfig.instance.getConfigData()?.newLuckyGiftRules
            ?.replace(FireEmojiKeys.getSeparator(), "")
        root.findViewById<TextView>(R.id.hint_content).text = rules ?: ""
        root.findViewById<TextView>(R.id.hint_ok).apply {
            text = context.getString(R.string.ok)
            setOnClickListener { dismiss() }
        }
        root.findViewById<View>(R.id.hint_cancel).visibility = View.GONE
        // The layout's unused parts are hidden so that only the title, the content and OK remain.
        listOf(R.id.hint_close, R.id.hint_image, R.id.hint_list, R.id.hint_input, R.id.hint_extra)
            .forEach { root.findViewById<View>(it).visibility = View.GONE }
        // Together with the focusable flag passed to the constructor, this lets a touch outside
        // the popup dismiss it.
        isOutsideTouchable = true
    }

    /** Same as showAtLocation. */
    fun showAt(parent: View, gravity: Int, x: Int, y: Int) {
        showAtLocation(parent, gravity, x, y)
    }

    /**
     * The log line sits in this override rather than in showAt, so direct showAtLocation calls are
     * logged too.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        DebugLog.i(TAG, "lucky gift popup from $source")
        super.showAtLocation(parent, gravity, x, y)
    }

    companion object {
        private const val TAG = "LuckyGiftBottomPop"

        @JvmStatic
        fun create(context: Context, dataName: String): LuckyGiftBottomPop = LuckyGiftBottomPop(context, dataName)

        @JvmStatic
        fun newInstance(context: Context, enterFrom: String?): LuckyGiftBottomPop =
            LuckyGiftBottomPop(context, enterFrom ?: "")
    }
}
