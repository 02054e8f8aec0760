/*
 * Defines claim action and status strings, read through instance getters on INSTANCE.
 */
package app.constants;

// claim状态
public final class ClaimStatus {

    public static final ClaimStatus INSTANCE = new ClaimStatus();

    // claim操作
    private static final String CLAIM_ACTION = "claim";

    // 未claim
    private static final String NO_CLAIM_ACTION = "noClaim";

    // claimed状态
    private static final String CLAIMED_STATUS = "claimed";

    private ClaimStatus() {
    }

    public final String getClaimAction() {
        return CLAIM_ACTION;
    }

    /**
     * Past-tense "claimed" is a status, distinct from the "claim" action string returned by
     * getClaimAction.
     */
    public final String getClaimedStatus() {
        return CLAIMED_STATUS;
    }

    /**
     * Same object as INSTANCE, so ClaimStatus.instance.getClaimAction() and
     * ClaimStatus.INSTANCE.getClaimAction() are interchangeable.
     */
    public static final ClaimStatus instance = INSTANCE;
}
