/*
 * Carries one command as a type string plus a DataBean of optional fields. Which fields a given
 * type fills is not fixed here, so each reader picks the fields its type uses and must expect the
 * rest to be empty. Both classes are plain Serializable beans with no logic, so a command can be
 * put whole into a Bundle or Intent and read back as it was.
 */
package com.example.config.model;

import java.io.Serializable;

/**
 * A command pushed by the backend over the chat room (type plus its data), also used to hand popup
 * texts to dialogs.
 */
public class CommandModel implements Serializable {
    private String type;
    /**
     * Null until set, so callers must check getData before reading any field.
     */
    private DataBean data;

    /**
     * One bean for every command payload. Boxed fields are null when absent, but giftId and betNum
     * are primitives and read 0 instead, so a zero there cannot be told apart from a missing
     * value.
     */
    public static class DataBean implements Serializable {
        private String title;
        private String desc;
        private String msg;
        /**
         * msg and message are separate fields. A payload that sets one leaves the other null.
         */
        private String message;
        private String uri;
        private String phone;
        private String bundleId;
        /**
         * Boxed, so an absent amount is null rather than 0 and must be checked before unboxing.
         */
        private Integer coins;
        private String callId;
        private String toastDesc;
        /**
         * Null when absent. A reader that needs a duration has to supply its own default.
         */
        private Integer showSeconds;
        private String anotherId;
        private Integer chatId;
        /**
         * A boxed Boolean with three states: null, true and false. Using a null one directly in a
         * condition throws NullPointerException on unboxing.
         */
        private Boolean hideMsgWindow;
        /**
         * A nullable Long, unlike the primitive giftId below.
         */
        private Long giftMsgId;
        private Integer cardId;
        /**
         * A primitive, so a payload without a gift id leaves 0 here.
         */
        private long giftId;
        private Integer level;
        private Integer noViewMessageCount;
        private String effectDay;
        private String taskType;
        private String rewardType;
        private String tcallId;
        private String userUdid;
        private String roomId;
        private String streamerId;
        private String gameType;
        /**
         * The same nullable Integer type as ChatItem.awardCoins, so the value can be copied across
         * without unboxing.
         */
        private Integer awardCoins;
        /**
         * A primitive int, so an absent bet count reads 0.
         */
        private int betNum;
        /**
         * groupUdid through groupOwnerLocale describe a group as loose fields with no grouping
         * object, so each may be set or null on its own.
         */
        private String groupUdid;
        private String groupTitle;
        private String description;
        private String groupOwnerAvatar;
        private String groupOwnerLocale;
        /**
         * Separate from groupOwnerAvatar. Either one may be set without the other.
         */
        private String avatar;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBundleId() {
            return bundleId;
        }

        public void setBundleId(String bundleId) {
            this.bundleId = bundleId;
        }

        public Integer getCoins() {
            return coins;
        }

        public void setCoins(Integer coins) {
            this.coins = coins;
        }

        public String getCallId() {
            return callId;
        }

        public void setCallId(String callId) {
            this.callId = callId;
        }

        public String getToastDesc() {
            return toastDesc;
        }

        public void setToastDesc(String toastDesc) {
            this.toastDesc = toastDesc;
        }

        public Integer getShowSeconds() {
            return showSeconds;
        }

        public void setShowSeconds(Integer showSeconds) {
            this.showSeconds = showSeconds;
        }

        public String getAnotherId() {
            return anotherId;
        }

        public void setAnotherId(String anotherId) {
            this.anotherId = anotherId;
        }

        public Integer getChatId() {
            return chatId;
        }

        public void setChatId(Integer chatId) {
            this.chatId = chatId;
        }

        public Boolean getHideMsgWindow() {
            // Returns null when unset, so a test such as Boolean.TRUE.equals(getHideMsgWindow())
            // avoids unboxing a null.
            return hideMsgWindow;
        }

        public void setHideMsgWindow(Boolean hideMsgWindow) {
            this.hideMsgWindow = hideMsgWindow;
        }

        public Long getGiftMsgId() {
            return giftMsgId;
        }

        public void setGiftMsgId(Long giftMsgId) {
            this.giftMsgId = giftMsgId;
        }

        public Integer getCardId() {
            return cardId;
        }

        public void setCardId(Integer cardId) {
            this.cardId = cardId;
        }

        public long getGiftId() {
            // Returns 0 when the payload had no gift id.
            return giftId;
        }

        public void setGiftId(long giftId) {
            this.giftId = giftId;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public Integer getNoViewMessageCount() {
            return noViewMessageCount;
        }

        public void setNoViewMessageCount(Integer noViewMessageCount) {
            this.noViewMessageCount = noViewMessageCount;
        }

        public String getEffectDay() {
            return effectDay;
        }

        public void setEffectDay(String effectDay) {
            this.effectDay = effectDay;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getRewardType() {
            return rewardType;
        }

        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
        }

        public String getTcallId() {
            return tcallId;
        }

        public void setTcallId(String tcallId) {
            this.tcallId = tcallId;
        }

        public String getUserUdid() {
            return userUdid;
        }

        public void setUserUdid(String userUdid) {
            this.userUdid = userUdid;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getStreamerId() {
            return streamerId;
        }

        public void setStreamerId(String streamerId) {
            this.streamerId = streamerId;
        }

        public String getGameType() {
            return gameType;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public Integer getAwardCoins() {
            return awardCoins;
        }

        public void setAwardCoins(Integer awardCoins) {
            this.awardCoins = awardCoins;
        }

        public int getBetNum() {
            // Returns 0 when the payload had no bet count.
            return betNum;
        }

        public void setBetNum(int betNum) {
            this.betNum = betNum;
        }

        public String getGroupUdid() {
            return groupUdid;
        }

        public void setGroupUdid(String groupUdid) {
            this.groupUdid = groupUdid;
        }

        public String getGroupTitle() {
            return groupTitle;
        }

        public void setGroupTitle(String groupTitle) {
            this.groupTitle = groupTitle;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getGroupOwnerAvatar() {
            return groupOwnerAvatar;
        }

        public void setGroupOwnerAvatar(String groupOwnerAvatar) {
            this.groupOwnerAvatar = groupOwnerAvatar;
        }

        public String getGroupOwnerLocale() {
            return groupOwnerLocale;
        }

        public void setGroupOwnerLocale(String groupOwnerLocale) {
            this.groupOwnerLocale = groupOwnerLocale;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns null when the command carries no data.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
