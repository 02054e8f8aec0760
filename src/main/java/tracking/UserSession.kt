/*
 * Gathers the analytics' view of the user and this run behind getters. User fields come from
 * CommonConfig and the key-value store, and page and source fields are read live from UmengLogger;
 * the rest are fixed strings or device and locale values. Only the session id and the device id
 * are kept here: the session id is made once per process, and the device id is cached after its
 * first lookup. Many getters are aliases of one another, so callers can use either name.
 */
package tracking

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import app.constants.PrefKeys
import com.example.config.ActivityStackManager
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.example.config.log.umeng.log.UmengLogger
import java.util.Locale
import java.util.UUID

/**
 * The signed-in user and this run of the app as the analytics see them: ids, device, locale,
 * where the user came from, and the page and module names the screens report.
 */
object UserSession {

    /**
     * Lets Java callers reach the object as UserSession.instance.
     */
    @JvmField
    val instance: UserSession = this

    const val PAGE_DEFAULT = "default"
    const val PAGE_LINK_SOURCE = "link"
    const val PAGE_LINK_JUMP = "link_jump"
    const val PAGE_GAME = "game"
    const val PAGE_GAME_CENTER = "game_center"
    const val PAGE_LUCKY_GIFT = "lucky_gift"
    const val PAGE_ROYAL_PASS = "royal_pass"
    const val PAGE_ADD_COINS = "add_coins"
    const val PAGE_BUY_VIP = "buy_vip"
    const val PAGE_VIP_WITH_USER = "vip_user"
    const val PAGE_VIP_WITH_USER_ALT = "vip_user_profile"

    const val engine = "recommend"
    const val matchRandom = "match_random"
    const val chatPage = "chat_detail"
    const val groupChatPage = "group_chat"
    const val source = "author_profile"
    const val hotTab = "hot"
    const val likeTab = "like"
    const val newTab = "new"

    /**
     * These fixed platform and channel values are returned by getPlatform and getChannel.
     */
    private const val PLATFORM = "android"
    private const val CHANNEL = "google_play"

    /**
     * A new id for every run of the app.
     */
    private val sessionId: String = UUID.randomUUID().toString()

    /**
     * This is the cache for getDeviceId, volatile so a value set on one thread is seen on others.
     * Two threads may both look the id up the first time, and the last write wins.
     */
    @Volatile
    private var deviceId: String? = null

    // ---- the user ----

    fun getUserId(): String = CommonConfig.getInstance().getUserId()

    /**
     * The JvmName keeps this property's getter from clashing with getUserId() on the JVM.
     */
    val userId: String
        @JvmName("userIdValue") get() = getUserId()

    fun userId(): String = getUserId()

    fun getUid(): String = getUserId()

    fun getCurrentUserId(): String = getUserId()

    fun getNickName(): String = CommonConfig.getInstance().getUserNickname()

    /**
     * A null or missing stored value gives the default, so an unset gender reads "male".
     */
    fun getGender(): String = storedString(PrefKeys.User.getGenderKey(), "male")

    fun getAge(): String = storedString(PrefKeys.User.getAgeKey(), "")

    fun getToken(): String = storedString(PrefKeys.User.getTokenKey(), "")

    fun getUserType(): String = storedString(PrefKeys.User.getUserTypeKey(), "")

    // ---- the device and this run ----

    /**
     * The id stored for this install; made from the Android id (or a random id) on first use.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        // The lookup order is the cached value, then the stored id, then the Android id, then a
        // random UUID; whichever is found is cached in memory for the rest of the run.
        deviceId?.let { return it }
        var id = storedString(PrefKeys.StringKeys.deviceIdKey(), "")
        // A blank value, including one of only spaces, counts as missing.
        if (id.isBlank()) {
            id = Settings.Secure.getString(
                ActivityStackManager.appContext.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: ""
            if (id.isBlank()) {
                // Dropping the dashes leaves 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "")
            }
        }
        deviceId = id
        return id
    }

    fun getUdid(): String = getDeviceId()

    /**
     * The JvmName has the same reason as for userId: the getter would otherwise clash with
     * getUdid().
     */
    val udid: String
        @JvmName("udidValue") get() = getDeviceId()

    fun getSessionId(): String = sessionId

    /**
     * Manufacturer and model, then the Android release, as one string.
     */
    fun getDeviceInfo(): String = "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}"

    fun getPlatform(): String = PLATFORM

    fun getChannel(): String = CHANNEL

    fun getVersion(): String {
        val context = ActivityStackManager.appContext
        // A null versionName reads as empty.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /**
     * Example: an English-US default locale gives "en_US" here and "US" from getRegion; a locale
     * without a country gives an empty region.
     */
    fun getLocale(): String = Locale.getDefault().toString()

    fun getRegion(): String = Locale.getDefault().country

    /**
     * What the debug copy shows about this user and run.
     */
    val sessionInfo: String
        get() = "userId: ${getUserId()}\nudid: ${getUdid()}\nsession: $sessionId\n" +
                "device: ${getDeviceInfo()}\nversion: ${getVersion()}"

    // ---- where the user is (kept by UmengLogger) ----

    fun getCurrentPage(): String = UmengLogger.getCurrentPage()

    fun getPageName(): String = UmengLogger.getCurrentPage()

    fun getPreviousPage(): String = UmengLogger.getPreviousPage()

    fun getPageSource(): String = UmengLogger.getSource()

    fun getSourcePage(): String = UmengLogger.getSourcePage()

    fun getEnterFrom(): String = UmengLogger.getEntrySource()

    fun getSourceChannel(): String = UmengLogger.getSourceChannel()

    fun sourceChannel(): String = UmengLogger.getSourceChannel()

    /**
     * The chat source is UmengLogger's call source.
     */
    fun getChatSource(): String = UmengLogger.getCallSource()

    fun getGirlId(): String = UmengLogger.getAuthorId()

    fun getChatId(): String = UmengLogger.getChatUserId()

    fun getLiveEnterModule(): String = UmengLogger.getSourceModule()

    val rechargePreviousPage: String
        get() = UmengLogger.getRechargePreviousPage()

    val rechargeTriggerPage: String
        get() = UmengLogger.getRechargeTriggerPage()

    // ---- page, module and function names ----

    fun authorPage(): String = "author_profile"

    fun getAuthorPage(): String = authorPage()

    fun getChatPage(): String = chatPage

    fun chatDetailPage(): String = chatPage

    fun videoCallPage(): String = "video_call"

    fun addCoinPage(): String = "add_coins"

    fun getLive(): String = "live"

    fun getLiveMatch(): String = "live_match"

    fun getFeedbackPage(): String = "feedback"

    fun getSourceTag(): String = "home"

    fun pushSource(): String = "push"

    fun pushPage(): String = "push_notification"

    /**
     * These two return the tab constants: "new" here and "hot" below.
     */
    fun newPageType(): String = newTab

    fun popularPageType(): String = hotTab

    fun vipPageFrom(): String = "video_call"

    fun buyCountDownFunction(): String = "buy_count_down"

    fun flipCameraFunction(): String = "flip_camera"

    fun vipGiftFunction(): String = "vip_gift"

    fun otherFunction(): String = "other"

    /**
     * The user getters use this so that a null from the store also yields the default.
     */
    private fun storedString(key: String, defaultValue: String): String =
        KvStore.getInstance().getString(key, defaultValue) ?: defaultValue
}
