/*
 * Keeps snake_case key strings for a claim guide popup, an unlocked reward popup, the first guide
 * display and the unlock button click, each read through an instance getter on INSTANCE.
 */
package app.constants;

// 弹窗相关key值
public final class PopupKeys {

    public static final PopupKeys INSTANCE = new PopupKeys();

    // 领取引导弹窗
    private static final String CLAIM_GUIDE_POP = "claim_guide_pop";

    // 解锁奖励弹窗
    private static final String UNLOCKED_REWARD_POP = "unlocked_reward_pop";

    // 引导首次显示
    private static final String FIRST_SHOW_GUIDE = "first_show_guide";

    // 点击解锁按钮
    private static final String CLICK_UNLOCK_BTN = "click_unlock_btn";

    private PopupKeys() {
    }

    public final String getClaimGuidePop() {
        return CLAIM_GUIDE_POP;
    }

    /**
     * The value ends in "btn", so it shares no spelling with the "button" string in ContentTypes.
     */
    public final String getClickUnlockBtn() {
        return CLICK_UNLOCK_BTN;
    }

    public final String getFirstShowGuide() {
        return FIRST_SHOW_GUIDE;
    }

    public final String getUnlockedRewardPop() {
        return UNLOCKED_REWARD_POP;
    }
}
