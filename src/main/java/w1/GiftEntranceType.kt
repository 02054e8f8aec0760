package w1

/**
 * Where a gift was sent from, as the gift events report it.
 */
object GiftEntranceType {

    const val authorPage = "author_page"
    const val primaryEntrance = "gift_menu"
    const val fallbackEntrance = "gift_panel"

    fun normal() = "normal"

    fun backpack() = "backpack"

    fun getFreeEntrance() = "free"

    fun getPaidEntrance() = "paid"
}
