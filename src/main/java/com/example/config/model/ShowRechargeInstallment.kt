/*
 * Serializable pair of a banner URL and a product id. Equality and hash use productId plus
 * bannerUrl after passing it through CacheKeyHelper.loader.transform.
 */
package com.example.config.model

import com.example.config.CacheKeyHelper
import java.io.Serializable

data class ShowRechargeInstallment(var bannerUrl: String?, var productId: Int) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (other is ShowRechargeInstallment && other.productId == productId && CacheKeyHelper.loader.transform(
                other.bannerUrl
            ) == CacheKeyHelper.loader.transform(bannerUrl)
        ) {
            return true
        }
        // When productId or the transformed URLs differ, this falls back to identity equality from
        // Any instead of comparing data-class fields.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return 31 * productId + CacheKeyHelper.loader.transform(bannerUrl).hashCode()
    }
}
