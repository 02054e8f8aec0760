package com.example.config.model

import java.io.Serializable

/**
 * The wealth level reached with a purchase.
 */
class BuyWealthLevelInfo : Serializable
