/*
 * Shows only the seven-days task title on the shared config-page layout, with back finishing the
 * activity; nothing is put in the page content.
 */
package com.example.config.sevendaystask

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.example.config.R
import com.example.config.base.BaseActivity

/**
 * The seven-days task screen: its title bar; back closes it.
 */
class SevenDaysTaskActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_page)
        findViewById<TextView>(R.id.page_title).text = getString(R.string.seven_days_task_title)
        findViewById<View>(R.id.page_back).setOnClickListener { finish() }
    }
}
