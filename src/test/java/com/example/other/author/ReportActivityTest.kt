/*
 * Exercises the feedback form, ReportActivity, against the test backend. openFeedback builds it
 * and waits for the four topic buttons filled from the backend, and send types the text, taps send
 * and lets the work settle. The tests then check toasts, whether the form finishes and what the
 * backend stored. The single controller field lets close tear down the current form; one test
 * calls it itself before opening a second form.
 */
package com.example.other.author

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import api.ApiProvider
import com.example.other.R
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReportActivityTest : BackendTest() {
    private var controller: ActivityController<ReportActivity>? = null

    @After
    fun close() {
        // Skips a form that is already destroyed, because one test calls close mid-test and @After
        // calls it again.
        controller?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    }

    /** The feedback form, as Home's feedback icon opens it, once the backend's topics are in. */
    private fun openFeedback(): ReportActivity {
        controller = Robolectric.buildActivity(ReportActivity::class.java).setup()
        val form = controller!!.get()
        // The topic buttons are added once the backend answers, so the wait is on their count.
        TestBackend.waitFor("the topics") { form.topics().childCount == 4 }
        TestBackend.idle(600)
        return form
    }

    private fun ReportActivity.topics(): RadioGroup = requireViewById(R.id.check_group1)

    private fun ReportActivity.send(text: String) {
        requireViewById<EditText>(R.id.edit1).setText(text)
        requireViewById<View>(R.id.send).performClick()
        TestBackend.settle()
        TestBackend.idle(600)
    }

    @Test
    fun feedbackGoesToTheBackendWithItsTopicAndContact() {
        val form = openFeedback()
        val topics = (0 until 4).map { form.topics().getChildAt(it) as RadioButton }
        assertEquals(listOf("Payment problem", "Video call problem", "Account problem", "Suggestion"), topics.map { it.text.toString() })
        // The first topic starts checked, so feedback sent without picking one goes under it.
        assertTrue(topics[0].isChecked)

        topics[1].isChecked = true
        form.requireViewById<RadioButton>(R.id.email).isChecked = true
        form.requireViewById<EditText>(R.id.edit2).setText("me@example.com")
        form.send("The call dropped twice today")
        TestBackend.waitFor("the feedback") { TestBackend.backend.feedback().size == 1 }
        val feedback = TestBackend.backend.feedback().single()
        // subject carries the chosen topic's label, desc the typed text, contact the kind of
        // contact chosen and description the contact value.
        assertEquals(listOf("Video call problem", "The call dropped twice today", "email", "me@example.com"),
            listOf("subject", "desc", "contact", "description").map { feedback.get(it).asString })
        assertEquals("Thanks!", ShadowToast.getTextOfLatestToast())
        assertTrue(form.isFinishing)
    }

    @Test
    fun emptyShortOrTooFrequentFeedbackIsRefused() {
        val form = openFeedback()
        // An empty text and a nine-character text are refused with their own toasts, while the
        // ten-character text below is accepted, so ten is the inclusive minimum.
        form.send("")
        assertEquals("Please input your feedback~", ShadowToast.getTextOfLatestToast())
        form.send("Too short")
        assertEquals("Enter at least 10 characters in feedback", ShadowToast.getTextOfLatestToast())
        assertTrue(TestBackend.backend.feedback().isEmpty())
        assertFalse(form.isFinishing)

        form.send("Ten chars!")
        TestBackend.waitFor("the feedback") { TestBackend.backend.feedback().size == 1 }
        // A new form opened straight after a successful send is still refused, so the frequency
        // limit outlives the activity.
        close()
        openFeedback().send("A second note right after")
        assertEquals("Sending feedback too frequently~", ShadowToast.getTextOfLatestToast())
        assertEquals(1, TestBackend.backend.feedback().size)
    }

    @Test
    fun twentyQuickTapsOnTheBlankAreaSwitchToTheTestServerAndBack() {
        val form = openFeedback()
        val blank = form.requireViewById<View>(R.id.space_view)
        val default = ApiProvider.fetchUrl()
        // The test url is taken from this system property. finally clears it and switches
        // ApiProvider back to its default so later tests are unaffected.
        System.setProperty("sweetdate.api.testUrl", "http://test.localhost/")
        try {
            // Nineteen taps change nothing, the twentieth switches to the test url, and another
            // twenty switch back.
            repeat(19) { blank.performClick() }
            assertEquals(default, ApiProvider.fetchUrl())
            blank.performClick()
            assertEquals("Open the test environment", ShadowToast.getTextOfLatestToast())
            assertEquals("http://test.localhost/", ApiProvider.fetchUrl())
            repeat(20) { blank.performClick() }
            assertEquals("Close the test environment", ShadowToast.getTextOfLatestToast())
        } finally {
            System.clearProperty("sweetdate.api.testUrl")
            ApiProvider.switchBaseUrl(ApiProvider.defaultBaseUrl())
        }
        assertEquals(default, ApiProvider.fetchUrl())
    }
}
