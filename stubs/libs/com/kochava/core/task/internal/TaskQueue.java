// Stand-in for the Kochava tracker SDK (com.kochava.tracker:tracker / com.kochava.core:core): not served here.
// The thread a task runs on.
package com.kochava.core.task.internal;

public enum TaskQueue {
    UI,
    Worker,
    IO
}
