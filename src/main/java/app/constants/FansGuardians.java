/*
 * Exposes the fan and guardian keys as public constants and through getters; the values start with
 * capitals, unlike the field names.
 */
package app.constants;

/**
 * Fan and guardian keys.
 */
public final class FansGuardians {
    private FansGuardians() {}

    public static final FansGuardians instance = new FansGuardians();

    public static final String fans = "Fans";
    public static final String guardians = "Guardians";

    public final String getFans() { return fans; }

    public final String getGuardians() { return guardians; }

}
