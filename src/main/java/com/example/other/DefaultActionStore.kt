package com.example.other

/**
 * The chat-room callback the app registers by default: the app's own [ChatRoomCallbackImpl].
 */
class DefaultActionStore : ChatRoomCallbackImpl()
