/*
 * Gives three private keys, gift, cpNickname and cpAvatar, through final getters on the shared
 * instance; nothing outside the class can read the fields directly.
 */
package app.constants;

/**
 * Gift and CP keys.
 */
public final class GiftCpKeys {
    private GiftCpKeys() {}

    public static final GiftCpKeys instance = new GiftCpKeys();

    private static final String gift = "gift";
    private static final String cpNickname = "cpNickname";
    private static final String cpAvatar = "cpAvatar";

    public final String getCpAvatar() { return cpAvatar; }

    public final String getCpNickname() { return cpNickname; }

    public final String getGift() { return gift; }

}
