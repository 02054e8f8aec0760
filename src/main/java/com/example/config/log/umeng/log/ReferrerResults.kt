package com.example.config.log.umeng.log

/**
 * Who referred the current flow (the user that started it), added to the context of the events
 * that follow.
 */
object ReferrerResults {

    fun setReferrerUserId(value: String?) = UmengLogger.put("referrer_user_id", value)

    fun setReferrerUserType(value: String?) = UmengLogger.put("referrer_user_type", value)

    fun setReferrerAuthorId(value: String?) = UmengLogger.put("referrer_author_id", value)

    fun setReferrerUdid(value: String?) = UmengLogger.put("referrer_udid", value)

    fun setReferrerGender(value: String?) = UmengLogger.put("referrer_gender", value)
}
