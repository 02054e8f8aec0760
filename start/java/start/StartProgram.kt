package start

import app.holder.ServiceHolder
import backend.BackendServer
import com.example.config.model.Girl
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): runs the program in its host, Robolectric, against the backend
 * stand-in on this machine. Prints the screen after start and after each step of the steps file
 * named by -Dstart.steps (lines: `tap <id or text>`, `hold <id or text>`, `type <id> <text>`, `back`, `wait <ms>`,
 * `ring <udid>`, `push <action> [args]`),
 * and writes a PNG of each screen to target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    companion object {
        private var backend: BackendServer? = null

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            if (System.getProperty("sweetdate.api.url") == null) {
                backend = BackendServer.start(0)
                System.setProperty("sweetdate.api.url", backend!!.url())
            }
            println("[host] backend: " + System.getProperty("sweetdate.api.url"))
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend?.stop()
        }
    }

    @Test
    fun run() {
        val host = ProgramHost()
        val out = File(System.getProperty("start.out", "target/start"))
        var shot = 0
        fun show(label: String) {
            println("\n===== $label =====")
            print(host.describe())
            val png = File(out, "%02d.png".format(shot++))
            if (host.screenshot(png)) println("[host] PNG: $png")
        }
        host.launch()
        show("start")
        // The launch screen waits about three seconds before it routes on.
        host.settle(4000)
        show("after the launch screen")
        val steps = System.getProperty("start.steps")?.let { File(it).readLines() } ?: emptyList()
        for (line in steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val parts = line.split(Regex("\\s+"), limit = 3)
            when (parts[0]) {
                "tap" -> host.tap(line.substringAfter(' ').trim())
                "hold" -> host.hold(line.substringAfter(' ').trim())
                "type" -> host.type(parts[1], parts.getOrElse(2) { "" })
                "back" -> host.back()
                "wait" -> host.settle(parts[1].toLong())
                // The chat-room service, which is not in the first commit (see README), rings the user:
                // its incoming call from the girl with this udid, through the bridge the app registers.
                "ring" -> ServiceHolder.store2!!.showGirlCountdown(Gson().fromJson(
                    (backend!!.backend().answer("GET", "girl/detail", mapOf("udid" to parts[1])) as JsonObject)["girlInfo"], Girl::class.java))
                // The push service, not in the first commit either, acts on a push through the handler the app registers.
                "push" -> ServiceHolder.store1!!.let { push ->
                    val args = parts.getOrElse(2) { "" }.split(Regex("\\s+"))
                    when (parts[1]) {
                        "openChatDetail" -> push.openChatDetail(args[0])
                        "openPayWeb" -> push.openPayWeb(args[0], args.getOrNull(1))
                        "closeGirlRank" -> push.closeGirlRank()
                        "isGirlPush" -> println("[host] isGirlPush(${args[0]}): " + push.isGirlPush(args[0]))
                        else -> error("unknown push action: ${parts[1]}")
                    }
                }
                else -> error("unknown step: $line")
            }
            host.settle(500)
            show(line)
        }
    }
}
