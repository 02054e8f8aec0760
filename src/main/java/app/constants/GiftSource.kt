package app.constants

/**
 * Where the gift panel was opened from, and where a gift came from.
 */
object GiftSource {

    @JvmField
    val instance: GiftSource = this

    const val author = "author"
    /** The full gift panel (the profile's and the call's): its gift list, with the lucky gifts. */
    const val panSource = "panel"
    const val defaultSource = "default"
    const val fromAuthor = "author"
    const val lucky = "lucky"

    fun getDefault() = defaultSource

    fun getPanel() = panSource

    fun getCp() = "cp"

    fun getBag() = "bag"

    fun getMall() = "mall"

    fun getRoom() = "room"

    fun getGuard() = "guard"

    fun playVideo() = panSource

    fun getNormal() = "normal"

    fun giftMenu() = "giftMenu"

    fun backpack() = "backpack"
}
