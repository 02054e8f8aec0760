package com.example.config.coin

import android.net.Uri
import com.example.config.CommonConfig
import com.example.config.model.SkuModel
import com.example.config.web.WebActivity

/**
 * The web payment page (the alternative to Google Play): [getPayUrl] with the product of extra
 * PARAMS_ARG1 (a SkuModel) as its goodsId parameter. The page itself takes the payment.
 */
class PayActivity : WebActivity() {

    override fun pageUrl(): String? {
        val base = getPayUrl()
        if (base.isEmpty()) return null
        val sku = intent.getSerializableExtra("PARAMS_ARG1") as? SkuModel
        val goodsId = sku?.goodsId ?: return base
        return Uri.parse(base).buildUpon().appendQueryParameter("goodsId", goodsId).build().toString()
    }

    companion object {
        /** The web payment page from the user's room status; empty when there is none. */
        @JvmStatic
        fun getPayUrl(): String = CommonConfig.instance.getDefaultPayUrl()
    }
}
