package app.tracker.queue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A stored first-in first-out queue of payloads waiting to be sent.
 */
public interface PayloadQueue {

    int length();

    /**
     * When the last payload was added, in epoch ms (0 if none ever was).
     */
    long getLastAddTimeMillis();

    void addListener(@NonNull PayloadQueueListener listener);

    /**
     * The oldest payload, or null when the queue is empty.
     */
    @Nullable
    String peek();

    /**
     * Drops the oldest payload.
     */
    void remove();
}
