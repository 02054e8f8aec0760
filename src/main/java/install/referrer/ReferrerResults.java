/*
 * Turns the outcome of one Google install referrer attempt into a [ReferrerGatherResult]. Failures
 * carry an empty payload. The success builders start from the referrer plus install-begin and
 * click times, in seconds. Each richer variant then adds the instant-app flag, server times and
 * install version. Every result also carries a request holding the attempt number and the status
 * name. The result's status decides whether it counts as valid and whether gathering should go on.
 */
package install.referrer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.tracker.store.google.referrer.internal.GoogleReferrerStatus;

import app.state.ReferrerRequest;

/**
 * Builds the results of Google referrer gather attempts.
 */
final class ReferrerResults {

    private ReferrerResults() {
    }

    @NonNull
    static ReferrerGatherResult buildFailure(int attempt, long timestamp, @NonNull GoogleReferrerStatus status) {
        // A failed attempt keeps its status but has no referrer fields, so its payload is an empty
        // request.
        return new Result(attempt, timestamp, status, new ReferrerRequest());
    }

    @NonNull
    static ReferrerGatherResult buildSuccess(int attempt, long timestamp, @Nullable String referrer,
                                             long installBeginSeconds, long referrerClickSeconds) {
        // A plain success has only the three base fields: referrer, install_begin_time and
        // referrer_click_time.
        return new Result(attempt, timestamp, GoogleReferrerStatus.Ok,
                basePayload(referrer, installBeginSeconds, referrerClickSeconds));
    }

    @NonNull
    static ReferrerGatherResult buildSuccessWithInstant(int attempt, long timestamp, @Nullable String referrer,
                                                        long installBeginSeconds, long referrerClickSeconds,
                                                        boolean googlePlayInstant) {
        return new Result(attempt, timestamp, GoogleReferrerStatus.Ok,
                basePayload(referrer, installBeginSeconds, referrerClickSeconds)
                        .put("google_play_instant", googlePlayInstant));
    }

    @NonNull
    static ReferrerGatherResult buildSuccessWithServerTimestamps(int attempt, long timestamp, @Nullable String referrer,
                                                                 long installBeginSeconds, long installBeginServerSeconds,
                                                                 long referrerClickSeconds, long referrerClickServerSeconds,
                                                                 boolean googlePlayInstant, @Nullable String installVersion) {
        // Adds the server-side times next to the device-side ones from [basePayload], plus the
        // instant flag and the install version. A null installVersion is passed on to put as it
        // is.
        return new Result(attempt, timestamp, GoogleReferrerStatus.Ok,
                basePayload(referrer, installBeginSeconds, referrerClickSeconds)
                        .put("install_begin_server_time", installBeginServerSeconds)
                        .put("referrer_click_server_time", referrerClickServerSeconds)
                        .put("google_play_instant", googlePlayInstant)
                        .put("install_version", installVersion));
    }

    @NonNull
    private static ReferrerRequest basePayload(@Nullable String referrer, long installBeginSeconds,
                                               long referrerClickSeconds) {
        // These are the three fields every success payload starts with; the other builders chain
        // further puts onto this request.
        return new ReferrerRequest()
                .put("referrer", referrer)
                .put("install_begin_time", installBeginSeconds)
                .put("referrer_click_time", referrerClickSeconds);
    }

    /**
     * An immutable result of one attempt. The status is the only input to [isValid], [isSupported]
     * and [isEnabled].
     */
    private static final class Result implements ReferrerGatherResult {

        private final long timestamp;
        @NonNull
        private final GoogleReferrerStatus status;
        @NonNull
        private final ReferrerRequest request;
        @NonNull
        private final ReferrerRequest payload;

        Result(int attempt, long timestamp, @NonNull GoogleReferrerStatus status, @NonNull ReferrerRequest payload) {
            this.timestamp = timestamp;
            this.status = status;
            // The request records which attempt this was and the status as its enum name, so
            // failures are described as well as successes.
            this.request = new ReferrerRequest().put("attempt_count", attempt).put("status", status.name());
            this.payload = payload;
        }

        @Override
        public boolean isValid() {
            // Only the Ok status counts as a gathered referrer.
            return status == GoogleReferrerStatus.Ok;
        }

        @NonNull
        @Override
        public ReferrerRequest getRequest() {
            return request;
        }

        @NonNull
        @Override
        public ReferrerRequest getPayload() {
            return payload;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        /**
         * A gathered referrer, or a device that cannot give one, needs no further gathering.
         */
        @Override
        public boolean isEnabled() {
            // For example, Ok gives true because the result is valid. FeatureNotSupported gives
            // true because it is unsupported. Any other failing status gives false, which means a
            // retry is still worthwhile.
            return isValid() || !isSupported();
        }

        @Override
        public boolean isSupported() {
            // The device is treated as able to give a referrer unless the status is one of these
            // two.
            return status != GoogleReferrerStatus.FeatureNotSupported
                    && status != GoogleReferrerStatus.MissingDependency;
        }
    }
}
