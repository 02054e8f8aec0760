package com.example.config

import android.net.Uri
import tracking.UserSession

/**
 * Query strings for the app's web pages (games, pay, rewards): the given parameters, in their
 * order, followed by who is asking (user id, device, token, platform, version, language).
 */
object UrlParams {
    val instance: UrlParams
        get() = this

    const val needSendGiftKey = "needSendGift"
    const val pcidKey = "pcid"
    const val cashCountryKey = "cashCountry"
    const val showVconsoleKey = "showVconsole"
    const val platformKey = "platform"
    const val goldTigerTestAKey = "goldTigerTestA"
    const val goldTigerTestBKey = "goldTigerTestB"
    const val gemTigerTestBKey = "gemTigerTestB"
    const val slotGameVersionKey = "slotGameVersion"
    const val slotGameBetCoinKey = "slotGameBetCoin"
    const val slotGameSelectedBetCoinKey = "slotGameSelectedBetCoin"
    const val slotGameBetCoinListKey = "slotGameBetCoinList"
    const val betCoinOptionsKey = "betCoinOptions"
    const val slotGameDefaultBetCoinsKey = "slotGameDefaultBetCoins"
    const val packageNameKey = "packageName"
    const val gameTypeKey = "gameType"

    private fun withUser(params: Map<String, String?>): Map<String, String?> {
        val all = LinkedHashMap(params)
        all.putIfAbsent("userId", UserSession.getUserId())
        all.putIfAbsent("udid", UserSession.getDeviceId())
        all.putIfAbsent("token", UserSession.getToken())
        all.putIfAbsent(platformKey, UserSession.getPlatform())
        all.putIfAbsent("version", UserSession.getVersion())
        all.putIfAbsent("lang", UserSession.getLocale())
        return all
    }

    /**
     * "?a=1&b=2" when the url has no query yet (withQuestionMark), else "&a=1&b=2". Null values
     * are sent empty.
     */
    fun buildQuery(params: Map<String, String?>, withQuestionMark: Boolean = true, encode: Boolean = true): String {
        val query = withUser(params).entries.joinToString("&") { (key, value) ->
            val text = value ?: ""
            key + "=" + if (encode) Uri.encode(text) else text
        }
        return (if (withQuestionMark) "?" else "&") + query
    }

    /**
     * Like buildQuery; isNeedFirstParam and emptyParams both say whether the url has no query yet.
     */
    fun buildParams(
        paramsMap: Map<String, String?>,
        isNeedFirstParam: Boolean = true,
        encode: Boolean = true,
        emptyParams: Boolean = isNeedFirstParam
    ): String = buildQuery(paramsMap, emptyParams, encode)
}
