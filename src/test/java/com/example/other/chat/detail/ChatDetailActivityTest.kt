/*
 * Tests the one-to-one chat and a fans group chat against the test backend. openChat starts
 * ChatDetailActivity with the extras for author 20001, then idles and settles so the history has
 * loaded. Helpers read a RecyclerView's rows, render each message as shown, send text and pick a
 * gift from the strip. sofia reads the backend's stored messages for that chat, so tests compare
 * the screen with what the backend holds. Each controller is closed after the test if it was
 * created.
 */
package com.example.other.chat.detail

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.other.R
import com.example.config.view.titles.ClipPagerTitleViewNew
import com.example.other.groupChat.GroupChatActivity
import com.example.other.groupChat.GroupChatFragment
import com.google.gson.JsonObject
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The chat screen (ChatDetailActivity with its ChatFragment), opened as the chat list opens Sofia's chat. */
@RunWith(RobolectricTestRunner::class)
class ChatDetailActivityTest : BackendTest() {
    private var chat: ActivityController<ChatDetailActivity>? = null
    private var group: ActivityController<GroupChatActivity>? = null
    /**
     * A getter, so each use asks the backend for chat 20001's messages again instead of keeping
     * one list.
     */
    private val sofia get() = TestBackend.backend.chat("20001")

    @After
    fun closeChat() {
        chat?.close()
        group?.let { if (!it.get().isDestroyed) it.close() }
    }

    private fun openChat(): View {
        TestBackend.waitFor("config and room status") {
            CommonConfig.getInstance().configData != null && CommonConfig.getInstance().roomStatusData != null
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity::class.java)
            .putExtra(ChatDetailActivity.ARG_AUTHOR_ID, "20001")
            .putExtra(ChatDetailActivity.ARG_NICKNAME, "Sofia")
            .putExtra(ChatDetailActivity.ARG_AUTHOR_TYPE, "chatGirl")
            .putExtra(ChatDetailActivity.ARG_GENDER, "female")
        chat = Robolectric.buildActivity(ChatDetailActivity::class.java, intent).setup()
        // The program clock starts near zero here; the gift strip's taps count from half a second on.
        TestBackend.idle(500)
        // settle after the idle lets the history request and its rendering finish before the
        // screen is returned.
        TestBackend.settle()
        return chat!!.get().window.decorView
    }

    private fun View.rows(list: Int = R.id.list): List<View> {
        val recycler = requireViewById<RecyclerView>(list)
        // Only rows attached as children are returned, in layout order, so rows scrolled out of
        // view are left out.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    /** Each message as shown: "Sofia: text" for hers, the text alone for the user's. */
    private fun View.messages() = rows().map { row ->
        val name = row.requireViewById<TextView>(R.id.nickname)
        val text = row.requireViewById<TextView>(R.id.msg).text.toString()
        // The nickname view shows only on her messages, which is how the sender is told apart
        // here.
        if (name.isShown) "${name.text}: $text" else text
    }

    private fun View.send(text: String) {
        requireViewById<EditText>(R.id.edit_msg).setText(text)
        requireViewById<View>(R.id.send).performClick()
        TestBackend.settle()
    }

    private fun View.tapGift(name: String) {
        requireViewById<View>(R.id.gift).performClick()
        TestBackend.idle(50)
        // The gift is picked by its label. single() fails if no row, or more than one, shows that
        // name.
        rows(R.id.rv_gift_menu).single { it.requireViewById<TextView>(R.id.gift_name_tv).text == name }.performClick()
        TestBackend.settle()
    }

    @Test
    fun showsTheChatAndSendsATextMessage() {
        val screen = openChat()
        assertEquals(listOf("Sofia: Olá! Tudo bem?", "Sofia: Você gosta de dançar?"), screen.messages())

        screen.send("Oi Sofia")
        assertEquals(3, sofia.size)
        // The user's own message is stored with fromId "-1", and its content is a JSON string
        // holding the text.
        assertEquals("-1", sofia[2].get("fromId").asString)
        assertTrue(sofia[2].get("content").asString.contains("\"text\":\"Oi Sofia\""))
        assertEquals("Oi Sofia", screen.messages().last())
        assertEquals("", screen.requireViewById<EditText>(R.id.edit_msg).text.toString())
    }

    @Test
    fun emptyAndBannedMessagesAreRefused() {
        val screen = openChat()
        screen.send("")
        assertEquals("empty msg", ShadowToast.getTextOfLatestToast())
        screen.send("you are sexy")
        assertEquals("Contains illegal vocabulary.", ShadowToast.getTextOfLatestToast())
        // Neither refused message reaches the backend or the list, which keep the two starting
        // messages.
        assertEquals(2, sofia.size)
        assertEquals(2, screen.messages().size)
    }

    @Test
    fun theGiftStripSendsAGiftMessageWhileTheCoinsLast() {
        val screen = openChat()
        screen.requireViewById<View>(R.id.gift).performClick()
        TestBackend.idle(50)
        assertEquals(listOf("Rose", "Teddy", "Ring", "Lucky Star", "Kiss"),
            screen.rows(R.id.rv_gift_menu).map { it.requireViewById<TextView>(R.id.gift_name_tv).text.toString() })
        screen.requireViewById<View>(R.id.iv_gift_menu_close).performClick()
        assertFalse(screen.requireViewById<View>(R.id.rv_gift_menu).isShown)

        screen.tapGift("Rose")
        // The Rose brings the balance down to 110, and after settle the app's coinBalance matches
        // the backend. The gift goes to gd00001, the girl behind chat 20001, and the menu closes
        // after sending.
        assertEquals(110, TestBackend.backend.coins())
        assertEquals(110, CommonConfig.getInstance().coinBalance())
        assertEquals("gd00001", TestBackend.backend.giftsSent().single().get("to").asString)
        assertEquals("Rose x1", screen.messages().last())
        assertFalse(screen.requireViewById<View>(R.id.rv_gift_menu).isShown)

        screen.tapGift("Ring")
        // Ring costs more than what is left, so a toast shows and nothing is charged or added to
        // the chat.
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast())
        assertEquals(110, TestBackend.backend.coins())
        assertEquals(3, sofia.size)
    }

