package app.tracker.queue;

import androidx.annotation.NonNull;

import com.kochava.core.storage.queue.internal.StorageQueueChangedAction;

/**
 * Told about every change of a payload queue it listens to.
 */
public interface PayloadQueueListener {

    void onPayloadQueueChanged(@NonNull PayloadQueue queue, @NonNull StorageQueueChangedAction action);
}
