package com.example.config.base.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.hwangjr.rxbus.RxBus

/**
 * Base of the plain fragments: registered on RxBus for their @Subscribe handlers from onCreate
 * to onDestroy.
 */
open class BaseJavisFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        RxBus.get().unregister(this)
        super.onDestroy()
    }
}
