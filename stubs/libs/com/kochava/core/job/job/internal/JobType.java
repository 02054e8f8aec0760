// Stand-in for the Kochava tracker SDK (com.kochava.tracker:tracker / com.kochava.core:core): not served here.
package com.kochava.core.job.job.internal;

public enum JobType {
    OneShot,
    Persistent
}
