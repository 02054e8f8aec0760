package com.example.config.model.liveroom

import java.io.Serializable

/**
 * A top supporter of a PK side; a null id marks an empty seat.
 */
class PKTopUser(
    var id: String? = null,
    var avatar: String? = null
) : Serializable
