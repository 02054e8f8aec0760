/*
 * Covers the one-to-one video call from each way in: a profile's call button, a backpack card, a
 * threesome intent and the incoming-call popup. Each screen is built through open, which waits for
 * config and records its controller so closeScreens can destroy them in reverse order and reset
 * the engine. startCall grants permissions and idles long enough for the engine's connect events
 * to arrive. Billing, ratings, follows and chat are read back from TestBackend, and engine state
 * through reflection. Popups are found in windows other than the first, latest first.
 */
package com.example.other.play

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.holder.ServiceHolder
import com.example.config.CommonConfig
import com.example.config.SystemUtil
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.model.CallHistoryDaoUtils
import com.example.config.model.Girl
import com.example.other.CallHistoryActivity
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.author.NewAuthorFragment
import com.example.other.pkcall.PKCallActivity
import com.example.other.pkcall.PKCallFragment
import com.example.other.pkcall.dialog.SelectPkGirlBottomSheetDialog
import com.example.other.pkcall.dialog.StartPkDialog
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.TestBackend
import lover.heart.date.sweet.sweetdate.backpack.calls.FreeOrDiscountActivity
import lover.heart.date.sweet.sweetdate.TestBackend.onScreen
import lover.heart.date.sweet.sweetdate.TestBackend.onScreenText
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import com.example.config.R as ConfigR

/** The 1-to-1 video call, reached the way the program reaches it: a girl's profile's call button. */
@RunWith(RobolectricTestRunner::class)
class PlayVideoNewActivityTest : BackendTest() {
    /**
     * The Robolectric application: it is the target for started intents, for granted permissions
     * and for resource strings.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val config get() = CommonConfig.getInstance()
    private val backend get() = TestBackend.backend
    /**
     * Every controller open builds, in creation order.
     */
    private val opened = ArrayList<ActivityController<out Activity>>()

    @After
    fun closeScreens() {
        // Screens are torn down in reverse order of opening; ones the test already destroyed are
        // skipped.
        opened.asReversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        // The engine outlives the screens; each test's calls start on a fresh one.
        ZegoExpressEngine.destroyEngine(null)
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        // setup() drives the activity to resumed before it is returned.
        return Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()
    }

    /** Home, under the call, as the program has it (it takes the rating that ends a call). */
    private fun openHome() {
        // Home must be open for the tests that need it, since it shows the rating that ends a
        // call; the drain after the idle drops Home's own starts.
        open(HomePageActivity::class.java, Intent(app, HomePageActivity::class.java))
        TestBackend.idle(600)
        startedActivities()
    }

    /** Her profile's call button, confirmed: the call it starts. */
    private fun callFromProfile(udid: String, name: String): Intent {
        val extras = Bundle().apply {
            putString(AuthorFragment.getArgAuthorUdid(), udid)
            putString(AuthorFragment.getArgAuthorName(), name)
            putString(AuthorFragment.getArgAuthorType(), "chatGirl")
        }
        val profile = open(AuthorDetailActivity::class.java, Intent(app, AuthorDetailActivity::class.java).putExtras(extras))
        // The call button needs the girl loaded by the profile's presenter; single() assumes the
        // profile holds exactly one fragment.
        TestBackend.waitFor("her profile") { (profile.supportFragmentManager.fragments.single() as NewAuthorFragment).presenter.girl != null }
        TestBackend.idle(600)
        config.lastCallTime = 0
        // The tap asks for a confirmation first; OK on that popup is what starts the call screen.
        profile.requireViewById<View>(R.id.video_call).performClick()
        TestBackend.idle(600)
        popupTap(ConfigR.id.hint_ok)
        // The intent is returned, not the screen, so a test can start it with startCall when it
        // chooses.
        return startedActivities().single()
    }

