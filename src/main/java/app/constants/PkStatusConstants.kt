package app.constants

/**
 * Live states of a recommended host besides living.
 */
object PkStatusConstants {

    const val partyStatus = "Partying"
    const val endStatus = "LiveEnd"
    const val endedStatus = "Ended"
}
