package com.example.config.base;

/**
 * Buttons of the "not enough" popup (BasePayActivity.showNotEnough). The popup reports
 * onBuyVipClick / onBuyCoinClick; each default passes the click on under the next name, so an
 * implementation overrides whichever names it uses: vipClick, onUnlockRequested, onPositive for
 * the VIP button and coinsClick, showVipUnlockDialog, onNegative for the coin button.
 */
public interface PopButtonClickListener {
    default void onBuyVipClick() {
        vipClick();
    }

    default void onBuyCoinClick() {
        coinsClick();
    }

    default void vipClick() {
        onUnlockRequested();
    }

    default void coinsClick() {
        showVipUnlockDialog();
    }

    default void onUnlockRequested() {
        onPositive();
    }

    default void showVipUnlockDialog() {
        onNegative();
    }

    default void onPositive() {
    }

    default void onNegative() {
    }
}
