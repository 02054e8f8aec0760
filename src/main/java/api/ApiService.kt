/*
 * Declares the backend endpoints for Retrofit, which ApiProvider.create turns into a working
 * service. Each method's annotation gives the path, and each parameter becomes a query or form
 * field under its annotated name. Retrofit omits a field or query whose value is null, and writes
 * Booleans and numbers with toString, so true is sent as "true". Every method returns a cold
 * RxJava Observable, so nothing is sent until it is subscribed, and bodies are decoded by
 * ApiProvider's Gson into the declared model. fetchSignInfo and webGameGet take their URL per call
 * instead of using a fixed path.
 */
package api

import com.example.config.model.AllCardList
import com.example.config.model.AssistGirlPage
import com.example.config.model.ChatItem
import com.example.config.model.ChatProducts
import com.example.config.model.CommonResponse
import com.example.config.model.CommonResponseT
import com.example.config.model.ConfigData
import com.example.config.model.GiftWall
import com.example.config.model.GirlList
import com.example.config.model.HistoryListModel
import com.example.config.model.MatchChatGirl
import com.example.config.model.MsgList
import com.example.config.model.OutfitItemModel
import com.example.config.model.PictureScanResult
import com.example.config.model.QuestionListMedel
import com.example.config.model.RealUser
import com.example.config.model.RoomStatusData
import com.example.config.model.RoyalPassLevel
import com.example.config.model.SignItem
import com.example.config.model.SignModel
import com.example.config.model.TigerTopDataList
import com.example.config.model.UserWealthLevelList
import com.example.config.model.VideoCallBean
import com.example.config.model.VideoListModel
import com.example.config.model.WhatsAppResponse
import com.example.config.model.liveroom.LiveRecommend
import com.example.config.model.LuckyBoxModel
import com.example.config.model.RankItem
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.LiveRoomInfo
import com.example.config.model.liveroom.UserInfo
import com.example.config.model.tiger.TigerRes
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The app's backend API. Paths are relative to the base URL (see ApiProvider); fetches are GETs
 * with query parameters, actions are form-encoded POSTs. Every call answers JSON.
 */
interface ApiService {

    // ---- lists of girls and live rooms

    @GET("girl/recommend")
    fun loadRecommendList(
        @Query("type") type: String?,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("tagType") tagType: String?,
        @Query("tagIds") tagIds: String?
    ): Observable<GirlList>

    @GET("girl/like/list")
    fun loadLikeList(@Query("page") page: Int, @Query("size") size: Int): Observable<GirlList>

    /**
     * Paged the same way as the girl lists, but decoded into LiveRecommend rather than GirlList.
     */
    @GET("live/list")
    fun livingList(@Query("page") page: Int, @Query("size") size: Int): Observable<LiveRecommend>

    /**
     * rating is always sent as a plain integer in the query; a null uid is left out.
     */
    @GET("girl/recommend/after-rating")
    fun getRecommendGirlAfterRating(@Query("uid") uid: String?, @Query("rating") rating: Int): Observable<GirlList>

    /**
     * A null authorId sends the bare path with no query at all.
     */
    @GET("girl/recommend/busy")
    fun getRecommendGirlForBusy(@Query("authorId") authorId: String?): Observable<GirlList>

    // ---- a girl's profile

    @GET("girl/detail")
    fun getGirlDetail(
        @Query("udid") udid: String?,
        @Query("isShowGallery") isShowGallery: Int,
        @Query("withVideos") withVideos: Boolean,
        @Query("withSimilarGirls") withSimilarGirls: Boolean
    ): Observable<VideoListModel>

    /**
     * Parameters are ordered differently from ApiProvider.getAuthorVideoList, which puts the
     * observer in the middle; here videoId and withGirlInfo come last. A null videoId is left out
     * of the query.
     */
    @GET("girl/videos")
    fun getAuthorVideoList(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("authorId") authorId: String?,
        @Query("videoId") videoId: String?,
        @Query("withGirlInfo") withGirlInfo: Boolean
    ): Observable<VideoListModel>

