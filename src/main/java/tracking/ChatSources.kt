package tracking

/**
 * Chat sources that mark a chat opened from a call.
 */
object ChatSources {

    const val incomingCallSource = "incoming_call"
    const val missedCallSource = "missed_call"
    const val callInviteSource = "call_invite"
}
