// Stand-in for VAP (io.github.tencent:vap): not served here. startPlay(file) reads the animation config
// (the "vapc" box: frame count and fps) of a VAP mp4 file off the main thread and then runs through its
// frames at that rate, reporting start, each frame, completion and destroy to the listener on the main
// thread; a missing or unreadable file is reported through onFailed. The video itself is not decoded
// or drawn.
package com.tencent.qgame.animplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * startPlay bumps playId, clears any running animator on the main looper and reads the config on a
 * daemon thread. The result is posted back and dropped if a later startPlay or stopPlay has bumped
 * playId in the meantime. play() asks onVideoConfigReady first, then runs frame indexes 0 to
 * totalFrames-1 over totalFrames*1000/fps ms (60 frames at 30 fps gives 2000 ms), repeated loop-1
 * more times. The animator field is touched only on the main thread; onAnimationEnd ignores
 * animators already replaced, so a stopped play reports only onVideoDestroy, while a finished one
 * reports complete and then destroy.
 */
public class AnimView extends FrameLayout {
    /** onFailed type: the file is missing or cannot be read. */
    public static final int ERROR_TYPE_FILE = 1;
    /** onFailed type: the file holds no usable vapc config. */
    public static final int ERROR_TYPE_CONFIG = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IAnimListener animListener;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private boolean mute;
    private int loop = 1;
    private ValueAnimator animator;
    private final AtomicInteger playId = new AtomicInteger();

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimListener(IAnimListener listener) {
        animListener = listener;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setMute(boolean mute) {
        // In this stub the flag is only stored for isMute, since no sound is played; the VAP
        // player uses it to mute the mp4's audio.
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    /** Number of plays; 0 or less plays forever. */
    public void setLoop(int loop) {
        this.loop = loop;
    }

    public boolean isRunning() {
        return animator != null;
    }

    /** May be called from any thread. */
    public void startPlay(File file) {
        int id = playId.incrementAndGet();
        mainHandler.post(this::stopAnimator);
        Thread reader = new Thread(() -> {
            AnimConfig config = null;
            String error = null;
            int errorType = ERROR_TYPE_FILE;
            try {
                config = readConfig(file);
                if (config == null) {
                    errorType = ERROR_TYPE_CONFIG;
                    error = "no vapc config in " + file;
                }
            } catch (Exception e) {
                error = "cannot read " + file + ": " + e.getMessage();
            }
            AnimConfig result = config;
            String message = error;
            int type = errorType;
            mainHandler.post(() -> {
                if (id != playId.get()) {
                    return;
                }
                if (result == null) {
                    if (animListener != null) {
                        animListener.onFailed(type, message);
                    }
                } else {
                    play(result);
                }
            });
        }, "AnimView");
        reader.setDaemon(true);
        reader.start();
    }

    /** May be called from any thread. */
    public void stopPlay() {
        playId.incrementAndGet();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stopNow();
        } else {
            mainHandler.post(this::stopNow);
        }
    }

    private void stopNow() {
        if (stopAnimator() && animListener != null) {
            animListener.onVideoDestroy();
        }
    }

    private boolean stopAnimator() {
        ValueAnimator a = animator;
        animator = null;
        if (a != null) {
            a.cancel();
        }
        return a != null;
    }

    private void play(AnimConfig config) {
        IAnimListener listener = animListener;
        if (listener != null && !listener.onVideoConfigReady(config)) {
            return;
        }
        ValueAnimator a = ValueAnimator.ofInt(0, config.totalFrames - 1);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration(Math.max(1, config.totalFrames * 1000L / config.fps));
        a.setRepeatCount(loop <= 0 ? ValueAnimator.INFINITE : loop - 1);
        a.addUpdateListener(animation -> {
            if (animListener != null) {
                animListener.onVideoRender((int) animation.getAnimatedValue(), config);
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator != animation) {
                    return;
                }
                animator = null;
                if (animListener != null) {
                    animListener.onVideoComplete();
                    animListener.onVideoDestroy();
                }
            }
        });
        animator = a;
        if (listener != null) {
            listener.onVideoStart();
        }
        a.start();
    }

    /** Finds the top-level "vapc" box of the mp4 file and reads its JSON "info". */
    private static AnimConfig readConfig(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long pos = 0;
            long length = raf.length();
            byte[] type = new byte[4];
            while (pos + 8 <= length) {
                raf.seek(pos);
                long size = raf.readInt() & 0xffffffffL;
                raf.readFully(type);
                int header = 8;
                if (size == 1) {
                    size = raf.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = length - pos;
                }
                if (size < header) {
                    return null;
                }
                if (new String(type, StandardCharsets.US_ASCII).equals("vapc")) {
                    byte[] body = new byte[(int) (size - header)];
                    raf.readFully(body);
                    try {
                        JSONObject info = new JSONObject(new String(body, StandardCharsets.UTF_8)).getJSONObject("info");
                        AnimConfig config = new AnimConfig();
                        config.version = info.optInt("v");
                        config.totalFrames = info.optInt("f");
                        config.fps = info.optInt("fps");
                        config.width = info.optInt("w");
                        config.height = info.optInt("h");
                        config.videoWidth = info.optInt("videoW");
                        config.videoHeight = info.optInt("videoH");
                        return config.totalFrames > 0 && config.fps > 0 ? config : null;
                    } catch (Exception e) {
                        return null;
                    }
                }
                pos += size;
            }
            return null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
    }
}
