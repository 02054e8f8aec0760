/*
 * Bundles the four collaborators a tracker job works through and names the narrow view it needs of
 * each. A runner hands a JobContext to a job as JobParams. The job then walks from profile into
 * the init response for settings such as the session delay, the install switch and the referrer
 * config, and reads the event and pending queues. It sends payloads through instance and records
 * results through dataPointManager and the referrer store.
 */
package app.tracker.job;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.tracker.datapoint.internal.SdkTimingAction;
import com.kochava.tracker.payload.internal.PayloadType;

import java.util.List;

import app.job.JobParams;
import app.tracker.queue.PayloadQueue;
import config.ReferrerConfig;
import install.referrer.ReferrerGatherResult;

/**
 * Everything a tracker job reads or changes: the stored profile, the running instance, the state
 * of payloads and the data points.
 */
public final class JobContext implements JobParams {

    @NonNull
    public final Profile profile;
    @NonNull
    public final Instance instance;
    @NonNull
    public final PayloadState payloadState;
    @NonNull
    public final DataPointManager dataPointManager;

    /**
     * Stores the four references as given; the fields are final, so one context keeps the same
     * collaborators for as long as it lives.
     */
    public JobContext(@NonNull Profile profile, @NonNull Instance instance,
                      @NonNull PayloadState payloadState, @NonNull DataPointManager dataPointManager) {
        this.profile = profile;
        this.instance = instance;
        this.payloadState = payloadState;
        this.dataPointManager = dataPointManager;
    }

    /**
     * The stored side: the two payload queues, the init and main state, and the place where a
     * gathered referrer result is kept.
     */
    public interface Profile {
        @NonNull
        PayloadQueue eventQueue();

        @NonNull
        PayloadQueue pendingQueue();

        @NonNull
        Init init();

        @NonNull
        Main main();

        @NonNull
        ReferrerStore getReferrerStore();
    }

    /**
     * getResponse is declared non-null, so a caller gets a response object whether or not isReady
     * is true.
     */
    public interface Init {
        boolean isReady();

        @NonNull
        InitResponse getResponse();
    }

    public interface InitResponse {
        @NonNull
        Sessions getSessions();

        @NonNull
        Install getInstall();

        @NonNull
        ReferrerConfig getReferrerConfig();
    }

    public interface Sessions {
        long getDelayMillis();
    }

    public interface Install {
        boolean isEnabled();
    }

    public interface Main {
        boolean isStarted();

        boolean isFirstStart();

        long getStartTimeMillis();
    }

    /**
     * getResult may be null, so a job checks it before use; setResult takes only a non-null
     * result.
     */
    public interface ReferrerStore {
        @Nullable
        ReferrerGatherResult getResult();

        void setResult(@NonNull ReferrerGatherResult result);
    }

    public interface Instance {
        @NonNull
        Context getContext();

        /**
         * True when the tracker runs without its start delays.
         */
        boolean isBypassed();

        /**
         * Sends one payload; true when it was delivered.
         */
        boolean transmit(@NonNull String payload, int sequence);
    }

    public interface PayloadState {
        @NonNull
        List<PayloadType> getPendingTypes();
    }

    public interface DataPointManager {
        @NonNull
        InstallDataPoints getInstallDataPoints();

        void recordSdkTiming(@NonNull SdkTimingAction action);

        /**
         * Asked per payload type and key, so one key can be on for one type and off for another.
         */
        boolean isPayloadKeyEnabled(@NonNull PayloadType type, @NonNull String key);
    }

    public interface InstallDataPoints {
        void setGoogleReferrer(@NonNull ReferrerGatherResult result);
    }
}
