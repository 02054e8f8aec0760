package com.example.config.model

import java.io.Serializable

/**
 * One achievement of a user: a rank name and how often it was reached.
 */
class HistoryRankItem(var name: String, var value: Int) : Serializable
