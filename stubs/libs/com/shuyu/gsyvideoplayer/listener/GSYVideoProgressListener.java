// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer): not served here and its players need
// native code (ijkplayer) or ExoPlayer. Nothing is decoded or drawn.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
