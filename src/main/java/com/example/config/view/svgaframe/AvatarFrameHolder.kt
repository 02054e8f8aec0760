package com.example.config.view.svgaframe

import com.example.config.view.AvatarFrameView

/**
 * A list row that shows avatars with frames: its own avatar and, in chat rows, the other
 * side's avatar on the left (null where the row has none).
 */
interface AvatarFrameHolder {
    val avatarView: AvatarFrameView?
    val leftAvatarView: AvatarFrameView?
}