    /** The backpack's discount card (id 1) used on the first girl it covers, Sofia: the call Home starts for it. */
    private fun callWithCard(): Intent {
        // The discount list is opened for card id 1; its first row is the girl the card covers.
        val girls = open(FreeOrDiscountActivity::class.java, Intent(app, FreeOrDiscountActivity::class.java)
            .putExtra("PARAMS_TYPE", "discount").putExtra("PARAMS_ID", 1)).requireViewById<RecyclerView>(R.id.list_rv)
        TestBackend.settle()
        TestBackend.idle(600)
        tap(girls.getChildAt(0).requireViewById(R.id.item_cl))
        return startedActivities().single()
    }

    /** The call screen, the camera allowed; its first answers and the engine's events land. */
    private fun startCall(intent: Intent): PlayVideoNewActivity {
        // Granting every permission SystemUtil lists keeps a permission prompt from blocking the
        // call.
        shadowOf(app).grantPermissions(*SystemUtil.permissions())
        val call = open(PlayVideoNewActivity::class.java, intent)
        TestBackend.settle()
        // 3500 ms of program time covers the first answers and the engine's join and play
        // callbacks.
        TestBackend.idle(3500)
        return call
    }

    private fun startedActivities(): List<Intent> {
        val shadow = shadowOf(app)
        // Drains the queue to null and reverses the drained order; the queue is left empty for the
        // next check.
        return generateSequence { shadow.nextStartedActivity }.toList().asReversed()
    }

    /**
     * Searches every window but the first, newest first, and keeps only a shown view with the id.
     */
    private fun <T : View> popupView(id: Int): T? =
        TestBackend.windows().drop(1).asReversed().firstNotNullOfOrNull { root -> root.findViewById<T>(id)?.takeIf { it.isShown } }

    private fun popupTap(id: Int) = tap(popupView<View>(id)!!)

    private fun tap(view: View) {
        view.performClick()
        TestBackend.idle(600)
    }

    /**
     * Depth-first, only through shown views, so text in hidden rows or popups is left out.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun chat(call: PlayVideoNewActivity): List<String> = texts(call.requireViewById(R.id.chat_list))

    /** What the video engine stand-in holds: its rooms or its played streams. */
    private fun engine(field: String): Any? =
        ZegoExpressEngine::class.java.getDeclaredField(field).apply { isAccessible = true }.get(ZegoExpressEngine.getEngine())

    /** The other side of the call sends a command into its room, as the engine delivers it. */
    private fun command(room: String, type: String, data: JSONObject) {
        // Delivers a custom command to the engine's own handler in the shape the app parses: a
        // type plus a data object, serialized as a string.
        val handler = engine("eventHandler") as IZegoEventHandler
        handler.onIMRecvCustomCommand(room, null, JSONObject().put("type", type).put("data", data).toString())
        TestBackend.idle(600)
    }

    private fun hangUp(call: PlayVideoNewActivity) {
        tap(call.requireViewById(R.id.hang_out))
        // Hanging up always asks first, so the confirmation text must be on screen before OK is
        // tapped.
        assertNotNull(onScreenText("Are you sure to stop call now?"))
        popupTap(ConfigR.id.hint_ok)
        TestBackend.settle()
    }

    // ---- the call

