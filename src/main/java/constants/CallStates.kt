package constants

/**
 * States of a call in the call history.
 */
object CallStates {

    fun hangUp() = "hangUp"
}
