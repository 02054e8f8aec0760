package com.example.config

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import api.ApiProvider
import app.constants.DoorStates
import app.constants.LiveCallKeys
import app.constants.PrefKeys
import app.constants.WalletProductKeys
import app.badge.LauncherBadgeProvider
import badge.BadgeHandler
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.model.AllCardList
import com.example.config.model.ChatProducts
import com.example.config.model.CommandModel
import com.example.config.model.ConfigData
import com.example.config.model.ConsumeLogModel
import com.example.config.model.ExtraPayInfo
import com.example.config.model.Girl
import com.example.config.model.RoomStatusData
import com.example.config.model.SignModel
import com.example.config.model.SkuModel
import com.example.config.model.gift.GiftModel
import com.google.gson.Gson
import com.hwangjr.rxbus.RxBus
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The app-wide configuration and session state. The backend's config (ConfigData) and the user's
 * room status (RoomStatusData: coins, VIP, prices, switches) are kept in the store, loaded at
 * start (loadConfig) and refreshed from the backend (onAppStarted, onAppForeground, refresh...).
 * Beside them it holds the state of the running session that screens share: the coin balance, the
 * call and room in progress, popup bookkeeping, counters.
 *
 * One instance; screens reach it as CommonConfig.getInstance(), instance, accessor, holder ...
 * and from it again as config(), holder(), config, current: all the same object.
 */
class CommonConfig private constructor() {

    // ---- the same object under the names screens use

    fun config(): CommonConfig = this

    fun holder(): CommonConfig = this

    val config: CommonConfig
        get() = this

    @JvmName("configOf")
    fun getConfig(): CommonConfig = this

    val holder: CommonConfig
        get() = this

    @JvmName("holderOf")
    fun getHolder(): CommonConfig = this

    val current: CommonConfig
        get() = this

    fun getTag(): String = TAG

    // ---- backend data

    /** The backend's app config, from the store until the backend answers. */
    var configData: ConfigData? = null
        private set

    fun configData(): ConfigData? = configData

    @JvmName("configDataOf")
    fun getConfigData(): ConfigData? = configData

    /** The user's room status: coins, VIP, prices and switches. */
    var roomStatusData: RoomStatusData? = null
        private set

    @JvmName("roomStatusDataOf")
    fun getRoomStatusData(): RoomStatusData? = roomStatusData

    val roomStatus: RoomStatusData?
        get() = roomStatusData

    fun roomStatus(): RoomStatusData? = roomStatusData

    @JvmName("roomStatusOf")
    fun getRoomStatus(): RoomStatusData? = roomStatusData

    val gson: Gson = ActivityStackManager.gson

    fun gson(): Gson = gson

    @JvmName("gsonOf")
    fun getGson(): Gson = gson

    private val store: KvStore
        get() = KvStore.getInstance()

    /**
     * Reads the config and room status last saved, and the user's coin balance.
     */
    fun loadConfig() {
        configData = readStored(KEY_CONFIG_DATA, ConfigData::class.java)
        readStored(KEY_ROOM_STATUS, RoomStatusData::class.java)?.let { applyRoomStatus(it) }
        coins = store.getInt(KEY_COINS, coins)
        tabList = store.getObject(PrefKeys.getTabListKey(), String::class.java)
    }