    @Test
    fun aCallFromHerProfileConnectsOnTheEngineTakesItsMinutesAndEndsRated() {
        openHome()
        val call = startCall(callFromProfile("gd00001", "Sofia"))
        // connect_layout turns INVISIBLE once the call connects; the engine has joined call_1 and
        // plays the girl's stream.
        assertEquals(View.INVISIBLE, call.requireViewById<View>(R.id.connect_layout).visibility)
        assertEquals(setOf("call_1"), engine("rooms"))
        assertEquals(ZegoPlayerState.PLAYING, (engine("players") as Map<*, *>)["gd00001_1"])

        // After 50 seconds of the call the local balance already reads 60.
        TestBackend.idle(50_000)
        assertEquals(60, config.getCoins())
        hangUp(call)
        val billed = backend.calls().single()
        // A single call record is billed 60 coins to the girl, and the backend balance is 60 as
        // well.
        assertEquals(listOf("gd00001", 60), listOf(billed["udid"].asString, billed["coins"].asInt))
        assertEquals(60, backend.coins())
        // After hang-up the player entry is either removed or NO_PLAY; both count as stopped.
        assertEquals(ZegoPlayerState.NO_PLAY, (engine("players") as Map<*, *>)["gd00001_1"] ?: ZegoPlayerState.NO_PLAY)

        // The rating popup can appear with either view first, so the wait ends on either one.
        TestBackend.waitFor("the rating") { popupView<RatingBar>(ConfigR.id.hint_list) != null || onScreenText("Good talk") != null }
        (popupView<ViewGroup>(ConfigR.id.hint_list)!!.getChildAt(0) as RatingBar).rating = 4f
        tap(onScreenText("Good talk")!!)
        popupTap(ConfigR.id.hint_ok)
        TestBackend.waitFor("the rating kept") { backend.ratings().isNotEmpty() }
        assertEquals(listOf("gd00001", 4), backend.ratings().single().let { listOf(it["udid"].asString, it["rating"].asInt) })
        assertTrue(call.isFinishing)

        val history = open(CallHistoryActivity::class.java, Intent(app, CallHistoryActivity::class.java))
        val latest = texts(history.requireViewById<ListView>(R.id.call_history_list)).take(2)
        assertEquals("Sofia", latest[0])
        // The newest history entry shows the nickname, then a line that starts with the call type
        // and a duration under an hour.
        assertTrue(latest[1], latest[1].startsWith("Video Call · 00:"))
    }

    @Test
    fun herPreRecordedVideoPlaysWithHerMessagesForHerPriceOnce() {
        val call = startCall(callFromProfile("gd00007", "Ana"))
        // A pre-recorded call uses the player view and hides the live camera.
        assertEquals(View.VISIBLE, call.requireViewById<View>(R.id.player).visibility)
        assertEquals(View.GONE, call.requireViewById<View>(R.id.live_stream_camera).visibility)
        // Nine seconds are enough for her scripted messages to appear in the chat.
        TestBackend.idle(9_000)
        assertTrue(chat(call).containsAll(listOf("Hi! Can you see me?", "I'm so happy you called")))
        assertEquals(60, backend.coins())

        // This hang-up needs no confirmation; the rating comes straight away and the balance stays
        // at 60, so the price is charged once.
        tap(call.requireViewById(R.id.hang_out))
        TestBackend.waitFor("the rating") { onScreenText("Good talk") != null }
        assertEquals(60, backend.coins())
    }

    @Test
    fun inTheCallSheIsHeardTheUserWritesOrPicksAQuickReplyAndOpensAnImage() {
        // An image message is put into the chat before the call, so the call's chat has an image
        // row to open.
        backend.answer("POST", "chat/send", mapOf("toId" to "gd00001", "msgType" to "image",
            "content" to """{"type":"image","imageUrl":"${TestBackend.server.url()}img/girls/gd00001.jpg"}"""))
        val call = startCall(callFromProfile("gd00001", "Sofia"))
        assertTrue(chat(call).containsAll(listOf("Olá! Tudo bem?", "Você gosta de dançar?")))

        call.requireViewById<EditText>(R.id.input_msg).setText("Oi Sofia!")
        tap(call.requireViewById(R.id.send))
        TestBackend.settle()
        val tips = call.requireViewById<RecyclerView>(R.id.chat_tip_recycler_view)
        // The quick reply at adapter position 1 is sent like a typed message.
        tap(tips.findViewHolderForAdapterPosition(1)!!.itemView)
        TestBackend.settle()
        // The backend stores each message's content as JSON with a text field, but the chat shows
        // only the plain text and never a line starting with a brace.
        assertEquals(listOf("Oi Sofia!", "You look beautiful"), backend.chat("gd00001").takeLast(2).map { JSONObject(it["content"].asString).getString("text") })
        assertTrue(chat(call).containsAll(listOf("Oi Sofia!", "You look beautiful")))
        assertTrue(chat(call).none { it.startsWith("{") })

        val list = call.requireViewById<RecyclerView>(R.id.chat_list)
        // Only one chat row has a shown img view, the one that carries the image.
        val image = (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.img) }.single { it != null && it.isShown }
        tap(image)
        // The image opens in a popup, and its close button removes it again.
        assertNotNull(popupView<View>(R.id.img))
        popupTap(R.id.close)
        assertNull(popupView<View>(R.id.img))

