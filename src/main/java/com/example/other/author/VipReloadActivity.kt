package com.example.other.author

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.example.config.base.BaseActivity
import com.example.other.R

/**
 * Plain page: shows its title, and what it was started with.
 */
class VipReloadActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plain_page)
        findViewById<TextView>(R.id.page_title).setText(R.string.page_vip_reload)
        findViewById<TextView>(R.id.page_detail).text = intent.getStringExtra(EXTRA_SOURCE)
    }

    companion object {
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"

        /** The VIP page opened from [source], of kind [type]. */
        @JvmStatic
        fun creat(context: Context?, type: String, source: String): Intent =
            Intent(context, VipReloadActivity::class.java)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_SOURCE, source)
    }
}
