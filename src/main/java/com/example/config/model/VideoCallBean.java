/*
 * Holds one video call answer as plain serializable state: who is called, a RoomInfo with the room
 * and stream ids, the videos and paid clips to play, the prices and timers, and the flags and
 * texts for the windows around the call. Nested RoomInfo, PayVideoListItem with its PayVideoTrick
 * list, and TempActivityOption hold the structured parts. Each of these classes implements
 * Serializable, so the whole graph can be written out as long as every referenced value is
 * serializable too. No method computes anything: each getter returns its stored field and each
 * setter replaces it, so a list handed out is the same instance the bean holds.
 */
package com.example.config.model;

import com.example.config.model.game.LiveMoreItemModel;
import com.example.config.model.gift.GiftMenuModel;
import com.example.config.model.liveroom.CpNicknameBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * The backend's answer to a video call request: who is called, the room to join, the videos to play
 * and the price and window settings of the call.
 */
public class VideoCallBean implements Serializable {
    private String girlId;
    private String nickname;
    private String avatar;
    /**
     * Elements are Girl.AvatarBean, and the bean stays serializable only if that class is, because
     * Java serialization walks every referenced object.
     */
    private ArrayList<Girl.AvatarBean> avatarList;
    private String locale;
    private String cgLibrary;
    private String userType;
    private String videoCallType;
    private String callType;
    private String cardType;
    /**
     * Boxed, so null means no card id was given. Check for null before unboxing it to an int.
     */
    private Integer cardId;
    private String ishb;
    /** The user's coin balance after the call started; negative when the answer carries none. */
    private int coins = -1;
    /**
     * The Boolean flags in this class are boxed, so null means unset. Using one directly in an if
     * unboxes it and throws NullPointerException, so compare with Boolean.TRUE.equals(...).
     */
    private Boolean liked;
    private Girl.LoveInfo loveInfo;
    private Boolean freeMatch;
    /**
     * Null until set, and each of its four ids is also nullable, so a caller needs both checks
     * before using an id.
     */
    private RoomInfo roomInfo;
    /**
     * The Video and connectingVideo are separate Video objects. Video defaults id to 0 and
     * playUrlList to an empty list, but its coverList and tagList may be null.
     */
    private Video video;
    private Video connectingVideo;
    /**
     * Null when absent, unlike busyGirlList, which starts as an empty list. Each item also carries
     * its own trick list, which may be null.
     */
    private ArrayList<PayVideoListItem> payVideoList;
    /**
     * Primitive, so an absent value reads 0. playMilSec is a separate boxed Long, and nothing here
     * converts one to the other.
     */
    private int playSec;
    /** Seconds the connecting screen waits before a call with no play time starts. */
    private int connectSec;
    /** Seconds of the call's remaining-time countdown; 0 shows none. */
    private int remainSec;
    /** Other girls offered when the called one is busy. */
    private ArrayList<Girl> busyGirlList = new ArrayList<>();
    private Long playMilSec;
    /**
     * blurSec and screenshotSec are boxed, so null tells an unset value apart from 0.
     */
    private Integer blurSec;
    private Integer screenshotSec;
    /**
     * coinsPerMin, oriCoinsPerMin and priceDiscount are stored independently, and none is derived
     * from the others here. For example, 60, 100 and a discount of 40 stay exactly as received
     * whether or not they agree.
     */
    private Integer coinsPerMin;
    private Integer oriCoinsPerMin;
    private Integer priceDiscount;
    private Integer discountMins;
    /**
     * Two boxed values set independently. This class never multiplies one by the other or checks
     * either against coins.
     */
    private Integer preCallMinutes;
    private Integer preReduceCoins;
    /**
     * Primitive int, so an absent value is 0. The matching banHungUpDesc is a nullable String that
     * may be present or absent on its own.
     */
    private int banHungUpSec;
    private String banHungUpDesc;
    /**
     * The display texts from busyDesc through callStartAlertMsg are plain nullable Strings, held
     * exactly as received.
     */
    private String busyDesc;
    private String callEndTips;
    private String blurBtnDesc;
    private String blurBtnUrl;
    private String alertUserDesc;
    private String callStartAlertMsg;
    private Boolean showFreeWindow;
    private Boolean showBlurScreen;
    private Boolean showBusyNotifyBtn;
    /**
     * Unlike the flags around it, this one is a primitive boolean: it is false unless set and can
     * never be null, whereas forceShowRateWindow next to it can be null.
     */
    private boolean showRateWindow;
    private Boolean forceShowRateWindow;
    private Boolean showWhatsapp;
    private Boolean showAppMsg;
    /**
     * CpNicknameBean is Serializable and all four of its fields are nullable. This reference is
     * null when no value was given.
     */
    private CpNicknameBean cpNicknameBean;
    /**
     * Declared as the Map interface, which is not Serializable itself. Writing this bean out
     * succeeds only when the map instance set here is a serializable implementation such as
     * HashMap.
     */
    private Map<String, String> reportTypeMap;
    /** Chat tips to offer during the call. */
    private ArrayList<String> activeChatMsgList;
    /**
     * LiveMoreItemModel and GiftMenuModel are both Serializable. This list, giftServeList,
     * spinOptionList and tempActivityOptionList are each null until set, not empty.
     */
    private ArrayList<LiveMoreItemModel> gameList;
    private ArrayList<GiftMenuModel> giftServeList;
    private ArrayList<GameOptionEntity> spinOptionList;
    private ArrayList<TempActivityOption> tempActivityOptionList;

