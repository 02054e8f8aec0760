package com.example.cache;

/**
 * Playback moments of {@link NoLoadWithDoubleUrlVideo} beyond GSY's VideoAllCallBack: the video has
 * started, and its first picture is up (reported under both names callers override).
 */
public class PlayerVideoCallBack {
    public void onVideoStart() {
    }

    public void onPlayerRenderVideoFirstFrame() {
    }

    public void onFirstFrameRendered() {
    }
}
