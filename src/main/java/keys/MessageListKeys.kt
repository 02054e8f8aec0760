package keys

object MessageListKeys {

    /**
     * Posted with SHOW_MSG_LIST to open the message list.
     */
    const val showMsgListValue = "show"
}
