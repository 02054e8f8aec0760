/*
 * Gives the default label key, the same "all" text as GiftTypeGroup.getAll().
 */
package app.constants

object LabelKeys {

    fun defaultLabel() = "all"
}
