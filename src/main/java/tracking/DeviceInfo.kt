package tracking

/**
 * The device as the analytics events describe it.
 */
object DeviceInfo {

    fun getDeviceId(): String = UserSession.getDeviceId()

    fun getInfo(): String = UserSession.getDeviceInfo()
}
