// Stand-in for the Kochava tracker SDK (com.kochava.tracker:tracker / com.kochava.core:core): not served here.
// How reading the Google Play install referrer ended.
package com.kochava.tracker.store.google.referrer.internal;

public enum GoogleReferrerStatus {
    Ok,
    FeatureNotSupported,
    ServiceUnavailable,
    DeveloperError,
    PermissionError,
    ServiceDisconnected,
    OtherError,
    MissingDependency,
    NoData,
    TimedOut
}