    @FormUrlEncoded
    @POST("girl/follow")
    fun followAuthor(@Field("authorId") authorId: String?): Observable<CommonResponse>

    /**
     * Mirrors followAuthor on its own path; ApiProvider returns both unsubscribed.
     */
    @FormUrlEncoded
    @POST("girl/unfollow")
    fun unfollowAuthor(@Field("authorId") authorId: String?): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("girl/unlock")
    fun unlockAuthor(@Field("authorId") authorId: String?): Observable<CommonResponse>

    /**
     * ApiProvider.unblockAuthor sends this and only logs a failure.
     */
    @FormUrlEncoded
    @POST("girl/unblock")
    fun unblockAuthor(
        @Field("id") id: String?,
        @Field("developerType") developerType: String?,
        @Field("label") label: String?
    ): Observable<CommonResponse>

    @GET("girl/whatsapp")
    fun getWhatsapp(@Query("authorId") authorId: String?): Observable<WhatsAppResponse>

    /**
     * A null udid leaves the form body empty, because its only field is omitted.
     */
    @FormUrlEncoded
    @POST("girl/stay")
    fun stayProfileLong(@Field("udid") udid: String?): Observable<CommonResponse>

    /**
     * Retrofit percent-encodes the free-text reason, content and reportContent into the body, so
     * they may contain any characters.
     */
    @FormUrlEncoded
    @POST("girl/report")
    fun reportAuthor(
        @Field("udid") udid: String?,
        @Field("reason") reason: String?,
        @Field("content") content: String?,
        @Field("scene") scene: String?,
        @Field("reportContent") reportContent: String?
    ): Observable<CommonResponse>

    // ---- chat

    @FormUrlEncoded
    @POST("chat/send")
    fun sendMessage(
        @Field("content") content: String?,
        @Field("msgType") msgType: String?,
        @Field("toId") toId: String?,
        @Field("chatId") chatId: String?,
        @Field("translateStr") translateStr: String?
    ): Observable<CommonResponseT<ChatItem>>

    /**
     * fromProfile is always present in the body, written as "true" or "false".
     */
    @FormUrlEncoded
    @POST("chat/send-gift")
    fun sendGiftMessage(
        @Field("content") content: String?,
        @Field("msgType") msgType: String?,
        @Field("toId") toId: String?,
        @Field("fromProfile") fromProfile: Boolean
    ): Observable<CommonResponseT<ChatItem>>

    @FormUrlEncoded
    @POST("group/quit")
    fun quitGroupChat(@Field("groupId") groupId: String?): Observable<CommonResponse>

    /** The members of a fans group of one kind ([type]: FansGuardians.fans or guardians). */
    @GET("group/members")
    fun getGroupMembers(@Query("groupId") groupId: String?, @Query("type") type: String?): Observable<CommonResponseT<List<UserInfo>>>

    /**
     * Takes no parameters at all.
     */
    @GET("chat/list")
    fun loadMsgList(): Observable<MsgList>

    @GET("chat/history")
    fun loadHistory(@Query("authorId") authorId: String?): Observable<HistoryListModel>

    /**
     * Pinning and unpinning share one path and differ only in pin, which is sent as "true" or
     * "false".
     */
    @FormUrlEncoded
    @POST("chat/pin")
    fun pinChat(@Field("authorId") authorId: String?, @Field("pin") pin: Boolean): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("chat/delete")
    fun deleteChat(@Field("authorId") authorId: String?): Observable<CommonResponse>

    // ---- video calls

    @FormUrlEncoded
    @POST("call/video")
    fun getVideoCallGirl(
        @Field("girlUdid") girlUdid: String?,
        @Field("isPopup") isPopup: Boolean,
        @Field("cardId") cardId: Int?,
        @Field("fromSource") fromSource: String?
    ): Observable<VideoCallBean>

    /**
     * type is an Int here, unlike the String type fields of other calls.
     */
    @FormUrlEncoded
    @POST("call/match-girl")
    fun fetchMatchGirl(
        @Field("udid") udid: String?,
        @Field("mustThisGirl") mustThisGirl: Boolean,
        @Field("type") type: Int
    ): Observable<MatchChatGirl>

