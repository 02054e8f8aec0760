package com.example.config.config;

/**
 * Values the sign-in backend sends: the kind of a day's reward and the state of a day.
 */
public interface IEnum {
    enum RewardType {
        COINS("coins"),
        VIP("vip"),
        COUPON("coupon");

        private final String type;

        RewardType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    enum SignStatus {
        CHECKED("checked"),
        CHECKING("checking"),
        UNCHECK("uncheck");

        private final String status;

        SignStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }
}
