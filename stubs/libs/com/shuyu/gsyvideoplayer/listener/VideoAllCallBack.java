// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer): not served here and its players need
// native code (ijkplayer) or ExoPlayer. Nothing is decoded or drawn.
// Player events; objects[0] is the title, objects[1] the player.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
