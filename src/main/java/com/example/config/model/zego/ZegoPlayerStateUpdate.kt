package com.example.config.model.zego

import im.zego.zegoexpress.constants.ZegoPlayerState

/**
 * A player state change of the video engine, passed on to who plays that stream.
 */
class ZegoPlayerStateUpdate(
    val streamID: String,
    val state: ZegoPlayerState,
    val errorCode: Int
)
