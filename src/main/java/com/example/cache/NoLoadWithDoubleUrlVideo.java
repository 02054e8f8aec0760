package com.example.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.config.DebugLog;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;

/**
 * Player view without a loading indicator that plays from a list of urls: startPlay() plays the first
 * one, and when a url fails the next one is tried before the error reaches the callback. A cover image
 * shows until the first frame.
 */
public class NoLoadWithDoubleUrlVideo extends StandardGSYVideoPlayer {
    private static final String TAG = "NoLoadWithDoubleUrlVideo";

    private ArrayList<String> playUrlList = new ArrayList<>();
    private ArrayList<String> coverUrlList = new ArrayList<>();
    private long videoId;
    private int urlIndex;
    private PlayerVideoCallBack videoExtendCallBack;

    public NoLoadWithDoubleUrlVideo(Context context) {
        super(context);
    }

    public NoLoadWithDoubleUrlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoLoadWithDoubleUrlVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ArrayList<String> getPlayUrlList() {
        return playUrlList;
    }

    public void setPlayUrlList(ArrayList<String> playUrlList) {
        this.playUrlList = playUrlList == null ? new ArrayList<>() : playUrlList;
    }

    public ArrayList<String> getCoverUrlList() {
        return coverUrlList;
    }

    public void setCoverUrlList(ArrayList<String> coverUrlList) {
        this.coverUrlList = coverUrlList == null ? new ArrayList<>() : coverUrlList;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setVideoExtendCallBack(PlayerVideoCallBack callBack) {
        videoExtendCallBack = callBack;
    }

    /**
     * Shows coverUrl, or the first cover of the cover list when coverUrl is empty, with the given
     * placeholder and error drawables.
     */
    public void setCoverPlaceholder(String coverUrl, int placeholderRes, int errorRes) {
        String url = coverUrl;
        if (TextUtils.isEmpty(url) && !coverUrlList.isEmpty()) {
            url = coverUrlList.get(0);
        }
        ImageView cover = getThumbImageView() instanceof ImageView ? (ImageView) getThumbImageView() : null;
        if (cover == null) {
            cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setThumbImageView(cover);
        }
        Glide.with(this).load(url).placeholder(placeholderRes).error(errorRes).into(cover);
    }

    /** Plays the first url of the list, or the url set by the option builder when the list is empty. */
    public void startPlay() {
        urlIndex = 0;
        if (!playUrlList.isEmpty()) {
            setUp(playUrlList.get(0), mCache, mTitle);
        }
        startPlayLogic();
    }

    @Override
    protected void onError() {
        if (urlIndex + 1 < playUrlList.size()) {
            urlIndex++;
            DebugLog.w(TAG, "play failed, trying url " + urlIndex);
            setUp(playUrlList.get(urlIndex), mCache, mTitle);
            startPlayLogic();
            return;
        }
        super.onError();
    }

    @Override
    protected void onVideoStarted() {
        super.onVideoStarted();
        if (videoExtendCallBack != null) {
            videoExtendCallBack.onVideoStart();
        }
    }

    @Override
    protected void onFirstFrameShown() {
        super.onFirstFrameShown();
        if (videoExtendCallBack != null) {
            videoExtendCallBack.onPlayerRenderVideoFirstFrame();
            videoExtendCallBack.onFirstFrameRendered();
        }
    }
}
