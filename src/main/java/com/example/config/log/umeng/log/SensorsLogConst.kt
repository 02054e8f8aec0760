/*
 * Holds the fixed set of task names for analytics task events; UmengEventLogger writes a task's
 * str, not its enum name, as the event name.
 */
package com.example.config.log.umeng.log

/**
 * Task names of the analytics "task" events (popups shown, permission answers, call stages ...).
 */
object SensorsLogConst {

    /**
     * Every str here is its constant's name in lower case, so ZEGO, for example, is written out as
     * zego.
     */
    enum class Tasks(val str: String) {
        AD_REQUEST_TIME("ad_request_time"),
        AUTHOR_BUSY_POP("author_busy_pop"),
        AUTHOR_CALL_POP("author_call_pop"),
        LEAVE_ROOM("leave_room"),
        POP_UP_BUY("pop_up_buy"),
        REQUEST_PERMISSION("request_permission"),
        STOP_CONNECTING_POP("stop_connecting_pop"),
        TIMES_RUN_OUT_POP("times_run_out_pop"),
        UNLOCK_MORE_WORKS_POP("unlock_more_works_pop"),
        VIDEO_CHAT_CALL_CONNECTING("video_chat_call_connecting"),
        VIDEO_CHAT_CALL_END("video_chat_call_end"),
        VIDEO_CHAT_CALL_START("video_chat_call_start"),
        ZEGO("zego"),
        limited_time_offer_pop("limited_time_offer_pop"),
        special_offer_pageshow("special_offer_pageshow")
    }
}
