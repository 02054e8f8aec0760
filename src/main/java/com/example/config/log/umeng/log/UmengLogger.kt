/*
 * Holds the navigation and attribution context for analytics as a thread-safe map from string keys
 * to string values. Screens fill it through the set… methods and properties before opening the
 * next screen, and read it back through the get… methods. A null value removes its key, and reads
 * turn a missing key into an empty string, except where a method falls back to UserSession or a
 * default. UmengEventLogger copies the whole map into every entry, so values must be set before
 * the event is logged. The log…, report… and track… methods build flat property sets through the
 * private record and pass them to UmengEventLogger.logEvent.
 */
package com.example.config.log.umeng.log

import com.example.config.ActivityStackManager
import com.example.config.model.Girl
import org.json.JSONObject
import tracking.UserSession
import java.util.concurrent.ConcurrentHashMap

/**
 * Where the user is, for the analytics events: the current, previous, trigger ... pages and the
 * sources and ids that the screens set before they open the next one. Every event recorded here
 * (and through UmengEventLogger) carries a snapshot of these values.
 */
object UmengLogger {

    /**
     * This is the object itself, exposed as a static field so Java can write UmengLogger.instance.
     */
    @JvmField
    val instance: UmengLogger = this

    /**
     * ConcurrentHashMap rejects null values, which is why put removes the key instead of storing
     * null.
     */
    private val values = ConcurrentHashMap<String, String>()

    /**
     * The field is volatile so a page start set on one thread is seen by getPageStayTime on
     * another. It starts when the object is first used, so before any setCurrentPage the stay time
     * counts from that moment.
     */
    @Volatile
    private var pageStartMillis = System.currentTimeMillis()

    /**
     * This is the single write path for every setter. Null removes the key, while an empty string
     * is stored as a value, so getChatSource then returns "" rather than its default.
     */
    internal fun put(key: String, value: String?) {
        if (value == null) values.remove(key) else values[key] = value
    }

    /**
     * Missing keys read as "", so a caller cannot tell an unset value from one set to an empty
     * string.
     */
    private fun value(key: String): String = values[key] ?: ""

    /**
     * The current values, for the context of an event.
     */
    fun contextSnapshot(): JSONObject = JSONObject(HashMap(values))

    /**
     * This is the property form of the current page. Both accessors are renamed for the JVM so
     * they do not clash with getCurrentPage() and setCurrentPage(String?), and setting the
     * property also restarts the stay time.
     */
    var currentPage: String
        @JvmName("currentPageValue") get() = value("current_page")
        @JvmName("currentPageValue") set(value) = setCurrentPage(value)

    /**
     * Sets the current page; the stay time counts from here.
     */
    fun setCurrentPage(value: String?) {
        put("current_page", value)
        pageStartMillis = System.currentTimeMillis()
    }

    /**
     * This reads the same current_page key as getCurrentPageUrl and the currentPage property.
     */
    fun getCurrentPage(): String = value("current_page")

    fun previousPage(): String = value("previous_page")

    fun triggerPage(): String = value("trigger_page")

    fun getPageOrigin(): String = value("first_page")

    /**
     * The page url of the current page.
     */
    fun getCurrentPageUrl(): String = value("current_page")

    /**
     * A session id set through setSessionId wins, and UserSession is asked only when none is set.
     * Setting it to null brings the fallback back.
     */
    fun getSessionId(): String = values["session_id"] ?: UserSession.getSessionId()

    fun getClientId(): String = UserSession.getDeviceId()

    /**
     * This reads chat_source, like getChatSource, but gives "" instead of a default when the key
     * is unset.
     */
    fun getCallSource(): String = value("chat_source")

    fun getCallType(): String = value("chat_type")

    /**
     * The chat source set by the screen that opened the chat or call, else the given default.
     */
    fun getChatSource(defaultSource: String): String = values["chat_source"] ?: defaultSource

    /**
     * These prefixed keys have no setter here and are filled through the internal put. For
     * example, put("girl_count.vip", "3") makes getGirlCount("vip") return "3".
     */
    fun getGirlCount(feature: String): String = value("girl_count.$feature")

