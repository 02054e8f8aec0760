package com.example.config.model

import java.io.Serializable

/**
 * The user's invisible-mode state, as the room status carries it.
 */
class InvisibleBean : Serializable
