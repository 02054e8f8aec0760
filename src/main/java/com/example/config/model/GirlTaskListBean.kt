package com.example.config.model

import java.io.Serializable

/**
 * A live-room task of the girl and how far it has come.
 */
class GirlTaskListBean(
    var title: String? = null,
    var desc: String? = null,
    var taskType: String? = null,
    var currentValue: Int? = null,
    var targetValue: Int? = null,
    var process: Double? = null
) : Serializable
