package com.example.config.model.gift

import java.io.Serializable

/**
 * An entry of the in-call gift menu; the gift is found by its name.
 */
class GiftMenuModel(var giftName: String? = null) : Serializable