    fun getGirlDuration(feature: String): String = value("girl_duration.$feature")

    fun getAttrValue(feature: String): String = value("attr.$feature")

    fun getSourceValue(feature: String): String = value("source.$feature")

    /**
     * Milliseconds since the current page was set.
     */
    fun getPageStayTime(): Long = System.currentTimeMillis() - pageStartMillis

    /**
     * The way to the trigger page: second previous, previous and trigger page, the empty ones left
     * out.
     */
    fun traceValue(): String =
        listOf(value("second_previous_page"), value("previous_page"), value("trigger_page"))
            .filter { it.isNotEmpty() }
            .joinToString(">")

    /**
     * previous_page is shared by this property, setPreviousPage, previousPage() and
     * getPreviousPage(), so a write through any of them is seen by all.
     */
    var previousPage: String
        @JvmName("previousPageValue") get() = value("previous_page")
        @JvmName("previousPageValue") set(value) = put("previous_page", value)

    var entranceName: String
        @JvmName("entranceNameValue") get() = value("entrance_name")
        @JvmName("entranceNameValue") set(value) = put("entrance_name", value)

    var pageClassName: String
        @JvmName("pageClassNameValue") get() = value("page_class_name")
        @JvmName("pageClassNameValue") set(value) = put("page_class_name", value)

    /**
     * The three consumption… properties share their keys with the setConsumption… and
     * getConsumption… methods below, so either form sees the other's writes.
     */
    var consumptionPreviousPage: String
        @JvmName("consumptionPreviousPageValue") get() = value("consumption_previous_page")
        @JvmName("consumptionPreviousPageValue") set(value) = put("consumption_previous_page", value)

    var consumptionTriggerPage: String
        @JvmName("consumptionTriggerPageValue") get() = value("consumption_trigger_page")
        @JvmName("consumptionTriggerPageValue") set(value) = put("consumption_trigger_page", value)

    var consumptionSecondPreviousPage: String
        @JvmName("consumptionSecondPreviousPageValue") get() = value("consumption_second_previous_page")
        @JvmName("consumptionSecondPreviousPageValue") set(value) = put("consumption_second_previous_page", value)

    /**
     * Each setter below writes one fixed key, and passing null clears it.
     */
    fun setTriggerPage(value: String?) = put("trigger_page", value)

    fun setPreviousPage(value: String?) = put("previous_page", value)

    fun setUserId(value: String?) = put("user_id", value)

    fun setSecondPreviousPage(value: String?) = put("second_previous_page", value)

    fun setSource(value: String?) = put("source", value)

    fun setSessionId(value: String?) = put("session_id", value)

    fun setSourcePage(value: String?) = put("source_page", value)

    fun setVipFunction(value: String?) = put("vip_function", value)

    fun setTargetPage(value: String?) = put("target_page", value)

    fun setTargetUser(value: String?) = put("target_user", value)

    fun setTargetId(value: String?) = put("target_id", value)

    fun setSubChannel(value: String?) = put("sub_channel", value)

    fun setSourceTriggerPage(value: String?) = put("source_trigger_page", value)

    fun setReferType(value: String?) = put("refer_type", value)

    fun setRechargeTriggerPage(value: String?) = put("recharge_trigger_page", value)

    fun setRechargePreviousPage(value: String?) = put("recharge_previous_page", value)

    fun setPosition(value: String?) = put("position", value)

    fun setPageRef(value: String?) = put("page_ref", value)

    fun setGirlId(value: String?) = put("girl_id", value)

    fun setGamePage(value: String?) = put("game_page", value)

    fun setEntryUser(value: String?) = put("entry_user", value)

    fun setConsumptionTriggerPage(value: String?) = put("consumption_trigger_page", value)

    fun setConsumptionSecondPreviousPage(value: String?) = put("consumption_second_previous_page", value)

    fun setConsumptionPreviousPage(value: String?) = put("consumption_previous_page", value)

    fun setChannel(value: String?) = put("channel", value)

    fun setBuyType(value: String?) = put("buy_type", value)

