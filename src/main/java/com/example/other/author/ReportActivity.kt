/*
 * Collects a feedback topic, a contact method and free text, and posts them with
 * ApiProvider.api.report. The topic radios in checkGroup1 start as static layout buttons and can
 * be replaced by a server question list. That list is cached in KvStore and shown from the cache
 * on the next open. Sending is rate-limited by a last-feedback time kept in CommonConfig settings,
 * written only after a successful submit. A hidden run of twenty quick taps on spaceView flips a
 * stored test-environment flag and switches the API base URL to match.
 */
package com.example.other.author

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.get
import api.ApiProvider
import com.example.config.ActivityHelper
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.example.config.ToastHelper
import tracking.UserSession
import com.example.config.base.BaseActivity
import com.example.config.model.CommonResponse
import com.example.config.model.QuestionListMedel
import com.example.config.throttleClick
import com.example.other.R
import com.example.other.databinding.ActivityReportBinding
import app.constants.PrefKeys
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoRoomMode
import im.zego.zegoexpress.constants.ZegoScenario
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Feedback activity.
 */
class ReportActivity : BaseActivity() {

    /**
     * Set in onCreate before initView reads it.
     */
    private var binding: ActivityReportBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        ActivityHelper.setStatusBarColor(this, Color.WHITE, 0)
        ActivityHelper.setLightStatusBar(this)
        // Runs after setContentView so the listeners attach to the views now on screen.
        initView()
    }

    private fun initView() {
        binding?.back?.throttleClick { finish() }
        binding?.spaceView?.setOnClickListener { onDisplaySettingButton() }
        // Only the static lost_account button switches the hint to the order-number prompt; any
        // other checked id restores the general hint.
        binding?.checkGroup1?.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.lost_account) {
                binding?.edit1?.hint =
                    "Plz tell us your Google Play Order Number starting with GPA (such as GPA.xxxx-xxxx), you may find it in your email of Google Play Account"
            } else {
                binding?.edit1?.hint = "Please write your feedback here"
            }
        }
        binding?.send?.throttleClick {
            val now = System.currentTimeMillis()
            val intervalMs = CommonConfig.settings().feedbackIntervalMs()
            // Cooldown check: with an interval of 60000 ms and a last send 30000 ms ago, 30000 <
            // 60000, so the tap is rejected. A failed request never updates the stored time, so it
            // does not start a cooldown.
            if (now - CommonConfig.settings().lastFeedbackTime() < intervalMs) {
                ToastHelper.showToast("Sending feedback too frequently~")
                return@throttleClick
            }
            val desc = binding?.edit1?.text?.toString()
            // Covers both an empty field and a null binding.
            if (desc.isNullOrEmpty()) {
                ToastHelper.showToast("Please input your feedback~")
                return@throttleClick
            }
            // Counts characters as typed, spaces included: 9 is rejected and 10 passes.
            if (desc.length < 10) {
                ToastHelper.showToast("Enter at least 10 characters in feedback")
                return@throttleClick
            }
            // checkedRadioButtonId is -1 when nothing in the group is checked, which getCheckedMsg
            // turns into an empty value.
            val btnId = binding?.checkGroup1?.checkedRadioButtonId
            val contactId = binding?.checkGroup2?.checkedRadioButtonId
            val subject = getCheckedMsg(btnId!!)
            val contact = getCheckedMsg(contactId!!)

            val desString = binding?.edit2?.text.toString()
            // The request runs on the io scheduler and its result is delivered on the main thread;
            // the subscription is kept in compositeDisposable.
            compositeDisposable?.add(ApiProvider.api.report(subject, desc, contact, desString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<CommonResponse> {
                        // Stamping the time only here means the cooldown counts from a successful
                        // submit.
                        CommonConfig.settings().setLastFeedbackTime(System.currentTimeMillis())
                        ToastHelper.showToast("Thanks!")
                        finish()
                    },
                    Consumer<Throwable> {
                        ToastHelper.showToast("Submit feedback failed, please try again")
                    }))
        }
        // The onSubscribe consumer hands this request's Disposable to compositeDisposable.
        // Completion does nothing, and an error is only logged, leaving whatever buttons are
        // already shown.
        ApiProvider.api.getQuestionList(UserSession.userId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<QuestionListMedel> { response ->
                    val list = response.itemList
                    // Stored so the next open can show this list before the network answers.
                    KvStore.instance().saveList(PrefKeys.Cache.questionListKey(), list)
                    updateQuestionList(list)
                },
                Consumer<Throwable> { e ->
                    e.printStackTrace()
                },
                Action {
                },
                Consumer<Disposable> { disposable ->
                    compositeDisposable?.add(disposable)
                })
        // Runs right after the request starts. The response is delivered through the main thread,
        // and onCreate is still running on it, so the cached list is drawn first and a fresh
        // response replaces it later.
        val cacheList = KvStore.instance().getList(PrefKeys.Cache.questionListKey(), String::class.java)
        if (cacheList != null) {
            updateQuestionList(cacheList)
        }
    }

    /**
     * Turns a checked id into the text sent to the server. Static topic ids give their label, and
     * contact ids give fixed keys. Other ids are dynamic buttons whose id is their index, so id 2
     * reads child 2; a negative id or one at or past childCount gives "".
     */
    private fun getCheckedMsg(btnId: Int): String {
        return when (btnId) {
            // Static topic labels come from the button text itself, so changing a label in the
            // layout changes what the server receives.
            R.id.help1,
            R.id.help2,
            R.id.help3,
            R.id.bug,
            R.id.suggestions,
            R.id.lost_account -> binding?.checkGroup1?.findViewById<RadioButton>(btnId)?.text.toString()
            // Contact choices send these fixed lowercase keys rather than their button text.
            R.id.whatsapp -> "whatsapp"
            R.id.email -> "email"
            R.id.phone -> "phone"
            else -> {
                // Dynamically loaded configuration
                if (btnId >= 0 && btnId < binding?.checkGroup1?.childCount!!) {
                    (binding?.checkGroup1?.get(btnId) as RadioButton).text.toString()
                } else {
                    ""
                }
            }
        }
    }

    /**
     * Rebuilds checkGroup1 from the list; an empty list leaves the current buttons in place. For
     * ["A","B"] it adds buttons with ids 0 and 1 and checks "A".
     */
    fun updateQuestionList(list: List<String>) {
        if (list.isEmpty()) return
        binding?.checkGroup1?.removeAllViews()
        for ((index, item) in list.withIndex()) {
            // Each button is styled through a ContextThemeWrapper carrying the CheckBox style.
            val radioButton = RadioButton(ContextThemeWrapper(this, com.example.config.R.style.CheckBox))
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The id is the list index, which getCheckedMsg's else branch uses as a child
            // position.
            radioButton.id = index
            radioButton.layoutParams = layoutParams
            radioButton.text = item
            radioButton.setTextColor(Color.BLACK)
            // Checking the first item means a topic is selected as soon as a list is loaded.
            radioButton.isChecked = index == 0
            binding?.checkGroup1?.addView(radioButton)
        }
    }

    // Timestamps of consecutive quick taps on the blank area
    private val mHits = LongArray(20)
    /**
     * Slot in mHits for the next tap, which also counts the taps in the current run.
     */
    private var index = 0

    // Twenty taps, each within 500 ms of the previous one, toggle the test environment
    private fun onDisplaySettingButton() {
        val currentTime = System.currentTimeMillis()
        // A zero first slot means no run is in progress, so this tap starts one. After a toggle
        // the array is zeroed, so the next tap lands here.
        if (mHits[0] == 0L) {
            mHits[0] = currentTime
            index = 1
        } else if (currentTime - mHits[index - 1] > 500) {
            mHits.fill(0)
            mHits[0] = currentTime
            index = 1
        } else {
            // Taps 2 to 20 of a run fill slots 1 to 19; the twentieth leaves index at 20.
            mHits[index++] = currentTime
        }
        if (index == 20) {
            mHits.fill(0)
            // Reads the value before flipping it, so true here means the environment is being
            // closed and the default URL is restored.
            val testEnv = KvStore.instance().getBoolean(PrefKeys.Debug.testEnvKey(), false)
            KvStore.instance().putBoolean(
                PrefKeys.Debug.testEnvKey(),
                !testEnv
            )
            if (testEnv) {
                ToastHelper.showToast("Close the test environment")
                ApiProvider.switchBaseUrl(ApiProvider.defaultBaseUrl())
            } else {
                ToastHelper.showToast("Open the test environment")
                ApiProvider.switchBaseUrl(ApiProvider.testBaseUrl())
            }
        }
    }

    /**
     * Sets multi-room mode first, then creates an engine from the settings' app id and sign and
     * the application context, and uploads that engine's log.
     */
    private fun uploadZegoLog() {
        ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM)
        ZegoExpressEngine.createEngine(
            CommonConfig.settings().zegoAppId(),
            CommonConfig.settings().zegoAppSign(),
            false,
            ZegoScenario.GENERAL,
            application,
            null
        ).uploadLog()
    }
}
