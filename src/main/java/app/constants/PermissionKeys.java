/*
 * Holds three upper-case permission names. CAMERA and MICROPHONE have getters on instance, while
 * MESSAGE has none and stays private to the class.
 */
package app.constants;

/**
 * Permission keys.
 */
public final class PermissionKeys {
    private PermissionKeys() {}

    public static final PermissionKeys instance = new PermissionKeys();

    private static final String camera = "CAMERA";
    private static final String microphone = "MICROPHONE";
    private static final String message = "MESSAGE";

    public final String getCamera() { return camera; }

    public final String getMicrophone() { return microphone; }

}
