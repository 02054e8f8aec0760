/*
 * Reads the saved calls through CallHistoryDaoUtils and turns each one into a two-line row of name
 * and detail. The rows go into a ListView using the platform's two-line item layout. When there
 * are no rows, the empty-state text is shown instead. The rows keep the order in which the history
 * list returns them.
 */
package com.example.other

import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView
import com.example.config.TimeFormatter
import com.example.config.base.BaseActivity
import com.example.config.model.CallHistoryDaoUtils
import com.example.other.R

/**
 * The saved call history, the latest call first: with whom, which kind of call, how long and when.
 */
class CallHistoryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call_history)
        val rows = CallHistoryDaoUtils.historyList().map { call ->
            val length = if (call.duration.isNullOrEmpty()) "" else " · ${TimeFormatter.formatSeconds(call.duration.toLong())}"
            mapOf("name" to call.nickname, "detail" to "${call.type}$length · ${TimeFormatter.formatTime(call.createTime)}")
        }
        // The empty text and the list are set from the same rows, so exactly one state message
        // matches the data.
        findViewById<TextView>(R.id.call_history_empty).visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        findViewById<ListView>(R.id.call_history_list).adapter = SimpleAdapter(
            this, rows, android.R.layout.simple_list_item_2, arrayOf("name", "detail"),
            intArrayOf(android.R.id.text1, android.R.id.text2)
        )
    }
}
