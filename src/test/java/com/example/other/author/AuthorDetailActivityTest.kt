/*
 * Drives the profile screen end to end under Robolectric against the backend that BackendTest and
 * TestBackend supply. Each test builds AuthorDetailActivity with the extras Home or the chat list
 * would pass, waits until the backend data has loaded, then taps views and checks both what is
 * shown and what the backend recorded. open adds every controller to opened so closeScreens can
 * tear screens down after the test, newest first. Popups are read from the windows after the
 * first, launches are drained from the application's shadow, and bus posts are caught by RxBus
 * listeners registered only for one action. Coin figures in the assertions follow from the
 * backend's starting balance.
 */
package com.example.other.author

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.ZegoEngineHelper
import com.example.config.dialog.ReportDialog
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.model.Girl
import com.example.other.R
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.newplay.play.PlayActivityNew
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import follow.FollowModel
import im.zego.zegoexpress.constants.ZegoPlayerState
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.TestBackend
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import tracking.UserSession
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import com.example.config.R as ConfigR

@RunWith(RobolectricTestRunner::class)
class AuthorDetailActivityTest : BackendTest() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * These are getters rather than stored values, so each access calls CommonConfig.getInstance()
     * and reads TestBackend.backend afresh instead of keeping a reference taken when the test
     * instance was built.
     */
    private val config get() = CommonConfig.getInstance()
    private val backend get() = TestBackend.backend
    /**
     * Holds every controller built by open or by a test itself. closeScreens walks it in reverse,
     * so screens launched later are destroyed before the ones that launched them.
     */
    private val opened = ArrayList<ActivityController<out Activity>>()

    @After
    fun closeScreens() {
        // Skips controllers a test has already destroyed, as
        // stayOnTheProfileIsReportedEachPeriodUntilItCloses does. That way each screen goes
        // through pause, stop and destroy only once.
        opened.asReversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    }

    private fun open(intent: Intent): AuthorDetailActivity {
        // Building waits until CommonConfig holds both configData and roomStatusData, so the
        // activity's setup never runs before either has loaded.
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        // setup() takes the activity through create, start, resume and visible, so the returned
        // activity already hosts its fragment.
        val controller = Robolectric.buildActivity(AuthorDetailActivity::class.java, intent).setup()
        opened += controller
        return controller.get()
    }

    /** A girl's profile, with the extras Home's cards give it (HomePageActivity.toAuthor). */
    private fun openGirl(udid: String, name: String): AuthorDetailActivity {
        // The keys come from AuthorFragment's getters, so they stay in step with what the activity
        // reads. The type "chatGirl" has to give the fragment that waitForGirl casts to
        // NewAuthorFragment.
        val extras = Bundle().apply {
            putString(AuthorFragment.getArgAuthorUdid(), udid)
            putString(AuthorFragment.getArgAuthorName(), name)
            putString(AuthorFragment.getArgAuthorType(), "chatGirl")
        }
        return open(Intent(app, AuthorDetailActivity::class.java).putExtras(extras)).also { it.waitForGirl() }
    }

    private fun AuthorDetailActivity.waitForGirl() {
        // The screen counts as ready once the presenter holds a girl. The cast fails if the
        // activity hosts another fragment type. The further 600 ms idle lets work queued after the
        // load run before the test looks at the views.
        TestBackend.waitFor("her profile") { (profile() as NewAuthorFragment).presenter.girl != null }
        TestBackend.idle(600)
    }

    /**
     * single() fails if the activity's own fragment manager holds no fragment or more than one.
     * GiftPanDialog2 is added to this same manager, so this is only called while the profile
     * fragment is alone there.
     */
    private fun AuthorDetailActivity.profile() = supportFragmentManager.fragments.single()

    private fun AuthorDetailActivity.recycler(id: Int): RecyclerView = requireViewById(id)

    /**
     * Scrolls first because RecyclerView only has view holders for rows that are laid out. For any
     * other row findViewHolderForAdapterPosition returns null and the !! throws. The short idle
     * lets the layout pass after the scroll run.
     */
    private fun AuthorDetailActivity.item(list: Int, position: Int): View {
        recycler(list).scrollToPosition(position)
        TestBackend.idle(100)
        return recycler(list).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun AuthorDetailActivity.tap(id: Int) {
        requireViewById<View>(id).performClick()
        TestBackend.idle(600)
    }

    /**
     * Drains the intents Robolectric recorded for the application. nextStartedActivity returns
     * null once none remain, which ends the sequence, and the result is reversed from the order
     * the calls return them. Draining also clears the record, so a bare call discards earlier
     * launches, as the Home test does before posting.
     */
    private fun startedActivities(): List<Intent> {
        val shadow = shadowOf(app)
        return generateSequence { shadow.nextStartedActivity }.toList().asReversed()
    }

    /**
     * Windows after the first are taken to be popups over the activity's own window. The first one
     * holding the id wins, and null means no popup shows that view.
     */
    private fun <T : View> popupView(id: Int): T? = TestBackend.windows().drop(1).firstNotNullOfOrNull { it.findViewById<T>(id) }

    private fun popupTap(id: Int) {
        popupView<View>(id)!!.performClick()
        TestBackend.idle(600)
    }

    /**
     * Collects the text of shown TextViews depth first, in child order. isShown is false when the
     * view or any ancestor is not visible, so hidden branches add nothing. Buttons and EditTexts
     * extend TextView and are included.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun popupTexts(): List<String> = TestBackend.windows().drop(1).flatMap { texts(it) }

    /**
     * A media row counts as locked only when one of its shown TextViews holds exactly the lock
     * marker string. contains matches whole texts, not substrings.
     */
    private fun locked(profile: AuthorDetailActivity, position: Int): Boolean =
        texts(profile.item(R.id.list, position)).contains("\uD83D\uDD12")

    /** Listens on the bus for [tag] while [block] runs, and gives what was posted. */
    private fun posted(tag: String, block: () -> Unit): List<Any> {
        val seen = ArrayList<Any>()
        // There are two anonymous classes because RxBus takes the tag from the @Subscribe
        // annotation, which is fixed at compile time. Any tag other than "REPORT_AUTHOR" listens
        // on "EDIT_PROFILE_JUMP", and both catch only String payloads.
        val listener = when (tag) {
            "REPORT_AUTHOR" -> object {
                @Subscribe(tags = [Tag("REPORT_AUTHOR")], thread = EventThread.MAIN_THREAD)
                fun on(value: String) { seen += value }
            }
            else -> object {
                @Subscribe(tags = [Tag("EDIT_PROFILE_JUMP")], thread = EventThread.MAIN_THREAD)
                fun on(value: String) { seen += value }
            }
        }
        RxBus.get().register(listener)
        // The idle after block lets main-thread deliveries arrive. finally unregisters even when
        // block throws, so a failed test leaves no listener on the shared bus.
        try {
            block()
            TestBackend.idle(100)
        } finally {
            RxBus.get().unregister(listener)
        }
        return seen
    }

    // ---- the girl's profile

    @Test
    fun aGirlOpenedFromHomeShowsHerProfileFromTheBackend() {
        // This test builds Home directly instead of going through open, so it repeats open's wait
        // for config and room status.
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup()
        opened += home
        TestBackend.idle(600)
        // Discards whatever Home launched during its own setup, so the single() below sees only
        // the profile launch.
        startedActivities()
        // The post makes Home start the profile. Robolectric only records that launch, so the
        // recorded intent is handed to open to build the screen with Home's extras.
        RxBus.get().post("JS_JUMP_GIRL_PROFILE", Girl("20001", "Sofia").apply { udid = "gd00001"; type = "chatGirl" })
        TestBackend.idle(100)
        val sofia = open(startedActivities().single()).apply { waitForGirl() }

        assertEquals("Sofia", sofia.requireViewById<TextView>(R.id.girl_name_top).text.toString())
        assertEquals("Samba on weekends, coffee every morning.", sofia.requireViewById<TextView>(R.id.girl_desc).text.toString())
        assertEquals("23", sofia.requireViewById<TextView>(R.id.age).text.toString())
        assertEquals(5, sofia.recycler(R.id.list).adapter!!.itemCount)
        // Rows 0 and 1 are free and rows 2 to 4 show the lock marker. The unlock test expects all
        // five to be open after paying for row 2.
        assertEquals(listOf(false, false, true, true, true), (0..4).map { locked(sofia, it) })
        assertEquals(2, sofia.recycler(R.id.medal_list).adapter!!.itemCount)
        assertEquals(3, sofia.recycler(R.id.fans_list).adapter!!.itemCount)
        // The gift cell's name and count are one TextView holding a line break, so single() also
        // checks that the cell shows no other text.
        assertEquals("Rose\nx0", texts(sofia.item(R.id.gift_list, 0)).single())
        assertEquals(4, sofia.recycler(R.id.recommend_list).adapter!!.itemCount)
        assertEquals(View.VISIBLE, sofia.requireViewById<View>(R.id.whats_app_iv).visibility)
        assertEquals(View.GONE, sofia.requireViewById<View>(R.id.include_author_live).visibility)

        sofia.item(R.id.fans_list, 0).performClick()
        assertEquals(
            "com.example.other.chat.fansContent.FansContentActivity",
            startedActivities().single().component?.className
        )
    }

    @Test
    fun followShowsOnTheProfileAndFollowsTheFollowEvents() {
        val valentina = openGirl("gd00002", "Valentina")
        // gd00002 is already followed in the backend data, so its follow button is hidden and the
        // guard image shows. This screen stays open so the test can later check that an event for
        // another udid leaves it alone.
        assertEquals(View.GONE, valentina.requireViewById<View>(R.id.to_follow_default).visibility)
        assertEquals(View.VISIBLE, valentina.requireViewById<View>(R.id.guard_image).visibility)

        val sofia = openGirl("gd00001", "Sofia")
        val follow = sofia.requireViewById<View>(R.id.to_follow_default)
        assertEquals(View.VISIBLE, follow.visibility)
        sofia.tap(R.id.to_follow_default)
        // The follow request runs asynchronously, so the test waits for the backend to record
        // gd00001 before checking that the button hides.
        TestBackend.waitFor("follow") { "gd00001" in backend.follows() }
        TestBackend.idle(100)
        assertEquals(View.GONE, follow.visibility)
        assertEquals(View.VISIBLE, sofia.requireViewById<View>(R.id.guard_image).visibility)

        // A FOLLOW_EVENT carrying false for this udid shows the button again and clears liked on
        // the presenter's girl. The other open profile, with a different udid, keeps its button
        // hidden.
        RxBus.get().post("FOLLOW_EVENT", FollowModel(false, "gd00001"))
        TestBackend.idle(100)
        assertEquals(View.VISIBLE, follow.visibility)
        assertEquals(false, (sofia.profile() as NewAuthorFragment).presenter.girl!!.liked)
        assertEquals(View.GONE, valentina.requireViewById<View>(R.id.to_follow_default).visibility)
    }

    @Test
    fun messageOpensTheChatAndTheGiftsOpenTheGiftPanel() {
        val sofia = openGirl("gd00001", "Sofia")
        sofia.tap(R.id.message)
        val chat = startedActivities().single()
        assertEquals(ChatDetailActivity::class.java.name, chat.component?.className)
        assertEquals("gd00001", chat.getStringExtra(ChatDetailActivity.ARG_AUTHOR_ID))

        sofia.item(R.id.gift_list, 1).performClick()
        TestBackend.idle(300)
        // The gift panel joins the activity's fragment manager rather than the profile fragment's,
        // so profile() would fail for the rest of this test.
        val panel = sofia.supportFragmentManager.fragments.filterIsInstance<GiftPanDialog2>().single()
        assertTrue(panel.isAdded)
    }

    @Test
    fun videoCallAsksThenTakesTheCallRouteUnlessSheIsBlocked() {
        val sofia = openGirl("gd00001", "Sofia")
        sofia.tap(R.id.video_call)
        // The confirm popup names the girl and the per-minute price. Tapping hint_ok launches
        // PlayVideoNewActivity with the Girl passed as a Serializable extra.
        assertTrue(popupTexts().contains("Call Sofia for 60 coins/min"))
        popupTap(ConfigR.id.hint_ok)
        val call = startedActivities().single()
        assertEquals(PlayVideoNewActivity::class.java.name, call.component?.className)
        assertEquals("gd00001", (call.getSerializableExtra(PlayVideoNewActivity.ARG_PARAM_DATA) as Girl).udid)

        // answer feeds the backend the same request the app would send, so it now holds a fraud
        // report for gd00001. lastCallTime is reset to 0 so the earlier call's time plays no part
        // in the second attempt.
        backend.answer("POST", "girl/report", mapOf("udid" to "gd00001", "reason" to "fraud"))
        config.lastCallTime = 0
        val blocked = openGirl("gd00001", "Sofia")
        blocked.tap(R.id.video_call)
        popupTap(ConfigR.id.hint_ok)
        // With the report in place, the same route ends in a "Blocked" toast and launches nothing.
        assertEquals("Blocked", ShadowToast.getTextOfLatestToast())
        assertTrue(startedActivities().isEmpty())
    }

    @Test
    fun whatsappIsUnlockedWithCoinsAndThenShown() {
        val sofia = openGirl("gd00001", "Sofia")
        sofia.tap(R.id.whats_app_iv)
        assertTrue(popupTexts().contains("Unlock for 100 coins"))
        popupTap(ConfigR.id.hint_ok)
        // Waits on the backend balance because the charge is made there. 20 is the starting
        // balance less the 100 named in the popup.
        TestBackend.waitFor("the unlock") { backend.coins() == 20 }
        TestBackend.idle(600)

        // A second tap after paying shows the number in a popup. The unchanged balance shows
        // nothing more was charged.
        sofia.tap(R.id.whats_app_iv)
        assertTrue(popupTexts().toString(), popupTexts().contains("+55 11 98765 4321"))
        assertEquals(20, backend.coins())
    }

    @Test
    fun lockedMediaAreUnlockedWithCoinsAndThenOpen() {
        val sofia = openGirl("gd00001", "Sofia")
        // Tapping a locked row pays straight away with no confirm popup, and the wait ends when
        // the backend balance reaches 70. All five rows then show unlocked, so one payment opens
        // every locked row, not only the tapped one.
        sofia.item(R.id.list, 2).performClick()
        TestBackend.waitFor("the unlock") { backend.coins() == 70 }
        TestBackend.idle(300)
        assertEquals(listOf(false, false, false, false, false), (0..4).map { locked(sofia, it) })

        sofia.item(R.id.list, 2).performClick()
        // Once unlocked, the same row opens PlayActivityNew instead of charging again.
        assertEquals(PlayActivityNew::class.java.name, startedActivities().single().component?.className)
    }

    @Test
    fun tooFewCoinsTakeTheBuyRouteAndNoCoins() {
        // Spending coins through answer and then reloading settings leaves the app's own balance
        // at 20 before the profile opens. Both of gd00004's paid actions then take the buy route
        // instead of charging.
        backend.answer("GET", "girl/whatsapp", mapOf("authorId" to "gd00001"))
        config.reloadAppSettings()
        TestBackend.waitFor("the new balance") { config.coins == 20 }
        val lucia = openGirl("gd00004", "Lucia")

        lucia.item(R.id.list, 1).performClick()
        TestBackend.idle(300)
        assertNotNull("not enough coins", popupView<View>(ConfigR.id.buy_coin))
        popupTap(ConfigR.id.buy_coin)
        assertNotNull("buy popup", popupView<View>(ConfigR.id.buy_btn_new))
        // The row stays locked. After settle the backend balance is still 20, so neither route
        // charged anything.
        assertTrue(locked(lucia, 1))

        lucia.tap(R.id.whats_app_iv)
        popupTap(ConfigR.id.hint_ok)
        assertNotNull("buy popup", popupView<View>(ConfigR.id.buy_btn_new))
        TestBackend.settle()
        assertEquals(20, backend.coins())
    }

    @Test
    fun coupleNicknamePopupTakesTheNickname() {
        val sofia = openGirl("gd00001", "Sofia")
        sofia.tap(R.id.btn_cp_name)
        assertTrue(popupTexts().contains("Couple nickname"))
        popupView<EditText>(ConfigR.id.hint_input)!!.setText("Sunny")
        popupTap(ConfigR.id.hint_ok)
        // hint_input is no longer found in any popup window, which means the popup closed on OK.
        assertTrue(popupView<View>(ConfigR.id.hint_input) == null)
        assertEquals("Sunny", CommonConfig.getInstance().getUserNickname())
        // The nickname is stored in CommonConfig, which outlives this activity, so it is cleared
        // for the tests that follow.
        CommonConfig.getInstance().setUserNickname("")
    }

    @Test
    fun stayOnTheProfileIsReportedEachPeriodUntilItCloses() {
        openGirl("gd00001", "Sofia")
        // Idling 30 s of program time passes one reporting period and yields exactly one stay for
        // gd00001. After destroy, another period adds nothing, so reporting stops with the screen.
        TestBackend.idle(30_000)
        TestBackend.settle()
        assertEquals(listOf("gd00001"), backend.stays())
        // opened.last() is this profile. closeScreens later skips it because it is already
        // destroyed.
        opened.last().pause().stop().destroy()
        TestBackend.idle(30_000)
        TestBackend.settle()
        assertEquals(listOf("gd00001"), backend.stays())
    }

    @Test
    fun livePreviewPlaysHerStreamThroughTheEngineForItsTime() {
        val lucia = openGirl("gd00004", "Lucia")
        assertEquals(View.VISIBLE, lucia.requireViewById<View>(R.id.include_author_live).visibility)
        // On opening, gd00004's live preview plays the stream "live_gd00004" through
        // ZegoEngineHelper, with the connect view hidden and the texture view shown.
        assertEquals(ZegoPlayerState.PLAYING, ZegoEngineHelper.getPlayerState("live_gd00004"))
        assertEquals(View.GONE, lucia.requireViewById<View>(R.id.connect).visibility)
        assertEquals(View.VISIBLE, lucia.requireViewById<View>(R.id.live_textureview).visibility)

        // After 15 s of idle the preview has ended. The player is back to NO_PLAY, the texture
        // view is hidden and call_iv shows.
        TestBackend.idle(15_000)
        assertEquals(ZegoPlayerState.NO_PLAY, ZegoEngineHelper.getPlayerState("live_gd00004"))
        assertEquals(View.GONE, lucia.requireViewById<View>(R.id.live_textureview).visibility)
        assertEquals(View.VISIBLE, lucia.requireViewById<View>(R.id.call_iv).visibility)
    }

    // ---- reporting her

    @Test
    fun reportNeedsAReasonThenIsSentAndClosesTheProfile() {
        val sofia = openGirl("gd00001", "Sofia")
        sofia.tap(R.id.report)
        // The ReportDialog lives in the profile fragment's child fragment manager under the tag
        // "ReportDialog".
        val dialog = sofia.profile().childFragmentManager.findFragmentByTag("ReportDialog") as ReportDialog
        val root = dialog.requireView()
        // Submitting with no reason checked gives a toast and sends nothing to the backend.
        root.requireViewById<View>(ConfigR.id.report).performClick()
        TestBackend.settle()
        assertEquals("Please select a reason", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.reports().isEmpty())

        val group = root.requireViewById<ViewGroup>(ConfigR.id.group)
        // Reasons are told apart by their tag, not their position. The tag is also the value the
        // report sends as reason.
        val fraud = (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.single { it.tag == "fraud" }
        assertEquals("Fraud or scam", fraud.text.toString())
        fraud.isChecked = true
        root.requireViewById<EditText>(ConfigR.id.edit_msg).setText("Asked for money")
        TestBackend.idle(600)
        // The submit is wrapped in posted so the test also catches the REPORT_AUTHOR post carrying
        // the udid. The report reaches the backend asynchronously, hence the wait that follows.
        val reported = posted("REPORT_AUTHOR") { root.requireViewById<View>(ConfigR.id.report).performClick() }
        TestBackend.waitFor("the report") { backend.reports().size == 1 }
        val report = backend.reports().single()
        assertEquals(listOf("gd00001", "fraud", "Asked for money", "author"),
            listOf("udid", "reason", "content", "scene").map { report.get(it).asString })
        assertEquals(listOf("gd00001"), reported)
        assertTrue(sofia.isFinishing)
    }

    // ---- the user's own profile

    private fun openUser(deviceId: String): AuthorDetailActivity {
        // As HomePageActivity.toUser opens a real user's profile.
        val extras = Bundle().apply {
            // Unlike openGirl, this is keyed by device id with type "real", which gives a
            // UserFragment. The screen counts as ready once its userDetail has loaded.
            putString(AuthorFragment.getArgDeviceId(), deviceId)
            putString(AuthorFragment.getArgAuthorType(), "real")
        }
        return open(Intent(app, AuthorDetailActivity::class.java).putExtras(extras)).also { user ->
            TestBackend.waitFor("the user") { (user.profile() as UserFragment).userDetail != null }
            TestBackend.idle(600)
        }
    }

    @Test
    fun ownProfileShowsTheUserAndReachesEditTagsAndGiftHistory() {
        // Recording a sent gift of two before opening is what makes the own profile's first gift
        // cell show x2.
        backend.answer("POST", "chat/send-gift", mapOf("toId" to "gd00001", "content" to """{"id":1,"giftNum":2}"""))
        val me = openUser(UserSession.getUdid())
        assertEquals("27", me.requireViewById<TextView>(R.id.age).text.toString())
        assertEquals("US", me.requireViewById<TextView>(R.id.location).text.toString())
        assertEquals(1, me.recycler(R.id.medal_list).adapter!!.itemCount)
        assertEquals("Rose\nx2", texts(me.item(R.id.gift_rv, 0)).single())
        // The customise list holds the user's tag and then a "+" cell; tapping that cell below
        // opens UserTagBottomSheetDialogFragment in the profile's child fragments.
        assertEquals(listOf("Travel", "+"), (0..1).flatMap { texts(me.item(R.id.user_tag_customize_rv, it)) })

        // The edit icon posts an empty string on EDIT_PROFILE_JUMP and launches no activity.
        assertEquals(listOf(""), posted("EDIT_PROFILE_JUMP") { me.tap(R.id.edit_iv) })
        me.tap(R.id.gift_history)
        assertEquals(UserGiftHistoryActivity::class.java.name, startedActivities().single().component?.className)
        me.item(R.id.user_tag_customize_rv, 1).performClick()
        TestBackend.idle(300)
        assertTrue(me.profile().childFragmentManager.fragments.any { it is UserTagBottomSheetDialogFragment })
    }

    /** The picker's side: the type of what was picked (its bytes are registered with the resolver). */
    class PickedMedia : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every uri under this authority reports image/jpeg. The bytes come from the stream the
         * test registers on the shadow resolver, not from this provider, so the other methods
         * return null or 0.
         */
        override fun getType(uri: Uri) = "image/jpeg"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun aPickedImageIsTranscodedUploadedAndJoinsTheOwnProfile() {
        val picked = Uri.parse("content://picked.media/picked.jpg")
        // A real 64 by 48 JPEG is encoded so the app's transcoding gets input it can decode.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(app.contentResolver).registerInputStream(picked, ByteArrayInputStream(jpeg.toByteArray()))
        Robolectric.setupContentProvider(PickedMedia::class.java, "picked.media")
        val me = openUser(UserSession.getUdid())
        // The private list starts with one item, the tile tapped below. After the upload it holds
        // two.
        assertEquals(1, me.recycler(R.id.private_list).adapter!!.itemCount)
        me.item(R.id.private_list, 0).performClick()
        // The tap starts a picker for a result. Its request code is needed to dispatch the picked
        // uri back through the activity result registry, as if the picker had returned it.
        val pick = shadowOf(me).nextStartedActivityForResult
        me.activityResultRegistry.dispatchResult(pick.requestCode, Activity.RESULT_OK, Intent().setData(picked))
        // Idles inside the condition so queued upload work keeps running between checks.
        TestBackend.waitFor("the upload") { TestBackend.idle(50); backend.resources().size == 1 }
        val picture = backend.resources().single()
        assertEquals("picture", picture.get("mediaType").asString)
        // The cover has to point at the test server's files path, which shows the image was
        // uploaded there before the resource was created.
        assertTrue(picture.get("cover").asString, picture.get("cover").asString.startsWith(TestBackend.server.url() + "files/"))
        TestBackend.waitFor("the new media") { TestBackend.idle(50); me.recycler(R.id.private_list).adapter!!.itemCount == 2 }
    }
}
