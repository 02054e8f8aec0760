package com.example.config.model

import java.io.Serializable

/**
 * The sign-in calendar: one item per day with its reward.
 */
class SignModel(var itemList: ArrayList<SignItem>? = null) : Serializable
