/*
 * Describes one purchasable product: goods id, type, title, price pair, discount, expiry, flags
 * for special offer, subscription and list selection, VIP fields, extra coins and a guard-day
 * count. ExtraCoinsCard adds an extra-coins card holding a ConfigDetail, and NewSpecialBean adds a
 * special VIP offer. Each field is a plain value behind a getter and setter. No method computes
 * one field from another, so price, oriPrice and discount agree only if the code calling the
 * setters keeps them in agreement.
 */
package com.example.config.model;

import java.io.Serializable;

/**
 * A product offered for purchase (coins, VIP, subscriptions): its store id, prices and offer details.
 */
public class SkuModel implements Serializable {
    private String goodsId;
    private String type;
    private String title;
    /**
     * A double, so a price such as 4.99 is held as the nearest binary value; round it when
     * formatting or comparing.
     */
    private double price;
    private double oriPrice;
    /**
     * An int stored as given; nothing here derives it from price and oriPrice.
     */
    private int discount;
    /**
     * Defaults to 0 when unset; no unit conversion happens here.
     */
    private long expireTime;
    private boolean ifSpecial;
    private boolean ifSubScribe;
    /** Marks the product picked in a product list. */
    private boolean isSelected;
    private String vipType;
    private String renewPriceType;
    /**
     * Both are boxed Integers that stay null when not set, so unbox them only after a null check.
     */
    private Integer vipSignFirstDayCoins;
    private Integer vipSignTotalCoins;
    /**
     * A separate int from ConfigDetail.extraCoins and NewSpecialBean.extraCoins; no method here
     * adds the three or picks among them.
     */
    private int extraCoins;
    /** For a guard product: the days of guard it gives. */
    private int num;
    /**
     * Null when the product carries no extra-coins card, so check getExtraCoinsCard() for null
     * before calling getConfigDetail().
     */
    private ExtraCoinsCard extraCoinsCard;
    private NewSpecialBean newSpecialBean;

    /** An extra-coins card attached to the product and until when it holds. */
    public static class ExtraCoinsCard implements Serializable {
        private ConfigDetail configDetail;
        /**
         * Kept apart from the product's own expireTime; nothing here compares the two.
         */
        private long expiredTime;

        public ConfigDetail getConfigDetail() {
            return configDetail;
        }

        public void setConfigDetail(ConfigDetail configDetail) {
            this.configDetail = configDetail;
        }

        public long getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(long expiredTime) {
            this.expiredTime = expiredTime;
        }
    }

    public static class ConfigDetail implements Serializable {
        /**
         * A primitive int, so a detail with no value reads as 0 extra coins.
         */
        private int extraCoins;

        public int getExtraCoins() {
            return extraCoins;
        }

        public void setExtraCoins(int extraCoins) {
            this.extraCoins = extraCoins;
        }
    }

    /** A special VIP offer: the base coins, the extra coins and the VIP level it gives. */
    public static class NewSpecialBean implements Serializable {
        /**
         * All boxed, so each may be null; oriCoins is stored as given and is not computed from
         * baseCoins plus extraCoins here.
         */
        private Integer baseCoins;
        private Integer extraCoins;
        private Integer oriCoins;
        private String baseVipType;
        private String baseVipDesc;

        public Integer getBaseCoins() {
            return baseCoins;
        }

        public void setBaseCoins(Integer baseCoins) {
            this.baseCoins = baseCoins;
        }

        public Integer getExtraCoins() {
            return extraCoins;
        }

        public void setExtraCoins(Integer extraCoins) {
            this.extraCoins = extraCoins;
        }

        public Integer getOriCoins() {
            return oriCoins;
        }

        public void setOriCoins(Integer oriCoins) {
            this.oriCoins = oriCoins;
        }

        public String getBaseVipType() {
            return baseVipType;
        }

        public void setBaseVipType(String baseVipType) {
            this.baseVipType = baseVipType;
        }

        public String getBaseVipDesc() {
            return baseVipDesc;
        }

        public void setBaseVipDesc(String baseVipDesc) {
            this.baseVipDesc = baseVipDesc;
        }
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(double oriPrice) {
        this.oriPrice = oriPrice;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public boolean getIfSpecial() {
        return ifSpecial;
    }

    public void setIfSpecial(boolean ifSpecial) {
        this.ifSpecial = ifSpecial;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Assigns without this. because the parameter name selected differs from the field name
     * isSelected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean getIfSubScribe() {
        return ifSubScribe;
    }

    public void setIfSubScribe(boolean ifSubScribe) {
        this.ifSubScribe = ifSubScribe;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getRenewPriceType() {
        return renewPriceType;
    }

    public void setRenewPriceType(String renewPriceType) {
        this.renewPriceType = renewPriceType;
    }

    public Integer getVipSignFirstDayCoins() {
        return vipSignFirstDayCoins;
    }

    public void setVipSignFirstDayCoins(Integer vipSignFirstDayCoins) {
        this.vipSignFirstDayCoins = vipSignFirstDayCoins;
    }

    public Integer getVipSignTotalCoins() {
        return vipSignTotalCoins;
    }

    public void setVipSignTotalCoins(Integer vipSignTotalCoins) {
        this.vipSignTotalCoins = vipSignTotalCoins;
    }

    public int getExtraCoins() {
        return extraCoins;
    }

    public void setExtraCoins(int extraCoins) {
        this.extraCoins = extraCoins;
    }

    /**
     * Returns 0 for a product that sets no guard days.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public ExtraCoinsCard getExtraCoinsCard() {
        return extraCoinsCard;
    }

    public void setExtraCoinsCard(ExtraCoinsCard extraCoinsCard) {
        this.extraCoinsCard = extraCoinsCard;
    }

    public NewSpecialBean getNewSpecialBean() {
        return newSpecialBean;
    }

    public void setNewSpecialBean(NewSpecialBean newSpecialBean) {
        this.newSpecialBean = newSpecialBean;
    }
}
