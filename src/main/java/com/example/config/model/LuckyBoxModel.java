package com.example.config.model;

import com.example.config.model.gift.GiftModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a lucky box (treasure chest or PK reward) gave: a card and/or free gifts.
 */
public class LuckyBoxModel implements Serializable {
    private AllCardList card;
    private ArrayList<GiftModel> freeGiftList;

    public AllCardList getCard() {
        return card;
    }

    public void setCard(AllCardList card) {
        this.card = card;
    }

    public ArrayList<GiftModel> getFreeGiftList() {
        return freeGiftList;
    }

    public void setFreeGiftList(ArrayList<GiftModel> freeGiftList) {
        this.freeGiftList = freeGiftList;
    }
}
