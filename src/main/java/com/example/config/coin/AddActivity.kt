package com.example.config.coin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.example.coin.ui.add.AddFragment
import com.example.config.R
import com.example.config.base.BaseActivity
import com.example.config.coin.log.CoinLogActivity

/**
 * The coin store screen: the [AddFragment] store under a bar with the title, back and the coin
 * records (CoinLogActivity). The source extra (AddFragment.getSourceExtra) tells where it was
 * opened from.
 */
open class AddActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_page)
        findViewById<TextView>(R.id.page_title).text = getString(R.string.coins_title)
        findViewById<View>(R.id.page_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.page_action).apply {
            visibility = View.VISIBLE
            setText(R.string.wallet_title)
            setOnClickListener { startActivity(Intent(this@AddActivity, CoinLogActivity::class.java)) }
        }
        if (savedInstanceState == null) {
            val source = intent.getStringExtra(AddFragment.getSourceExtra()) ?: PAGE
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.page_content,
                    AddFragment.newInstance(0, PAGE, source, "", "", 0, "", "", 0.0, "")
                )
                .commit()
        }
    }

    private companion object {
        const val PAGE = "add_coins"
    }
}
