/*
 * Checks the gift wall against gifts sent directly through the backend. The test sends two gifts,
 * opens GiftWallActivity as the message-detail screen would, and lays out its list to read each
 * row. It then registers an RxBus listener for profile-jump events so it can see which profile
 * each avatar tap asks for.
 */
package com.example.config.giftwall

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.constants.NotifyKeys
import com.example.config.R
import com.example.config.model.Girl
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The gift wall, opened from the chat list's shortcut: the gifts sent, and the profiles behind them. */
@RunWith(RobolectricTestRunner::class)
class GiftWallActivityTest : BackendTest() {

    @Test
    fun theWallShowsEachGiftSentLatestFirstAndATappedAvatarOpensThatProfile() {
        val backend = TestBackend.backend
        // gd00001 receives two of gift 1 first, and gd00002 then receives one of gift 2. Because
        // the wall lists the latest first, the gd00002 row comes first.
        backend.answer("POST", "chat/send-gift", mapOf("toId" to "gd00001", "content" to """{"id":1,"giftNum":2}"""))
        backend.answer("POST", "chat/send-gift", mapOf("toId" to "gd00002", "content" to """{"id":2,"giftNum":1}"""))
        val intent = Intent(RuntimeEnvironment.getApplication(), GiftWallActivity::class.java)
            .putExtra("FROM_PAGE", NotifyKeys.getMessageDetailTag())
        val controller = Robolectric.buildActivity(GiftWallActivity::class.java, intent).setup()
        TestBackend.settle()
        TestBackend.idle(600)
        val list = controller.get().requireViewById<RecyclerView>(R.id.list_rv)
        // Lays the list out at a fixed 1000 by 3000 px so RecyclerView binds its rows without a
        // real layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
        // Each row is read as sender name, gift count and receiver name, for example "Guest_100001
        // 2 Sofia".
        assertEquals(listOf("Guest_100001 1 Valentina", "Guest_100001 2 Sofia"),
            rows.map { "${it.text(R.id.boy_name)} ${it.text(R.id.gift_count_tv)} ${it.text(R.id.girl_name)}" })

        val profiles = ArrayList<Girl>()
        // RxBus finds the handler through its @Subscribe annotation and tag, so an anonymous
        // object is enough to receive Girl posts on the main thread.
        val listener = object {
            @Subscribe(tags = [Tag("JS_JUMP_GIRL_PROFILE")], thread = EventThread.MAIN_THREAD)
            fun on(girl: Girl) { profiles += girl }
        }
        RxBus.get().register(listener)
        // The finally block always unregisters the listener, even if a click throws, so later
        // tests do not receive these events.
        try {
            rows[0].findViewById<View>(R.id.girl_header).performClick()
            TestBackend.idle(600)
            rows[0].findViewById<View>(R.id.boy_header).performClick()
            TestBackend.idle(100)
        } finally {
            RxBus.get().unregister(listener)
        }
        // The girl's avatar posts gd00002 with an empty type, and the boy's avatar posts the user
        // us100001 with type "real".
        assertEquals(listOf("gd00002" to "", "us100001" to "real"), profiles.map { it.udid to it.type })
        controller.pause().stop().destroy()
    }
}
