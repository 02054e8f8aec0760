// Stand-in for the Kochava tracker SDK (com.kochava.tracker:tracker / com.kochava.core:core): not served here.
// Why a job runs: first start, or resuming after a delay or an async wait (or its timeout).
package com.kochava.core.job.job.internal;

public enum JobAction {
    Start,
    ResumeDelay,
    ResumeAsync,
    ResumeAsyncTimeOut
}
