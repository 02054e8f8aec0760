package com.example.config.model

import java.io.Serializable

/**
 * A station-wide notice of a big game award.
 */
class BigAwardNoticeBean : Serializable
