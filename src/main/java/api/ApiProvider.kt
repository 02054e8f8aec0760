/*
 * Holds one Retrofit-built ApiService bound to a changeable base URL, and wraps many of its calls
 * in three styles. Wrappers taking an Observer or a callback start the request at once. Wrappers
 * returning an Observable send nothing until the caller subscribes. Report wrappers go through
 * send, which drops the answer and only logs failures. Every wrapper runs its request on the io
 * scheduler, and all but send hand results to the main thread through onMain. switchBaseUrl
 * rebuilds the service, and each wrapper uses whichever api is current when it is called.
 */
package api

import com.example.config.DebugLog
import com.example.config.model.ChatItem
import com.example.config.model.ChatProducts
import com.example.config.model.CommonResponse
import com.example.config.model.CommonResponseT
import com.example.config.model.GirlList
import com.example.config.model.LuckyBoxModel
import com.example.config.model.RankItem
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.LiveRoomInfo
import com.example.config.model.MatchChatGirl
import com.example.config.model.SignModel
import com.example.config.model.VideoListModel
import com.example.config.model.WhatsAppResponse
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's HTTP client: the backend API (ApiService) at the current base URL, and the calls the
 * app makes through it directly. The base URL is a setting: the system property
 * "sweetdate.api.url" when set, else DEFAULT_BASE_URL; the test environment likewise reads
 * "sweetdate.api.testUrl". Answers are delivered on the main thread.
 */
object ApiProvider {
    private const val TAG = "ApiProvider"
    private const val BASE_URL_PROPERTY = "sweetdate.api.url"
    private const val TEST_URL_PROPERTY = "sweetdate.api.testUrl"
    private const val DEFAULT_BASE_URL = "https://api.sweetdate.example/"
    private const val TEST_BASE_URL = "https://test-api.sweetdate.example/"
    /**
     * Each timeout limits one phase on its own (connecting, a single read, a single write), so a
     * whole call can last longer than 30 seconds.
     */
    private const val TIMEOUT_SECONDS = 30L

    /**
     * Every service that create builds shares this Gson, so every answer is parsed through
     * GsonTypeAdapterFactory's lenient reading.
     */
    private val gson = GsonBuilder().registerTypeAdapterFactory(GsonTypeAdapterFactory()).create()

    /**
     * Every service that create builds shares this one client, so the timeouts stay the same
     * across switchBaseUrl.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()

    /**
     * Declared before api because Kotlin initializes object properties in order and api's
     * initializer reads this value. It always ends in "/", since Retrofit rejects a base URL
     * without one. It is volatile, so a switch made on one thread is seen by requests started on
     * others.
     */
    @Volatile
    private var baseUrl: String = withSlash(defaultBaseUrl())

    /** The backend API at the current base URL. */
    @JvmField
    @Volatile
    var api: ApiService = create(baseUrl)

    /**
     * Returns the object itself, so code that reaches it through instance shares the same api and
     * baseUrl.
     */
    val instance: ApiProvider
        get() = this

    /**
     * This accessor and the four after it read api at the moment they are called, so after
     * switchBaseUrl they return the new service. A caller that stored an earlier result keeps
     * using the old base URL.
     */
    fun api(): ApiService = api

    fun getApi(): ApiService = api

    fun apiService(): ApiService = api

    fun getApiService(): ApiService = api

    fun getService(): ApiService = api

    /**
     * Read on every call, so a property set later is picked up the next time this is passed to
     * switchBaseUrl. No trailing slash is added here; withSlash adds it inside switchBaseUrl.
     */
    fun defaultBaseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL

    /**
     * Follows the same fallback rule as defaultBaseUrl, and only takes effect once it is passed to
     * switchBaseUrl.
     */
    fun testBaseUrl(): String = System.getProperty(TEST_URL_PROPERTY) ?: TEST_BASE_URL

    /** The base URL requests go to now; game config paths are relative to it. */
    fun fetchUrl(): String = baseUrl

