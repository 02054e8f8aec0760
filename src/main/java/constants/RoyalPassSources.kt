/*
 * Names the royal pass source "link" as a string constant.
 */
package constants

object RoyalPassSources {

    const val LINK = "link"
}
