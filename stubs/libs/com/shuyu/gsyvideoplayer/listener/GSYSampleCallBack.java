// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer): not served here and its players need
// native code (ijkplayer) or ExoPlayer. Nothing is decoded or drawn.
// A VideoAllCallBack that does nothing, to override what is needed.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
    @Override
    public void onStartPrepared(String url, Object... objects) {
    }

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onComplete(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }
}
