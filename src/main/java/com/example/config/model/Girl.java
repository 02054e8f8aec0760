/*
 * Models a girl's record as the backend sends it: flat profile fields, nested Serializable beans
 * for love, voice, call limits, VIP discount and fan content, and references to room, gift and
 * moment types. Most fields are wrapper types that stay null when absent, while a few flags and
 * two love bounds are primitives that fall back to false or 0. Apart from accessors, only
 * getRecommendAdapterType derives a value, choosing a list view type from bannerList and
 * mediaIndex. The constructors build an empty record to fill through setters, a "more"
 * placeholder, or a minimal record with id, nickname and, optionally, avatar.
 */
package com.example.config.model;

import app.constants.RecommendItemTypes;

import com.example.config.model.gift.GiftInfo;
import com.example.config.model.liveroom.ChatGirlRoomInfo;
import com.example.config.model.liveroom.CpNicknameBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A girl (author) as the backend sends her in lists, profiles and calls. Passed between screens in
 * Bundles and Intents, so every nested type is Serializable too.
 */
public class Girl implements Serializable {
    /**
     * authorId and udid are separate identifiers kept side by side; the two- and three-argument
     * constructors set only authorId and leave udid null.
     */
    private String authorId;
    private String udid;
    private String nickname;
    private String avatar;
    private String thumb;
    /**
     * Each AvatarBean pairs a url with a thumbnailUrl; the list itself is null when the backend
     * sends none.
     */
    private ArrayList<AvatarBean> avatarList;
    private String type;
    private String locale;
    private String gender;
    /**
     * Numbers use Integer and Long, so a missing value reads as null; unboxing one in arithmetic
     * or a comparison such as coinsPerMin > 0 throws NullPointerException when it was left out.
     */
    private Integer age;
    private String description;
    private String cgLibrary;
    private String girlOnlineStatus;
    private String guardStatus;
    private String rechargeLink;
    private String feedBtnType;
    private String freeDesc;
    private String label;
    private String labelType;
    private String liveStatus;
    /**
     * A non-null mediaIndex is what makes getRecommendAdapterType treat this entry as an ad slot,
     * unless bannerList is non-empty.
     */
    private String mediaIndex;
    private String activePeriod;
    /**
     * activeTime is a Long and activePeriod a String; neither is derived from the other here.
     */
    private Long activeTime;
    private Integer replyRate;
    private Integer likeCount;
    private Integer pkLevel;
    private Integer coinsPerMin;
    private Integer oriCoinsPerMin;
    private Integer avatarFrameOutfitId;
    private Long assistExpireTime;
    private String whatsAppNum;
    /**
     * Primitive boolean, as are showFree and living, so an absent value reads as false and can
     * never be null, unlike the Boolean flags below.
     */
    private boolean unLockWhatsappNum;
    private String videoCallUrl;
    private boolean showFree;
    private boolean living;
    /**
     * Boolean wrapper: null means the value was not sent and is distinct from false, so check with
     * Boolean.TRUE.equals(...) or a null test before use.
     */
    private Boolean liked;
    private Boolean locked;
    private Boolean blocked;
    private Boolean recNewCg;
    private Boolean paidLive;
    private Boolean sayHello;
    private Boolean isAssisted;
    /** A placeholder entry that stands for "more" at the end of a list, not a real girl. */
    private boolean isMore;
    /** The moments of this girl can be unlocked (opened) by the user. */
    private Boolean canUnlockMoments;
    /** Her profile shows the avatar before the videos. */
    private Boolean showAvatarFirst;
    /** Picture shown behind her video while it loads. */
    private String headUrl;
    private LoveInfo loveInfo;
    private VoiceBean voice;
    private PartyInfoBean partyInfo;
    /**
     * roomInfo and partyRoomInfo share ChatGirlRoomInfo but are held apart, so one can be set
     * while the other is null.
     */
    private ChatGirlRoomInfo roomInfo;
    private ChatGirlRoomInfo partyRoomInfo;
    /**
     * getRecommendAdapterType never reads feedCardItem, so setting it alone does not change the
     * view type.
     */
    private FeedCardItem feedCardItem;
    /**
     * resourceList holds her Video items; callWindowRes is a single Video kept apart from that
     * list.
     */
    private ArrayList<Video> resourceList;
    private Video callWindowRes;
    private ArrayList<TagList> showTagList;
    /**
     * badgeBean and badgeBeanList are independent: setting one neither fills nor clears the other.
     */
    private BadgeBean badgeBean;
    private ArrayList<BadgeBean> badgeBeanList;
    private CallLimitInfos callLimitInfos;
    /**
     * Typed as the nested GiftInfo.GiftInfoBean, not the whole GiftInfo.
     */
    private GiftInfo.GiftInfoBean giftInfo;
    /**
     * A non-empty bannerList turns this entry into a banner row in getRecommendAdapterType, taking
     * precedence over mediaIndex and every other field.
     */
    private ArrayList<BannerModel> bannerList;
    /**
     * Avatars here are plain url strings, not AvatarBean, so no thumbnail is paired with them.
     */
    private List<String> rankUserAvatarList;
    private CpNicknameBean cpNicknameBean;
    private ArrayList<MomentsModelList> momentList;
    private VipCallDiscountInfo vipCallDiscountInfo;

