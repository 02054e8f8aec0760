package com.example.other.author

import com.example.other.newplay.play.PlayActivityNew

/**
 * The profile's player screen under its older name; the profile checks for it to ask its
 * [playFragment] whether a video is playing.
 */
class PlayActivity : PlayActivityNew()
