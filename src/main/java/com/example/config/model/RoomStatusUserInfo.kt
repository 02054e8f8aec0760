package com.example.config.model

import java.io.Serializable

/**
 * The user's own info, as the room status carries it.
 */
class RoomStatusUserInfo : Serializable
