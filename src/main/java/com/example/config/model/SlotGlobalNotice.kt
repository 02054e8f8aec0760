package com.example.config.model

import java.io.Serializable

/**
 * A station-wide notice of a big slot game win.
 */
class SlotGlobalNotice : Serializable
