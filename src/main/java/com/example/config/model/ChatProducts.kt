package com.example.config.model

import java.io.Serializable

/**
 * The coin products offered in the chat's buy popup.
 */
class ChatProducts(var coins: ArrayList<SkuModel>? = null) : Serializable
