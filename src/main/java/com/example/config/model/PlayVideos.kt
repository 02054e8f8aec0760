package com.example.config.model

import java.io.Serializable

/**
 * The video list handed to the player screen in a Bundle.
 */
class PlayVideos(val list: ArrayList<Video>) : Serializable
