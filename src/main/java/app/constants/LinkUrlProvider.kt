/*
 * Builds the app's own link strings by joining the path constants to a private scheme-and-host
 * base. A few functions also return an invite path, push types and a help page.
 */
package app.constants

/**
 * Paths of the app's own deep links (the part after the host, as Uri.getPath gives it) and the
 * links the app opens itself.
 */
object LinkUrlProvider {

    /**
     * The base has no trailing slash because every path constant begins with one, so getLinkUrl
     * yields the base and "/backpack" with exactly one slash between them.
     */
    private const val LINK_BASE = "sweetdate://app"

    const val ACCOUNT = "/account"
    const val ADD = "/add"
    const val BACKPACK = "/backpack"
    const val CAHT_GROUP = "/cahtGroup"
    const val CHAT_GIRL = "/chatGirl"
    const val CHAT_LIST = "/chatList"
    const val CHAT_NOTICE = "/chatNotice"
    const val COUPLE_MATCH = "/coupleMatch"
    const val FANS_GROUP = "/fansGroup"
    const val FREE_GIFT = "/freeGift"
    const val GAME = "/game"
    const val GAME_ADVENTURE = "/gameAdventure"
    const val GAME_CENTER = "/gameCenter"
    const val GIFT_SYSTEM = "/giftSystem"
    const val GIFT_SYSTEM_MESSAGE = "/giftSystemMessage"
    const val INDEPENDENCE_DAY_REWARDS = "/independenceDayRewards"
    const val INDEX = "/index"
    const val INDEX_LIVE = "/indexLive"
    const val LEVEL_NOTICE = "/levelNotice"
    const val LIVE_CALL = "/liveCall"
    const val LIVE_CHAT = "/liveChat"
    const val LIVE_DETAIL = "/liveDetail"
    const val LIVE_LOVE = "/liveLove"
    const val LIVE_ROOM = "/liveRoom"
    const val MESSAGE = "/message"
    const val MY_LIST = "/myList"
    const val ORDER_LIST = "/orderList"
    const val PARTY = "/party"
    const val ROYAL_PASS = "/royalPass"
    const val SEVEN_DAYS_REWARDS = "/sevenDaysRewards"
    const val STORE = "/store"
    const val STORE_LIST = "/storeList"
    const val TURNTABLE = "/turntable"
    const val WEEK_TASK = "/weekTask"

    /**
     * The link that opens the backpack, where claimed cards are used.
     */
    fun getLinkUrl() = LINK_BASE + BACKPACK

    fun getHelpUrl() = "https://pages.example/help.html"

    /**
     * Unlike the constants above, this invite path comes from a function. It can't be used where a
     * compile-time constant is required, such as a Java switch label.
     */
    fun roomInviteLinkPath() = "/liveRoomInvite"

    /**
     * These push types are plain words with no leading slash, unlike the paths above.
     */
    fun firstGirlPushType() = "girlCall"

    fun secondGirlPushType() = "girlMessage"
}
