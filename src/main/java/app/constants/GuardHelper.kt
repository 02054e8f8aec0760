package app.constants

/**
 * Guard (girl protection) product type and the sources a guard purchase starts from.
 */
object GuardHelper {

    const val guardPrivilegeType = "guardPrivilege"

    fun getGuardType() = "guard"

    fun getBuySource() = "videoCall"
}
