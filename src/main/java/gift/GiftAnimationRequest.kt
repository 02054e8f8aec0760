package gift

/**
 * One gift banner to play: the gift and its sender.
 */
class GiftAnimationRequest {
    var item: GiftAnimationItem? = null
        private set
    var sender: GiftSenderInfo? = null
        private set

    fun setItem(item: GiftAnimationItem) {
        this.item = item
    }

    fun setSender(sender: GiftSenderInfo) {
        this.sender = sender
    }
}
