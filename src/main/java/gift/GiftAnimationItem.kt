package gift

/**
 * The gift shown by one banner animation: which gift, its name and icon, how many, and whether
 * it is a lucky gift. [giftResId] is the local image used while the icon loads or when it fails.
 */
class GiftAnimationItem(
    val giftId: String,
    val name: String?,
    val iconUrl: String?,
    val amount: Int,
    val isLucky: Boolean
) {
    var giftResId: Int = 0
}
