/*
 * Defines user type strings. host, bigUser, chatGirl and coHost are public constants, and host,
 * bigUser and chatGirl also have getters on instance.
 */
package app.constants;

/**
 * User type values.
 */
public final class UserTypes {
    private UserTypes() {}

    public static final UserTypes instance = new UserTypes();

    public static final String host = "host";
    private static final String normal = "normal";
    public static final String bigUser = "bigUser";
    public static final String chatGirl = "chatGirl";

    public final String getBigUser() { return bigUser; }

    public final String getChatGirl() { return chatGirl; }

    public final String getHost() { return host; }

    /**
     * Declared after the getters but still a compile-time constant. It has no getter, so callers
     * use the field itself.
     */
    public static final String coHost = "coHost";
}
