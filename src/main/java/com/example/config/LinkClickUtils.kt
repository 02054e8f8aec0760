/*
 * Turns link strings and game picks into on-screen actions. Links starting with http open a web
 * page; any other link is parsed as a URI, and its path picks a screen, a bus event, a purchase
 * popup or a game dialog. Game requests go from handleGameClick to openGameDialog. That method
 * builds a query string from key-value storage and shared config, shows the game in a transparent
 * web dialog on the current activity, then fetches the game's config in the background into
 * gameConfigCache. The object keeps two pieces of shared state: the purchase popup it last built
 * and the per-game config JSON cache.
 */
package com.example.config

import com.example.config.KvStore
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.example.coin.ui.add.AddFragment
import com.example.coin.ui.add.AddVipActivity
import com.example.config.coin.AddActivity
import com.example.config.dialog.GameCenterBottomSheetDialog
import com.example.config.dialog.TransparentWebDialog
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.luckygift.LuckyGiftBottomPop
import com.example.config.model.ConsumeLogModel
import com.example.config.model.GameInfo
import com.example.config.model.Girl
import com.example.config.model.SlotShowLogNeed
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.OpenLiveRoomBean
import com.example.config.model.liveroom.RoomInfo
import com.example.config.royalpass.RoyalPassActivity
import com.example.config.view.BuyEasyPopupNew
import com.example.config.web.WebActivity
import com.hwangjr.rxbus.RxBus
import app.constants.ArgKeys
import app.constants.CardTypes
import app.constants.GameType
import constants.GroupChatTypes
import constants.IndexTabs
import constants.JumpGameTypes
import app.constants.LinkUrlProvider
import constants.MessageTabs
import app.constants.PageClassNames
import constants.PlatformValues
import app.constants.PrefKeys
import constants.RankTypes
import constants.RoyalPassSources
import app.constants.VideoMatchKeys
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import api.ApiProvider
import org.json.JSONObject
import router.LinkRouter
import tracking.SensorsKeys
import tracking.SensorsValues
import constants.SourceChannels
import tracking.UserSession

object LinkClickUtils {

    /**
     * Set by showBuyVipAndCoins when it builds the quick-buy popup for a non-zero tab. The popup's
     * dismiss listener sets it back to null through setBuyEasyPopup.
     */
    private var buyEasyPopup: BuyEasyPopupNew? = null

    /**
     * Holds raw config JSON keyed by game type and filled by fetchGameConfig after a game dialog
     * opens. A later fetch for the same type replaces the earlier entry.
     */
    private var gameConfigCache: HashMap<String, String>? = HashMap()

    /**
     * Returns the field's map itself, so callers see entries as later fetches add them.
     */
    fun getGameConfigCache() = gameConfigCache

    /**
     * Only replaces the stored reference. Passing null does not dismiss a popup that is showing.
     */
    fun setBuyEasyPopup(buyEasyPopup: BuyEasyPopupNew?) {
        this.buyEasyPopup = buyEasyPopup
    }

    /**
     * Routes a game type to one of three outcomes. For Adventure and ScratchCard, it calls
     * gameShow when needShowLoading is true and otherwise posts a home-screen bus event. Every
     * other type opens the web game dialog with the URL from GameUrlBuilder. Example: ScratchCard
     * with needShowLoading false posts "HOME_SHOW_LOTTERY_GAME" with an empty payload and never
     * reaches openGameDialog.
     */
    fun handleGameClick(
        gameType: String,
        needSendGift: String?,
        previous_page: String,
        source_channel: String,
        pageUrl: String,
        needShowLoading: Boolean = false,
        goldTigerTestA: Boolean? = false,
        goldTigerTestB: Boolean? = false,
        gemTigerTestB: Int? = -1,
        gameShow: (String) -> Unit = {}
    ) {
        when {
            // The SlotShowLogNeed payload carries the caller's previous page and source channel
            // with the event.
            gameType == GameType.Adventure -> {
                if (needShowLoading) {
                    gameShow(gameType)
                } else {
                    RxBus.get().post(
                        "HOME_SHOW_TIGER",
                        SlotShowLogNeed(previous_page, source_channel)
                    )
                }
            }

            // Unlike Adventure, this event carries no page or channel data, only an empty string.
            gameType == GameType.ScratchCard -> {
                if (needShowLoading) {
                    gameShow(gameType)
                } else {
                    RxBus.get().post(
                        "HOME_SHOW_LOTTERY_GAME",
                        ""
                    )
                }
            }

            else -> {
                // This flag is passed to openGameDialog in its needShowLoading position. The three
                // test flags pass through unchanged.
                val isScratchCounty = gameType == GameType.ScratchCounty
                // The game type fills trigger_page, pageUrl and gameType alike. A null
                // needSendGift is sent as "false".
                openGameDialog(
                    previous_page,
                    gameType,
                    gameType,
                    GameUrlBuilder.getGameUrl(gameType),
                    needSendGift ?: "false",
                    gameType,
                    isScratchCounty,
                    goldTigerTestA,
                    goldTigerTestB,
                    gemTigerTestB
                )
            }
        }
    }

