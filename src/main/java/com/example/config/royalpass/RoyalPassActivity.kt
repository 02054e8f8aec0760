package com.example.config.royalpass

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.example.config.R
import com.example.config.base.BaseActivity

/**
 * The royal pass screen, opened on its pass list (ARG_TAB_TYPE "TAB_LIST") or its weekly tasks
 * ("TAB_TASK"); ARG_SOURCE_CHANNEL tells where from. The bar's title names the tab.
 */
class RoyalPassActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_page)
        val tab = intent.getStringExtra(ARG_TAB_TYPE)
        findViewById<TextView>(R.id.page_title).text =
            getString(if (tab == TAB_TASK) R.string.royal_pass_tasks else R.string.royal_pass_str)
        findViewById<View>(R.id.page_back).setOnClickListener { finish() }
    }

    private companion object {
        const val ARG_TAB_TYPE = "ARG_TAB_TYPE"
        const val TAB_TASK = "TAB_TASK"
    }
}
