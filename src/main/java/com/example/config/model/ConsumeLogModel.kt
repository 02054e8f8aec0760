package com.example.config.model

import java.io.Serializable

/**
 * What is logged with a coin consumption: whom it was spent on, in which function and from which page.
 */
class ConsumeLogModel : Serializable {
    var girlUdid: String? = null
    var girlCountry: String? = null
    var cgLibrary: String? = null
    var function: String? = null
    var num: Int = 0
    var game_num: String? = null
    var gift_name: String? = null
    var giftSendEntranceType: String? = null
    var source_channel: String? = null
    var trigger_page: String? = null
    var previous_page: String? = null
    var party_type: String? = null
    var partyHostCountry: String? = null
    var partyHostId: String? = null
}
