package gift

/**
 * Who sent a gift to whom, as shown on the gift banner.
 */
class GiftSenderInfo(
    val senderId: String?,
    val receiverId: String?,
    val senderName: String?,
    val receiverName: String?,
    val avatarUrl: String,
    val desc: String,
    val level: Int,
    val vipLevel: Int,
    val avatarFrameOutfitId: Int?
)