    /** Points every later request at url. */
    fun switchBaseUrl(url: String) {
        baseUrl = withSlash(url)
        // Requests already subscribed keep running on the old service; only calls made after this
        // point use the new URL.
        api = create(baseUrl)
        DebugLog.info(TAG, "base url: $baseUrl")
    }

    /**
     * Starts the request at once. The observer first gets onSubscribe with a Disposable that can
     * cancel it, then the list or the error on the main thread.
     */
    fun loadRecommendList(
        type: String?,
        page: Int,
        size: Int,
        tagType: String?,
        tagIds: String?,
        observer: Observer<in GirlList>
    ) {
        api.loadRecommendList(type, page, size, tagType, tagIds).onMain().subscribe(observer)
    }

    fun loadLikeList(page: Int, size: Int, observer: Observer<in GirlList>) {
        api.loadLikeList(page, size).onMain().subscribe(observer)
    }

    /**
     * Follows the same pattern as loadRecommendList: subscribed immediately, with results on the
     * main thread.
     */
    fun getGirlDetail(
        udid: String?,
        isShowGallery: Int,
        withVideos: Boolean,
        withSimilarGirls: Boolean,
        observer: Observer<in VideoListModel>
    ) {
        api.getGirlDetail(udid, isShowGallery, withVideos, withSimilarGirls).onMain().subscribe(observer)
    }

    fun getAuthorVideoList(
        page: Int,
        size: Int,
        authorId: String?,
        observer: Observer<in VideoListModel>,
        videoId: String?,
        withGirlInfo: Boolean
    ) {
        api.getAuthorVideoList(page, size, authorId, videoId, withGirlInfo).onMain().subscribe(observer)
    }

    fun unlockAuthor(authorId: String?, observer: Observer<in CommonResponse>) {
        api.unlockAuthor(authorId).onMain().subscribe(observer)
    }

    fun getWhatsapp(authorId: String?, observer: Observer<in WhatsAppResponse>) {
        api.getWhatsapp(authorId).onMain().subscribe(observer)
    }

    fun loadChatProducts(observer: Observer<in ChatProducts>) {
        api.loadChatProducts().onMain().subscribe(observer)
    }

    /**
     * Nothing is sent until the returned Observable is subscribed, and each subscription sends the
     * request again, because Retrofit's RxJava2 observables are cold.
     */
    fun followAuthor(authorId: String?): Observable<CommonResponse> = api.followAuthor(authorId).onMain()

    fun unfollowAuthor(authorId: String?): Observable<CommonResponse> = api.unfollowAuthor(authorId).onMain()

    fun sendMessage(
        content: String?,
        msgType: String?,
        toId: String?,
        chatId: String?,
        translateStr: String?
    ): Observable<CommonResponseT<ChatItem>> = api.sendMessage(content, msgType, toId, chatId, translateStr).onMain()

    fun sendGiftMessage(
        content: String?,
        msgType: String?,
        toId: String?,
        fromProfile: Boolean
    ): Observable<CommonResponseT<ChatItem>> = api.sendGiftMessage(content, msgType, toId, fromProfile).onMain()

    fun fetchMatchGirl(udid: String?, mustThisGirl: Boolean, type: Int): Observable<MatchChatGirl> =
        api.fetchMatchGirl(udid, mustThisGirl, type).onMain()

    /** The sign-in calendar from the url the config gives. */
    fun fetchSignInfo(url: String): Observable<SignModel> = api.fetchSignInfo(url).onMain()

    /** Hands the rating reasons to callback, an empty list when they cannot be had. */
    fun fetchRateList(callback: (List<String>) -> Unit) {
        // The callback runs once on the main thread. It gets the answer's data, or an empty list
        // both when data is null and when the request fails, so callers cannot tell those two
        // cases apart.
        api.fetchRateList().onMain().subscribe(
            { callback(it.data ?: emptyList()) },
            {
                DebugLog.error(TAG, "fetchRateList failed", it)
                callback(emptyList())
            })
    }

    /** Hands the rating options to callback, an empty list when they cannot be had. */
    fun getRateOptions(callback: (List<String>) -> Unit) {
        // Keeps the same contract as fetchRateList, for the options endpoint.
        api.getRateOptions().onMain().subscribe(
            { callback(it.data ?: emptyList()) },
            {
                DebugLog.error(TAG, "getRateOptions failed", it)
                callback(emptyList())
            })
    }

