// Stand-in for ZEGO Express (im.zego:express-video): not served here and it needs native code
// (libZegoExpressEngine.so). No audio or video is sent or received: the engine keeps the room, publish
// and play state that the calls set and reports each change to the event handler on the main thread,
// as the real engine does once a room or stream comes up (login -> CONNECTING, CONNECTED; play ->
// PLAY_REQUESTING, PLAYING, first frame; logout/stop -> DISCONNECTED, NO_PLAY, NO_PUBLISH).
package im.zego.zegoexpress;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoPublisherTakeSnapshotCallback;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomMode;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoVideoStreamType;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;

/**
 * All instance state lives in one engine held in a static field. createEngine makes it on the
 * first call; later calls return that engine and ignore their arguments and handler. destroyEngine
 * clears the field and the old engine's handler. Each change to room, publish or play state
 * updates these maps and sets and queues the matching callbacks through emit, which reads the
 * handler only when the post runs, so anything queued before setEventHandler or destroyEngine
 * reaches whichever handler is set by then, or is dropped. Repeating a login, a publish of the
 * same stream on a channel, or a play of a stream that is already playing emits nothing.
 */
public final class ZegoExpressEngine {
    private static final String TAG = "ZegoExpressEngine";
    /** Error code of a snapshot taken while nothing is published or nothing can be drawn. */
    private static final int SNAPSHOT_FAILED = 1;

    private static ZegoExpressEngine engine;
    private static ZegoRoomMode roomMode = ZegoRoomMode.SINGLE_ROOM;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IZegoEventHandler eventHandler;

    private final Set<String> rooms = new LinkedHashSet<>();
    private final Map<String, ZegoPlayerState> players = new HashMap<>();
    private final Map<String, ZegoVideoStreamType> playVideoTypes = new HashMap<>();
    private final Set<String> videoMutedStreams = new HashSet<>();
    private final Map<ZegoPublishChannel, String> publishing = new HashMap<>();
    private ZegoCanvas previewCanvas;
    private boolean cameraEnabled = true;
    private boolean frontCamera = true;
    private boolean microphoneMuted;
    private boolean speakerMuted;

    private ZegoExpressEngine(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public static synchronized ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv,
                                                              ZegoScenario scenario, Application application,
                                                              IZegoEventHandler eventHandler) {
        if (engine == null) {
            engine = new ZegoExpressEngine(eventHandler);
            Log.i(TAG, "createEngine appID=" + appID + " scenario=" + scenario + " testEnv=" + isTestEnv);
        }
        return engine;
    }

    public static synchronized ZegoExpressEngine getEngine() {
        return engine;
    }