    /**
     * Leaves every object field null and every primitive flag false, to be filled through setters.
     */
    public Girl() {
    }

    /**
     * Passing true yields an entry with only isMore set and every other field empty.
     */
    public Girl(boolean isMore) {
        this.isMore = isMore;
    }

    /**
     * Minimal record for places that know only an id and a display name; udid, avatar and the rest
     * stay null.
     */
    public Girl(String authorId, String nickname) {
        this.authorId = authorId;
        this.nickname = nickname;
    }

    public Girl(String authorId, String nickname, String avatar) {
        // Delegates to the two-argument constructor first, so authorId and nickname are set in one
        // place before avatar is added.
        this(authorId, nickname);
        this.avatar = avatar;
    }

    /**
     * One avatar picture; both urls stay null until set.
     */
    public static class AvatarBean implements Serializable {
        private String url;
        private String thumbnailUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }

    /**
     * Love progress with this girl: level and current value, plus the bounds of the current level
     * and two String status fields.
     */
    public static class LoveInfo implements Serializable {
        private Integer loveLevel;
        private Integer loveValue;
        /**
         * maxLoveValue and minLoveValue are primitive int, so a missing bound reads as 0, not
         * null. For min 100 and max 300 the level spans 200 points; when both are absent the span
         * is 0, so any ratio computed over it must guard against dividing by zero.
         */
        private int maxLoveValue;
        private int minLoveValue;
        /**
         * guardExpireDays is a String, not a number, so it must be parsed before any day
         * arithmetic.
         */
        private String guardExpireDays;
        private String lovePrivilegeStatus;

        public Integer getLoveLevel() {
            return loveLevel;
        }

        /** The love value at which this level ends. */
        public int getMaxLoveValue() {
            return maxLoveValue;
        }

        /** The love value at which this level starts. */
        public int getMinLoveValue() {
            return minLoveValue;
        }

        public void setLoveLevel(Integer loveLevel) {
            this.loveLevel = loveLevel;
        }

        public Integer getLoveValue() {
            return loveValue;
        }

        public void setLoveValue(Integer loveValue) {
            this.loveValue = loveValue;
        }

        public String getGuardExpireDays() {
            return guardExpireDays;
        }

        public void setGuardExpireDays(String guardExpireDays) {
            this.guardExpireDays = guardExpireDays;
        }

        public String getLovePrivilegeStatus() {
            return lovePrivilegeStatus;
        }

        public void setLovePrivilegeStatus(String lovePrivilegeStatus) {
            this.lovePrivilegeStatus = lovePrivilegeStatus;
        }
    }

