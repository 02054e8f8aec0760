/*
 * Gives the default side button type, the string "default".
 */
package constants

object SideBtnTypes {

    fun getDefault() = "default"
}
