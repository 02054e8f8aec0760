package com.example.config.model.gift

import java.io.Serializable

/**
 * Gifts a girl has received, as her profile shows them.
 */
class GiftInfo : Serializable {

    class GiftInfoBean(var giftInfoList: List<GiftInfoListBean>? = null) : Serializable {

        /** A received gift: its name and how many. */
        class GiftInfoListBean(
            var name: String? = null,
            var num: Int? = null
        ) : Serializable
    }
}