    private fun <T> readStored(key: String, clazz: Class<T>): T? {
        val json = store.getString(key, null) ?: return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            DebugLog.warn(TAG, "stored $key unreadable: ${e.message}")
            null
        }
    }

    /**
     * Writes what loadConfig reads, so the next start has it before the backend answers, and when
     * the app was last open (the launch report tells a reopen within minutes).
     */
    fun saveOnBackground() {
        store.putLong(PrefKeys.User.getLastOpenTimeKey(), System.currentTimeMillis())
        configData?.let { store.putString(KEY_CONFIG_DATA, gson.toJson(it)) }
        roomStatusData?.let { store.putString(KEY_ROOM_STATUS, gson.toJson(it)) }
        store.putInt(KEY_COINS, coins)
        tabList?.let { store.putList(PrefKeys.getTabListKey(), it) }
    }

    /**
     * Backend: fetches the app config (ApiService.getConfig) and keeps it, in memory and stored.
     */
    fun refreshConfigData() {
        ApiProvider.getApi().getConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data: ConfigData ->
                configData = data
                store.putString(KEY_CONFIG_DATA, gson.toJson(data))
                data.tabList?.let {
                    tabList = it
                    store.putList(PrefKeys.getTabListKey(), it)
                }
            }, { e: Throwable ->
                DebugLog.warn(TAG, "config not refreshed: ${e.message}")
            })
    }

    /**
     * Backend: fetches the user's room status (ApiService.getRoomStatus) and applies it: coins,
     * VIP, prices. Coin displays are told through UPDATE_TASK.
     */
    fun reloadAppSettings() {
        ApiProvider.getApi().getRoomStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data: RoomStatusData ->
                applyRoomStatus(data)
                store.putString(KEY_ROOM_STATUS, gson.toJson(data))
                store.putInt(KEY_COINS, coins)
                RxBus.get().post("UPDATE_TASK", coins.toString())
            }, { e: Throwable ->
                DebugLog.warn(TAG, "room status not refreshed: ${e.message}")
            })
    }

    private fun applyRoomStatus(data: RoomStatusData) {
        roomStatusData = data
        data.coins?.let { coins = it }
        data.sideBtnType?.let { sideBtnType = it }
        data.bindPhoneCoins?.let { bindPhoneCoins = it }
        data.slotGamePoolSize?.let { slotPoolSize = it }
        freeCoinsBean = data.freeCoinsBean
    }

    /** Backend: config and room status again. */
    fun refresh() {
        refreshConfigData()
        reloadAppSettings()
    }

    fun onAppStarted() {
        refresh()
    }

    /** The app came back to the foreground: the room status may have changed meanwhile. */
    fun onAppForeground() {
        isBackground = false
        reloadAppSettings()
    }

    /** The app left the foreground: the home screen refreshes when it comes back (needsRestart). */
    fun onAppBackground() {
        isBackground = true
        resumeFlag = true
    }

    /**
     * Lets go of what only a visible app needs: the preloaded web pages and cached lists.
     */
    fun releaseOnBackground() {
        webViewCacheList.clear()
        videoTransferMap.clear()
    }

    private var isBackground = false

    fun setBackground(background: Boolean) {
        isBackground = background
    }

    /** Backend: room status again when the home screen comes back from the background. */
    fun resumeApp() {
        reloadAppSettings()
    }

    private var resumeFlag = false

    fun needsRestart(): Boolean = resumeFlag

    fun setResumeFlag(flag: Boolean) {
        resumeFlag = flag
    }

    fun onConfigUpdate(model: CommandModel) {
        refresh()
    }

    fun onAppStart() {
        appStartTime = System.currentTimeMillis()
    }

    private var appStartTime = 0L
    private var appReady = false

    fun onAppReady() {
        appReady = true
    }

    private var splashShowing = false

    fun setSplashShowing(showing: Boolean) {
        splashShowing = showing
    }

    private var privacyAgreed = false

    /**
     * The launch screen marks the privacy policy agreed for this run. This is not the stored agree
     * key (PrefKeys.getAgreeKey()), which says the onboarding pages are done and which the launch
     * screen reads to choose between them and Home.
     */
    fun setPrivacyAgreed(agreed: Boolean) {
        privacyAgreed = agreed
    }

    /**
     * Reads the signed-in user (written by the login screens) from the store.
     */
    fun initLogin() {
        userId = store.getString(KEY_USER_ID, "") ?: ""
        nickname = store.getString(KEY_USER_NICKNAME, "") ?: ""
        avatar = store.getString(PrefKeys.User.getAvatarKey(), "") ?: ""
        token = store.getString(PrefKeys.User.getTokenKey(), "") ?: ""
    }

    fun clearCallback(callback: Any?) {
        removeZegoEventHandler(callback as? IZegoEventHandler)
    }

    private var source = ""

    fun setSource(value: String) {
        source = value
    }

    fun shouldDeleteAccount(): Boolean = store.getBoolean(KEY_DELETE_ACCOUNT, false)

    fun shouldQuit(): Boolean = store.getBoolean(KEY_QUIT, false)

    private var foldable = false

    fun setFoldable(value: Boolean) {
        foldable = value
    }

    /** Device models on which screen adaptation (AutoSize) is switched off. */
    fun getBlockedModels(): List<String> = emptyList()

    fun getDisabledAutoSizeModels(): List<String> = getBlockedModels()

    fun isAutoSizeDisabled(): Boolean = foldable

    private var appForeground = true

    fun setAppForeground(foreground: Boolean) {
        appForeground = foreground
    }

    private var sessionStart = 0L

    fun startSession() {
        sessionStart = System.currentTimeMillis()
    }

    fun initSession() {
        if (sessionStart == 0L) startSession()
    }

    /** The home screen closed: the session's call and room state is dropped. */
    fun clearSession() {
        sessionStart = 0L
        callGirlId = ""
        callId = ""
        currentGirlId = ""
        currentCallId = ""
        callingGirlId = ""
        joinedRoomId = ""
        isRoomConnected = false
        webViewCacheList.clear()
    }

    private var intimacyUpgradeShown = false

    fun isIntimacyUpgradeShown(): Boolean = intimacyUpgradeShown

    fun requestIntimacyUpdate() {
        intimacyUpgradeShown = true
        reloadAppSettings()
    }

    fun extraPayInfo(): ExtraPayInfo? = roomStatusData?.extraPayInfo

    fun getUpdateMessage(): String = ""

    fun minHotGirlsInterval(): Long = HOT_GIRLS_INTERVAL_MS

    private var payPreloaded = false

    fun isPayPreloaded(): Boolean = payPreloaded

    fun setPayPreloaded(value: Boolean) {
        payPreloaded = value
    }

    private val webViewCacheList = ArrayList<String>()

    /** Urls already preloaded in a hidden WebView this session. */
    fun webViewCacheList(): MutableList<String> = webViewCacheList

    fun reportError(url: String, throwable: Throwable?) {
        DebugLog.error(TAG, "$url: ${throwable?.message}")
    }

    fun savedScaledDensity(): Float? = null

    fun savedDensity(): Float? = null

    fun savedDensityDpi(): Int? = null

    fun canShowLiveOverlay(): Boolean = !isInCall

    // ---- user

    var userId: String = ""
        private set

    /** The user id as a number, as chat ids are. */
    fun userId(): Int = userId.toIntOrNull() ?: 0

    @JvmName("userIdOf")
    fun getUserId(): String = userId

    private var nickname = ""
    private var avatar = ""

    var token: String = ""
        private set

    val sessionId: String?
        get() = tracking.UserSession.getSessionId()

    val osUserId: String
        get() = userId

    val selfChatId: String
        get() = userId

    val userType: String
        get() = getCallMode()

    val gender: String
        get() = store.getString(PrefKeys.User.getGenderKey(), "male") ?: "male"

    fun getUserNickname(): String = nickname

    fun setUserNickname(value: String) {
        nickname = value
        store.putString(KEY_USER_NICKNAME, value)
    }

    fun getUserName(): String = nickname

    fun getMyNickname(): String = nickname

    fun nickName(): String = nickname

    fun getUserAvatar(): String = avatar

    fun getMyAvatar(): String = avatar

    fun getAvatarUrl(): String = avatar

    /** The name a guest account is given: "Guest_" and the first six characters of the user id. */
    fun guestName(): String = if (userId.length >= 6) "Guest_" + userId.substring(0, 6).uppercase() else ""

    fun isLogin(): Boolean = userId.isNotEmpty() && token.isNotEmpty()

    fun isLoggedIn(): Boolean = isLogin()

    /** Asks the home screen to open the login screen. */
    fun showLogin() {
        RxBus.get().post("SHOW_LOGIN_ACTIVITY", "")
    }

    val isNewUser: Boolean
        get() = roomStatusData?.paidUser != true && roomStatusData?.oldPaidUser != true

    fun getRoleType(): String = roleType

    private var roleType = ""

    fun getMarketId(): String? = null

    fun getAdminUdid(): String? = roomStatusData?.officialAdminNotifyUdid

    fun getLastSeenTime(): Long? = roomStatusData?.adminNotifyMsgIndex

    // ---- coins and VIP

    /** The user's coin balance. */
    var coins: Int = 0

    @JvmName("coinsOf")
    fun getCoins(): Int = coins

    /** The coin products to pick from in a recharge list, or null when there are none. */
    fun coins(): ArrayList<SkuModel>? = getSkuPopConfig().takeIf { it.isNotEmpty() }

    @JvmName("setCoinsOf")
    fun setCoins(value: Int) {
        coins = value
    }

    val coinBalance: Int
        get() = coins

    fun coinBalance(): Int = coins

    @JvmName("coinBalanceOf")
    fun getCoinBalance(): Int = coins

    fun getCoinsBalance(): Int = coins

    fun availableCoins(): Int = coins

    fun currentCoins(): Int = coins

    fun deductCoins(amount: Int) {
        coins = (coins - amount).coerceAtLeast(0)
    }

    /** Coins per minute of a video call, unless a girl has her own price. */
    val defaultCoinsPerMin: Int
        get() = roomStatusData?.coinsPerMin ?: DEFAULT_COINS_PER_MIN

    fun defaultCoinsPerMin(): Int = defaultCoinsPerMin

    @JvmName("defaultCoinsPerMinOf")
    fun getDefaultCoinsPerMin(): Int = defaultCoinsPerMin

    fun getDefaultCoins(): Int = defaultCoinsPerMin

    val whatsappCoins: Int
        get() = DEFAULT_WHATSAPP_COINS

    fun getWhatsappPrice(): Int = whatsappCoins

    private fun priceOf(consumeType: String): Int = when (consumeType) {
        CONSUME_VIDEO_CALL -> defaultCoinsPerMin
        CONSUME_WHATSAPP -> whatsappCoins
        CONSUME_CHAT -> DEFAULT_CHAT_COINS
        else -> 0
    }

    /** Whether the balance pays for one unit of the given consumption (coinsPerVideoCall ...). */
    fun isCoinsEnough(consumeType: String): Boolean = coins >= priceOf(consumeType)

    fun hasCoins(): Boolean = coins >= defaultCoinsPerMin

    /** True while the balance does not pay for the consumption, so a coin prompt is due. */
    fun hasCoinPrompt(consumeType: String): Boolean = !isVip() && !isCoinsEnough(consumeType)

    fun requiredCoins(): Int = defaultCoinsPerMin

    fun getRequiredCoins(): Int = requiredCoins()

    fun minValueCoins(): Int = defaultCoinsPerMin

    fun unlockAuUntilWeCoins(): Int = DEFAULT_UNLOCK_COINS

    fun connectedCoinNum(): Int = defaultCoinsPerMin

    /** Coins a user below this balance may match for free. */
    fun getCoinLimit(): Int = defaultCoinsPerMin

    /**
     * Takes the price of one unit of the consumption (coinsPerVideoCall, coinsPerWhatsapp ...) off
     * the balance, after the backend has accepted it, and logs it.
     */
    fun consumeCoins(consumeType: String, authorId: String, model: ConsumeLogModel?) {
        val price = priceOf(consumeType)
        deductCoins(price)
        logConsume(consumeType, authorId, model)
    }

    fun consumeCoins(amount: Int, authorId: String, model: ConsumeLogModel?) {
        deductCoins(amount)
        logConsume(amount.toString(), authorId, model)
    }

    fun logConsume(consumeType: String, authorId: String, model: ConsumeLogModel?) {
        DebugLog.info(TAG, "consume $consumeType for $authorId in ${model?.function}, balance $coins")
    }

    fun recordConsume(consumeType: String, authorId: String, model: ConsumeLogModel?) =
        consumeCoins(consumeType, authorId, model)

    fun recordConsumption(coinsPerMin: Int, key: String, udid: String, reason: String?, userId: String, model: ConsumeLogModel?) {
        deductCoins(coinsPerMin)
        DebugLog.info(TAG, "consume $coinsPerMin ($key, $reason) by $userId for $udid, balance $coins")
    }

    fun isVip(): Boolean = (roomStatusData?.vipExpireTime ?: 0L) > System.currentTimeMillis()

    fun isPremium(): Boolean = isVip()

    val isVipFeed: Boolean
        get() = isVip()

    val isAdFree: Boolean?
        get() = isVip()

    /** The user's VIP product, with its expiry. */
    val vipSku: SkuModel?
        get() = productsOf(WalletProductKeys.vip).firstOrNull()

    var bindPhoneCoins: Int = 0

    val slotCoins: Int
        get() = roomStatusData?.feedShowSlotGameMinCoins ?: 0

    /** Coins the user can claim on returning, shown once per start. */
    var freeCoinsBean: FreeCoins? = null

    var freeCoinsShown = false

    val freeCoinsType: Int
        get() = if (freeCoinsBean != null) 1 else 0

    val freeCoinsCount: Int
        get() = roomStatusData?.freeMatchTimes ?: 0

    var videoCallBuyCount = 0
    var whatsAppBuyCount = 0
    var chatBuyCount = 0
    var unlockAuBuyCount = 0
    var boostBuyCount = 0

    // ---- products

    private var chatProducts: ChatProducts? = null

    fun getChatProducts(): ChatProducts? = chatProducts

    /** Keeps the products of the buy popup (ApiService.loadChatProducts), also in the store. */
    fun saveChatProducts(products: ChatProducts) {
        chatProducts = products
        products.coins?.let { store.putList(PrefKeys.getChatKey(), it) }
    }

    internal fun productsOf(type: String): List<SkuModel> =
        (chatProducts?.coins ?: store.getList(PrefKeys.getChatKey(), SkuModel::class.java))
            .filter { it.type == type }

    /** The limited offer with a running count-down, if any. */
    fun countDownSkuModel(): SkuModel? =
        (chatProducts?.coins ?: emptyList<SkuModel>()).firstOrNull { it.expireTime > System.currentTimeMillis() }

    fun getBuyCountDownData(): SkuModel? = countDownSkuModel()

    private var showBuyCountDown = false

    /**
     * Told to show the count-down offer: once the products are known (loaded first when they are
     * not), SPECIAL_SHOW_POP goes out for the screen that shows it, or, with no offer running,
     * NotExit_SPECIAL for the screen that held back its buy popup.
     */
    fun setShowBuyCountDown(show: Boolean) {
        showBuyCountDown = show
        if (!show) return
        val products = chatProducts?.let { Observable.just(it) }
            ?: ApiProvider.getApi().loadChatProducts().doOnNext { saveChatProducts(it) }
        products.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                RxBus.get().post(if (countDownSkuModel() != null) "SPECIAL_SHOW_POP" else "NotExit_SPECIAL", "")
            }, { e: Throwable -> DebugLog.warn(TAG, "products not loaded: ${e.message}") })
    }

    private var sourceChannel = ""

    /** The channel of the purchase the user is about to make (a girl's recharge link ...). */
    fun setSourceChannel(sourceChannel: String) {
        this.sourceChannel = sourceChannel
    }

    fun getSkuPopConfig(): ArrayList<SkuModel> = ArrayList(productsOf(WalletProductKeys.coins))

    fun getGuardPrivilegeList(): List<SkuModel> = productsOf("Guard")

    private val guardedAuthorIds = ArrayList<String>()

    fun getGuardedAuthorIds(): MutableList<String> = guardedAuthorIds

    /** Product kinds the user may buy (videoCall, chat, whatsapp ...). */
    val buyTypes: List<String>?
        get() = roomStatusData?.payList

    fun getBuyTypeList(): List<String>? = buyTypes

    fun isBuyTypeEnabled(buyType: String): Boolean = buyTypes?.contains(buyType) == true

    fun checkBuyType(consumeType: String): Boolean = isCoinsEnough(consumeType)

    fun isFeatureEnabled(consumeType: String): Boolean = isCoinsEnough(consumeType)

    fun isEnabled(consumeType: String): Boolean = isCoinsEnough(consumeType)

    fun isBuyEasyEnabled(): Boolean = true

    fun isPayPopupEnabled(): Boolean = true

    val playStatus: Int
        get() = if (isVip()) 1 else 0

    // ---- pay bookkeeping of the buy popups

    private var popupMsgType = ""
    private var popupLastShowTime = 0L
    private var popupPageUrl = ""
    private var buyPlace = ""
    private var payFailType = ""
    private var payErrorCode = ""
    private var buyEntrance = ""
    private var lastBuyMsgType = ""
    private var buyIndex = ""
    private var buyPopupShowTime = 0L
    private var continuePayShowTime = 0L
    private var paySource = ""

    fun setPopupMsgType(type: String) {
        popupMsgType = type
    }

    fun setPopupLastShowTime(time: Long) {
        popupLastShowTime = time
    }

    fun setPopupPageUrl(url: String) {
        popupPageUrl = url
    }

    /** How many times the buy popup may show before the products are fetched again. */
    fun getPopupLimit(): Int = POPUP_LIMIT

    /** Seconds before the chat products are fetched again. */
    fun getSpecialDelay(): Long = SPECIAL_DELAY_SECONDS

    fun setBuyPlace(place: String) {
        buyPlace = place
    }

    fun setPayFailType(type: String) {
        payFailType = type
    }

    fun setPayErrorCode(code: String) {
        payErrorCode = code
    }

    fun setBuyEntrance(entrance: String) {
        buyEntrance = entrance
    }

    fun setLastBuyMsgType(type: String) {
        lastBuyMsgType = type
    }

    fun setBuyIndex(index: String) {
        buyIndex = index
    }

    fun setBuyPopupShowTime(time: Long) {
        buyPopupShowTime = time
    }

    fun getContinuePayShowTime(): Long = continuePayShowTime

    fun setContinuePayShowTime(time: Long) {
        continuePayShowTime = time
    }

    fun getContinuePayInterval(): Long = CONTINUE_PAY_INTERVAL_MS

    fun setPaySource(source: String) {
        paySource = source
    }

    fun getPaySource(): String = paySource

    fun getDefaultPayUrl(): String = roomStatusData?.extraPayInfo?.url ?: ""

    fun getTermsUrl(): String = ApiProvider.fetchUrl() + "terms"

    fun getPrivacyUrl(): String = ApiProvider.fetchUrl() + "privacy"

    val popupHeight: Int
        get() = getScreenHeight() / 2

    // ---- sign-in

    private var signModel: SignModel? = null

    fun getSignInUrl(): String = ApiProvider.fetchUrl() + "sign/info"

    fun saveSignInfo(model: SignModel) {
        signModel = model
    }

    fun getSignModel(): SignModel? = signModel

    // ---- screen

    val screenWidth: Int
        get() = ActivityStackManager.appContext.resources.displayMetrics.widthPixels

    @JvmName("screenWidthOf")
    fun getScreenWidth(): Int = screenWidth

    fun getScreenHeight(): Int = ActivityStackManager.appContext.resources.displayMetrics.heightPixels

    val callDialogWidth: Int
        get() = screenWidth * 4 / 5

    // ---- calls and rooms

    /** The call state of the user: LiveCallKeys.live while live, DoorStates open/close. */
    var callState: String = DoorStates.getClose()

    @JvmName("callStateOf")
    fun getCallState(): String = callState

    @JvmName("setCallStateOf")
    fun setCallState(state: String) {
        callState = state
    }

    val doorState: String
        get() = callState

    /** How the user's calls go (LiveCallKeys.live for live calls), as the room status says. */
    fun getCallMode(): String = roomStatusData?.appCallModeType ?: ""

    fun getCallType(): String = getCallMode()

    var currentCallState = -1

    var callGirlId = ""

    var callId = ""

    @JvmName("setCallIdOf")
    fun setCallId(id: String) {
        callId = id
    }

    var currentGirlId = ""

    @JvmName("currentGirlIdOf")
    fun getCurrentGirlId(): String = currentGirlId

    @JvmName("setCurrentGirlIdOf")
    fun setCurrentGirlId(id: String) {
        currentGirlId = id
    }

    private var currentCallId = ""

    fun currentCallId(): String = currentCallId

    fun getCurrentCallId(): String = currentCallId

    fun setCurrentCallId(id: String) {
        currentCallId = id
    }

    private var callingGirlId = ""

    fun getCallingGirlId(): String = callingGirlId

    fun setCallingGirlId(id: String) {
        callingGirlId = id
    }

    private var currentAuthorId = ""

    fun setCurrentAuthorId(id: String) {
        currentAuthorId = id
    }

    var currentUdid: String? = ""

    fun setUdid(udid: String?) {
        currentUdid = udid
    }

    var isVideoPlaying = false
    var autoPlay = false
    var showAppMsg = true

    private var videoCalling = false
    private var videoConnected = false
    private var callActive = false
    private var callStatus = "0"
    private var callPageStopped = false
    private var funcType = ""

    val isInCall: Boolean
        get() = videoCalling || callActive

    /** Incoming calls are not shown while a call is running. */
    val isCallLocked: Boolean
        get() = isInCall

    fun onEnterVideoCall() {
        videoCalling = true
        callPageStopped = false
        lastCallTime = System.currentTimeMillis()
    }

    fun setVideoCalling(calling: Boolean) {
        videoCalling = calling
        if (!calling) {
            callActive = false
            videoConnected = false
        }
    }

    fun setVideoConnected(connected: Boolean) {
        videoConnected = connected
    }

    /** Whether the video call running has connected (her first frame shown). */
    fun isVideoConnected(): Boolean = videoConnected

    fun setCallActive(active: Boolean) {
        callActive = active
    }

    fun setCallStatus(status: String) {
        callStatus = status
    }

    fun setCallPageStopped(stopped: Boolean) {
        callPageStopped = stopped
    }

    fun setFuncType(type: String) {
        funcType = type
    }

    fun stopCallClick() {
        callActive = false
    }

    fun resetExecuteState() {
        callPageStopped = false
    }

    var lastCallTime = 0L

    /** Least time between two calls from a profile, in ms. */
    val callInterval: Long
        get() = CALL_INTERVAL_MS

    var lastVideoCallTime = 0L

    val videoCallIntervalMs: Long
        get() = CALL_INTERVAL_MS

    val isVideoCallEnabled: Boolean
        get() = true

    /** Seconds before an incoming video call popup shows. */
    val videoCallDelaySeconds: Int
        get() = VIDEO_CALL_DELAY_SECONDS

    fun getVideoCallPopupSeconds(): Int = VIDEO_CALL_DELAY_SECONDS

    /** The room the user's own stream is in: the user id. */
    val roomId: String
        get() = userId

    @JvmName("roomIdOf")
    fun getRoomId(): String = roomId

    fun getDefaultRoomId(): String = roomId

    fun getMasterRoomId(): String = roomId

    fun currentRoomId(): String = joinedRoomId.ifEmpty { roomId }

    private var joinedRoomId = ""
    private var lastConnectedRoomId = ""
    private var isRoomConnected = false

    fun getJoinedRoomId(): String = joinedRoomId

    fun setJoinedRoomId(id: String) {
        joinedRoomId = id
    }

    fun setLastConnectedRoomId(id: String) {
        lastConnectedRoomId = id
    }

    fun setRoomConnected(connected: Boolean) {
        isRoomConnected = connected
    }

    private var networkState = ""

    fun setNetworkState(state: String) {
        networkState = state
    }

    fun getStreamBaseUrl(): String = ""

    private var livePipEnabled = false
    private var liveRoomOpen = false

    fun setLivePipEnabled(enabled: Boolean) {
        livePipEnabled = enabled
    }

    fun setLiveRoomOpen(open: Boolean) {
        liveRoomOpen = open
    }

    fun isInPartyRoom(): Boolean = liveRoomOpen

    fun isPartyFloating(): Boolean = livePipEnabled

    /**
     * The party side button follows sideBtnType of the room status held; nothing on the home
     * screen of this build shows that button, and the room status is not fetched again for it
     * (that would undo what the user dismissed, such as the bind-phone banner).
     */
    fun refreshPartySwitch() {
        DebugLog.info(TAG, "party switch: $sideBtnType")
    }

    /** Group chat whose notifications are muted ("default" mutes all). */
    val currentGroupId: String
        get() = ""

    val isGroupNoticeAllowed: Boolean
        get() = !isInCall

    val isNotifyEnabled: Boolean
        get() = appForeground

    /** Whether incoming-call rings are muted; the popup's switch toggles it. */
    var isMuted: Boolean
        get() = store.getBoolean(KEY_MUTED, false)
        set(value) = store.putBoolean(KEY_MUTED, value)

    /** The message shown on a notice banner that waits for the call to end. */
    val pendingNotice: String?
        get() = null

    /** Seconds a notice banner stays. */
    val notifyDurationSeconds: Int
        get() = NOTIFY_DURATION_SECONDS

    fun isBlocked(girl: Girl): Boolean = false

    fun recordBlurUdid(udid: String?) {
        udid?.let { blurUdids.add(it) }
    }

    private val blurUdids = HashSet<String>()

    private var showButton = true

    fun setShowButton(show: Boolean) {
        showButton = show
    }

    fun canShowFirstDiscount(): Boolean = !isVip() && roomStatusData?.paidUser != true

    fun showVipDiscountTitle(): Boolean = !roomStatusData?.vipDiscountCoinMap.isNullOrEmpty()

    /** Seconds of a call after which coins are taken again. */
    fun getConsumeTimeNode(): Int = CONSUME_TIME_NODE_SECONDS

    fun updateInviteCountdown() {
        inviteCountdownStart = System.currentTimeMillis()
    }

    private var inviteCountdownStart = 0L

    fun updateInviteStatus(model: CommandModel) {
        DebugLog.info(TAG, "invite status: $model")
    }

    fun finishCallbackTask(data: Any) {
        DebugLog.info(TAG, "callback task finished: $data")
        reloadAppSettings()
    }

    fun handleCallCommand(model: CommandModel, callType: String, function: String, videoCallType: String?) {
        DebugLog.info(TAG, "call command $callType/$function/$videoCallType: $model")
    }

    fun handleVoiceToText(model: CommandModel) {
        DebugLog.info(TAG, "voice to text: $model")
    }

    fun handleCustomCommand(command: String?) {
        DebugLog.info(TAG, "custom command: $command")
    }

    // ---- real-time engine

    private var zegoEventHandler: IZegoEventHandler? = null
    private val liveEventHandler = LiveEventHandler()

    /** The app-wide engine event handler that screens forward engine events to. */
    fun liveEventHandler(): LiveEventHandler? = liveEventHandler

    fun setZegoEventHandler(handler: IZegoEventHandler?) {
        zegoEventHandler = handler
        ZegoExpressEngine.getEngine()?.setEventHandler(handler)
    }

    /** A screen's handler leaves; the app-wide one takes the engine's events again. */
    fun removeZegoEventHandler(handler: IZegoEventHandler?) {
        if (zegoEventHandler === handler) {
            zegoEventHandler = null
            ZegoExpressEngine.getEngine()?.setEventHandler(liveEventHandler)
        }
    }

    fun appId(): Long = ZEGO_APP_ID

    fun appSign(): String = ZEGO_APP_SIGN

    fun zegoAppId(): Long = ZEGO_APP_ID

    fun zegoAppSign(): String = ZEGO_APP_SIGN

    private val errorMessages = HashMap<Int, String>()

    fun errorMessages(): Map<Int, String> = errorMessages

    fun getErrorMessages(): Map<Int, String> = errorMessages

    /** Engine error codes after which the user is told to re-enter. */
    fun popupErrorCodes(): List<Int> = POPUP_ERROR_CODES

    /** Engine error codes reported to the backend log. */
    fun reportedErrorCodes(): List<Int> = POPUP_ERROR_CODES

    fun getMultiRoomFailedCodes(): List<Int> = POPUP_ERROR_CODES

    fun resetMultiRoomState() {
        joinedRoomId = ""
        isRoomConnected = false
    }

    fun handleEngineError() {
        resetMultiRoomState()
    }

    fun onHintConfirmed() {
        resetMultiRoomState()
    }

    // ---- gifts

    /** The gift catalogue, as the config names it. */
    private val giftList: MutableList<GiftModel>? @JvmName("configGiftList") get() = configData?.giftList
    private var extraGiftList: MutableList<GiftModel>? = null

    fun giftList(): MutableList<GiftModel>? = giftList

    fun getGiftList(): MutableList<GiftModel>? = giftList

    fun getAllGifts(): List<GiftModel>? = giftList?.plus(extraGiftList ?: emptyList())

    fun extraGiftList(): MutableList<GiftModel>? = extraGiftList

    fun getSpecialGifts(): List<GiftModel>? = extraGiftList

    fun getFreeGiftList(): List<GiftModel>? = giftList?.filter { it.num > 0 }

    fun getGiftsInList(): List<GiftModel>? = giftList

    /** Sends a gift bought with coins: the price comes off the balance. */
    /**
     * Starts buying a gift for a girl: the gift must be one of the app's gifts; fetchSuccess then
     * goes on to the purchase, fetchFail is told otherwise.
     */
    fun purchaseGift(gift: GiftModel, udid: String?, locale: String, fetchSuccess: () -> Unit, fetchFail: () -> Unit) {
        if (giftList?.any { it.id == gift.id } == true) fetchSuccess() else fetchFail()
    }

    fun getFireEnabled(): Boolean? = giftList?.any { it.showFire }

    fun isCpGiftDisabled(): Boolean = false

    fun isCpGiftHidden(): Boolean = false

    /** File ending of the downloaded gift animations. */
    fun gifSuffix(): String = ANIM_SUFFIX

    fun getAnimFileSuffix(): String = ANIM_SUFFIX

    fun giftGuideDelaySec(): Int = GIFT_GUIDE_DELAY_SECONDS

    // ---- home screen

    var currentTab = 0

    /** The home tabs in order; the config names them, the store keeps the last list. */
    var tabList: List<String>? = null

    val isGirlGuideBlocked: Boolean
        get() = false

    private var unreadCount = 0
    private var likeMeUnread = 0
    private var subStepShown = false

    fun resetTabState() {
        currentTab = 0
    }

    fun resetUnreadState() {
        unreadCount = 0
        likeMeUnread = 0
    }

    fun resetSubStep() {
        subStepShown = false
    }

    fun setLikeMeUnread(count: Int) {
        likeMeUnread = count
    }

    fun isUnreadHidden(): Boolean = false

    /** Also shows [count] on the app's launcher icon, where the home screen app takes a badge. */
    fun updateBadgeCount(count: Int) {
        unreadCount = count
        val context = ActivityStackManager.appContext
        val home = context.packageManager.resolveActivity(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY
        )?.activityInfo?.packageName
        val icon = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        listOf<BadgeHandler>(LauncherBadgeProvider())
            .firstOrNull { home in it.launcherPackages }
            ?.setBadgeCount(context, icon, count)
    }

    var isGuideShown = false
    var isInstallmentShown = false

    /**
     * Offers the installment recharge of the room status, if any, over the current screen; the
     * home screen marks it shown.
     */
    fun showInstallmentPopup() {
        val offer = roomStatusData?.installmentMap ?: return
        DebugLog.info(TAG, "installment offer ${offer.productId}")
        ActivityStackManager.getCurrentActivity()?.let { PopuWindowsHint.showInstallmentPopup(it, offer) }
    }

    val isTreasureEnabled: Boolean
        get() = roomStatusData?.hasUnclaimedTaskReward == true

    val isFeedbackDisabled: Boolean
        get() = roomStatusData?.showFeedbackIcon == false

    val tipBarText: String?
        get() = roomStatusData?.assistMsgText

    val isRoyalPassActive: Boolean
        get() = roomStatusData?.showPassInfoBean != null

    val substepInfo: Any?
        get() = null

    var sideBtnType: String = ""

    fun isRankShown(): Boolean = roomStatusData?.showFeedRankIcon == true

    fun isCallSettingShown(): Boolean = roomStatusData?.showMsgConfigEnter == true

    fun getTigerLapMinCoins(): Int? = roomStatusData?.feedShowSlotGameMinCoins

    private var slotPoolSize: Int? = null

    fun getSlotPoolSize(): Int? = slotPoolSize

    fun setSlotPoolSize(size: Number?) {
        slotPoolSize = size?.toInt()
    }

    private var playingGame = ""

    fun setPlayingGame(game: String) {
        playingGame = game
    }

    var preloadedGameType: String? = null

    val slotGameVersion: Int
        get() = 1

    val slotGameBetCoin: Int?
        get() = roomStatusData?.slotGameDefaultBetCoins

    val cashCountry: String
        get() = roomStatusData?.countryCode ?: ""

    /** Languages offered in the match filter; none until the backend sends them. */
    fun getLanguages(): List<String>? = null

    private var hotLoading = false
    private var recommendListEmpty = true
    private var recommendGirlList: ArrayList<Girl> = ArrayList()

    fun setHotLoading(loading: Boolean) {
        hotLoading = loading
    }

    fun setRecommendListEmpty(empty: Boolean) {
        recommendListEmpty = empty
    }

    fun setRecommendGirlList(list: ArrayList<Girl>) {
        recommendGirlList = list
    }

    fun isNewTabUnlocked(): Boolean? = roomStatusData?.unlockNewCgTab

    private var squareRedDot = false
    private var squareNotificationNum = 0

    fun setSquareRedDot(show: Boolean) {
        squareRedDot = show
    }

    fun setSquareNotificationNum(num: Int) {
        squareNotificationNum = num
    }

    fun isSevenDaysTaskFinished(): Boolean = store.getBoolean(KEY_SEVEN_DAYS_DONE, false)

    fun setSevenDaysTaskFinished(finished: Boolean) {
        store.putBoolean(KEY_SEVEN_DAYS_DONE, finished)
    }

    // ---- match

    private var freeEndTime = 0L

    /** Until when free matching is used up (epoch ms). */
    fun getFreeEndTime(): Long = freeEndTime

    fun resetFreeEndTime(time: Long) {
        freeEndTime = time
    }

    fun needsPermissionPrompt(): Boolean = true

    private var adultDialogShown = false

    fun isAdultVerified(): Boolean = adultDialogShown

    fun setAdultDialogShown(shown: Boolean) {
        adultDialogShown = shown
    }

    private var reviewDialogShown = false

    fun isChildCheckDone(): Boolean = reviewDialogShown

    fun setReviewDialogShown(shown: Boolean) {
        reviewDialogShown = shown
    }

    // ---- profiles

    var openCount = 0
    var pageShowCount = 0

    /** Every how many profile opens an interstitial ad is shown. */
    val adInterval: Int
        get() = AD_INTERVAL

    /** Seconds on a profile after which the stay is reported. */
    val stayProfileSeconds: Long
        get() = STAY_PROFILE_SECONDS

    var isNoticeEnabled: Boolean
        get() = store.getBoolean(KEY_NOTICE_ENABLED, true)
        set(value) = store.putBoolean(KEY_NOTICE_ENABLED, value)

    var debugEnabled: Boolean
        get() = store.getBoolean(PrefKeys.Flags.debugEnabled, false)
        set(value) {
            store.putBoolean(PrefKeys.Flags.debugEnabled, value)
            PrefKeys.setPrimarySwitch(value)
        }

    fun getUnlockPopupSwitch(): Int = 0

    val unlockPopupMode: Int
        get() = 0

    fun getMomentsUnlockMode(): Int = 0

    val momentsUnlockType: Int
        get() = 0

    val mockCount: Int
        get() = MOCK_COUNT

    fun mockCount(): Int = MOCK_COUNT

    val mockListCount: Int
        get() = MOCK_COUNT

    fun getMockMediaCount(): Int = MOCK_COUNT

    fun isLoverRankHidden(): Boolean = false

    private val unlockStates = HashMap<String, Int>()

    /** Remembers how an author's video was unlocked. */
    fun saveUnlockState(authorId: String, type: Int) {
        unlockStates[authorId] = type
    }

    fun setAuthorUnlockType(authorId: String, type: Int) = saveUnlockState(authorId, type)

    /** Author types whose videos play free / whose chat history is loaded ... */
    val authorTypes: List<String>?
        get() = listOf("chatGirl", "mock")

    fun authorTypes(): List<String>? = authorTypes

    val freeVideoAuthorTypes: List<String>?
        get() = listOf("mock")

    val loadHistoryAuthorTypes: List<String>?
        get() = listOf("chatGirl", "mock")

    fun loadHistoryAuthorTypes(): List<String>? = loadHistoryAuthorTypes

    @JvmName("loadHistoryAuthorTypesOf")
    fun getLoadHistoryAuthorTypes(): List<String>? = loadHistoryAuthorTypes

    fun getChatAuthorTypes(): List<String>? = listOf("chatGirl")

    fun chatTips(): List<String> = getChatTipList() ?: emptyList()

    /** Quick replies offered in a call's chat; none until the backend sends them. */
    fun getChatTipList(): List<String>? = null

    var cardList: ArrayList<AllCardList>? = null

    fun getAvatarFrameUrl(): String? = null

    val avatarFrameName: String?
        get() = roomStatusData?.avatarFrameOutfitId?.toString()

    /** The config, for the report reasons it holds. */
    fun getConfigKey(): ConfigData? = configData

    /** Least time between two feedback messages, in ms. */
    fun feedbackIntervalMs(): Long = FEEDBACK_INTERVAL_MS

    fun lastFeedbackTime(): Long = store.getLong(KEY_FEEDBACK_TIME, 0L)

    fun setLastFeedbackTime(time: Long) {
        store.putLong(KEY_FEEDBACK_TIME, time)
    }

    private val cacheMap = HashMap<String, Boolean>()

    /** Video paths already transcoded this session. */
    fun cacheMap(): MutableMap<String, Boolean> = cacheMap

    private val videoTransferMap = HashMap<String, Boolean>()

    fun videoTransferMap(): MutableMap<String, Boolean> = videoTransferMap

    private val selectedTagIds = ArrayList<Int>()

    fun selectedTagIds(): MutableList<Int> = selectedTagIds

    /** Coins the user may claim on returning: what the popup shows and grants. */
    class FreeCoins(var title: String? = null, var desc: String? = null, var freeCoins: Int = 0)

    /** Names of the places errors are reported from. */
    object LogUrl {
        const val URL11 = "home_page"
        const val URL13 = "video_call"
    }

    /** The config under the name Holder.getConfig(). */
    object Holder {
        fun getConfig(): CommonConfig = instance
    }

    /** The config as reached from the live-room info code. */
    object WS_LIVE_INFO {
        fun getInstance(): CommonConfig = instance
    }

    companion object {
        private const val TAG = "CommonConfig"

        private const val KEY_CONFIG_DATA = "common_config_data"
        private const val KEY_ROOM_STATUS = "common_room_status"
        private const val KEY_COINS = "common_coins"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_NICKNAME = "user_nickname"
        private const val KEY_DELETE_ACCOUNT = "delete_account_pending"
        private const val KEY_QUIT = "start_quit"
        private const val KEY_MUTED = "call_ring_muted"
        private const val KEY_NOTICE_ENABLED = "author_notice_enabled"
        private const val KEY_FEEDBACK_TIME = "last_feedback_time"
        private const val KEY_SEVEN_DAYS_DONE = "seven_days_task_finished"

        private const val CONSUME_VIDEO_CALL = "coinsPerVideoCall"
        private const val CONSUME_WHATSAPP = "coinsPerWhatsapp"
        private const val CONSUME_CHAT = "coinsPerChat"

        private const val DEFAULT_COINS_PER_MIN = 60
        private const val DEFAULT_WHATSAPP_COINS = 100
        private const val DEFAULT_CHAT_COINS = 10
        private const val DEFAULT_UNLOCK_COINS = 50
        private const val POPUP_LIMIT = 3
        private const val SPECIAL_DELAY_SECONDS = 3600L
        private const val CONTINUE_PAY_INTERVAL_MS = 24 * 3600 * 1000L
        private const val HOT_GIRLS_INTERVAL_MS = 3600 * 1000L
        private const val CALL_INTERVAL_MS = 10 * 1000L
        private const val VIDEO_CALL_DELAY_SECONDS = 5
        private const val NOTIFY_DURATION_SECONDS = 5
        /** The second of each call minute its coins are taken at (the minute counter runs 0..59). */
        private const val CONSUME_TIME_NODE_SECONDS = 5
        private const val GIFT_GUIDE_DELAY_SECONDS = 10
        private const val AD_INTERVAL = 3
        private const val STAY_PROFILE_SECONDS = 30L
        private const val MOCK_COUNT = 3
        private const val FEEDBACK_INTERVAL_MS = 60 * 1000L
        private const val ANIM_SUFFIX = ".mp4"
        private const val ZEGO_APP_ID = 0L
        private const val ZEGO_APP_SIGN = ""
        private val POPUP_ERROR_CODES = listOf(1002001, 1002002, 1002053)

        const val ONE = "1"
        const val EVENT_NORMAL_PAY_TYPE = "normal_pay"
        const val EVENT_HANDBPAY_TYPE = "hb_pay"

        @JvmField
        val instance = CommonConfig()

        fun getInstance(): CommonConfig = instance

        fun get(): CommonConfig = instance

        fun getCommonConfig(): CommonConfig = instance

        fun settings(): CommonConfig = instance

        fun getSession(): CommonConfig = instance

        val accessor: CommonConfig
            get() = instance

        @JvmName("accessorOf")
        fun getAccessor(): CommonConfig = instance

        val holder: CommonConfig
            get() = instance

        val configHolder: CommonConfig
            get() = instance

        val shared: CommonConfig
            get() = instance

        val config: CommonConfig
            get() = instance

        @JvmName("configOf")
        fun getConfig(): CommonConfig = instance

        private var foreground = false

        /** Whether the app process is in the foreground (set by App's lifecycle observer). */
        fun isForeground(): Boolean = foreground

        fun setForeground(value: Boolean) {
            foreground = value
        }
    }
}
