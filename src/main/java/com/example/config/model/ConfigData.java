/*
 * Holds the start-up configuration as plain fields, filled from the backend answer through setters
 * and then read across the app. Flags use Boolean rather than boolean, so each can be true, false
 * or null when the backend leaves it out. Lists and maps are stored and returned as the same
 * instances, never copied, so a change made through a getter's result shows in every later read.
 * Serializing the whole object with Java serialization needs every nested value to be Serializable
 * too, including the concrete list and map instances.
 */
package com.example.config.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.example.config.model.gift.GiftModel;

/**
 * The app configuration the backend sends at start: which pages to show, texts, the outfit catalogue
 * and lists used across the app.
 */
public class ConfigData implements Serializable {
    /**
     * Null means the backend sent no value for this flag. Unboxing any of these Boolean flags to
     * boolean throws NullPointerException on null, so compare with Boolean.TRUE or test for null
     * first.
     */
    private Boolean showInitAgreePage;
    private Boolean showInitLoginPage;
    private Boolean showInitInfoPage;
    private Boolean reviewForChild;
    private Boolean printGirlCardShow;
    private Boolean backpackRedTips;
    private String callFailedDesc;
    private String newLuckyGiftRules;
    /**
     * The official account is carried as a full Girl, so it serializes together with all of her
     * nested data.
     */
    private Girl officialAccount;
    private NewAppInfo newAppInfo;
    private List<String> tabList;
    /**
     * Keys and values are kept exactly as received; when the backend sends no map this stays null,
     * not empty.
     */
    private Map<String, String> reportTypeMap;
    private List<String> liveSensitiveWordList;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only that concrete class.
     */
    private ArrayList<GameInfo> chatGameDataList;
    /**
     * The ride, avatar frame and two couple outfit catalogues share OutfitAnimationModel but are
     * kept as four separate lists, each null until the backend fills it.
     */
    private List<OutfitAnimationModel> rideOutfitConfigList;
    private List<OutfitAnimationModel> avatarFrameOutfitConfigList;
    private List<OutfitAnimationModel> cpNicknameOutfitConfigList;
    private List<OutfitAnimationModel> cpAvatarOutfitConfigList;
    /** The gift catalogue. */
    private ArrayList<GiftModel> giftList;

    public Boolean getShowInitAgreePage() {
        return showInitAgreePage;
    }

    public void setShowInitAgreePage(Boolean showInitAgreePage) {
        this.showInitAgreePage = showInitAgreePage;
    }

    public Boolean getShowInitLoginPage() {
        return showInitLoginPage;
    }

    public void setShowInitLoginPage(Boolean showInitLoginPage) {
        this.showInitLoginPage = showInitLoginPage;
    }

    public Boolean getShowInitInfoPage() {
        return showInitInfoPage;
    }

    public void setShowInitInfoPage(Boolean showInitInfoPage) {
        this.showInitInfoPage = showInitInfoPage;
    }

    public Boolean getReviewForChild() {
        return reviewForChild;
    }

    public void setReviewForChild(Boolean reviewForChild) {
        this.reviewForChild = reviewForChild;
    }

    public Boolean getPrintGirlCardShow() {
        return printGirlCardShow;
    }

    public void setPrintGirlCardShow(Boolean printGirlCardShow) {
        this.printGirlCardShow = printGirlCardShow;
    }

    public Boolean getBackpackRedTips() {
        return backpackRedTips;
    }

    public void setBackpackRedTips(Boolean backpackRedTips) {
        this.backpackRedTips = backpackRedTips;
    }

    public String getCallFailedDesc() {
        return callFailedDesc;
    }

    public void setCallFailedDesc(String callFailedDesc) {
        this.callFailedDesc = callFailedDesc;
    }

    public String getNewLuckyGiftRules() {
        return newLuckyGiftRules;
    }

    public void setNewLuckyGiftRules(String newLuckyGiftRules) {
        this.newLuckyGiftRules = newLuckyGiftRules;
    }

    public Girl getOfficialAccount() {
        return officialAccount;
    }

    public void setOfficialAccount(Girl officialAccount) {
        this.officialAccount = officialAccount;
    }

    public NewAppInfo getNewAppInfo() {
        return newAppInfo;
    }

    public void setNewAppInfo(NewAppInfo newAppInfo) {
        this.newAppInfo = newAppInfo;
    }

    /** Home's bottom tabs, in order (TabNavigator keys). */
    public List<String> getTabList() {
        // Returns the stored list itself, so reordering or editing it changes what any later
        // caller reads.
        return tabList;
    }

    public void setTabList(List<String> tabList) {
        this.tabList = tabList;
    }

    public Map<String, String> getReportTypeMap() {
        return reportTypeMap;
    }

    public void setReportTypeMap(Map<String, String> reportTypeMap) {
        this.reportTypeMap = reportTypeMap;
    }

    /**
     * An absent list stays null, so callers must check for null before iterating it.
     */
    public List<String> getLiveSensitiveWordList() {
        return liveSensitiveWordList;
    }

    public void setLiveSensitiveWordList(List<String> liveSensitiveWordList) {
        this.liveSensitiveWordList = liveSensitiveWordList;
    }

    /**
     * Returns the stored ArrayList itself; adding or removing games through it alters this config
     * for every later reader.
     */
    public ArrayList<GameInfo> getChatGameDataList() {
        return chatGameDataList;
    }

    public void setChatGameDataList(ArrayList<GameInfo> chatGameDataList) {
        this.chatGameDataList = chatGameDataList;
    }

    public List<OutfitAnimationModel> getRideOutfitConfigList() {
        return rideOutfitConfigList;
    }

    public void setRideOutfitConfigList(List<OutfitAnimationModel> rideOutfitConfigList) {
        this.rideOutfitConfigList = rideOutfitConfigList;
    }

    public List<OutfitAnimationModel> getAvatarFrameOutfitConfigList() {
        return avatarFrameOutfitConfigList;
    }

    public void setAvatarFrameOutfitConfigList(List<OutfitAnimationModel> avatarFrameOutfitConfigList) {
        this.avatarFrameOutfitConfigList = avatarFrameOutfitConfigList;
    }

    public List<OutfitAnimationModel> getCpNicknameOutfitConfigList() {
        return cpNicknameOutfitConfigList;
    }

    public void setCpNicknameOutfitConfigList(List<OutfitAnimationModel> cpNicknameOutfitConfigList) {
        this.cpNicknameOutfitConfigList = cpNicknameOutfitConfigList;
    }

    public List<OutfitAnimationModel> getCpAvatarOutfitConfigList() {
        return cpAvatarOutfitConfigList;
    }

    public void setCpAvatarOutfitConfigList(List<OutfitAnimationModel> cpAvatarOutfitConfigList) {
        this.cpAvatarOutfitConfigList = cpAvatarOutfitConfigList;
    }

    public ArrayList<GiftModel> getGiftList() {
        return giftList;
    }
}
