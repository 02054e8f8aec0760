package com.example.config.model.liveroom

import com.example.config.model.FeedCardItem
import java.io.Serializable

/**
 * A page of the live list and the feed cards to put between its items.
 */
class LiveRecommend(
    var itemList: ArrayList<LiveRecommendItem>? = null,
    var feedCardList: ArrayList<FeedCardItem>? = null
) : Serializable
