package com.example.config.model

import java.io.Serializable

/**
 * A page of a chat's message history.
 */
class HistoryListModel(var itemList: ArrayList<ChatItem>? = null) : Serializable
