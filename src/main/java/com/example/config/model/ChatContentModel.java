/*
 * Holds the fields that a chat message's content can carry. A message of a given type fills only
 * some of them and leaves the rest unset. Text, image URL, translation, girl id, activity name,
 * playSec, outfit id, expiry time, award gems and option list are all nullable. assistRatio is a
 * primitive double, so it reads 0.0 when absent. The class is a plain Serializable bean with no
 * logic.
 */
package com.example.config.model;

import java.io.Serializable;
import java.util.List;

/**
 * The content of a chat message, kept as JSON in ChatItem.content: its type, text or image, and
 * the extra fields of invitations, assists and strategy messages.
 */
public class ChatContentModel implements Serializable {
    private String type;
    private String text;
    private String msg;
    private String imageUrl;
    private String translateStr;
    private String girlId;
    private String activityName;
    /**
     * Boxed, like outfitId, expireTime and girlAwardGems, so a missing value stays null instead of
     * becoming 0.
     */
    private Integer playSec;
    private Integer outfitId;
    private Long expireTime;
    private Integer girlAwardGems;
    /**
     * A primitive, unlike the boxed fields above, so a missing ratio cannot be told apart from a
     * real 0.0.
     */
    private double assistRatio;
    private List<String> optionList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTranslateStr() {
        return translateStr;
    }

    public void setTranslateStr(String translateStr) {
        this.translateStr = translateStr;
    }

    public String getGirlId() {
        return girlId;
    }

    public void setGirlId(String girlId) {
        this.girlId = girlId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public Integer getPlaySec() {
        return playSec;
    }

    public void setPlaySec(Integer playSec) {
        this.playSec = playSec;
    }

    public Integer getOutfitId() {
        return outfitId;
    }

    public void setOutfitId(Integer outfitId) {
        this.outfitId = outfitId;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public Integer getGirlAwardGems() {
        return girlAwardGems;
    }

    public void setGirlAwardGems(Integer girlAwardGems) {
        this.girlAwardGems = girlAwardGems;
    }

    public double getAssistRatio() {
        return assistRatio;
    }

    public void setAssistRatio(double assistRatio) {
        this.assistRatio = assistRatio;
    }

    public List<String> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<String> optionList) {
        this.optionList = optionList;
    }
}
