/*
 * Shows the shared plain page layout with the match title from a string resource and nothing else.
 */
package com.example.match.hunt

import android.os.Bundle
import android.widget.TextView
import com.example.config.base.BaseActivity
import com.example.other.R

/**
 * Plain page: shows its title.
 */
class MatchActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plain_page)
        findViewById<TextView>(R.id.page_title).setText(R.string.page_match)
    }
}
