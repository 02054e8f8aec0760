/*
 * Describes one day of a sign-in calendar: its index, a status string and a nested Reward with the
 * reward type, coin count, description and backpack card. All fields are plain and are changed
 * only through their setters.
 */
package com.example.config.model;

import java.io.Serializable;

/**
 * One day of the sign-in calendar and its reward.
 */
public class SignItem implements Serializable {
    /**
     * A primitive int, so an unset day reads as index 0.
     */
    private int index;
    private String status;
    /**
     * Null until set, so check it before reading reward fields.
     */
    private Reward reward;

    public static class Reward implements Serializable {
        private String rewardType;
        /**
         * A boxed Integer that is null when no coins were set, and unboxing null into an int
         * throws NullPointerException.
         */
        private Integer rewardCoins;
        private String description;
        /**
         * Null unless set; it uses the same AllCardList type as LuckyBoxModel's card.
         */
        private AllCardList backpackCard;

        public String getRewardType() {
            return rewardType;
        }

        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
        }

        public Integer getRewardCoins() {
            return rewardCoins;
        }

        public void setRewardCoins(Integer rewardCoins) {
            this.rewardCoins = rewardCoins;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public AllCardList getBackpackCard() {
            return backpackCard;
        }

        public void setBackpackCard(AllCardList backpackCard) {
            this.backpackCard = backpackCard;
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }
}
