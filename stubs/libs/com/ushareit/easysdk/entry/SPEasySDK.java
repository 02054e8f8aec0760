// Stand-in for the PayerMax/SHAREit EasySDK entry (vendor-distributed, not served here). init() only
// records the context and the pay page URL; no payment can be made through it.
package com.ushareit.easysdk.entry;

import android.content.Context;

public final class SPEasySDK {
    private static Context context;
    private static String url;

    private SPEasySDK() {
    }

    public static void init(Context context, String url) {
        SPEasySDK.context = context.getApplicationContext();
        SPEasySDK.url = url;
    }
}
