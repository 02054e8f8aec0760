/*
 * Keeps greeting key strings read through INSTANCE. "like" is also the like action in
 * SwipeActions, so the bare string does not tell the two apart.
 */
package app.constants;

// 打招呼标记
public final class GreetingKeys {

    public static final GreetingKeys INSTANCE = new GreetingKeys();

    // 打招呼
    private static final String HELLO_KEY = "hello";

    // 点赞
    private static final String LIKE_KEY = "like";

    private GreetingKeys() {
    }

    public final String getHelloKey() {
        return HELLO_KEY;
    }

    public final String getLikeKey() {
        return LIKE_KEY;
    }
}
