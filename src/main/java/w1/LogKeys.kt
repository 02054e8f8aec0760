/*
 * Holds the string names under which analytics event properties, and a few fixed values, are
 * logged. Each is exposed either as a compile-time constant or as a function returning a literal,
 * and nothing here holds state, so every access returns the same string. Several members map to
 * one string: ACTION_KEY, actionKey, action(), actionKey() and getActionKey() all give "action".
 */
package w1

/**
 * Property names of the analytics events (and a few fixed values logged under them).
 */
object LogKeys {

    @JvmField
    val instance: LogKeys = this

    /**
     * Kotlin inlines const values into the code that uses them, so a changed string reaches
     * callers only once they are built again.
     */
    const val ACTION_KEY = "action"
    const val NAME_KEY = "name"
    const val TYPE_KEY = "type"
    /**
     * Properties can share a string: actionKey equals ACTION_KEY, authorIdKey equals authorId,
     * eventTypeKey equals eventType, localeKey equals locale and typeKey equals TYPE_KEY.
     */
    const val actionKey = "action"
    const val actionType = "action_type"
    const val authorId = "author_id"
    const val authorIdKey = "author_id"
    const val cardIdKey = "card_id"
    const val cardTypeKey = "card_type"
    const val cgLibraryKey = "cg_library"
    const val channelKey = "channel"
    const val chatGirlAttrKey = "chat_girl_attr"
    const val chatGirlSourceKey = "chat_girl_source"
    const val coinsPerMinKey = "coins_per_min"
    const val elementAction = "element_action"
    const val elementName = "element_name"
    const val elementType = "element_type"
    const val eventActionKey = "event_action"
    const val eventKey = "event"
    const val eventNameKey = "event_name"
    const val eventType = "event_type"
    const val eventTypeKey = "event_type"
    const val freeMatchKey = "free_match"
    const val functionKey = "function"
    const val giftNameKey = "gift_name"
    const val girlLevelKey = "girl_level"
    const val girlTypeKey = "girl_type"
    const val hangUpReasonKey = "hang_up_reason"
    const val itemNameKey = "item_name"
    const val libraryKey = "library"
    const val locale = "locale"
    const val localeKey = "locale"
    const val sourceChannelKey = "source_channel"
    const val sourceTypeKey = "source_type"
    const val statusKey = "status"
    const val tabName = "tab_name"
    const val targetKey = "target"
    const val typeKey = "type"
    const val udidKey = "udid"
    const val videoCallTypeKey = "video_call_type"

    /**
     * These functions are evaluated on each call rather than inlined. A function and a constant
     * with the same name, such as typeKey() and typeKey, are separate members that agree only
     * because their literals match.
     */
    fun action() = "action"

    fun actionKey() = "action"

    fun actionType() = "action_type"

    fun authorCountry() = "author_country"

    fun authorId() = "author_id"

    fun buttonName() = "button_name"

    fun callTypeAltKey() = "call_type_alt"

    fun callTypeKey() = "call_type"

    fun chatTipModule() = "chat_tip"

    fun clickType() = "click_type"

    fun clientIdKey() = "client_id"

    fun closeKey() = "close"

    fun content() = "content"

    fun deviceIdKey() = "device_id"

    fun elementKey() = "element"

    fun elementName() = "element_name"

    fun elementType() = "element_type"

    fun effectDay() = "effect_day"

    fun functionTypeKey() = "function_type"

    fun gameModule() = "game"

    fun gameNameKey() = "game_name"

    fun getActionKey() = "action"

    /**
     * Unlike its neighbours it returns the constant targetKey instead of its own literal, so it
     * always follows that constant.
     */
    fun getTargetKey() = targetKey

    fun getAuthorIdKey() = "author_id"

    fun getClickTypeKey() = "click_type"

    fun getCoinsKey() = "coins"

    fun getCountryKey() = "country"

    fun getCurrentPageKey() = "current_page"

    fun getCurrentPageUrlKey() = "current_page_url"

    fun getDeviceInfoKey() = "device_info"

    fun getElementActionKey() = "element_action"

    fun getElementContentKey() = "element_content"

    fun getElementTypeKey() = "element_type"

    fun getEntranceKey() = "entrance"

    fun getEventNameKey() = "event_name"

    fun getFreeCoinsKey() = "free_coins"

    fun getFreeMatchKey() = "free_match"

    fun getFunctionTypeKey() = "function_type"

    fun getGiftTypeKey() = "gift_type"

    fun getJumpTypeKey() = "jump_type"

    fun getLocaleKey() = "locale"

    fun getLocationKey() = "location"

    fun getNameKey() = "name"

    fun getPageKey() = "page"

    fun getPaySourceKey() = "pay_source"

    fun getPositionKey() = "position"

    fun getSourceChannelKey() = "source_channel"

    fun getSourceKey() = "source"

    fun getTypeKey() = "type"

    fun getUserIdKey() = "user_id"

    fun giftSource() = "gift_source"

    fun goldDigger() = "gold_digger"

    fun locale() = "locale"

    fun localeKey() = "locale"

    fun loveHoldem() = "love_holdem"

    fun moduleKey() = "module"

    fun pageUrlKey() = "page_url"

    fun pokerKing() = "poker_king"

    fun productType() = "product_type"

    fun rewardType() = "reward_type"

    fun sessionKey() = "session"

    fun state() = "state"

    fun taskName() = "task_name"

    fun taskType() = "task_type"

    fun threesome() = "threesome"

    fun traceKey() = "trace"

    fun twistedGame() = "twisted_game"

    fun typeKey() = "type"
}