    /**
     * A null cardId is omitted, so the backend receives no card field rather than an empty value.
     */
    @FormUrlEncoded
    @POST("call/play-start")
    fun requestPlayStart(
        @Field("udid") udid: String?,
        @Field("videoCallType") videoCallType: String?,
        @Field("cardId") cardId: Int?
    ): Observable<CommonResponse>

    /**
     * Takes callType before udid, the reverse of reportCallDuration, so positional callers must
     * follow this order. ApiProvider wraps only reportCallDuration.
     */
    @FormUrlEncoded
    @POST("call/duration")
    fun callDuration(
        @Field("callType") callType: String?,
        @Field("udid") udid: String?,
        @Field("duration") duration: Int
    ): Observable<CommonResponse>

    /**
     * callId and stopPage are left out when null; duration is an Int and is always sent, even when
     * it is 0.
     */
    @FormUrlEncoded
    @POST("call/duration/report")
    fun reportCallDuration(
        @Field("udid") udid: String?,
        @Field("callId") callId: String?,
        @Field("callType") callType: String?,
        @Field("stopPage") stopPage: String?,
        @Field("duration") duration: Int
    ): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("call/blur")
    fun videoCallblur(
        @Field("userId") userId: String?,
        @Field("token") token: String?,
        @Field("type") type: String?
    ): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("call/busy-notify")
    fun busyCallNotify(@Field("girlUdid") girlUdid: String?): Observable<CommonResponse>

    /**
     * Unlike most actions, this answers CommonResponseT<String>, so the caller gets a string
     * payload back.
     */
    @FormUrlEncoded
    @POST("call/report")
    fun reportCall(
        @Field("authorId") authorId: String?,
        @Field("reason") reason: String?,
        @Field("callId") callId: String?,
        @Field("callType") callType: String?,
        @Field("imageUrl") imageUrl: String?
    ): Observable<CommonResponseT<String>>

    @FormUrlEncoded
    @POST("call/picture-scan")
    fun pictureScan(
        @Field("imageUrl") imageUrl: String?,
        @Field("scene") scene: String?
    ): Observable<CommonResponseT<PictureScanResult>>

    /**
     * ApiProvider.fetchRateList and getRateOptions turn a failure, or null data, from these two
     * calls into an empty list.
     */
    @GET("rate/list")
    fun fetchRateList(): Observable<CommonResponseT<List<String>>>

    @GET("rate/options")
    fun getRateOptions(): Observable<CommonResponseT<List<String>>>

    @FormUrlEncoded
    @POST("live/match")
    fun matchLive(@Field("action") action: String?): Observable<CommonResponse>

    /**
     * Answers a single string payload inside CommonResponseT.
     */
    @FormUrlEncoded
    @POST("resource/refresh-url")
    fun refreshPlayUrl(@Field("udid") udid: String?, @Field("url") url: String?): Observable<CommonResponseT<String>>

    // ---- live rooms and PK calls

    /** Enters the live room of the girl [udid] (or of room [liveId]): the room as it is now. */
    @FormUrlEncoded
    @POST("live/enter")
    fun enterLiveRoom(@Field("udid") udid: String?, @Field("liveId") liveId: Int): Observable<CommonResponseT<LiveRoomInfo>>

    /**
     * GET counterpart to enterLiveRoom that takes only udid and answers the same LiveRoomInfo
     * shape.
     */
    @GET("live/room")
    fun getLiveRoom(@Query("udid") udid: String?): Observable<CommonResponseT<LiveRoomInfo>>

    /**
     * ApiProvider.leaveLiveRoom sends this without waiting for the answer.
     */
    @FormUrlEncoded
    @POST("live/leave")
    fun leaveLiveRoom(@Field("udid") udid: String?): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("live/send")
    fun sendLiveMessage(@Field("udid") udid: String?, @Field("text") text: String?): Observable<CommonResponseT<LiveMessage>>