    /** The call's room: the room to join, our stream, the girl's stream and the call id. */
    public static class RoomInfo implements Serializable {
        /**
         * Four independent nullable Strings. Nothing here requires streamId and hisStreamId to
         * differ, or roomId to be set together with callId.
         */
        private String roomId;
        private String streamId;
        private String hisStreamId;
        private String callId;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getStreamId() {
            return streamId;
        }

        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }

        public String getHisStreamId() {
            return hisStreamId;
        }

        public void setHisStreamId(String hisStreamId) {
            this.hisStreamId = hisStreamId;
        }

        public String getCallId() {
            return callId;
        }

        public void setCallId(String callId) {
            this.callId = callId;
        }
    }

    /** A paid video segment of a call: its play url, the gift it costs and the coins. */
    public static class PayVideoListItem implements Serializable {
        /**
         * playUrl, giftId and coin are all nullable. giftId is a boxed Long, so test it for null
         * before passing it where a long is needed.
         */
        private String playUrl;
        private Long giftId;
        /**
         * Boxed Integer, unlike the primitive coins of VideoCallBean, so a missing price reads
         * null here rather than -1 or 0.
         */
        private Integer coin;
        /** Chat messages of the girl timed along this clip. */
        private ArrayList<PayVideoTrick> payVideoTrickList;

        /**
         * Returns the held list itself, so sorting or editing it changes this item. Nothing here
         * orders the tricks by actionTime.
         */
        public ArrayList<PayVideoTrick> getPayVideoTrickList() {
            return payVideoTrickList;
        }

        public void setPayVideoTrickList(ArrayList<PayVideoTrick> payVideoTrickList) {
            this.payVideoTrickList = payVideoTrickList;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public Long getGiftId() {
            return giftId;
        }

        public void setGiftId(Long giftId) {
            this.giftId = giftId;
        }

        public Integer getCoin() {
            return coin;
        }

        public void setCoin(Integer coin) {
            this.coin = coin;
        }
    }

    /** A message the girl "sends" actionTime seconds into a paid clip. */
    public static class PayVideoTrick implements Serializable {
        /**
         * Primitive, so a trick with no time reads 0. No range check is made: negative values, or
         * ones past the clip's end, are kept as given.
         */
        private int actionTime;
        private String messageContent;

        public int getActionTime() {
            return actionTime;
        }

        public void setActionTime(int actionTime) {
            this.actionTime = actionTime;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }
    }

    /** An activity banner shown during the call; a click opens its url. */
    public static class TempActivityOption implements Serializable {
        /**
         * Both fields are nullable, so a caller that opens url must handle null.
         */
        private String activityName;
        private String url;

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Every accessor below is a plain field read or write with no copying or validation, and each
     * setter accepts null.
     */
    public String getGirlId() {
        return girlId;
    }

    public void setGirlId(String girlId) {
        this.girlId = girlId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public ArrayList<Girl.AvatarBean> getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(ArrayList<Girl.AvatarBean> avatarList) {
        this.avatarList = avatarList;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCgLibrary() {
        return cgLibrary;
    }

    public void setCgLibrary(String cgLibrary) {
        this.cgLibrary = cgLibrary;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getVideoCallType() {
        return videoCallType;
    }

    public void setVideoCallType(String videoCallType) {
        this.videoCallType = videoCallType;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public Integer getCardId() {
        return cardId;
    }

    public void setCardId(Integer cardId) {
        this.cardId = cardId;
    }

    public String getIshb() {
        return ishb;
    }

    public void setIshb(String ishb) {
        this.ishb = ishb;
    }

    /**
     * Returns -1 for a bean that was never given a coins value.
     */
    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public Girl.LoveInfo getLoveInfo() {
        return loveInfo;
    }

    public void setLoveInfo(Girl.LoveInfo loveInfo) {
        this.loveInfo = loveInfo;
    }

    public Boolean getFreeMatch() {
        return freeMatch;
    }

    public void setFreeMatch(Boolean freeMatch) {
        this.freeMatch = freeMatch;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public Video getConnectingVideo() {
        return connectingVideo;
    }

    public void setConnectingVideo(Video connectingVideo) {
        this.connectingVideo = connectingVideo;
    }

    public ArrayList<PayVideoListItem> getPayVideoList() {
        return payVideoList;
    }

    public void setPayVideoList(ArrayList<PayVideoListItem> payVideoList) {
        this.payVideoList = payVideoList;
    }

    public int getPlaySec() {
        return playSec;
    }

    public void setPlaySec(int playSec) {
        this.playSec = playSec;
    }

    public int getConnectSec() {
        return connectSec;
    }

    public void setConnectSec(int connectSec) {
        this.connectSec = connectSec;
    }

    public int getRemainSec() {
        return remainSec;
    }

    public void setRemainSec(int remainSec) {
        this.remainSec = remainSec;
    }

    public ArrayList<Girl> getBusyGirlList() {
        return busyGirlList;
    }

    /**
     * Accepts null, which replaces the empty list the field starts with. After that,
     * getBusyGirlList returns null, so callers that iterate it need a check.
     */
    public void setBusyGirlList(ArrayList<Girl> busyGirlList) {
        this.busyGirlList = busyGirlList;
    }

    /**
     * Returns the boxed value, and assigning it to a long when it is null throws
     * NullPointerException.
     */
    public Long getPlayMilSec() {
        return playMilSec;
    }

    public void setPlayMilSec(Long playMilSec) {
        this.playMilSec = playMilSec;
    }

    public Integer getBlurSec() {
        return blurSec;
    }

    public void setBlurSec(Integer blurSec) {
        this.blurSec = blurSec;
    }

    public Integer getScreenshotSec() {
        return screenshotSec;
    }

    public void setScreenshotSec(Integer screenshotSec) {
        this.screenshotSec = screenshotSec;
    }

    public Integer getCoinsPerMin() {
        return coinsPerMin;
    }

    public void setCoinsPerMin(Integer coinsPerMin) {
        this.coinsPerMin = coinsPerMin;
    }

    public Integer getOriCoinsPerMin() {
        return oriCoinsPerMin;
    }

    public void setOriCoinsPerMin(Integer oriCoinsPerMin) {
        this.oriCoinsPerMin = oriCoinsPerMin;
    }

    public Integer getPriceDiscount() {
        return priceDiscount;
    }

    public void setPriceDiscount(Integer priceDiscount) {
        this.priceDiscount = priceDiscount;
    }

    public Integer getDiscountMins() {
        return discountMins;
    }

    public void setDiscountMins(Integer discountMins) {
        this.discountMins = discountMins;
    }

    public Integer getPreCallMinutes() {
        return preCallMinutes;
    }

    public void setPreCallMinutes(Integer preCallMinutes) {
        this.preCallMinutes = preCallMinutes;
    }

    public Integer getPreReduceCoins() {
        return preReduceCoins;
    }

    public void setPreReduceCoins(Integer preReduceCoins) {
        this.preReduceCoins = preReduceCoins;
    }

    public int getBanHungUpSec() {
        return banHungUpSec;
    }

    public void setBanHungUpSec(int banHungUpSec) {
        this.banHungUpSec = banHungUpSec;
    }

    public String getBanHungUpDesc() {
        return banHungUpDesc;
    }

    public void setBanHungUpDesc(String banHungUpDesc) {
        this.banHungUpDesc = banHungUpDesc;
    }

    public String getBusyDesc() {
        return busyDesc;
    }

    public void setBusyDesc(String busyDesc) {
        this.busyDesc = busyDesc;
    }

    public String getCallEndTips() {
        return callEndTips;
    }

    public void setCallEndTips(String callEndTips) {
        this.callEndTips = callEndTips;
    }

    public String getBlurBtnDesc() {
        return blurBtnDesc;
    }

    public void setBlurBtnDesc(String blurBtnDesc) {
        this.blurBtnDesc = blurBtnDesc;
    }

    public String getBlurBtnUrl() {
        return blurBtnUrl;
    }

    public void setBlurBtnUrl(String blurBtnUrl) {
        this.blurBtnUrl = blurBtnUrl;
    }

    public String getAlertUserDesc() {
        return alertUserDesc;
    }

    public void setAlertUserDesc(String alertUserDesc) {
        this.alertUserDesc = alertUserDesc;
    }

    public String getCallStartAlertMsg() {
        return callStartAlertMsg;
    }

    public void setCallStartAlertMsg(String callStartAlertMsg) {
        this.callStartAlertMsg = callStartAlertMsg;
    }

    public Boolean getShowFreeWindow() {
        return showFreeWindow;
    }

    public void setShowFreeWindow(Boolean showFreeWindow) {
        this.showFreeWindow = showFreeWindow;
    }

    public Boolean getShowBlurScreen() {
        return showBlurScreen;
    }

    public void setShowBlurScreen(Boolean showBlurScreen) {
        this.showBlurScreen = showBlurScreen;
    }

    public Boolean getShowBusyNotifyBtn() {
        return showBusyNotifyBtn;
    }

    public void setShowBusyNotifyBtn(Boolean showBusyNotifyBtn) {
        this.showBusyNotifyBtn = showBusyNotifyBtn;
    }

    public boolean getShowRateWindow() {
        return showRateWindow;
    }

    public void setShowRateWindow(boolean showRateWindow) {
        this.showRateWindow = showRateWindow;
    }

    public Boolean getForceShowRateWindow() {
        return forceShowRateWindow;
    }

    public void setForceShowRateWindow(Boolean forceShowRateWindow) {
        this.forceShowRateWindow = forceShowRateWindow;
    }

    public Boolean getShowWhatsapp() {
        return showWhatsapp;
    }

    public void setShowWhatsapp(Boolean showWhatsapp) {
        this.showWhatsapp = showWhatsapp;
    }

    public Boolean getShowAppMsg() {
        return showAppMsg;
    }

    public void setShowAppMsg(Boolean showAppMsg) {
        this.showAppMsg = showAppMsg;
    }

    public CpNicknameBean getCpNicknameBean() {
        return cpNicknameBean;
    }

    public void setCpNicknameBean(CpNicknameBean cpNicknameBean) {
        this.cpNicknameBean = cpNicknameBean;
    }

    /**
     * Returns the held map rather than a copy, so changes made through it affect this bean.
     */
    public Map<String, String> getReportTypeMap() {
        return reportTypeMap;
    }

    public void setReportTypeMap(Map<String, String> reportTypeMap) {
        this.reportTypeMap = reportTypeMap;
    }

    /**
     * Null until set; the field has no empty-list default.
     */
    public ArrayList<String> getActiveChatMsgList() {
        return activeChatMsgList;
    }

    public void setActiveChatMsgList(ArrayList<String> activeChatMsgList) {
        this.activeChatMsgList = activeChatMsgList;
    }

    public ArrayList<LiveMoreItemModel> getGameList() {
        return gameList;
    }

    public void setGameList(ArrayList<LiveMoreItemModel> gameList) {
        this.gameList = gameList;
    }

    public ArrayList<GiftMenuModel> getGiftServeList() {
        return giftServeList;
    }

    public void setGiftServeList(ArrayList<GiftMenuModel> giftServeList) {
        this.giftServeList = giftServeList;
    }

    public ArrayList<GameOptionEntity> getSpinOptionList() {
        return spinOptionList;
    }

    public void setSpinOptionList(ArrayList<GameOptionEntity> spinOptionList) {
        this.spinOptionList = spinOptionList;
    }

    public ArrayList<TempActivityOption> getTempActivityOptionList() {
        return tempActivityOptionList;
    }

    /**
     * Stores the given list by reference, so any later changes the caller makes to that list show
     * up here.
     */
    public void setTempActivityOptionList(ArrayList<TempActivityOption> tempActivityOptionList) {
        this.tempActivityOptionList = tempActivityOptionList;
    }
}
