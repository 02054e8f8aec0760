/*
 * Keeps three notification tags and a public limit of 8. Only the message detail tag has a getter,
 * the static getMessageDetailTag, so the other two stay inside the class.
 */
package app.constants;

/**
 * Notification tags.
 */
public final class NotifyKeys {
    private NotifyKeys() {}

    public static final NotifyKeys instance = new NotifyKeys();

    public static final int limit = 8;

    private static String bannerTag = "banner";
    private static String reminderNotifyTag = "reminder_notify";
    private static String messageDetailTag = "message_detail";

    public static String getMessageDetailTag() { return messageDetailTag; }

}