    /** Takes effect for engines created afterwards. */
    public static void setRoomMode(ZegoRoomMode mode) {
        roomMode = mode;
    }

    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        ZegoExpressEngine old;
        synchronized (ZegoExpressEngine.class) {
            old = engine;
            engine = null;
        }
        if (old != null) {
            old.eventHandler = null;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onDestroyCompletion);
        }
    }

    public void setEventHandler(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    private interface Event {
        void send(IZegoEventHandler handler);
    }

    private void emit(Event event) {
        mainHandler.post(() -> {
            IZegoEventHandler handler = eventHandler;
            if (handler != null) {
                event.send(handler);
            }
        });
    }

    // ---- room ----

    public void loginRoom(String roomID, ZegoUser user) {
        loginRoom(roomID, user, new ZegoRoomConfig());
    }

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        if (roomMode == ZegoRoomMode.SINGLE_ROOM) {
            for (String other : new ArrayList<>(rooms)) {
                if (!other.equals(roomID)) {
                    logoutRoom(other);
                }
            }
        }
        if (!rooms.add(roomID)) {
            return;
        }
        emit(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTING, 0, new JSONObject()));
        emit(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject()));
    }

    public void logoutRoom(String roomID) {
        if (roomID == null || !rooms.remove(roomID)) {
            return;
        }
        emit(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, 0, new JSONObject()));
    }

    public void logoutRoom() {
        for (String roomID : new ArrayList<>(rooms)) {
            logoutRoom(roomID);
        }
    }

    // ---- local devices ----

    public void startPreview(ZegoCanvas canvas) {
        // Only keeps the canvas for snapshots; no camera image is drawn into its view, whereas the
        // real engine renders the local preview there.
        previewCanvas = canvas;
    }

    public void stopPreview() {
        previewCanvas = null;
    }

    public void enableCamera(boolean enable) {
        cameraEnabled = enable;
    }

    public void useFrontCamera(boolean enable) {
        frontCamera = enable;
    }

    public void muteMicrophone(boolean mute) {
        microphoneMuted = mute;
    }

    public boolean isMicrophoneMuted() {
        return microphoneMuted;
    }

    public void muteSpeaker(boolean mute) {
        speakerMuted = mute;
    }

    public boolean isSpeakerMuted() {
        return speakerMuted;
    }

    // ---- publish ----

    public void startPublishingStream(String streamID) {
        startPublishingStream(streamID, new ZegoPublisherConfig(), ZegoPublishChannel.MAIN);
    }

    public void startPublishingStream(String streamID, ZegoPublishChannel channel) {
        startPublishingStream(streamID, new ZegoPublisherConfig(), channel);
    }

    public void startPublishingStream(String streamID, ZegoPublisherConfig config, ZegoPublishChannel channel) {
        String old = publishing.put(channel, streamID);
        if (streamID.equals(old)) {
            return;
        }
        emit(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0, new JSONObject()));
        emit(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
    }

    public void stopPublishingStream() {
        stopPublishingStream(ZegoPublishChannel.MAIN);
    }

    public void stopPublishingStream(ZegoPublishChannel channel) {
        String streamID = publishing.remove(channel);
        if (streamID != null) {
            emit(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject()));
        }
    }

    /** Draws the local preview view into a bitmap while the main channel is publishing. */
    public void takePublishStreamSnapshot(IZegoPublisherTakeSnapshotCallback callback) {
        mainHandler.post(() -> {
            Bitmap image = null;
            Object view = previewCanvas != null ? previewCanvas.view : null;
            if (publishing.containsKey(ZegoPublishChannel.MAIN) && cameraEnabled && view instanceof View) {
                View v = (View) view;
                if (v.getWidth() > 0 && v.getHeight() > 0) {
                    image = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                    // The real engine returns the captured camera frame; this stub instead draws
                    // whatever the preview view currently shows.
                    v.draw(new Canvas(image));
                }
            }
            callback.onPublisherTakeSnapshotResult(image != null ? 0 : SNAPSHOT_FAILED, image);
        });
    }

    // ---- play ----

    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        startPlayingStream(streamID, canvas, new ZegoPlayerConfig());
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas, ZegoPlayerConfig config) {
        if (players.get(streamID) == ZegoPlayerState.PLAYING) {
            return;
        }
        players.put(streamID, ZegoPlayerState.PLAYING);
        emit(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject()));
        emit(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject()));
        emit(h -> h.onPlayerRenderVideoFirstFrame(streamID));
    }

    public void stopPlayingStream(String streamID) {
        playVideoTypes.remove(streamID);
        videoMutedStreams.remove(streamID);
        if (players.remove(streamID) != null) {
            emit(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
        }
    }

    /** Stops (or resumes) taking the video of a stream that plays; its audio goes on. */
    public void mutePlayStreamVideo(String streamID, boolean mute) {
        if (mute) {
            videoMutedStreams.add(streamID);
        } else {
            videoMutedStreams.remove(streamID);
        }
    }

    public void setPlayStreamVideoType(String streamID, ZegoVideoStreamType streamType) {
        // Only recorded in this stub; the real engine switches which video layer of the stream it
        // pulls.
        playVideoTypes.put(streamID, streamType == null ? ZegoVideoStreamType.DEFAULT : streamType);
    }

    /** Logs are not collected by this stand-in, so there is nothing to upload. */
    public void uploadLog() {
        Log.i(TAG, "uploadLog: no logs are kept by this engine");
    }
}