    /**
     * Opens the GoldTiger dialog with the previous and trigger pages copied from an existing
     * consume log. Null pages become empty strings. The page URL is always the game page, and
     * false goes to the needShowLoading position.
     */
    fun showGameFromConsumeLog(
        needSendGiftButton: String,
        consumeLogModel: ConsumeLogModel
    ) {
        val previousPage = consumeLogModel.previous_page ?: ""
        val triggerPage = consumeLogModel.trigger_page ?: ""
        openGameDialog(
            previousPage,
            triggerPage,
            UserSession.PAGE_GAME,
            GameUrlBuilder.getGameUrl(GameType.GoldTiger),
            needSendGiftButton,
            GameType.GoldTiger,
            false
        )
    }

    /**
     * Builds and shows a game URL in steps. It creates a new consume log for the dialog, then
     * collects query params, adding extra ones only for SlotGame. It appends them to baseUrl,
     * shows the dialog, and only then records preloadedGameType and starts the config fetch. If
     * baseUrl is null, or there is no current AppCompat activity, nothing is shown and neither of
     * the last two steps runs.
     */
    fun openGameDialog(
        previous_page: String,
        trigger_page: String,
        pageUrl: String,
        baseUrl: String?,
        needSendGift: String,
        gameType: String,
        needShowLoading: Boolean = true,
        goldTigerTestA: Boolean? = false,
        goldTigerTestB: Boolean? = false,
        gemTigerTestB: Int? = -1
    ) {
        // The log is a new object tagged with the other function and the two page names, so
        // nothing leaks in from an earlier call.
        val consumeLogModel =
            ConsumeLogModel().apply {
                function = VideoMatchKeys.other
                this.trigger_page = trigger_page
                this.previous_page = previous_page
            }

        // A linked map keeps insertion order, so params appear in the query string in the order
        // they are put here. The pcid value is read per game from the key built as gameType plus
        // the pcid suffix, so each game type keeps its own stored value.
        val paramsMap = linkedMapOf<String, String?>()
        paramsMap[UrlParams.needSendGiftKey] = needSendGift
        // 不传 &pcid=null 的逻辑, 默认为空: ""
        paramsMap[UrlParams.pcidKey] =
            KvStore.instance.getString(gameType + PrefKeys.pcidSuffix, "") ?: ""

        // Always sent, taken as-is from the shared config.
        paramsMap[UrlParams.cashCountryKey] = CommonConfig.instance.cashCountry
        // Sent as "-1" when room status data or its vconsole flag is missing. Otherwise the flag's
        // number is sent as text.
        paramsMap[UrlParams.showVconsoleKey] =
            (CommonConfig.instance.roomStatusData?.isShowGameVconsole ?: -1).toString()
        paramsMap[UrlParams.platformKey] = PlatformValues.current
        // A null flag becomes "". The defaults false and -1 give "false" and "-1" for the three
        // test params.
        paramsMap[UrlParams.goldTigerTestAKey] = goldTigerTestA?.toString() ?: ""
        paramsMap[UrlParams.goldTigerTestBKey] = goldTigerTestB?.toString() ?: ""
        paramsMap[UrlParams.gemTigerTestBKey] = gemTigerTestB?.toString() ?: ""

        // Only SlotGame gets the bet-related params, the package name and an explicit game type
        // param.
        if (gameType == GameType.SlotGame) {
            paramsMap[UrlParams.slotGameVersionKey] =
                CommonConfig.instance.slotGameVersion.toString()
            // Sent as "0" when the config has no bet coin.
            paramsMap[UrlParams.slotGameBetCoinKey] =
                CommonConfig.instance.slotGameBetCoin?.toString()
                    ?: "0"

            // The bet the user last picked, as stored locally. It is "" if nothing was saved.
            paramsMap[UrlParams.slotGameSelectedBetCoinKey] =
                KvStore.instance.getString(PrefKeys.slotGameSelectedBetCoin, "") ?: ""
            // The server list joined with commas, e.g. [10, 50] gives "10,50". It is "" when room
            // status data or the list is missing.
            paramsMap[UrlParams.slotGameBetCoinListKey] =
                CommonConfig.instance.roomStatusData?.slotGameBetCoinList?.joinToString(",")
                    .orEmpty()
            // A fixed list, sent every time as "10,25,50,100,200".
            paramsMap[UrlParams.betCoinOptionsKey] = arrayListOf(10, 25, 50, 100, 200).joinToString(",")
            // Falls back to "2" when room status data has no default.
            paramsMap[UrlParams.slotGameDefaultBetCoinsKey] =
                CommonConfig.instance.roomStatusData?.slotGameDefaultBetCoins?.toString() ?: "2"
            paramsMap[UrlParams.packageNameKey] =
                ActivityStackManager.appContext.packageName.toString()
            paramsMap[UrlParams.gameTypeKey] = gameType
        }
        baseUrl?.let {
            // The flag tells buildParams whether the base URL already has a query. A base URL
            // ending in /game gives true; one already holding ?a=1 gives false.
            val url =
                baseUrl + UrlParams.buildParams(
                    paramsMap = paramsMap,
                    isNeedFirstParam = !baseUrl.contains("?")
                )

            // The dialog needs a fragment manager, so this step only runs when the current
            // activity is an AppCompat one.
            ActivityStackManager.currentAppCompatActivity?.let { currentActivity ->
                TransparentWebDialog
                    .newInstance(
                        url,
                        pageUrl,
                        true,
                        false,
                        false,
                        true,
                        consumeLogModel,
                        false,
                        true
                    )
                    .show(currentActivity.supportFragmentManager)
                // Set only after show() has been called. The background fetch then fills
                // gameConfigCache for this type.
                CommonConfig.instance.preloadedGameType = gameType
                fetchGameConfig(gameType)
            }
        }
    }

