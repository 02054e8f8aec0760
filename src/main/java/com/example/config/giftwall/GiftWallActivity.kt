package com.example.config.giftwall

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.example.config.R
import com.example.config.base.BaseActivity

/**
 * The gift wall screen (FROM_PAGE tells where from): its title bar; back closes it.
 */
class GiftWallActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_page)
        findViewById<TextView>(R.id.page_title).text = getString(R.string.gift_wall_title)
        findViewById<View>(R.id.page_back).setOnClickListener { finish() }
    }
}