    /**
     * A voice clip: its url and duration, plus status and reason held as Integer codes whose
     * values come from the backend.
     */
    public static class VoiceBean implements Serializable {
        private String voiceUrl;
        private Integer status;
        /**
         * duration is a Long and stays null when absent; no unit is fixed by this class.
         */
        private Long duration;
        private Integer reason;

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Long getDuration() {
            return duration;
        }

        public void setDuration(Long duration) {
            this.duration = duration;
        }

        public Integer getReason() {
            return reason;
        }

        public void setReason(Integer reason) {
            this.reason = reason;
        }
    }

    /**
     * Call limits held as a gift coin amount and a VIP level kept as a String; both are null when
     * not sent.
     */
    public static class CallLimitInfos implements Serializable {
        private Integer callLimitGiftCoins;
        private String callLimitVipLevel;

        public Integer getCallLimitGiftCoins() {
            return callLimitGiftCoins;
        }

        public void setCallLimitGiftCoins(Integer callLimitGiftCoins) {
            this.callLimitGiftCoins = callLimitGiftCoins;
        }

        public String getCallLimitVipLevel() {
            return callLimitVipLevel;
        }

        public void setCallLimitVipLevel(String callLimitVipLevel) {
            this.callLimitVipLevel = callLimitVipLevel;
        }
    }

    /**
     * The VIP level a discount applies to and the call price at that level; vipCallPrice is null
     * when absent.
     */
    public static class VipCallDiscountInfo implements Serializable {
        private String vipLevel;
        private Integer vipCallPrice;

        public String getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
        }

        public Integer getVipCallPrice() {
            return vipCallPrice;
        }

