package com.example.config.tiger

import com.example.config.DebugLog
import com.example.config.ViewUtils

/**
 * The click callback of the slot game's coin store popup.
 */
class BuyPopCallback : ViewUtils.ClickCallBack {
    override fun enoughClick(type: Int) {
        DebugLog.d("TigerBuyPop", "buy popup click $type")
    }
}
