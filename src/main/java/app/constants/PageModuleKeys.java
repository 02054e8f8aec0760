/*
 * Names the page and module identifiers as string keys. Two of them, freecall_lottery and
 * LiveRoom, are public compile-time constants with static getters, so code that reads the fields
 * directly gets the text inlined when compiled. The rest are private and are reached through final
 * getters on the shared instance. The values mix snake_case, camelCase and capitalized forms, so
 * each must be used exactly as written.
 */
package app.constants;

/**
 * Page and module identifiers.
 */
public final class PageModuleKeys {
    private PageModuleKeys() {}

    public static final PageModuleKeys instance = new PageModuleKeys();

    private static final String rankPage = "rank_page";
    /**
     * Written as one lower-case word, while VideoMatchKeys stores its video match value as
     * camelCase videoMatch.
     */
    private static final String videoMatch = "videomatch";
    private static final String author = "author";
    private static final String dialogue = "Dialogue";
    private static final String recommendPage = "recommend_page";
    private static final String showPage = "show_page";
    private static final String swipeCard = "swipe_card";
    private static final String swipeNew = "swipe_new";
    /**
     * Ends in upper-case SMS, and getOnlineNotificationSms returns it unchanged.
     */
    private static final String onlineNotificationSms = "online_notification_SMS";
    private static final String momentTab = "moment_tab";
    private static final String momentMy = "moment_my";
    /**
     * Same text as the tag returned by NotifyKeys.getMessageDetailTag, though the two fields are
     * separate and changing one does not change the other.
     */
    private static final String messageDetail = "message_detail";
    private static final String momentMessage = "moment_message";
    private static final String moment = "moment";
    /**
     * matchX here, and swipe_card and swipe_new below, have the same text as the matching keys in
     * VideoMatchKeys but are separate fields.
     */
    private static final String matchX = "matchX";
    private static final String videoChatMatchCoins = "video_chat_match_coins";
    public static final String freecallLottery = "freecall_lottery";
    public static final String liveRoom = "LiveRoom";
    private static final String party = "party";
    private static final String threesome = "threesome";
    private static final String vipGift = "vip_gift";
    private static final String sendImageVipPrompt = "sendImage_vip_prompt";
    private static final String rechargeFloating = "recharge_floating";

    public static String getFreecallLottery() { return freecallLottery; }

    public static String getLiveRoom() { return liveRoom; }

    public final String getMatchX() { return matchX; }

    public final String getMessageDetail() { return messageDetail; }

    public final String getMomentMessage() { return momentMessage; }

    public final String getMomentMy() { return momentMy; }

    public final String getMomentTab() { return momentTab; }

    public final String getOnlineNotificationSms() { return onlineNotificationSms; }

    public final String getParty() { return party; }

    public final String getRechargeFloating() { return rechargeFloating; }

    public final String getSendImageVipPrompt() { return sendImageVipPrompt; }

    public final String getSwipeCard() { return swipeCard; }

    public final String getSwipeNew() { return swipeNew; }

    public final String getThreesome() { return threesome; }

    public final String getVideoChatMatchCoins() { return videoChatMatchCoins; }

    public final String getVideoMatch() { return videoMatch; }

    public final String getVipGift() { return vipGift; }

}