        tap(call.requireViewById(R.id.gift_box))
        assertTrue(call.supportFragmentManager.fragments.filterIsInstance<GiftPanDialog2>().single().isAdded)
    }

    // ---- billing

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun aDiscountCardShowsItsPriceInTheCallAndIsUsedOnConnecting() {
        openHome()
        val call = startCall(callWithCard())
        // The card's price of 36 coins a minute shows in the call, and card 1 is already gone from
        // the backpack, leaving only card 2.
        assertNotNull(onScreenText("36 coins/min"))
        assertEquals(listOf(2), backend.answer("GET", "backpack/list", mapOf()).let { it as com.google.gson.JsonObject }
            .getAsJsonArray("data").map { it.asJsonObject["id"].asInt })
        TestBackend.idle(10_000)
        hangUp(call)
        assertEquals(36, backend.calls().single()["coins"].asInt)
        // One minute at the card price is billed: 120 − 36 = 84.
        assertEquals(84, backend.coins())
    }

    @Test
    fun whenTheCoinsRunOutTheCallStopsWithTheOfferAndTheBalanceStaysWhole() {
        openHome()
        val call = startCall(callFromProfile("gd00009", "Aiko"))
        TestBackend.idle(2_000)
        // After two seconds the local balance reads 0 while the call runs.
        assertEquals(0, config.getCoins())
        TestBackend.idle(60_000)
        TestBackend.settle()
        // Once the paid time runs out, the call stops with a toast and the offer popup, and the
        // screen stays open under the offer.
        assertEquals(app.getString(ConfigR.string.video_call_not_enough_coins), ShadowToast.getTextOfLatestToast())
        TestBackend.waitFor("the offer") { popupView<View>(ConfigR.id.close_img) != null }
        // The backend bills 120 coins, the whole balance, and no more, so it ends at 0 and never
        // goes negative.
        assertEquals(120, backend.calls().single()["coins"].asInt)
        assertEquals(0, backend.coins())
        assertEquals(ZegoPlayerState.NO_PLAY, (engine("players") as Map<*, *>)["gd00009_1"] ?: ZegoPlayerState.NO_PLAY)
        assertFalse(call.isFinishing)
    }

    @Test
    fun tooFewCoinsForHerMinuteShowTheOfferInsteadOfACall() {
        openHome()
        // This backend request leaves a balance of 20; reloading the settings brings that balance
        // into config before the call.
        backend.answer("GET", "girl/whatsapp", mapOf("authorId" to "gd00001"))
        config.reloadAppSettings()
        TestBackend.waitFor("the balance") { config.getCoins() == 20 }
        startCall(callFromProfile("gd00001", "Sofia"))
        assertEquals(app.getString(ConfigR.string.video_call_not_enough_coins), ShadowToast.getTextOfLatestToast())
        TestBackend.waitFor("the offer") { popupView<View>(ConfigR.id.close_img) != null }
        // With too few coins for her minute, no room is joined and no call is billed, and the
        // balance stays at 20.
        assertTrue(engine("rooms").let { it == null || (it as Set<*>).isEmpty() })
        assertTrue(backend.calls().isEmpty())
        assertEquals(20, backend.coins())
    }

    @Test
    fun freeSecondsAreNotChargedAndACallIsBilledOnce() {
        // This test runs only against the backend: it starts a call, reports its duration, then
        // sends the same report a second time.
        backend.answer("POST", "call/video", mapOf("girlUdid" to "gd00005", "isPopup" to "false"))
        assertEquals(0, (backend.answer("POST", "call/play-start", mapOf("udid" to "gd00005", "videoCallType" to "payZego")) as com.google.gson.JsonObject)["code"].asInt)
        val report = mapOf("udid" to "gd00005", "callId" to "call_1", "callType" to "payZego", "stopPage" to "calling", "duration" to "130500")
        backend.answer("POST", "call/duration/report", report)
        backend.answer("POST", "call/duration/report", report)
        // The second identical report adds no record, so the call is billed exactly once with 120
        // coins.
        assertEquals(listOf(120), backend.calls().map { it["coins"].asInt })
        assertEquals(0, backend.coins())
    }

    // ---- end of call

    @Test
    fun aBusyGirlOffersOthersToCallAndAnOfflineOneToBeToldAbout() {
        // A busy girl's call opens a popup of other girls; switch_tv loads a different set into
        // the same list.
        val lucia = startCall(callFromProfile("gd00004", "Lucia"))
        val girls = popupView<RecyclerView>(R.id.girls_layout)!!
        val first = texts(girls)
        assertTrue(first.containsAll(listOf("Sofia", "Valentina", "Isabella")))
        popupTap(R.id.switch_tv)
        TestBackend.settle()
        assertTrue(texts(girls).containsAll(listOf("Ana", "Aiko", "Siti")))
        // Child 3 of the first row is its call button: it starts a new call screen and finishes
        // the current one.
        tap(popupView<View>(R.id.girls_layout)!!.let { (it as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.let { row -> (row as ViewGroup).getChildAt(3) } })
        assertEquals(PlayVideoNewActivity::class.java.name, startedActivities().last().component?.className)
        assertTrue(lucia.isFinishing)

        val camila = startCall(callFromProfile("gd00003", "Camila"))
        // For an offline girl, OK asks the backend to notify the user later and closes the call.
        popupTap(ConfigR.id.hint_ok)
        TestBackend.settle()
        assertEquals(listOf("gd00003"), backend.busyNotifies())
        assertTrue(camila.isFinishing)
    }

    // ---- threesome and PK

    @Test
    fun theThreesomeInvitesASecondGirlAndHerPkCallOpensItsScreen() {
        // The intent names this girl and allows no switch to another, and it marks the call as a
        // threesome, which opens StartPkDialog.
        val picked = Girl("20001", "Sofia").apply { udid = "gd00001"; type = "chatGirl" }
        val intent = Intent(app, PlayVideoNewActivity::class.java)
            .putExtra(PlayVideoNewActivity.ARG_PARAM_DATA, picked)
            .putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_TYPE, "chatGirl")
            .putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_ID, "20001")
            .putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_UDID, "gd00001")
            .putExtra(PlayVideoNewActivity.ARG_MUST_THIS_GIRL, true)
            .putExtra(PlayVideoNewActivity.IS_THREESOME, true)
        val call = startCall(intent)
        val start = call.supportFragmentManager.fragments.filterIsInstance<StartPkDialog>().single()
        assertTrue(start.isAdded)

        // A pkCall command in room call_1 starts PKCallActivity; its roomId and streamerId become
        // the PK room and stream extras, and the current call finishes.
        command("call_1", "pkCall", JSONObject().put("tcallId", "pk_7").put("userUdid", "us100001")
            .put("roomId", "pk_room_7").put("streamerId", "gd00002_pk"))
        val pk = startedActivities().last()
        assertEquals(PKCallActivity::class.java.name, pk.component?.className)
        assertEquals("pk_room_7", pk.getStringExtra(PKCallFragment.pkRoomIdKey))
        assertEquals("gd00002_pk", pk.getStringExtra(PKCallFragment.pkStreamIdKey))
        assertTrue(call.isFinishing)
    }

    // ---- incoming calls and call notices, through the chat room's bridge

    private fun caller(udid: String, authorId: String, name: String) = Girl(authorId, name).apply {
        this.udid = udid
        type = "chatGirl"
        liked = udid in backend.follows()
        avatarList = arrayListOf(Girl.AvatarBean().apply { url = "${TestBackend.server.url()}img/girls/$udid.jpg" })
    }

    /** Popups and banners slide in and out; their frames follow program time only. */
    private fun pauseFrames() {
        ShadowChoreographer.setPaused(true)
        // Recorded so resumeFrames unpauses only when this test paused the frames.
        paused = true
    }

    private var paused = false

    @After
    fun resumeFrames() {
        if (paused) ShadowChoreographer.setPaused(false)
    }

    @Test
    fun anIncomingCallRingsOverHomeFollowsAndIsDeclinedOrAnsweredIntoTheCall() {
        pauseFrames()
        openHome()
        // Incoming calls ring only while the app counts as in the foreground.
        TestBackend.setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        config.lastCallTime = 0
        // The incoming call is shown through the chat room's bridge, not through the UI.
        ServiceHolder.store2!!.showGirlCountdown(caller("gd00005", "20005", "Isabella"))
        TestBackend.idle(2000)
        TestBackend.waitFor("her call") { popupView<View>(R.id.video_call) != null }
        assertEquals("Isabella", popupView<TextView>(R.id.name)!!.text.toString())
        popupTap(R.id.cancel)
        TestBackend.idle(800)
        assertNull(popupView<View>(R.id.video_call))
        // Declining writes a history entry of type hangUp for the caller.
        assertEquals(listOf("Isabella", "hangUp"), CallHistoryDaoUtils.historyList().first().let { listOf(it.nickname, it.type) })

        ServiceHolder.store2!!.showGirlCountdown(caller("gd00002", "20002", "Valentina"))
        TestBackend.waitFor("her call") { popupView<View>(R.id.video_call) != null }
        // This caller starts out followed, so the first tap unfollows and the second follows
        // again, each change reaching the backend.
        popupTap(R.id.follow_ll)
        TestBackend.settle()
        assertFalse("gd00002" in backend.follows())
        popupTap(R.id.follow_ll)
        TestBackend.settle()
        assertTrue("gd00002" in backend.follows())

        popupTap(R.id.video_call)
        val answered = startedActivities().single()
        assertEquals(PlayVideoNewActivity::class.java.name, answered.component?.className)
        // Answering starts the call with the tanchuang extra set and closes the popup.
        assertTrue(answered.getBooleanExtra("tanchuang", false))
        assertNull(popupView<View>(R.id.video_call))
        val call = startCall(answered)
        assertEquals(View.INVISIBLE, call.requireViewById<View>(R.id.connect_layout).visibility)
        assertEquals(ZegoPlayerState.PLAYING, (engine("players") as Map<*, *>)["gd00002_1"])
    }

    @Test
    fun aCallNoticeShowsOverHomeAndOpensHerProfile() {
        pauseFrames()
        openHome()
        // A status change shows a banner over Home carrying the given text.
        ServiceHolder.store2!!.onGirlStatusChanged(caller("gd00001", "20001", "Sofia"), "Sofia is free now, call her!", 5, false)
        TestBackend.idle(600)
        val notice = onScreenText("Sofia is free now, call her!")!!
        var banner: View = notice
        // Climbs from the text to the root's direct child, the banner itself, which takes the tap.
        while (banner.parent !== banner.rootView) banner = banner.parent as View
        tap(banner)
        val profile = startedActivities().single()
        assertEquals(AuthorDetailActivity::class.java.name, profile.component?.className)
        assertEquals("gd00001", profile.getStringExtra(AuthorFragment.getArgAuthorUdid()))
        // Opening her profile also removes the banner.
        assertNull(onScreenText("Sofia is free now, call her!"))
    }
}
