package com.example.config.model

import com.example.config.model.liveroom.UserInfo
import java.io.Serializable

/**
 * A moment (square post) and the user who posted it.
 */
class MomentsModelList(
    var id: Long = 0L,
    var user: UserInfo? = null,
    var source_channel: String? = null
) : Serializable
