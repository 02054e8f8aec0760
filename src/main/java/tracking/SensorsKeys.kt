/*
 * Holds two string constants, each its own name in lower case.
 */
package tracking

object SensorsKeys {

    const val BUTTON_NAME = "button_name"
    const val SOURCE = "source"
}
