/*
 * Keeps the tier names free, elite and royal and the upgradePass key, next to a public limit of 8.
 * Getters for elite, royal and upgradePass are on the shared instance.
 */
package app.constants;

/**
 * Tier names and the upgrade pass key.
 */
public final class UpgradeTierKeys {
    private UpgradeTierKeys() {}

    public static final UpgradeTierKeys instance = new UpgradeTierKeys();

    public static final int limit = 8;

    /**
     * free has no getter, so only this class can read it.
     */
    private static String free = "free";
    private static String elite = "elite";
    private static String royal = "royal";
    private static String upgradePass = "upgradePass";

    public final String getElite() { return elite; }

    public final String getRoyal() { return royal; }

    public final String getUpgradePass() { return upgradePass; }

}
