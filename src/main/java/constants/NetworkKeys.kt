package constants

object NetworkKeys {

    /**
     * The state recorded when the video quality drops to bad or worse.
     */
    fun getNetworkState() = "weak"
}
