package com.example.config.model

import java.io.Serializable

/**
 * The feedback topics a user can pick from.
 */
class QuestionListMedel(var itemList: List<String> = ArrayList()) : Serializable
