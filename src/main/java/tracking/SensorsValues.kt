/*
 * Holds one string constant whose value is its own name in lower case.
 */
package tracking

object SensorsValues {

    const val LEVEL = "level"
}
