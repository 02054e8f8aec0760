package follow

/**
 * Event posted on "FOLLOW_EVENT": the author's follow state after a follow or unfollow.
 */
class FollowModel(var isFollow: Boolean = false) {

    /** The same state, under the name some subscribers read. */
    val followed: Boolean
        get() = isFollow
}
