package com.example.config.model.game

import java.io.Serializable

/**
 * An entry of the "more" game panel: its icon, label and game type, and for a server game its id.
 */
class LiveMoreItemModel : Serializable {
    var id: Long? = null
    var resId: Int = 0
    var text: String? = null
    var type: String? = null
}
