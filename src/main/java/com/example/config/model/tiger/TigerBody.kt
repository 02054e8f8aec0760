package com.example.config.model.tiger

import java.io.Serializable

/**
 * The bet of a slot machine roll, as the slot game keeps it between rolls.
 */
class TigerBody : Serializable
