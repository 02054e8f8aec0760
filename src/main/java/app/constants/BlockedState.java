/*
 * Defines the single blocked state string, read as BlockedState.INSTANCE.getBlockedState() because
 * the constructor is private.
 */
package app.constants;

public final class BlockedState {

    public static final BlockedState INSTANCE = new BlockedState();

    // 已屏蔽
    private static final String BLOCKED_STATE = "blocked";

    private BlockedState() {
    }

    public final String getBlockedState() {
        return BLOCKED_STATE;
    }
}
