package app.constants

/**
 * Guard (girl protection) product type and the sources a guard purchase starts from.
 */
object GuardHelper {

    @JvmField
    val instance: GuardHelper = this

    const val guardPrivilegeType = "guardPrivilege"

    fun getGuardType() = "guard"

    fun guardPrivilege() = guardPrivilegeType

    fun getBuySource() = "videoCall"
}
