package com.example.config.base

/**
 * Marker for the MVP view contracts (PlayVideoView, RecommendView ...); each contract declares its
 * own callbacks.
 */
interface BaseView
