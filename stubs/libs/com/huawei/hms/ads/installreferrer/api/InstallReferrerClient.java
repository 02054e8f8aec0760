// Stand-in for Huawei's install referrer API (com.huawei.hms.ads.installreferrer), which Branch
// (io.branch.sdk.android:library) uses when it is there. It is not served here, and a plain JVM
// (Robolectric) cannot load Branch's session start without these types, where Android's runtime
// does. There is no Huawei AppGallery on this device: a connection answers "service unavailable".
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {
    private static final int SERVICE_UNAVAILABLE = 1;

    private InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    /** Only a connected client has the details; this one never connects. */
    public ReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("not connected to Huawei AppGallery");
    }

    public void endConnection() {
    }

    public static final class Builder {
        private Builder() {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
