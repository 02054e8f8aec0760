/*
 * Shows the wealth level rules page. The detail line takes the "PAGE_QUESTION" extra, falls back
 * to "PAGE_TYPE", and stays empty when neither extra was passed.
 */
package com.example.other.wealthlevel

import android.os.Bundle
import android.widget.TextView
import com.example.config.base.BaseActivity
import com.example.other.R

/**
 * Plain page: shows its title, and what it was started with.
 */
class WealthLevelRulesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plain_page)
        findViewById<TextView>(R.id.page_title).setText(R.string.page_wealth_level_rules)
        findViewById<TextView>(R.id.page_detail).text = intent.getStringExtra("PAGE_QUESTION") ?: intent.getStringExtra("PAGE_TYPE")
    }
}
