package com.example.other

import android.os.Bundle
import android.widget.TextView
import com.example.config.base.BaseActivity
import com.example.other.R

/**
 * Plain page: shows its title, and what it was started with.
 */
class LikeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plain_page)
        findViewById<TextView>(R.id.page_title).setText(R.string.page_like)
        findViewById<TextView>(R.id.page_detail).text = intent.getStringExtra(EXTRA_TAB)
    }

    companion object {
        /** Extra: which like list to show first (LikeTabs). */
        const val EXTRA_TAB = "EXTRA_TAB"
    }
}
