/*
 * Turns every analytics call into one JSON line in DebugLog. Each public entry point, on the
 * instance or in the companion, ends in the private record, which wraps the event name, a copy of
 * the properties, UmengLogger's context snapshot and the current time. The instance keeps no state
 * of its own, so calls may come in any order from any caller, and flush has nothing to do. Event
 * names come from a caller string, a SensorsLogConst.Tasks str, or fixed names such as event,
 * click, purchase and app_open.
 */
package com.example.config.log.umeng.log

import android.app.Activity
import android.content.Intent
import com.example.config.ActivityStackManager
import com.example.config.DebugLog
import org.json.JSONObject

/**
 * The app's analytics event sink: every event (a name plus its properties) is recorded through
 * DebugLog, with the current page context of UmengLogger attached. Events are written as they
 * come, nothing is held back.
 */
class UmengEventLogger private constructor() {

    /**
     * The logger itself; kept for callers that reach it through the instance.
     */
    val logger: UmengEventLogger
        /**
         * This returns this, so a chain like get().logger reaches the same object. The JvmName is
         * needed because the plain getter would clash on the JVM with getLogger() below.
         */
        @JvmName("loggerValue") get() = this

    fun getLogger(): UmengEventLogger = this

    /**
     * The overloads without a name, here and below, file their entries under the event name event.
     */
    fun logEvent(properties: JSONObject) = record(DEFAULT_EVENT, properties)

    fun logEvent(event: String, properties: JSONObject) = record(event, properties)

    /**
     * Task overloads use task.str, so Tasks.ZEGO becomes the event zego.
     */
    fun logEvent(task: SensorsLogConst.Tasks, properties: JSONObject) = record(task.str, properties)

    fun logEventWithParams(event: String, properties: JSONObject) = record(event, properties)

    fun log(properties: JSONObject) = record(DEFAULT_EVENT, properties)

    fun log(event: String, properties: JSONObject) = record(event, properties)

    fun sendEvent(event: String, properties: JSONObject) = record(event, properties)

    fun trackEvent(properties: JSONObject) = record(DEFAULT_EVENT, properties)

    fun trackEvent(event: String, properties: JSONObject) = record(event, properties)

    fun track(properties: JSONObject) = record(DEFAULT_EVENT, properties)

    fun track(task: SensorsLogConst.Tasks, properties: JSONObject) = record(task.str, properties)

    fun track(event: String, properties: JSONObject) = record(event, properties)

    /**
     * This records under click, the same name as SensorsLogSender.Events.CLICK.
     */
    fun trackClick(properties: JSONObject) = record(CLICK_EVENT, properties)

    fun logTask(task: SensorsLogConst.Tasks, properties: JSONObject) = record(task.str, properties)

    fun trackTask(task: SensorsLogConst.Tasks, properties: JSONObject) = record(task.str, properties)

    fun logSpecialOfferAction(properties: JSONObject) = record("special_offer_action", properties)

    fun trackMonitor(properties: JSONObject) = record("monitor", properties)

    /**
     * Events are written when recorded, so nothing is pending here.
     */
    fun flush() {
    }

    private fun record(event: String, properties: JSONObject) {
        val entry = JSONObject()
        entry.put("event", event)
        // Reparsing the properties' text gives the entry its own object, separate from the
        // caller's JSONObject.
        entry.put("properties", JSONObject(properties.toString()))
        // The context is taken at record time, so page values that are set after this call are not
        // in this entry.
        entry.put("context", UmengLogger.contextSnapshot())
        entry.put("time", System.currentTimeMillis())
        // The whole entry goes out as a single info line under the tag UmengEventLogger, with the
        // keys event, properties, context and time.
        DebugLog.i(TAG, entry.toString())
    }

    companion object {
        private const val TAG = "UmengEventLogger"
        private const val DEFAULT_EVENT = "event"
        private const val CLICK_EVENT = "click"

        /**
         * This is created once with the companion, and every static getter below returns this same
         * object.
         */
        @JvmField
        val instance = UmengEventLogger()

        @JvmStatic
        fun getInstance(): UmengEventLogger = instance

        @JvmStatic
        fun instance(): UmengEventLogger = instance

        @JvmStatic
        fun get(): UmengEventLogger = instance

        @JvmStatic
        fun logger(): UmengEventLogger = instance

        /**
         * Records how the app was opened: the launching activity and the intent's action and data.
         */
        @JvmStatic
        fun handleIntent(activity: Activity, intent: Intent?) {
            instance.record("app_open", JSONObject().apply {
                put("activity", activity.javaClass.simpleName)
                // A null intent, or one without an action or data, gives empty strings, so all
                // three keys are always present.
                put("action", intent?.action ?: "")
                put("data", intent?.dataString ?: "")
            })
        }

        @JvmStatic
        fun trackPurchase(product: Any?, stage: String) = recordModel("purchase", "product", product, stage)

        @JvmStatic
        fun trackPayStage(product: Any?, stage: String) = recordModel("pay_stage", "product", product, stage)

        @JvmStatic
        fun trackGift(gift: Any?) = recordModel("gift_send", "gift", gift, null)

        @JvmStatic
        fun reportRepeatConsume() = instance.record("repeat_consume", JSONObject())

        @JvmStatic
        fun reportVideoCallDuration(duration: String, callType: String?) {
            // The duration is recorded as the given string, not parsed, and a null callType is
            // written as an empty string.
            instance.record("video_call_duration", JSONObject().apply {
                put("duration", duration)
                put("call_type", callType ?: "")
            })
        }

        @JvmStatic
        fun trackTask(task: SensorsLogConst.Tasks, properties: Map<String, Any?>) {
            // The map's entries become the properties, so callers without a JSONObject can still
            // log a task.
            instance.record(task.str, JSONObject(properties))
        }

        @JvmStatic
        fun logGiftMenuClick(pageUrl: String, authorId: String, locale: String) {
            instance.record(CLICK_EVENT, JSONObject().apply {
                put("page_url", pageUrl)
                put("author_id", authorId)
                put("locale", locale)
                put("element_name", "gift_menu")
            })
        }

        /**
         * The model is serialized with the shared Gson and reparsed, so its fields become a nested
         * object under name. A null model is written as JSON null. The stage key is added only
         * when a stage is given, so trackGift entries never have one.
         */
        private fun recordModel(event: String, name: String, model: Any?, stage: String?) {
            instance.record(event, JSONObject().apply {
                put(name, if (model == null) JSONObject.NULL else JSONObject(ActivityStackManager.gson.toJson(model)))
                if (stage != null) put("stage", stage)
            })
        }
    }
}