    fun setVipFrom(value: String?) = put("vip_from", value)

    fun setUserUdid(value: String?) = put("user_udid", value)

    fun setUserType(value: String?) = put("user_type", value)

    fun setSourceType(value: String?) = put("source_type", value)

    fun setSourceModule(value: String?) = put("source_module", value)

    fun setSourceId(value: String?) = put("source_id", value)

    fun setSourceChannel(value: String?) = put("source_channel", value)

    fun setSecondPreviousPageId(value: String?) = put("second_previous_page_id", value)

    fun setPreviousPageId(value: String?) = put("previous_page_id", value)

    fun setPayUserId(value: String?) = put("pay_user_id", value)

    fun setLiveEnterPage(value: String?) = put("live_enter_page", value)

    fun setLiveEnterModule(value: String?) = put("live_enter_module", value)

    fun setEntrySource(value: String?) = put("entry_source", value)

    fun setEntryPage(value: String?) = put("entry_page", value)

    fun setDetailTriggerPage(value: String?) = put("detail_trigger_page", value)

    fun setDetailPreviousPage(value: String?) = put("detail_previous_page", value)

    fun setClickSource(value: String?) = put("click_source", value)

    fun setClickPage(value: String?) = put("click_page", value)

    fun setChatUserUdid(value: String?) = put("chat_user_udid", value)

    fun setChatUserId(value: String?) = put("chat_user_id", value)

    /**
     * chat_source is the key that getCallSource and getChatSource read.
     */
    fun setChatSource(value: String?) = put("chat_source", value)

    fun setChatPage(value: String?) = put("chat_page", value)

    fun setAuthorId(value: String?) = put("author_id", value)

    fun setEnterChannel(value: String?) = put("enter_channel", value)

    fun setEnterPage(value: String?) = put("enter_page", value)

    fun setEnterModule(value: String?) = put("enter_module", value)

    fun setReferId(value: String?) = put("refer_id", value)

    fun setFirstPage(value: String?) = put("first_page", value)

    fun setSecondPage(value: String?) = put("second_page", value)

    fun setLocale(value: String?) = put("locale", value)

    fun setUdid(value: String?) = put("udid", value)

    /**
     * chat_type is read back by getCallType.
     */
    fun setChatType(value: String?) = put("chat_type", value)

    fun getSource(): String = value("source")

    fun getSourcePage(): String = value("source_page")

    fun getEntrySource(): String = value("entry_source")

    fun getSourceChannel(): String = value("source_channel")

    fun getAuthorId(): String = value("author_id")

    fun getChatUserId(): String = value("chat_user_id")

    fun getSourceModule(): String = value("source_module")

    fun getRechargePreviousPage(): String = value("recharge_previous_page")

    fun getRechargeTriggerPage(): String = value("recharge_trigger_page")

    fun getPreviousPage(): String = value("previous_page")

    fun getTriggerPage(): String = value("trigger_page")

    fun getSecondPreviousPage(): String = value("second_previous_page")

    fun getConsumptionPreviousPage(): String = value("consumption_previous_page")

    fun getConsumptionSecondPreviousPage(): String = value("consumption_second_previous_page")

    /**
     * logClick and logCardEvent record the same fields, so only the event name the caller passes
     * tells them apart.
     */
    fun logClick(pageUrl: String?, girl: Girl?, module: String?, elementType: String, action: String, event: String) =
        logElement(pageUrl, girl, module, elementType, action, event)

    fun logCardEvent(pageUrl: String?, girl: Girl?, module: String?, elementType: String, action: String, event: String) =
        logElement(pageUrl, girl, module, elementType, action, event)

    /**
     * A popup or page shown from the given function.
     */
    fun logEvent(function: String?, event: String) = record(event, "function" to function)

    /**
     * Null arguments here and in the other log methods become empty strings in the properties.
     */
    fun logGameClick(gameType: String?, sourceChannel: String?) =
        record("click_game", "game_type" to gameType, "source_channel" to sourceChannel)

    fun logGuardSuccess(authorId: String?, locale: String?) =
        record("guard_success", "author_id" to authorId, "locale" to locale)

