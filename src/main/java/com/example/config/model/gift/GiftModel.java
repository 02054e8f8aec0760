/*
 * Holds one gift's listing data and sending state as a serializable bean, plus a static helper
 * that turns a list of lucky-gift ids into gift objects. The helper is the only logic. It walks
 * the ids in order, asks the shared GiftManager singleton for each one, and collects the non-null
 * answers into a new list. Every other member is a plain read or write of its field.
 */
package com.example.config.model.gift;

import com.example.config.GiftManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A gift as the backend lists it (price, images, type) and as the app sends it (count, source).
 */
public class GiftModel implements Serializable {
    /**
     * Primitive long, so a gift with no id reads 0 rather than null.
     */
    private long id;
    private String name;
    private String giftName;
    private String imageUrl;
    private String animationUrl;
    /**
     * coins, storeNum, giftNum, num and minLoveLevel are primitive ints that read 0 when unset.
     * Nothing here checks them for negative values.
     */
    private int coins;
    private String giftType;
    private String giftTypePack;
    private String costType;
    private String label;
    private int storeNum;
    private int giftNum;
    private int num;
    /**
     * Null when unset, which is distinct from an empty list.
     */
    private List<String> useLimitScenes;
    private String giftSource;
    private int minLoveLevel;
    private boolean showFire;
    /** For a lucky gift: the ids of the gifts it turned into. */
    private List<Long> realLuckyGiftIds;

    /** The gifts behind the given ids, as copies from the gift list; ids not found are skipped. */
    public static ArrayList<GiftModel> getRealLuckyGiftList(List<Long> ids) {
        // Builds a fresh list on every call, so the result is never null and callers may change it
        // freely.
        ArrayList<GiftModel> list = new ArrayList<>();
        // A null id list skips the loop and yields the empty list.
        if (ids != null) {
            for (Long id : ids) {
                // The null check keeps a null element from reaching copyGiftById. Duplicate ids
                // are looked up again and added again. For example, ids [3, null, 3, 9] with 9
                // unknown give two entries for gift 3, in input order.
                GiftModel gift = id == null ? null : GiftManager.INSTANCE.copyGiftById(id);
                // A null answer from copyGiftById is dropped, so the result can be shorter than
                // the id list.
                if (gift != null) {
                    list.add(gift);
                }
            }
        }
        return list;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getGiftTypePack() {
        return giftTypePack;
    }

    public void setGiftTypePack(String giftTypePack) {
        this.giftTypePack = giftTypePack;
    }

    public String getCostType() {
        return costType;
    }

    public void setCostType(String costType) {
        this.costType = costType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(int storeNum) {
        this.storeNum = storeNum;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    /** The scenes (live room, call ...) a free gift from the bag may be used in. */
    public List<String> getUseLimitScenes() {
        return useLimitScenes;
    }

    public void setUseLimitScenes(List<String> useLimitScenes) {
        this.useLimitScenes = useLimitScenes;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getGiftSource() {
        return giftSource;
    }

    public void setGiftSource(String giftSource) {
        this.giftSource = giftSource;
    }

    public int getMinLoveLevel() {
        return minLoveLevel;
    }

    public void setMinLoveLevel(int minLoveLevel) {
        this.minLoveLevel = minLoveLevel;
    }

    public boolean getShowFire() {
        return showFire;
    }

    public void setShowFire(boolean showFire) {
        this.showFire = showFire;
    }

    /**
     * Returns the held list, and passing it to getRealLuckyGiftList works even when it is null.
     */
    public List<Long> getRealLuckyGiftIds() {
        return realLuckyGiftIds;
    }

    public void setRealLuckyGiftIds(List<Long> realLuckyGiftIds) {
        this.realLuckyGiftIds = realLuckyGiftIds;
    }
}
