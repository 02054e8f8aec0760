package com.example.config.model

import java.io.Serializable

/**
 * A game offered in the game list; type tells which game it is.
 */
class GameInfo(var type: String? = null) : Serializable
