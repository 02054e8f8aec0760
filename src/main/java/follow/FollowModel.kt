package follow

/**
 * Event posted on "FOLLOW_EVENT": the follow state of author [authorId] after a follow or unfollow.
 */
class FollowModel(var isFollow: Boolean = false, val authorId: String? = null) {

    /** The same state, under the name some subscribers read. */
    val followed: Boolean
        get() = isFollow
}