    /** The givers to the girl [girlUdid] in [period] (WeekPeriods), most coins first. */
    @GET("live/gift-rank")
    fun getLiveGiftRank(@Query("girlUdid") girlUdid: String?, @Query("period") period: String?): Observable<CommonResponseT<List<RankItem>>>

    /** The PK of the girl [udid]'s room judged once its time is up: code 0 when her side won, with the user's reward. */
    @FormUrlEncoded
    @POST("live/pk-result")
    fun getLivePkResult(@Field("udid") udid: String?): Observable<CommonResponseT<LuckyBoxModel>>

    /** Invites the girl [inviteUdid] into the call with [girlId] as its second girl. */
    @FormUrlEncoded
    @POST("pk/invite")
    fun invitePkGirl(
        @Field("girlId") girlId: String?,
        @Field("inviteUdid") inviteUdid: String?,
        @Field("roomId") roomId: String?,
        @Field("type") type: String?,
        @Field("price") price: Int
    ): Observable<CommonResponseT<String>>

    // ---- the user

    @GET("user/detail")
    fun userDetail(@Query("deviceId") deviceId: String?, @Query("udid") udid: String?): Observable<RealUser>

    /**
     * duration, width and height are Ints and always sent, while null string fields are omitted.
     */
    @FormUrlEncoded
    @POST("user/resource")
    fun uploadResource(
        @Field("mediaType") mediaType: String?,
        @Field("cover") cover: String?,
        @Field("url") url: String?,
        @Field("duration") duration: Int,
        @Field("width") width: Int,
        @Field("height") height: Int
    ): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("wealth/privilege/claim")
    fun getClaimWealthPrivilege(@Field("type") type: String?): Observable<CommonResponse>

    @POST("coins/back-free")
    fun getBackFreeCoins(): Observable<CommonResponse>

    @GET
    fun fetchSignInfo(@Url url: String): Observable<SignModel>

    /** Signs in for today: answers the day signed, whose reward is credited. */
    @POST("sign/in")
    fun signIn(): Observable<CommonResponseT<SignItem>>

    @GET("products/chat")
    fun loadChatProducts(): Observable<ChatProducts>

    // ---- wealth level, backpack and call cards, outfits, assist girls

    /** The wealth level tiers, each with the user's level and progress and its privileges. */
    @GET("wealth/level")
    fun getWealthLevel(): Observable<CommonResponseT<ArrayList<UserWealthLevelList>>>

    /** The user's unused cards and items. */
    @GET("backpack/list")
    fun getBackpackCards(): Observable<CommonResponseT<ArrayList<AllCardList>>>

    /** The girls a free or discount call card can be used on, priced with it. */
    @GET("backpack/card-girls")
    fun getCardGirls(@Query("cardId") cardId: Int): Observable<GirlList>

    @GET("outfit/store")
    fun getOutfitStore(): Observable<CommonResponseT<ArrayList<OutfitItemModel>>>

    /** The outfits the user owns, with when they run out and whether worn. */
    @GET("outfit/mine")
    fun getMyOutfits(): Observable<CommonResponseT<ArrayList<OutfitItemModel>>>

    /** The girls the user has a love level with, for couple outfits. */
    @GET("outfit/love-girls")
    fun getLoveGirls(): Observable<GirlList>

    /**
     * outfitId and days are always sent; a null girlUdid is omitted from the body.
     */
    @FormUrlEncoded
    @POST("outfit/buy")
    fun buyOutfit(
        @Field("outfitId") outfitId: Int,
        @Field("days") days: Int,
        @Field("girlUdid") girlUdid: String?
    ): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("outfit/wear")
    fun wearOutfit(@Field("outfitId") outfitId: Int): Observable<CommonResponse>

    @GET("assist/girls")
    fun getAssistGirls(): Observable<CommonResponseT<AssistGirlPage>>

    @FormUrlEncoded
    @POST("assist/girl")
    fun assistGirl(@Field("udid") udid: String?): Observable<CommonResponse>

    // ---- gifts

    /** The gift wall: who gave which gift to whom, latest first. */
    @GET("gift/wall")
    fun getGiftWall(): Observable<CommonResponseT<List<GiftWall>>>

