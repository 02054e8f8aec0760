// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer): not served here and its players need
// native code (ijkplayer) or ExoPlayer. Nothing is decoded or drawn.
// A cache that players with cacheWithPlay read through.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import java.io.File;
import java.util.Map;

public interface ICacheManager {
    /**
     * Called when a player starts url with caching on. Returns the source the player reads: a local
     * copy when the cache holds the whole video, else url itself.
     */
    String doCacheLogic(Context context, String url, Map<String, String> header, File cachePath);

    /** Called when the player that used this cache is released. */
    void release();
}