    /**
     * Fire-and-forget through send: the request starts now, the answer is dropped, and a failure
     * is logged under the name passed.
     */
    fun reportLaunch(newInstall: Int, quickReopen: Int, country: String?, avatar: String?, gender: String?) {
        api.reportLaunch(newInstall, quickReopen, country, avatar, gender).send("reportLaunch")
    }

    fun reportAuthor(udid: String?, reason: String?, content: String?, scene: String?, reportContent: String?) {
        api.reportAuthor(udid, reason, content, scene, reportContent).send("reportAuthor")
    }

    fun unblockAuthor(id: String?, developerType: String?, label: String?) {
        api.unblockAuthor(id, developerType, label).send("unblockAuthor")
    }

    fun requestPlayStart(udid: String?, videoCallType: String?, cardId: Int?) {
        api.requestPlayStart(udid, videoCallType, cardId).send("requestPlayStart")
    }

    fun reportCallDuration(udid: String?, callId: String?, callType: String?, stopPage: String?, duration: Int) {
        api.reportCallDuration(udid, callId, callType, stopPage, duration).send("reportCallDuration")
    }

    fun reportImageError(type: String?, id: String?, userId: String?, url: String?, msg: String?) {
        api.reportImageError(type, id, userId, url, msg).send("reportImageError")
    }

    fun logEvent(type: String?, id: Long, udid: String?, url: String?, msg: String?) {
        api.logEvent(type, id, udid, url, msg).send("logEvent")
    }

    // ---- live rooms and PK calls

    fun enterLiveRoom(udid: String?, liveId: Int): Observable<CommonResponseT<LiveRoomInfo>> =
        api.enterLiveRoom(udid, liveId).onMain()

    fun getLiveRoom(udid: String?): Observable<CommonResponseT<LiveRoomInfo>> = api.getLiveRoom(udid).onMain()

    fun sendLiveMessage(udid: String?, text: String?): Observable<CommonResponseT<LiveMessage>> =
        api.sendLiveMessage(udid, text).onMain()

    fun getLiveGiftRank(girlUdid: String?, period: String?): Observable<CommonResponseT<List<RankItem>>> =
        api.getLiveGiftRank(girlUdid, period).onMain()

    fun getLivePkResult(udid: String?): Observable<CommonResponseT<LuckyBoxModel>> = api.getLivePkResult(udid).onMain()

    fun invitePkGirl(girlId: String?, inviteUdid: String?, roomId: String?, type: String?, price: Int): Observable<CommonResponseT<String>> =
        api.invitePkGirl(girlId, inviteUdid, roomId, type, price).onMain()

    /** Tells the backend the user left the girl's room; nobody waits for the answer. */
    fun leaveLiveRoom(udid: String?) {
        api.leaveLiveRoom(udid).send("leaveLiveRoom")
    }

    /**
     * The Gson converter decodes bodies with the lenient gson, and the RxJava2 adapter lets
     * ApiService methods return Observable. Retrofit.Builder.baseUrl throws
     * IllegalArgumentException for a URL it cannot parse.
     */
    private fun create(url: String): ApiService = Retrofit.Builder()
        .baseUrl(url)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService::class.java)

    private fun withSlash(url: String): String = if (url.endsWith("/")) url else "$url/"

    /**
     * subscribeOn keeps the network call off the main thread, and observeOn hands every emission
     * back to it, so observers can touch views.
     */
    private fun <T> Observable<T>.onMain(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** Sends a report whose answer nobody waits for; a failure is only logged. */
    private fun Observable<CommonResponse>.send(what: String) {
        // Uses only subscribeOn, since nothing here touches the UI. The error handler stops a
        // failure from reaching RxJava's global error handler. The Disposable is dropped, so the
        // call cannot be cancelled.
        subscribeOn(Schedulers.io()).subscribe({}, { DebugLog.error(TAG, "$what failed", it) })
    }
}
