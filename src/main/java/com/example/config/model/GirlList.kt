/*
 * Serializable list result holding girls, recommended girls and optional banners, feed cards and
 * empty-list text; its last three fields stay mutable after construction.
 */
package com.example.config.model

import java.io.Serializable

data class GirlList(
        val count:Int,
        val itemList: ArrayList<Girl>,
        val recGirlList: ArrayList<Girl>,val desc:String?,val bannerList:ArrayList<BannerModel>? = null,val showPartyBanner:Boolean,

        var nextFreeTime:Long? = null,
        var emptyListDesc:String? = null,
        var feedCardList:ArrayList<FeedCardItem>? = null
) : Serializable{

}
