package app.constants

/**
 * Where the gift panel was opened from, and where a gift came from.
 */
object GiftSource {

    @JvmField
    val instance: GiftSource = this

    const val author = "author"
    const val panSource = "authorPanel"
    const val defaultSource = "default"
    const val fromAuthor = "author"
    const val lucky = "lucky"

    fun getDefault() = defaultSource

    fun getPanel() = "panel"

    fun getCp() = "cp"

    fun getBag() = "bag"

    fun getMall() = "mall"

    fun getRoom() = "room"

    fun getGuard() = "guard"

    fun playVideo() = "videoCall"

    fun getNormal() = "normal"

    fun giftMenu() = "giftMenu"

    fun backpack() = "backpack"
}
