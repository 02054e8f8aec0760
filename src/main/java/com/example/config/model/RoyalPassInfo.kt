package com.example.config.model

import java.io.Serializable

/**
 * The user's royal pass, as the room status carries it.
 */
class RoyalPassInfo : Serializable
