package app.constants

/**
 * Network states posted with NETWORK_CHANGE.
 */
object NetworkState {

    @JvmField
    val instance: NetworkState = this

    fun getConnected() = "connected"
}
