package com.example.other.outfit

import android.os.Bundle
import android.widget.TextView
import com.example.config.base.BaseActivity
import com.example.other.R

/**
 * Plain page: shows its title, and what it was started with.
 */
class OutfitStoreActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plain_page)
        findViewById<TextView>(R.id.page_title).setText(R.string.page_outfit_store)
        findViewById<TextView>(R.id.page_detail).text = intent.getStringExtra("ARG_TAB_TYPE")
    }
}
