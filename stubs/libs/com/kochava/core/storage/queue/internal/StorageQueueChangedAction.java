// Stand-in for the Kochava tracker SDK (com.kochava.tracker:tracker / com.kochava.core:core): not served here.
package com.kochava.core.storage.queue.internal;

public enum StorageQueueChangedAction {
    Add,
    Remove
}
