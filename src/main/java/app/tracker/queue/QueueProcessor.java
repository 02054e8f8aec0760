package app.tracker.queue;

import android.util.Pair;

import androidx.annotation.NonNull;

import app.job.result.JobOutcome;
import app.job.result.JobResults;
import app.log.Logger;
import app.tracker.job.JobContext;

/**
 * Sends the oldest payload of a queue. A sent payload leaves the queue and asks for the next
 * sequence number; a failed send stays queued and is tried again later.
 */
public final class QueueProcessor {

    /**
     * Wait before a failed send is tried again.
     */
    private static final long RETRY_WAIT_MILLIS = 30_000L;

    private QueueProcessor() {
    }

    @NonNull
    public static Pair<Boolean, JobOutcome> process(@NonNull Logger logger, int sequence,
                                                    @NonNull JobContext context,
                                                    @NonNull PayloadQueue queue) {
        final String payload = queue.peek();
        if (payload == null) {
            return new Pair<>(false, JobResults.complete(null));
        }
        if (!context.instance.transmit(payload, sequence)) {
            logger.debug("Send of payload " + sequence + " failed, retrying later");
            return new Pair<>(false, JobResults.retryAfter(RETRY_WAIT_MILLIS));
        }
        queue.remove();
        logger.debug("Sent payload " + sequence + ", " + queue.length() + " left");
        // Run again at once for the next payload.
        return new Pair<>(true, JobResults.retryAfter(0L));
    }
}
