/*
 * Supplies message-kind key strings, one per kind, each returned unchanged by a getter on the
 * single shared INSTANCE. Every value except liveLuckyBoxOpenedNotice equals its field name; that
 * one starts with a capital letter, so code matching incoming strings must use the getter's exact
 * value. A public int count of 8 sits among the String fields.
 */
package app.constants;

// 直播/连麦/聊天室消息 key。
public final class LiveMessageKeys {
    public static final LiveMessageKeys INSTANCE = new LiveMessageKeys();

    /**
     * Each field's getter has the same name with a "get" prefix and a capitalised first letter,
     * and it returns the field directly.
     */
    private static final String liveMessage = "liveMessage";
    private static final String userEnterLive = "userEnterLive";
    private static final String userLeaveLive = "userLeaveLive";
    private static final String liveStart = "liveStart";
    private static final String liveEnd = "liveEnd";
    /**
     * This field is not final, but it is private and nothing in this class assigns it again, so
     * its getter returns this initial string.
     */
    private static String livingRoomDetail = "livingRoomDetail";
    private static final String userEnterMulti = "userEnterMulti";
    private static final String userLeaveMulti = "userLeaveMulti";
    private static final String beCoHost = "beCoHost";
    private static final String stopCoHost = "stopCoHost";
    private static final String multiHostsMessage = "multiHostsMessage";
    private static final String askForGift = "askForGift";
    private static final String blurPartyScreen = "blurPartyScreen";
    private static final String specialEnterLive = "specialEnterLive";
    private static final String joinedThreesome = "joinedThreesome";
    private static final String quitThreesome = "quitThreesome";
    private static final String kickThreesome = "kickThreesome";
    private static final String threesomeMessage = "threesomeMessage";
    /**
     * Like livingRoomDetail, the non-final fields from here to liveLuckyBoxOpenedNotice, and the
     * last two fields, are private and never reassigned in this class, so their getters return
     * these initial strings.
     */
    private static String liveTopUserAvatarUpdate = "liveTopUserAvatarUpdate";
    private static String liveGlobalGift = "liveGlobalGift";
    private static final String luckyGiftAwardMsg = "luckyGiftAwardMsg";
    private static final String acceptCgConn = "acceptCgConn";
    private static final String stopCgConn = "stopCgConn";
    private static String acceptCgPk = "acceptCgPk";
    private static String stopCgPk = "stopCgPk";
    private static String pkLiveGift = "pkLiveGift";
    private static String cgPkResult = "cgPkResult";
    private static String partyHostPermissionChange = "partyHostPermissionChange";
    private static String partyClose = "partyClose";
    private static String partyConfigRefresh = "partyConfigRefresh";
    private static String liveGlobalLuckyBoxNotice = "liveGlobalLuckyBoxNotice";
    private static String pkPlusCardActive = "pkPlusCardActive";
    /**
     * The stored value starts with an upper-case L while the field and getter names start
     * lower-case; compare against getLiveLuckyBoxOpenedNotice(), not a literal copied from the
     * name.
     */
    private static String liveLuckyBoxOpenedNotice = "LiveLuckyBoxOpenedNotice";
	/**
	 * Read directly as LiveMessageKeys.maxCount; unlike the String keys it has no getter.
	 */
	public static final int maxCount = 8;
    private static String becomeFansLiveMsg = "becomeFansLiveMsg";
    private static String guardSuccessLiveMsg = "guardSuccessLiveMsg";

    private LiveMessageKeys() {
    }

    /**
     * Getter order differs from field order, so find a key by its getter name, which matches the
     * field name for every key here.
     */
    public final String getLiveMessage() {
        return liveMessage;
    }

    public final String getAskForGift() {
        return askForGift;
    }

    public final String getBeCoHost() {
        return beCoHost;
    }

    public final String getStopCoHost() {
        return stopCoHost;
    }

    public final String getMultiHostsMessage() {
        return multiHostsMessage;
    }

    public final String getBlurPartyScreen() {
        return blurPartyScreen;
    }

    public final String getSpecialEnterLive() {
        return specialEnterLive;
    }

    public final String getJoinedThreesome() {
        return joinedThreesome;
    }

    public final String getQuitThreesome() {
        return quitThreesome;
    }

    public final String getKickThreesome() {
        return kickThreesome;
    }

    public final String getThreesomeMessage() {
        return threesomeMessage;
    }

    public final String getUserEnterLive() {
        return userEnterLive;
    }

    public final String getUserLeaveLive() {
        return userLeaveLive;
    }

    public final String getLiveStart() {
        return liveStart;
    }

    public final String getLiveEnd() {
        return liveEnd;
    }

    public final String getLivingRoomDetail() {
        return livingRoomDetail;
    }

    public final String getUserEnterMulti() {
        return userEnterMulti;
    }

    public final String getUserLeaveMulti() {
        return userLeaveMulti;
    }

    public final String getLiveTopUserAvatarUpdate() {
        return liveTopUserAvatarUpdate;
    }

    public final String getLiveGlobalGift() {
        return liveGlobalGift;
    }

    public final String getLuckyGiftAwardMsg() {
        return luckyGiftAwardMsg;
    }

    public final String getAcceptCgConn() {
        return acceptCgConn;
    }

    public final String getStopCgConn() {
        return stopCgConn;
    }

    public final String getAcceptCgPk() {
        return acceptCgPk;
    }

    public final String getStopCgPk() {
        return stopCgPk;
    }

    public final String getPkLiveGift() {
        return pkLiveGift;
    }

    public final String getCgPkResult() {
        return cgPkResult;
    }

    public final String getPartyHostPermissionChange() {
        return partyHostPermissionChange;
    }

    public final String getPartyClose() {
        return partyClose;
    }

    public final String getPartyConfigRefresh() {
        return partyConfigRefresh;
    }

    public final String getLiveGlobalLuckyBoxNotice() {
        return liveGlobalLuckyBoxNotice;
    }

    public final String getPkPlusCardActive() {
        return pkPlusCardActive;
    }

    /**
     * Returns "LiveLuckyBoxOpenedNotice", so an equals check against "liveLuckyBoxOpenedNotice" is
     * false.
     */
    public final String getLiveLuckyBoxOpenedNotice() {
        return liveLuckyBoxOpenedNotice;
    }

    public final String getBecomeFansLiveMsg() {
        return becomeFansLiveMsg;
    }

    public final String getGuardSuccessLiveMsg() {
        return guardSuccessLiveMsg;
    }
}