    /**
     * Does nothing when GameUrlBuilder has no config path for the type. Otherwise it requests
     * ApiProvider.fetchUrl() plus that path. Only SlotGame sends a gameType query map; other types
     * send an empty map. The request runs on the io scheduler and its result is handled on the
     * main thread.
     */
    private fun fetchGameConfig(type: String?) {
        val gameConfigUrl = GameUrlBuilder.getGameConfigUrl(type)
        if (gameConfigUrl != null) {
            ApiProvider
                .api
                .webGameGet(
                    ApiProvider.fetchUrl() + gameConfigUrl,
                    if (type == GameType.SlotGame) {
                        hashMapOf("gameType" to type)
                    } else {
                        hashMapOf()
                    }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The body is cached under the game type, replacing any earlier value. With a
                    // null type the request still runs, but nothing is stored.
                    it.string()?.let { json ->
                        type?.let { gameType ->
                            gameConfigCache?.put(gameType, json)
                        }
                    }
                }, {
                }, {

                }, {

                })
        }
    }

    /**
     * Tab 0 starts AddVipActivity. Any other tab builds the quick-buy popup priced with showPrice
     * and shows it at the bottom of the window, dimming the screen first. Returns at once for a
     * null, finishing or destroyed activity.
     */
    fun showBuyVipAndCoins(
        activity: Activity?,
        tab: Int,
        showPrice: Double,
        pageType: String
    ) {

        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }

        // Both paths need a FragmentActivity. For any other activity nothing starts, and on a
        // non-zero tab the stored popup becomes null.
        val activity_ = activity as? FragmentActivity
        if (tab == 0) {
            activity_?.let {
                // The page-tracking fields are set before the VIP activity starts.
                UmengLogger.previousPage = pageType
                UmengLogger.currentPage = UserSession.PAGE_BUY_VIP
                val intent = Intent(it, AddVipActivity::class.java)
                // Only these two page types add the user id extra.
                if (pageType == UserSession.PAGE_VIP_WITH_USER || pageType == UserSession.PAGE_VIP_WITH_USER_ALT) {
                    intent.putExtra("PARAMS_ARG1", CommonConfig.instance.osUserId)
                }
                it.startActivity(intent)
            }
        } else {
            // The builder's result is stored in buyEasyPopup, so the show step below and the
            // dismiss listener work on the same popup.
            buyEasyPopup = activity_?.let {
                ViewUtils.buildBuyEasyPopup(
                    it,
                    pageType,
                    tab,
                    0,
                    "",
                    ViewUtils.ClickCallBack {
                    },
                    object : ViewUtils.PopDismissListener {
                        // On dismiss, the stored reference is cleared and the dim applied before
                        // showing is removed.
                        override fun onDismiss() {
                            setBuyEasyPopup(null)
                            LoadingDialogHelper.hideDim(activity)
                        }
                    },
                    object : BillingRepository.BuyCallBack {
                    },
                    "",
                    "",
                    "",
                    CommonConfig.instance.osUserId,
                    "0",
                    "",
                    "",
                    "",
                    -1,
                    coins = showPrice,
                )
            }
        }
        // The activity state is checked again right before showing. Any throwable is printed, and
        // for non-zero tabs the dim is removed so it is not left on after a failed show.
        try {
            if (!activity.isFinishing && !activity.isDestroyed) {
                // Dims only on the purchase-popup path and only when a popup exists to show.
                if (tab != 0 && buyEasyPopup != null) {
                    LoadingDialogHelper.showDim(activity)
                }
                buyEasyPopup?.showAtLocation(
                    activity.window.decorView, Gravity.BOTTOM, 0, 0
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            if (tab != 0) {
                LoadingDialogHelper.hideDim(activity)
            }
        }
    }

    /**
     * Finishes the activity unless ActivityStackManager reports that only the home page is open. A
     * null activity is ignored. Called after bus events that switch message lists, the profile and
     * index tabs, and after starting AddActivity.
     */
    fun finishActivityIfNeeded(activity: Activity?) {
        if (!ActivityStackManager.isHomePageOnly && activity != null) {
            activity.finish()
        }
    }

    /**
     * Passed to the game center sheet. It logs the click only when a source channel was given,
     * then starts the game through handleGameClick. The previous page is the game center, and
     * "gamePanel" serves as both source channel and page URL. needShowLoading keeps its default of
     * false, so Adventure and ScratchCard go out as bus events.
     */
    class GameCenterClickListener(private val sourceChannel: String) :
        GameCenterBottomSheetDialog.GameSelectListener {
        override fun onGameItemClicked(gameInfo: GameInfo) {
            if (sourceChannel.isNotEmpty()) {
                UmengLogger.logGameClick(gameInfo.type ?: "", sourceChannel)
            }
            handleGameClick(
                gameInfo.type ?: "",
                "false",
                UserSession.PAGE_GAME_CENTER,
                "gamePanel",
                "gamePanel"
            )
        }
    }

    /**
     * Links starting with http open WebActivity, with buildParams on an empty map appended and an
     * empty title; nothing opens when there is no current activity. Any other link is parsed as a
     * URI whose type param goes to handleGameClick. Its gameShow callback is wrapped so the
     * original one receives the parsed type.
     */
    fun handleLinkUrl(
        linkUrl: String?,
        needSendGift: String,
        previous_page: String,
        source_channel: String,
        pageUrl: String,
        needShowLoading: Boolean,
        gameShow: (String) -> Unit
    ) {
        if (linkUrl == null) return

        when {
            linkUrl.startsWith("http") || linkUrl.startsWith("https") -> {
                val currentActivity = ActivityStackManager.currentActivity

                currentActivity?.let { activity ->
                    val webIntent =
                        Intent(
                            activity,
                            WebActivity::class.java
                        )
                    val bundle = Bundle()
                    bundle.putString(
                        "URL", linkUrl
                                + UrlParams.buildParams(LinkedHashMap())
                    )
                    bundle.putString("TITLE", "")
                    webIntent.putExtras(bundle)
                    activity.startActivity(webIntent)
                }
            }

            else -> {
                val uri =
                    Uri.parse(linkUrl)
                // A link whose query holds type=SlotGame gives SlotGame. A link without a type
                // param gives Adventure.
                val type = uri.getQueryParameter("type") ?: GameType.Adventure
                handleGameClick(
                    type,
                    needSendGift,
                    previous_page,
                    source_channel,
                    pageUrl,
                    needShowLoading
                ) {
                    gameShow(type)
                }
            }
        }
    }

    /** Opens [link] (a web page or an app path), as [handleDeepLink] does. */
    fun openLink(linkText: String?, link: String?, needAddCommonParams: Boolean = false) {
        // Price, game source channel and page type keep their defaults: 0.0, "" and PAGE_DEFAULT.
        handleDeepLink(linkText, link, needAddCommonParams)
    }

    /**
     * Links starting with http open WebActivity directly, with params appended and linkText as the
     * title, when needAddCommonParams is true; otherwise LinkRouter.openLink handles them. Any
     * other non-null link is parsed as a URI. Its path is offered first to LinkRouter.handlePath
     * and then matched against the table below; unmatched paths only get a debug log. A null link
     * does nothing.
     */
    fun handleDeepLink(
        linkText: String?,
        link: String?,
        needAddCommonParams: Boolean = false,
        showPrice: Double = 0.0,
        gameSourceChannel: String = "",
        pageType: String = UserSession.PAGE_DEFAULT
    ) {
        // Looked up once per call. FREE_GIFT and the free-gift game branch read
        // currentAppCompatActivity instead.
        val currentActivity: Activity? = ActivityStackManager.currentActivity

        if (link != null && (link.startsWith("http") || link.startsWith("https"))) {
            if (needAddCommonParams) {
                val webActivity = currentActivity

                val webIntent =
                    Intent(
                        webActivity,
                        WebActivity::class.java
                    )
                val bundle = Bundle()
                bundle.putString(
                    "URL", link + UrlParams.buildParams(LinkedHashMap())
                )
                bundle.putString("TITLE", linkText)

                webIntent.putExtras(bundle)

                webActivity?.startActivity(webIntent)
            } else {
                LinkRouter.openLink(linkText, link)
            }

        } else if (link != null) {
            val uri = Uri.parse(link)
            // "-1" marks a missing id. CHAT_GIRL and MESSAGE test for it.
            val userId = uri.getQueryParameter("userId") ?: "-1"
            val authorId = uri.getQueryParameter("authorId") ?: "-1"
            // This value is matched against the LinkUrlProvider paths. When uri.path is null,
            // toString() turns it into the text "null".
            val scheme = uri.path
            // Only the GAME branch uses this defaulted type. The outfit branches read the raw type
            // param, which may be null.
            val type = uri.getQueryParameter("type")
                ?: JumpGameTypes.ADVENTURE

            // A true result from LinkRouter.handlePath skips the whole table. Only a false result
            // logs the path and falls through to it.
            if (!LinkRouter.handlePath(scheme.toString())) {
                DebugLog.log("LinkClickUtils", scheme.toString())
                when (scheme) {
                    LinkUrlProvider.CHAT_GIRL -> {
                        // userId takes priority over authorId. If both are missing, a toast is
                        // shown instead.
                        if (userId != "-1") {
                            LinkRouter.openChat(
                                userId
                            )
                        } else if (authorId != "-1") {
                            LinkRouter.openChat(
                                authorId
                            )
                        } else {
                            ToastHelper.show("Wrong girl id")
                        }
                    }

                    LinkUrlProvider.STORE -> {
                        // A missing tab or "coin" maps to 1, the coin popup. Any other value, e.g.
                        // tab=vip, maps to 0 and opens AddVipActivity.
                        val tab =
                            uri.getQueryParameter("tab") ?: "coin"
                        val coinTab =
                            if (tab == "coin") 1 else 0
                        showBuyVipAndCoins(
                            currentActivity,
                            coinTab,
                            showPrice,
                            pageType
                        )
                    }

                    LinkUrlProvider.LIVE_ROOM -> {
                        LinkRouter.openLiveRoom()
                    }

                    LinkUrlProvider.GIFT_SYSTEM_MESSAGE -> {
                        // Each of the three message-list paths posts the same event with a
                        // different tab, then finishes the current activity if needed.
                        RxBus.get().post(
                            "SHOW_MSG_LIST",
                            MessageTabs.GIFT_SYSTEM
                        )
                        finishActivityIfNeeded(currentActivity)
                    }

                    LinkUrlProvider.CHAT_NOTICE -> {
                        RxBus.get().post(
                            "SHOW_MSG_LIST",
                            MessageTabs.CHAT_NOTICE
                        )
                        finishActivityIfNeeded(currentActivity)
                    }

                    LinkUrlProvider.LEVEL_NOTICE -> {
                        RxBus.get().post(
                            "SHOW_MSG_LIST",
                            MessageTabs.LEVEL_NOTICE
                        )
                        finishActivityIfNeeded(currentActivity)
                    }

                    // Sets page tracking, then starts AddActivity with the user id under
                    // AddFragment.OSUserId before finishing the caller if needed.
                    LinkUrlProvider.ADD -> {
                        UmengLogger.previousPage = pageType
                        UmengLogger.currentPage = UserSession.PAGE_ADD_COINS
                        val intent = Intent(
                            currentActivity,
                            AddActivity::class.java
                        )
                        intent.putExtra(
                            AddFragment.OSUserId,
                            CommonConfig.instance.osUserId
                        )
                        currentActivity?.startActivity(intent)
                        finishActivityIfNeeded(currentActivity)
                    }

                    // Posts the profile event with "account", then finishes the current activity
                    // if needed.
                    LinkUrlProvider.ACCOUNT -> {
                        RxBus.get().post(
                            "PUSH_NOTIFICATION_PROFILE",
                            "account"
                        )
                        finishActivityIfNeeded(currentActivity)
                    }

                    // A blank or missing tab posts nothing, but the activity is still finished if
                    // needed.
                    LinkUrlProvider.INDEX -> {
                        val tab = uri.getQueryParameter("tab") ?: ""

                        if (!tab.isBlank()) {
                            RxBus.get().post(
                                "PUSH_NOTIFICATION_INDEX_TAB",
                                tab
                            )
                        }
                        finishActivityIfNeeded(currentActivity)
                    }

                    // The message tab is selected on the index first, then the live sub-tab is
                    // requested. Both are posted before any finish.
                    LinkUrlProvider.INDEX_LIVE -> {
                        RxBus.get().post(
                            "PUSH_NOTIFICATION_INDEX_TAB",
                            IndexTabs.TAB_MESSAGE
                        )
                        RxBus.get().post(
                            "SWITCH_LIVE_TAB",
                            "live"
                        )
                        finishActivityIfNeeded(currentActivity)
                    }

                    LinkUrlProvider.PARTY -> {
                        RxBus.get().post(
                            "OPEN_PARTY_ACTIVITY",
                            ""
                        )
                    }

                    // A missing or non-numeric roomId gives liveId 0. The other RoomInfo strings
                    // stay empty.
                    LinkUrlProvider.LIVE_DETAIL -> {
                        val roomIdStr = uri.getQueryParameter("roomId")
                        val roomId = roomIdStr?.toIntOrNull() ?: 0
                        val liveRoomBean = LiveRecommendItem()
                        liveRoomBean.roomInfo = RoomInfo(
                            roomId = "",
                            streamId = "",
                            streamUrl = "",
                            liveId = roomId
                        )

                        val bean = OpenLiveRoomBean(
                            liveRoomBean,
                            PageClassNames.DEEP_LINK
                        )

                        RxBus.get().post(
                            "OPEN_LIVE_ROOM_ACTIVITY",
                            bean
                        )
                    }

                    // The four paths here read the "no" param. Each skips silently when the param
                    // or the current activity is missing.
                    LinkUrlProvider.LIVE_LOVE -> {
                        val url = uri.getQueryParameter("no")
                        if (url != null && currentActivity != null) {
                            SystemUtil.openLiveLove(
                                currentActivity,
                                url
                            )
                        }
                    }

                    LinkUrlProvider.LIVE_CALL -> {
                        val url = uri.getQueryParameter("no")
                        if (url != null && currentActivity != null) {
                            SystemUtil.openLiveCall(currentActivity, url)
                        }
                    }

                    LinkUrlProvider.LIVE_CHAT -> {
                        val url = uri.getQueryParameter("no")
                        if (url != null && currentActivity != null) {
                            SystemUtil.openLiveChat(currentActivity, url)
                        }
                    }

                    LinkUrlProvider.GIFT_SYSTEM -> {
                        val url = uri.getQueryParameter("no")
                        if (url != null && currentActivity != null) {
                            SystemUtil.openGiftSystem(
                                currentActivity,
                                url
                            )
                        }
                    }

                    // Sets page tracking, then asks for the backpack with all card types.
                    LinkUrlProvider.BACKPACK -> {
                        UmengLogger.previousPage = UserSession.PAGE_LINK_SOURCE
                        UmengLogger.currentPage = UserSession.PAGE_DEFAULT
                        RxBus.get().post(
                            "OPEN_BACK_PACK",
                            CardTypes.ALL
                        )
                    }

                    LinkUrlProvider.INDEPENDENCE_DAY_REWARDS -> {
                        RxBus.get().post(
                            "SHOW_ALONE_RANK",
                            ""
                        )
                    }

                    LinkUrlProvider.SEVEN_DAYS_REWARDS -> {
                        RxBus.get().post(
                            "SHOW_DAYS_REWARD",
                            ""
                        )
                    }

                    // The popup's dataName is the link-jump page when needAddCommonParams is true
                    // and the lucky-gift page otherwise. Nothing shows without an AppCompat
                    // activity.
                    LinkUrlProvider.FREE_GIFT -> {
                        val activity_ =
                            ActivityStackManager.currentAppCompatActivity
                        activity_?.let {
                            val dataName =
                                if (needAddCommonParams) UserSession.PAGE_LINK_JUMP else UserSession.PAGE_LUCKY_GIFT
                            LuckyGiftBottomPop
                                .create(activity_, dataName = dataName)
                                .showAtLocation(
                                    activity_.window.decorView,
                                    Gravity.BOTTOM,
                                    0,
                                    0
                                )
                        }
                    }

                    // Reuses the SHOW_ALONE_RANK event, but with the couple-match rank type in
                    // place of an empty payload.
                    LinkUrlProvider.COUPLE_MATCH -> {
                        RxBus.get().post(
                            "SHOW_ALONE_RANK",
                            RankTypes.COUPLE_MATCH
                        )
                    }

                    // Posts the same event as the ADVENTURE game type, but tagged with the
                    // game-adventure source channel.
                    LinkUrlProvider.GAME_ADVENTURE -> {
                        RxBus.get().post(
                            "HOME_SHOW_TIGER",
                            SlotShowLogNeed(
                                UserSession.PAGE_LINK_JUMP,
                                SourceChannels.GAME_ADVENTURE
                            )
                        )
                    }

                    // Every type is logged with gameSourceChannel, which may be empty, before
                    // dispatch. GAME_ADVENTURE goes through showGameFromConsumeLog, ADVENTURE
                    // posts the home tiger event, and FREE_GIFT shows the lucky-gift popup. Any
                    // other type opens the game dialog only when GameUrlBuilder returns a
                    // non-empty URL.
                    LinkUrlProvider.GAME -> {
                        UmengLogger.logGameClick(
                            type,
                            gameSourceChannel
                        )
                        when {
                            type == JumpGameTypes.GAME_ADVENTURE -> {
                                val consumeLogModel =
                                    ConsumeLogModel().apply {
                                        function = VideoMatchKeys.other
                                        trigger_page = UserSession.PAGE_GAME
                                        previous_page = UserSession.PAGE_LINK_JUMP
                                    }
                                // Leads to the GoldTiger dialog with the game page as trigger and
                                // the link jump as previous page.
                                showGameFromConsumeLog("false", consumeLogModel)
                            }

                            type == JumpGameTypes.ADVENTURE -> {
                                RxBus.get().post(
                                    "HOME_SHOW_TIGER",
                                    SlotShowLogNeed(
                                        UserSession.PAGE_LINK_JUMP,
                                        SourceChannels.REGULAR
                                    )
                                )
                            }

                            type == JumpGameTypes.FREE_GIFT -> {
                                val activity_ =
                                    ActivityStackManager.currentAppCompatActivity
                                activity_?.let {
                                    val dataName =
                                        if (needAddCommonParams) UserSession.PAGE_LINK_JUMP else UserSession.PAGE_LUCKY_GIFT
                                    LuckyGiftBottomPop
                                        .create(activity_, dataName = dataName)
                                        .showAtLocation(
                                            activity_.window.decorView,
                                            Gravity.BOTTOM,
                                            0,
                                            0
                                        )
                                }
                            }

                            else -> {
                                val gameConfigUrl =
                                    GameUrlBuilder.getGameUrl(
                                        type
                                    )
                                val isScratchCounty =
                                    type == GameType.ScratchCounty
                                // A null or empty URL shows nothing. The click was already logged
                                // above.
                                if (gameConfigUrl != null && gameConfigUrl.isNotEmpty()) {
                                    openGameDialog(
                                        UserSession.PAGE_LINK_JUMP,
                                        type,
                                        type,
                                        gameConfigUrl,
                                        "false",
                                        type,
                                        isScratchCounty
                                    )
                                }
                            }
                        }

                    }

                    // The sheet needs a FragmentActivity. Clicks inside it go through
                    // GameCenterClickListener with this call's gameSourceChannel.
                    LinkUrlProvider.GAME_CENTER -> {
                        if (currentActivity is FragmentActivity) {
                            val it = currentActivity
                            val dialog =
                                GameCenterBottomSheetDialog.newInstance()
                            dialog.setOnClickGameCenter(
                                GameCenterClickListener(
                                    gameSourceChannel
                                )
                            )
                            dialog.show(
                                it.supportFragmentManager,
                                "GameCenterBottomSheetDialog"
                            )
                        }
                    }

                    // Building or sending the tracking event happens inside a try. A failure there
                    // is printed and does not stop the level-screen event below.
                    LinkUrlProvider.ORDER_LIST -> {
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put(
                                SensorsKeys.BUTTON_NAME,
                                SensorsValues.LEVEL
                            )
                            jsonObject.put(
                                SensorsKeys.SOURCE,
                                "server"
                            )
                            UmengEventLogger.instance.track(
                                SensorsLogSender.Events.CLICK,
                                jsonObject
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        UmengLogger.previousPage = UserSession.PAGE_LINK_SOURCE
                        UmengLogger.currentPage = UserSession.PAGE_DEFAULT
                        RxBus.get().post(
                            "SHOW_LEVEL_HOME",
                            UserSession.PAGE_LINK_JUMP
                        )
                    }

                    // Only authorId is read here, not userId. It serves as both the Girl id and
                    // its udid, with type "chatGirl". A missing authorId posts nothing.
                    LinkUrlProvider.MESSAGE ->
                        if (authorId != "-1") {
                            val girl = Girl(
                                authorId,
                                ""
                            )
                            girl.setUdid(authorId)
                            girl.setType("chatGirl")
                            RxBus.get().post(
                                "JS_JUMP_GIRL_PROFILE",
                                girl
                            )
                        }

                    // The payload is the default group type and the girlUdid joined by a comma. A
                    // missing girlUdid leaves a trailing comma.
                    LinkUrlProvider.CAHT_GROUP ->
                        RxBus.get().post(
                            "OPEN_GROUP_CHAT_ACTIVITY",
                            GroupChatTypes.DEFAULT
                                + ","
                                + (uri.getQueryParameter("girlUdid") ?: "")
                        )
                    //打开女孩的粉丝团
                    LinkUrlProvider.FANS_GROUP ->
                        RxBus.get().post(
                            "OPEN_FANS_CONTENT_ACTIVITY",
                            (uri.getQueryParameter("girlUdid")
                                ?: "")
                        )
                    //打开聊天列表
                    LinkUrlProvider.CHAT_LIST ->
                        RxBus.get().post(
                            "OPEN_GROUP_LIST_ACTIVITY",
                            ""
                        )

                    // Posts the new lucky-gift event with an empty payload; no activity is needed.
                    LinkUrlProvider.TURNTABLE ->
                        RxBus.get().post(
                            "OPEN_NEW_LUCKY_GIFT",
                            ""
                        )

                    // Store list and my list build the same bundle: the page type in PARAM_1 and
                    // the raw type param, possibly null, in PARAM_2. They differ only in the event
                    // name.
                    LinkUrlProvider.STORE_LIST -> {
                        val outfitType = uri.getQueryParameter("type")
                        val bundle = Bundle()
                        bundle.putString(
                            ArgKeys.PARAM_1, pageType
                        )
                        bundle.putString(
                            ArgKeys.PARAM_2, outfitType
                        )
                        RxBus.get().post(
                            "OPEN_OUTFIT_STORE",
                            bundle
                        )
                    }

                    LinkUrlProvider.MY_LIST -> {
                        val outfitType = uri.getQueryParameter("type")
                        val bundle = Bundle()
                        bundle.putString(
                            ArgKeys.PARAM_1, pageType
                        )
                        bundle.putString(
                            ArgKeys.PARAM_2, outfitType
                        )
                        RxBus.get().post(
                            "OPEN_MY_OUTFIT",
                            bundle
                        )
                    }

                    // Royal pass and week task both record the royal-pass page and start
                    // RoyalPassActivity with the link source channel. They differ only in the tab
                    // extra: TAB_LIST here and TAB_TASK below.
                    LinkUrlProvider.ROYAL_PASS -> {
                        if (currentActivity != null) {
                            UmengLogger.previousPage =
                                UserSession.PAGE_LINK_SOURCE
                            UmengLogger.currentPage =
                                UserSession.PAGE_ROYAL_PASS

                            val intent = Intent(
                                currentActivity,
                                RoyalPassActivity::class.java
                            ).apply {
                                putExtra(
                                    "ARG_SOURCE_CHANNEL",
                                    RoyalPassSources.LINK
                                )
                                putExtra(
                                    "ARG_TAB_TYPE",
                                    "TAB_LIST"
                                )
                            }

                            currentActivity.startActivity(intent)
                        }
                    }

                    LinkUrlProvider.WEEK_TASK -> {
                        if (currentActivity != null) {
                            UmengLogger.previousPage =
                                UserSession.PAGE_LINK_SOURCE
                            UmengLogger.currentPage =
                                UserSession.PAGE_ROYAL_PASS
                            val intent = Intent(
                                currentActivity,
                                RoyalPassActivity::class.java
                            ).apply {
                                putExtra(
                                    "ARG_SOURCE_CHANNEL",
                                    RoyalPassSources.LINK
                                )
                                putExtra(
                                    "ARG_TAB_TYPE",
                                    "TAB_TASK"
                                )
                            }
                            currentActivity.startActivity(intent)
                        }
                    }
                }
            }

        }
    }
}
