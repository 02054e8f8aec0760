// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer): not served here and its players need
// native code (ijkplayer) or ExoPlayer. Nothing is decoded or drawn.
// The one shared player: it knows which player view plays now, and its mute and core options.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static GSYVideoManager instance;

    private GSYBaseVideoPlayer current;
    private boolean needMute;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Makes player the one that plays; the one playing before is released. */
    public void setListener(GSYBaseVideoPlayer player) {
        GSYBaseVideoPlayer old = current;
        current = player;
        if (old != null && old != player) {
            old.release();
        }
    }

    public GSYBaseVideoPlayer listener() {
        return current;
    }

    public boolean isPlaying() {
        return current != null && current.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING;
    }

    public void pause() {
        if (current != null) {
            current.onVideoPause();
        }
    }

    public void stop() {
        GSYBaseVideoPlayer old = current;
        current = null;
        if (old != null) {
            old.release();
        }
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList == null ? new ArrayList<>() : optionModelList;
    }
}
