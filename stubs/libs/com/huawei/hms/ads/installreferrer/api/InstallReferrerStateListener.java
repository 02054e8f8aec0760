// Stand-in for Huawei's install referrer API (com.huawei.hms.ads.installreferrer), which Branch uses
// when it is there; see InstallReferrerClient. Told how a connection attempt ended.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
