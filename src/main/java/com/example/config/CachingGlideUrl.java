package com.example.config;

import com.bumptech.glide.load.model.GlideUrl;

public class CachingGlideUrl extends GlideUrl {
    private String url;

    // Empty or missing URLs are replaced with placeholders so the GlideUrl can still be built.
    public CachingGlideUrl(String imageUrl) {
        super(!(imageUrl == null || imageUrl.isEmpty()) ? imageUrl : "ss");
        if (imageUrl == null || imageUrl.isEmpty()) {
            this.url = "sfs";
        } else {
            this.url = imageUrl;
        }
    }

    /**
     * The cache key comes from the stored url, not from GlideUrl's own string. As a result, every
     * empty or null URL shares the key computed from "sfs".
     */
    @Override // com.bumptech.glide.load.model.GlideUrl
    public String getCacheKey() {
        String computeKey = CacheKeyHelper.INSTANCE.computeKey(this.url);
        DebugLog.debug("url,7:", this.url + ",key:" + computeKey);
        return computeKey;
    }
}