    // ---- games

    @FormUrlEncoded
    @POST("slot/roll")
    fun slotMachineRoll(
        @Field("coins") coins: Int,
        @Field("lines") lines: Int,
        @Field("token") token: String?,
        @Field("girlId") girlId: String?
    ): Observable<TigerRes>

    /**
     * Here token travels in the query string, while slotMachineRoll sends it in the form body.
     */
    @GET("slot/top")
    fun getTigerTopData(@Query("token") token: String?): Observable<CommonResponseT<TigerTopDataList>>

    /** The royal pass levels, their rewards and the state of each. */
    @GET("royalpass/levels")
    fun getRoyalPassLevels(): Observable<CommonResponseT<List<RoyalPassLevel>>>

    /**
     * track is a non-null String, so it is always in the body, unlike the nullable fields
     * elsewhere.
     */
    @FormUrlEncoded
    @POST("royalpass/claim")
    fun claimRoyalPass(@Field("level") level: Int, @Field("track") track: String): Observable<CommonResponse>

    /** A game's configuration, read as raw JSON from the full url given. */
    @GET
    fun webGameGet(@Url url: String, @QueryMap params: Map<String, @JvmSuppressWildcards String?>): Observable<ResponseBody>

    // ---- square, feedback and reports

    @FormUrlEncoded
    @POST("square/report")
    fun squareReport(
        @Field("id") id: Long,
        @Field("reason") reason: String?,
        @Field("content") content: String?,
        @Field("type") type: String?
    ): Observable<CommonResponse>

    /**
     * desc and description are separate fields, each omitted when null.
     */
    @FormUrlEncoded
    @POST("feedback/report")
    fun report(
        @Field("subject") subject: String?,
        @Field("desc") desc: String?,
        @Field("contact") contact: String?,
        @Field("description") description: String?
    ): Observable<CommonResponse>

    @GET("feedback/questions")
    fun getQuestionList(@Query("userId") userId: String?): Observable<QuestionListMedel>

    @FormUrlEncoded
    @POST("feedback")
    fun sendFeedback(@Field("text") text: String?): Observable<CommonResponse>

    // ---- app and logs

    /** The app config: first pages to show, home tabs, texts and lists used across the app. */
    @GET("app/config")
    fun getConfig(): Observable<ConfigData>

    /** The user's room status: coins, VIP, prices and switches. */
    @GET("user/room-status")
    fun getRoomStatus(): Observable<RoomStatusData>

    /**
     * newInstall and quickReopen are Ints and always sent. ApiProvider.reportLaunch fires this and
     * only logs a failure.
     */
    @FormUrlEncoded
    @POST("app/launch")
    fun reportLaunch(
        @Field("newInstall") newInstall: Int,
        @Field("quickReopen") quickReopen: Int,
        @Field("country") country: String?,
        @Field("avatar") avatar: String?,
        @Field("gender") gender: String?
    ): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("app/install-referrer")
    fun reportInstallReferrer(@Field("referrer") referrer: String?): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("log/image-error")
    fun reportImageError(
        @Field("type") type: String?,
        @Field("id") id: String?,
        @Field("userId") userId: String?,
        @Field("url") url: String?,
        @Field("msg") msg: String?
    ): Observable<CommonResponse>

    /**
     * id is a Long and always sent; the String fields are omitted when null.
     */
    @FormUrlEncoded
    @POST("log/event")
    fun logEvent(
        @Field("type") type: String?,
        @Field("id") id: Long,
        @Field("udid") udid: String?,
        @Field("url") url: String?,
        @Field("msg") msg: String?
    ): Observable<CommonResponse>

    /**
     * init rereads the base URL property when called, so a value set after ApiProvider was first
     * used still applies. It rebuilds the service even when the URL is unchanged.
     */
    companion object {
        /** Sets up the HTTP client with the base URL setting; App calls it once at start. */
        @JvmStatic
        fun init() {
            ApiProvider.switchBaseUrl(ApiProvider.defaultBaseUrl())
        }
    }
}