    @Test
    fun theTranslateSwitchShowsTheTranslationsTheMessagesCameWith() {
        val screen = openChat()
        // The translations arrive with the messages. The switch only toggles whether each row
        // shows them, and two taps bring back the starting state.
        fun translations() = screen.rows().map { it.requireViewById<TextView>(R.id.translate_switch) }
            .filter { it.isShown }.map { it.text.toString() }
        assertEquals(emptyList<String>(), translations())
        screen.requireViewById<View>(R.id.iv_translate_switch).performClick()
        TestBackend.idle(50)
        assertEquals(listOf("Hello! How are you?", "Do you like dancing?"), translations())
        screen.requireViewById<View>(R.id.iv_translate_switch).performClick()
        TestBackend.idle(50)
        assertEquals(emptyList<String>(), translations())
    }

    // ---- a girl's fans group, opened as her profile's group chat button opens it

    @Test
    fun theFansGroupListsItsFansAndGuardiansAndTheUserLeavesIt() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupChatActivity::class.java)
            .putExtra(GroupChatFragment.girlId, "gd00002")
            .putExtra(GroupChatFragment.girlName, "Valentina")
        group = Robolectric.buildActivity(GroupChatActivity::class.java, intent).setup()
        // The tabs' and the quit button's taps count from half a second on.
        TestBackend.idle(500)
        TestBackend.settle()
        val screen = group!!.get().window.decorView
        // Flattens the view tree depth first, starting with the view itself, so texts inside pager
        // pages and tab titles can be found without knowing the layout.
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
        fun members() = screen.requireViewById<View>(R.id.pager).all().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        assertEquals("Valentina fans group", screen.requireViewById<TextView>(R.id.title).text.toString())
        // The fans tab lists the user first, then fans with their levels. The guardian tab is
        // picked below by its title text.
        assertEquals(listOf("Guest_100001", "Kai  Lv.5", "Marco  Lv.3"), members())

        screen.all().filterIsInstance<ClipPagerTitleViewNew>().single { it.text == "Guardians" }.performClick()
        TestBackend.idle(500)
        TestBackend.settle()
        assertEquals(listOf("Leo  Lv.8"), members())

        screen.requireViewById<View>(R.id.group_quit).performClick()
        TestBackend.idle(100)
        // Quitting asks for confirmation, and the YES button is found by its text on screen.
        TestBackend.onScreenText("YES")!!.performClick()
        TestBackend.settle()
        assertTrue(group!!.get().isFinishing)
        // Asking the backend for the group's fans after quitting shows the user's entry gone, with
        // the other two fans left.
        val fans = TestBackend.backend.answer("GET", "group/members", mapOf("groupId" to "gd00002", "type" to "Fans")) as JsonObject
        assertEquals(listOf("Kai", "Marco"), fans.getAsJsonArray("data").map { it.asJsonObject.get("nickname").asString })
    }
}
