package com.example.config.model

import java.io.Serializable

/**
 * A request to open a girl's live room, and where it came from.
 */
class ToLiveData(var girl: Girl?, var inputChannel: String?) : Serializable
