package com.example.config

/**
 * An image address for Glide whose cache key ignores the parts of the url that change between
 * requests (see CachingGlideUrl).
 */
class ImageUrl(url: String?) : CachingGlideUrl(url)
