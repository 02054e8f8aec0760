package com.example.coin.ui.add

import android.os.Bundle
import android.widget.TextView
import app.constants.WalletProductKeys
import com.example.config.R
import com.example.config.base.BaseActivity

/**
 * The VIP store: the VIP levels to buy, the one asked for selected. Extras: PARAMS_ARG the VIP level asked for,
 * PARAMS_ARG1 why it was opened, PARAMS_ARG2 the privilege that led here.
 */
open class AddVipActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_page)
        findViewById<TextView>(R.id.page_title).text = getString(R.string.add_vip_title)
        findViewById<android.view.View>(R.id.page_back).setOnClickListener { finish() }
        if (savedInstanceState == null) {
            val buyReason = intent.getStringExtra("PARAMS_ARG1") ?: intent.getStringExtra("PARAMS_ARG2") ?: ""
            supportFragmentManager.beginTransaction()
                .replace(R.id.page_content, AddFragment.newProductInstance(WalletProductKeys.vip, PAGE, buyReason, intent.getStringExtra("PARAMS_ARG")))
                .commit()
        }
    }

    private companion object {
        const val PAGE = "add_vip"
    }
}
