/*
 * Supplies the three claim state strings activited, waitClaim and claimed through getters on one
 * shared INSTANCE; the private constructor keeps any other instance from being made.
 */
package app.constants;

// 奖励领取状态 key。
public final class ClaimStateKeys {
    public static final ClaimStateKeys INSTANCE = new ClaimStateKeys();

    private static final String activited = "activited";
    private static final String waitClaim = "waitClaim";
    private static final String claimed = "claimed";

    private ClaimStateKeys() {
    }

    public final String getActivited() {
        return activited;
    }

    public final String getWaitClaim() {
        return waitClaim;
    }

    public final String getClaimed() {
        return claimed;
    }
}
