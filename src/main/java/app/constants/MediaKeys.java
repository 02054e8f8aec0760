/*
 * Supplies the picture and video strings through INSTANCE getters; picture is also a public
 * constant that can be read directly.
 */
package app.constants;

// 媒体类型 key。
public final class MediaKeys {
    public static final MediaKeys INSTANCE = new MediaKeys();

    public static final String picture = "picture";
    private static final String video = "video";

    private MediaKeys() {
    }

    public final String getPicture() {
        return picture;
    }

    public final String getVideo() {
        return video;
    }
}
