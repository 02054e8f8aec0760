package app.constants

/**
 * The gift panel's groups (tabs). Groups one to five are the paid ones.
 */
object GiftTypeGroup {

    @JvmField
    val instance: GiftTypeGroup = this

    fun getAll() = "all"

    fun getNormal() = "normal"

    fun getLucky() = "lucky"

    fun getSticker() = "sticker"

    fun getGuard() = "guard"

    fun getCp() = "cp"

    /** The backpack's gifts, sent from the user's stock (any group but the ones above). */
    fun getBackpack() = "backpack"

    fun getGroupOne() = getAll()

    fun getGroupTwo() = getNormal()

    fun getGroupThree() = getLucky()

    fun getGroupFour() = getCp()

    fun getGroupFive() = getGuard()
}