        public void setVipCallPrice(Integer vipCallPrice) {
            this.vipCallPrice = vipCallPrice;
        }
    }

    /**
     * A piece of fan content: id, cover and resource type, plus Boolean flags unlocked, free and
     * star, each null when not sent.
     */
    public static class FansContentBean implements Serializable {
        private Long id;
        private String cover;
        private String resourceType;
        private Boolean unlocked;
        private Boolean free;
        private Boolean star;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getResourceType() {
            return resourceType;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public Boolean getUnlocked() {
            return unlocked;
        }

        public void setUnlocked(Boolean unlocked) {
            this.unlocked = unlocked;
        }

        public Boolean getFree() {
            return free;
        }

        public void setFree(Boolean free) {
            this.free = free;
        }

        public Boolean getStar() {
            return star;
        }

        public void setStar(Boolean star) {
            this.star = star;
        }
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public ArrayList<AvatarBean> getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(ArrayList<AvatarBean> avatarList) {
        this.avatarList = avatarList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCgLibrary() {
        return cgLibrary;
    }

    public void setCgLibrary(String cgLibrary) {
        this.cgLibrary = cgLibrary;
    }

    public String getGirlOnlineStatus() {
        return girlOnlineStatus;
    }

    public void setGirlOnlineStatus(String girlOnlineStatus) {
        this.girlOnlineStatus = girlOnlineStatus;
    }

    public String getGuardStatus() {
        return guardStatus;
    }

    public void setGuardStatus(String guardStatus) {
        this.guardStatus = guardStatus;
    }

    public String getRechargeLink() {
        return rechargeLink;
    }

    public void setRechargeLink(String rechargeLink) {
        this.rechargeLink = rechargeLink;
    }

    public String getFeedBtnType() {
        return feedBtnType;
    }

    public void setFeedBtnType(String feedBtnType) {
        this.feedBtnType = feedBtnType;
    }

    public String getFreeDesc() {
        return freeDesc;
    }

    public void setFreeDesc(String freeDesc) {
        this.freeDesc = freeDesc;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getMediaIndex() {
        return mediaIndex;
    }

    public void setMediaIndex(String mediaIndex) {
        this.mediaIndex = mediaIndex;
    }

    public String getActivePeriod() {
        return activePeriod;
    }

    public void setActivePeriod(String activePeriod) {
        this.activePeriod = activePeriod;
    }

    public Long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(Long activeTime) {
        this.activeTime = activeTime;
    }

    public Integer getReplyRate() {
        return replyRate;
    }

    public void setReplyRate(Integer replyRate) {
        this.replyRate = replyRate;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getPkLevel() {
        return pkLevel;
    }

    public void setPkLevel(Integer pkLevel) {
        this.pkLevel = pkLevel;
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

    public Integer getAvatarFrameOutfitId() {
        return avatarFrameOutfitId;
    }

    public void setAvatarFrameOutfitId(Integer avatarFrameOutfitId) {
        this.avatarFrameOutfitId = avatarFrameOutfitId;
    }

    public Long getAssistExpireTime() {
        return assistExpireTime;
    }

    public void setAssistExpireTime(Long assistExpireTime) {
        this.assistExpireTime = assistExpireTime;
    }

    public String getWhatsAppNum() {
        return whatsAppNum;
    }

    public void setWhatsAppNum(String whatsAppNum) {
        this.whatsAppNum = whatsAppNum;
    }

    public boolean getUnLockWhatsappNum() {
        return unLockWhatsappNum;
    }

    public void setUnLockWhatsappNum(boolean unLockWhatsappNum) {
        this.unLockWhatsappNum = unLockWhatsappNum;
    }

    public String getVideoCallUrl() {
        return videoCallUrl;
    }

    public void setVideoCallUrl(String videoCallUrl) {
        this.videoCallUrl = videoCallUrl;
    }

    public boolean getShowFree() {
        return showFree;
    }

    public void setShowFree(boolean showFree) {
        this.showFree = showFree;
    }

    /**
     * Reads a primitive, so it returns false both when she is not living and when the field was
     * never sent; liveStatus, a separate String, is not derived from it.
     */
    public boolean getLiving() {
        return living;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public Boolean getLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public Boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public Boolean getRecNewCg() {
        return recNewCg;
    }

    public void setRecNewCg(Boolean recNewCg) {
        this.recNewCg = recNewCg;
    }

    public Boolean getPaidLive() {
        return paidLive;
    }

    public void setPaidLive(Boolean paidLive) {
        this.paidLive = paidLive;
    }

    public Boolean getSayHello() {
        return sayHello;
    }

    public void setSayHello(Boolean sayHello) {
        this.sayHello = sayHello;
    }

    /**
     * Returns the Boolean wrapper, which may be null like the other wrapper flags.
     */
    public Boolean getIsAssisted() {
        return isAssisted;
    }

    public void setIsAssisted(Boolean isAssisted) {
        this.isAssisted = isAssisted;
    }

    /**
     * True only for the "more" placeholder; such an entry carries no real girl data, so its
     * profile fields are null.
     */
    public boolean getIsMore() {
        return isMore;
    }

    /**
     * The view type of this item in the recommend list: a banner row, a native ad, or a girl's
     * card (feed cards included).
     */
    public int getRecommendAdapterType() {
        // An empty bannerList does not count here, so an entry with bannerList = [] and mediaIndex
        // set still becomes an ad, while two banners plus a mediaIndex give typeBanner.
        if (bannerList != null && !bannerList.isEmpty()) {
            return RecommendItemTypes.typeBanner;
        }
        // Only presence matters: any non-null mediaIndex gives typeAd, and its value is not read
        // here.
        if (mediaIndex != null) {
            return RecommendItemTypes.typeAd;
        }
        // isMore is not consulted, so a placeholder with no banners and no mediaIndex also yields
        // typeCard.
        return RecommendItemTypes.typeCard;
    }

    /**
     * Can turn an existing record into the placeholder or back without touching any other field.
     */
    public void setIsMore(boolean isMore) {
        this.isMore = isMore;
    }

    public Boolean getCanUnlockMoments() {
        return canUnlockMoments;
    }

    public void setCanUnlockMoments(Boolean canUnlockMoments) {
        this.canUnlockMoments = canUnlockMoments;
    }

    public Boolean getShowAvatarFirst() {
        return showAvatarFirst;
    }

    public void setShowAvatarFirst(Boolean showAvatarFirst) {
        this.showAvatarFirst = showAvatarFirst;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public LoveInfo getLoveInfo() {
        return loveInfo;
    }

    public void setLoveInfo(LoveInfo loveInfo) {
        this.loveInfo = loveInfo;
    }

    public VoiceBean getVoice() {
        return voice;
    }

    public void setVoice(VoiceBean voice) {
        this.voice = voice;
    }

    public PartyInfoBean getPartyInfo() {
        return partyInfo;
    }

    public void setPartyInfo(PartyInfoBean partyInfo) {
        this.partyInfo = partyInfo;
    }

    public ChatGirlRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(ChatGirlRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public ChatGirlRoomInfo getPartyRoomInfo() {
        return partyRoomInfo;
    }

    public void setPartyRoomInfo(ChatGirlRoomInfo partyRoomInfo) {
        this.partyRoomInfo = partyRoomInfo;
    }

    public FeedCardItem getFeedCardItem() {
        return feedCardItem;
    }

    public void setFeedCardItem(FeedCardItem feedCardItem) {
        this.feedCardItem = feedCardItem;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this Girl.
     */
    public ArrayList<Video> getResourceList() {
        return resourceList;
    }

    public void setResourceList(ArrayList<Video> resourceList) {
        this.resourceList = resourceList;
    }

    public Video getCallWindowRes() {
        return callWindowRes;
    }

    public void setCallWindowRes(Video callWindowRes) {
        this.callWindowRes = callWindowRes;
    }

    public ArrayList<TagList> getShowTagList() {
        return showTagList;
    }

    public void setShowTagList(ArrayList<TagList> showTagList) {
        this.showTagList = showTagList;
    }

    public BadgeBean getBadgeBean() {
        return badgeBean;
    }

    public void setBadgeBean(BadgeBean badgeBean) {
        this.badgeBean = badgeBean;
    }

    public ArrayList<BadgeBean> getBadgeBeanList() {
        return badgeBeanList;
    }

    public void setBadgeBeanList(ArrayList<BadgeBean> badgeBeanList) {
        this.badgeBeanList = badgeBeanList;
    }

    public CallLimitInfos getCallLimitInfos() {
        return callLimitInfos;
    }

    public void setCallLimitInfos(CallLimitInfos callLimitInfos) {
        this.callLimitInfos = callLimitInfos;
    }

    public GiftInfo.GiftInfoBean getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfo.GiftInfoBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    /**
     * Because the stored list is returned, clearing it through this getter turns a banner row into
     * an ad or a card on the next getRecommendAdapterType call.
     */
    public ArrayList<BannerModel> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<BannerModel> bannerList) {
        this.bannerList = bannerList;
    }

    public List<String> getRankUserAvatarList() {
        return rankUserAvatarList;
    }

    public void setRankUserAvatarList(List<String> rankUserAvatarList) {
        this.rankUserAvatarList = rankUserAvatarList;
    }

    public CpNicknameBean getCpNicknameBean() {
        return cpNicknameBean;
    }

    public void setCpNicknameBean(CpNicknameBean cpNicknameBean) {
        this.cpNicknameBean = cpNicknameBean;
    }

    /**
     * momentList and canUnlockMoments are set independently; having moments here does not imply
     * that they can be unlocked.
     */
    public ArrayList<MomentsModelList> getMomentList() {
        return momentList;
    }

    public void setMomentList(ArrayList<MomentsModelList> momentList) {
        this.momentList = momentList;
    }

    /**
     * Null when the backend sends no VIP discount for her, so callers must check before reading
     * its price.
     */
    public VipCallDiscountInfo getVipCallDiscountInfo() {
        return vipCallDiscountInfo;
    }

    public void setVipCallDiscountInfo(VipCallDiscountInfo vipCallDiscountInfo) {
        this.vipCallDiscountInfo = vipCallDiscountInfo;
    }
}
