// Stand-in for GSYVideoPlayer (io.github.carguo:gsyvideoplayer): not served here and its players need
// native code (ijkplayer) or ExoPlayer. Nothing is decoded or drawn.
// Which ICacheManager class players use.
package com.shuyu.gsyvideoplayer.cache;

public final class CacheFactory {
    private static Class<? extends ICacheManager> cacheManager;

    private CacheFactory() {
    }

    public static void setCacheManager(Class<? extends ICacheManager> manager) {
        cacheManager = manager;
    }

    /** A new instance of the set class, or null when none is set. */
    public static ICacheManager getCacheManager() {
        if (cacheManager == null) {
            return null;
        }
        try {
            return cacheManager.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + cacheManager, e);
        }
    }
}
