/*
 * Gives the buy source key "profileGuard" as a fixed string.
 */
package app.constants

object BuySourceKeys {

    fun profileGuard() = "profileGuard"
}
