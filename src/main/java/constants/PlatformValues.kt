/*
 * Holds the platform name sent by this app, the string "android".
 */
package constants

object PlatformValues {

    const val current = "android"
}
