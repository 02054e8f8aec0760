/*
 * Gives the chat list's refresh action name as a fixed string.
 */
package app.constants

object ChatListActions {

    fun getRefreshAction() = "refresh"
}
