package com.example.config.model

import java.io.Serializable

/**
 * The result of a screenshot check: the reminder to show and for how many seconds.
 */
class PictureScanResult(
    var remindText: String? = null,
    var countdown: Int? = null
) : Serializable
