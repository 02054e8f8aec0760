package lover.heart.date.sweet.sweetdate

import com.example.config.CommonConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest : BackendTest() {
    @Test
    fun startLoadsTheConfigFromTheBackend() {
        TestBackend.waitFor("config") { CommonConfig.getInstance().getConfigData() != null }
        assertEquals(listOf("call", "meet", "message", "profile"), CommonConfig.getInstance().tabList)
    }
}
