/*
 * Holds a single love upgrade key, read as LoveUpgradeKey.INSTANCE.getLoveUpgradeKey() since the
 * constructor is private.
 */
package app.constants;

public final class LoveUpgradeKey {

    public static final LoveUpgradeKey INSTANCE = new LoveUpgradeKey();

    // love升级
    private static final String LOVE_UPGRADE_KEY = "loveUpgrade";

    private LoveUpgradeKey() {
    }

    public final String getLoveUpgradeKey() {
        return LOVE_UPGRADE_KEY;
    }
}