    /**
     * The girl id goes out under author_id, the same key that logElement fills from Girl.authorId.
     */
    fun logGirlClick(girlId: String?, locale: String?, position: String?) =
        record("click_girl", "author_id" to girlId, "locale" to locale, "position" to position)

    fun logNodeConfirm() = record("node_confirm")

    /**
     * The stay time counts from the last setCurrentPage, so calling this after another page has
     * been set measures the time on that page.
     */
    fun logStayProfile(pageUrl: String?, authorId: String?) =
        record("stay_profile", "page_url" to pageUrl, "author_id" to authorId, "stay_time" to getPageStayTime())

    /**
     * Unlike logStayProfile, this records whatever duration the caller measured.
     */
    fun logPageStay(stayMillis: Long) = record("page_stay", "stay_time" to stayMillis)

    fun logCallUser(userId: String?) = record("call_user", "user_id" to userId)

    fun logCallSource(source: String?) = record("call_source", "call_source" to source)

    fun logCallType(type: String?) = record("call_type", "call_type" to type)

    fun logCallEnd(userId: String?) = record("call_end", "user_id" to userId)

    /**
     * The consume log is serialized with the shared Gson and reparsed, so it lands as a nested
     * object under consume.
     */
    fun logConsume(consumeLog: Any) = record("consume", "consume" to JSONObject(ActivityStackManager.gson.toJson(consumeLog)))

    fun reportRoomEvent(roomId: String?, type: String, message: String?) =
        record("room_event", "room_id" to roomId, "type" to type, "message" to message)

    /**
     * Non-null values keep their type in the JSON, so bet stays a number.
     */
    fun reportSlotBet(bet: Int) = record("slot_bet", "bet" to bet)

    fun reportSlotShow(previousPage: String?, sourceChannel: String?) =
        record("slot_show", "previous_page" to previousPage, "source_channel" to sourceChannel)

    fun reportSlotError(message: String?, game: String?, stage: String?) =
        record("slot_error", "message" to message, "game" to game, "stage" to stage)

    /**
     * This starts from a copy of the given properties, or an empty object when they are null, then
     * sets four fixed keys that overwrite any same-named keys the caller passed. userId is written
     * through toString, so 42 becomes "42", and null becomes "".
     */
    fun trackEvent(event: String, authorId: String?, country: String?, content: String?, userId: Any?, properties: JSONObject?) {
        val json = JSONObject(properties?.toString() ?: "{}")
        json.put("author_id", authorId ?: "")
        json.put("country", country ?: "")
        json.put("content", content ?: "")
        json.put("user_id", userId?.toString() ?: "")
        UmengEventLogger.instance.logEvent(event, json)
    }

    /**
     * The page is stored first, so the event's context snapshot already holds
     * recharge_trigger_page. The event also carries the page as trigger_page.
     */
    fun trackRechargeTriggerPage(page: String?) {
        setRechargeTriggerPage(page)
        record("recharge_trigger_page", "trigger_page" to page)
    }

    /**
     * pay_user_id is stored in the map before the event takes its snapshot, just as in
     * trackRechargeTriggerPage.
     */
    fun trackRechargeUserId(userId: String?) {
        setPayUserId(userId)
        record("recharge_user", "user_id" to userId)
    }

    /**
     * A null girl leaves author_id and locale as empty strings once record replaces the nulls.
     */
    private fun logElement(pageUrl: String?, girl: Girl?, module: String?, elementType: String, action: String, event: String) =
        record(
            event,
            "page_url" to pageUrl,
            "author_id" to girl?.authorId,
            "locale" to girl?.locale,
            "module" to module,
            "element_type" to elementType,
            "action" to action
        )

    /**
     * Nulls become "" so that every named key appears in the entry. When a key is passed twice,
     * the later value wins.
     */
    private fun record(event: String, vararg properties: Pair<String, Any?>) {
        val json = JSONObject()
        for ((key, value) in properties) {
            json.put(key, value ?: "")
        }
        UmengEventLogger.instance.logEvent(event, json)
    }
}
