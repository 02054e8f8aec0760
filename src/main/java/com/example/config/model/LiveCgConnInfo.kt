package com.example.config.model

import java.io.Serializable

/**
 * The state of the user's live connection with a girl, as the room status carries it.
 */
class LiveCgConnInfo : Serializable
