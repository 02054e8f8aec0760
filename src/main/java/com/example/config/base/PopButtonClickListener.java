package com.example.config.base;

/**
 * Buttons of the "not enough" popup (BasePayActivity.showNotEnough): the VIP button reports
 * onBuyVipClick, the coin button onBuyCoinClick; an implementation overrides the ones it uses.
 */
public interface PopButtonClickListener {
    default void onBuyVipClick() {
    }

    default void onBuyCoinClick() {
    }
}
