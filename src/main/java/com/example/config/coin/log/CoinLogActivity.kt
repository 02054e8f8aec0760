/*
 * Hosts the coin log screen: it sets a white status bar and full-screen mode, inflates its layout
 * through view binding, and places a WalletFragment into coin_container.
 */
package com.example.config.coin.log

import android.os.Bundle
import com.example.config.ActivityHelper
import com.example.config.R
import com.example.config.base.BaseActivity
import com.example.config.databinding.ActivityCoinLogBinding

class CoinLogActivity : BaseActivity() {
    private var binding: ActivityCoinLogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(this, android.graphics.Color.WHITE, android.graphics.Color.TRANSPARENT)
        ActivityHelper.setFullScreen(this)

        binding = ActivityCoinLogBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Skipped on recreation, since the fragment manager restores the existing fragment and
        // replacing it would add a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.coin_container, WalletFragment.newInstance())
                .commitNow()
        }
    }
}
