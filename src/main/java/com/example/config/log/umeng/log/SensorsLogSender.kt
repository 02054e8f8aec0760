/*
 * Keeps the event-name strings that screens pass as the event argument of UmengEventLogger's
 * logEvent, track and similar methods, all in one place as compile-time constants. The names are
 * written into the log exactly as given, so changing a string changes the event name in every
 * entry that uses it.
 */
package com.example.config.log.umeng.log

/**
 * Names of the analytics events the screens send.
 */
object SensorsLogSender {

    /**
     * Every value equals its constant's name except CLICK, whose value is lower case. Being const
     * val, they are inlined into callers at compile time, so code compiled against an old value
     * keeps that value until it is rebuilt.
     */
    object Events {
        /**
         * This is the same string that UmengEventLogger.trackClick and logGiftMenuClick record, so
         * both paths land under one event name.
         */
        const val CLICK = "click"
        const val click_7days_task = "click_7days_task"
        const val click_TreasureChest_sendGift = "click_TreasureChest_sendGift"
        /**
         * click_author_moment and click_authormoments are two distinct strings, so events sent
         * under one are never counted under the other.
         */
        const val click_author_moment = "click_author_moment"
        const val click_authormoments = "click_authormoments"
        const val click_cgProfile_gift = "click_cgProfile_gift"
        const val click_cgProfile_guard = "click_cgProfile_guard"
        const val click_cgProfile_loveDetail = "click_cgProfile_loveDetail"
        const val click_cgProfile_priceTips = "click_cgProfile_priceTips"
        const val click_cgProfile_rank = "click_cgProfile_rank"
        const val click_cgTopRankIcon = "click_cgTopRankIcon"
        const val click_cgloverank = "click_cgloverank"
        const val click_coinEntrance = "click_coinEntrance"
        const val click_free_coins_for_back = "click_free_coins_for_back"
        const val click_likeMeEntrance = "click_likeMeEntrance"
        const val click_momentlikenum = "click_momentlikenum"
        const val click_msg_callHistory = "click_msg_callHistory"
        const val click_msg_follow = "click_msg_follow"
        const val click_msg_giftWall = "click_msg_giftWall"
        const val click_msg_love_girl = "click_msg_love_girl"
        const val click_msg_msgSetting = "click_msg_msgSetting"
        const val click_recommend_ratingCG = "click_recommend_ratingCG"
        const val click_recommend_similarCG = "click_recommend_similarCG"
        const val delete_chat = "delete_chat"
        const val extra_coin_pay_pageshow = "extra_coin_pay_pageshow"
        const val free_coins_for_back_pop = "free_coins_for_back_pop"
        const val guard_girl_pop = "guard_girl_pop"
        const val pin_chat = "pin_chat"
        const val recommend_onlineCG_pop = "recommend_onlineCG_pop"
        const val recommend_ratingCG_pop = "recommend_ratingCG_pop"
        const val send_gift_during_call = "send_gift_during_call"
        const val seven_days_task_finished = "seven_days_task_finished"
    }
}
