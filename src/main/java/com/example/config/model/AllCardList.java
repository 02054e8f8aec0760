/*
 * Holds one card: its id, type, display name, description and restriction tip, plus a nested
 * ConfigDetail with a limit and a discount. Both classes are plain Serializable beans, so a card
 * can travel whole in a Bundle or Intent. Nothing here checks or derives a value.
 */
package com.example.config.model;

import java.io.Serializable;

/**
 * A card the user holds or can win (discount, boost, free call ...), with its limits.
 */
public class AllCardList implements Serializable {
    private Integer id;
    private String cardType;
    private String cardName;
    private String desc;
    private String restrictionTip;
    /**
     * Null until set, so callers must check getConfigDetail before reading limit or discount.
     */
    private ConfigDetail configDetail;

    /**
     * limit is boxed and stays null when absent. discount is a primitive, so an absent value reads
     * 0 and cannot be told apart from a real 0.
     */
    public static class ConfigDetail implements Serializable {
        private Integer limit;
        private int discount;

        public Integer getLimit() {
            return limit;
        }

        public void setLimit(Integer limit) {
            this.limit = limit;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRestrictionTip() {
        return restrictionTip;
    }

    public void setRestrictionTip(String restrictionTip) {
        this.restrictionTip = restrictionTip;
    }

    public ConfigDetail getConfigDetail() {
        return configDetail;
    }

    public void setConfigDetail(ConfigDetail configDetail) {
        this.configDetail = configDetail;
    }
}
