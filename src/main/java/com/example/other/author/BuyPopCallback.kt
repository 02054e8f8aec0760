package com.example.other.author

import com.example.config.ViewUtils

/**
 * Button callback of the buy popup opened for the purchase kind [myBuyType]: a tap on the
 * "enough" button runs [callback].
 */
abstract class BuyPopCallback(val myBuyType: String) : ViewUtils.ClickCallBack {

    abstract fun callback()

    override fun enoughClick(type: Int) {
        callback()
    }
}
