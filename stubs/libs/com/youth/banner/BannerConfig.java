// Stand-in for youth Banner 1.4 (com.youth.banner:banner:1.4.10): not served here; the served 2.x has
// another API.
package com.youth.banner;

public final class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;

    private BannerConfig() {
    }
}
