// Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android): not served here (JitPack only).
// Written in Java so that Kotlin callers can use both setLoops()/setCallback() and the property syntax.
// Runs through the frames of the set animation at its frame rate and reports steps, repeats, pause and
// the end to the callback; the sprites themselves are not drawn.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * The library's view draws each frame through an SVGADrawable that setVideoItem installs as its
 * drawable; here setVideoItem leaves the drawable alone, so the view goes on showing whatever
 * image it already had while the frame callbacks run.
 */
public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops;
    private int currentFrame;
    private ValueAnimator animator;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    /**
     * attrs go only to ImageView: the library's view also reads its own XML attributes, such as
     * loopCount, autoPlay and source, which this stub ignores.
     */
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        stopAnimation();
        this.videoItem = videoItem;
        currentFrame = 0;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    /** Number of plays; 0 or less plays forever. */
    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        play(0);
    }

    /** Moves to frame; plays on from there when andPlay, else stays on it. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (videoItem == null) {
            return;
        }
        int target = Math.max(0, Math.min(frame, videoItem.getFrames() - 1));
        if (andPlay) {
            play(target);
        } else {
            pauseAnimation();
            currentFrame = target;
            if (callback != null) {
                callback.onStep(target, (target + 1) / (double) videoItem.getFrames());
            }
        }
    }

    private void play(int fromFrame) {
        if (videoItem == null) {
            return;
        }
        cancelAnimator();
        SVGAVideoEntity item = videoItem;
        int frames = item.getFrames();
        ValueAnimator a = ValueAnimator.ofInt(fromFrame, frames - 1);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration(Math.max(1, (long) ((frames - fromFrame) * 1000.0 / item.getFPS())));
        a.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        a.addUpdateListener(animation -> {
            currentFrame = (int) animation.getAnimatedValue();
            if (callback != null) {
                callback.onStep(currentFrame, (currentFrame + 1) / (double) frames);
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled || animator != animation) {
                    return;
                }
                animating = false;
                animator = null;
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = a;
        animating = true;
        a.start();
    }

    private void cancelAnimator() {
        ValueAnimator a = animator;
        animator = null;
        animating = false;
        if (a != null) {
            a.cancel();
        }
    }

    public void pauseAnimation() {
        boolean wasAnimating = animating;
        cancelAnimator();
        if (wasAnimating && callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        cancelAnimator();
    }

    /** Stops and drops the animation; setVideoItem is needed before it plays again. */
    public void clear() {
        cancelAnimator();
        videoItem = null;
        currentFrame = 0;
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
    }
}
