/*
 * Passes on the guard type returned by GuardHelper, unchanged.
 */
package constants

import app.constants.GuardHelper

object UserInfoManager {

    fun guardType(): String = GuardHelper.getGuardType()
}
