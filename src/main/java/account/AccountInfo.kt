/*
 * Exposes the signed-in user's id, read from UserSession on every access.
 */
package account

import tracking.UserSession

/**
 * The signed-in account.
 */
object AccountInfo {

    val userId: String
        get() = UserSession.getUserId()
}
