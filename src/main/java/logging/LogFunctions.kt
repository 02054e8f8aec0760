package logging

/**
 * Function names the call events report, one per channel the call was started from.
 */
object LogFunctions {

    const val matchFunction = "match_call"
    const val messageFunction = "message_call"
    const val profileFunction = "profile_call"
    const val notificationFunction = "notification_call"
    const val discoverFunction = "discover_call"
    const val defaultFunction = "call"
}
