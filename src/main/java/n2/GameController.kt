/*
 * Builds and runs a small draw game inside a given ViewGroup. showGameView replaces the group's
 * children with a result line and spin, accept and skip buttons, then calls refreshGame. Spin
 * draws a random option and enables accept and skip. Accept reports the option as "accept" and
 * leaves spin disabled until refreshGame is called from outside. Skip reports "skip" and resets at
 * once. release empties the group and drops every view reference.
 */
package n2

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.example.config.model.GameOptionEntity
import io.reactivex.disposables.CompositeDisposable
import java.util.Random

/**
 * The lottery game of a video call: the user spins over the call's options, then accepts the
 * drawn option or skips it. The result goes to the result callback; after an accepted option the
 * next spin waits for [refreshGame].
 */
class GameController(private val activity: Activity) {

    private var compositeDisposable: CompositeDisposable? = null
    private val random = Random()
    private var options: List<GameOptionEntity> = emptyList()
    private var drawn: GameOptionEntity? = null
    private var resultText: TextView? = null
    private var spinButton: Button? = null
    private var acceptButton: Button? = null
    private var skipButton: Button? = null
    private var gameLayout: ViewGroup? = null

    fun bindDisposable(disposable: CompositeDisposable) {
        compositeDisposable = disposable
    }

    fun showGameView(
        gameLayout: ViewGroup,
        apiData: List<GameOptionEntity>?,
        callId: Any?,
        streamId: Any?,
        resultCallback: (GameOptionEntity, String) -> Unit,
        closeCallBack: () -> Unit
    ) {
        // Null data becomes an empty list, and refreshGame then leaves spin disabled.
        options = apiData ?: emptyList()
        this.gameLayout = gameLayout
        gameLayout.removeAllViews()
        val column = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        resultText = TextView(activity).apply { gravity = Gravity.CENTER }
        spinButton = Button(activity).apply {
            text = "Spin"
            setOnClickListener {
                // closeCallBack runs on every spin tap, before the draw.
                closeCallBack()
                spin()
            }
        }
        acceptButton = Button(activity).apply {
            setText(android.R.string.ok)
            setOnClickListener { finishDraw(resultCallback, "accept", false) }
        }
        skipButton = Button(activity).apply {
            setText(android.R.string.cancel)
            setOnClickListener { finishDraw(resultCallback, "skip", true) }
        }
        column.addView(resultText)
        column.addView(spinButton)
        column.addView(acceptButton)
        column.addView(skipButton)
        gameLayout.addView(column)
        // Sets the starting state: no draw, an empty result, accept and skip off, and spin on only
        // when there are options.
        refreshGame()
    }

    private fun spin() {
        // The guard returns when there are no options.
        if (options.isEmpty()) return
        // nextInt(size) gives 0 to size - 1. For example, 3 options yield index 0, 1 or 2, each
        // equally likely.
        val option = options[random.nextInt(options.size)]
        drawn = option
        resultText?.text = option.title ?: ""
        spinButton?.isEnabled = false
        acceptButton?.isEnabled = true
        skipButton?.isEnabled = true
    }

    private fun finishDraw(resultCallback: (GameOptionEntity, String) -> Unit, type: String, spinAgain: Boolean) {
        // With no pending draw the method returns, so a second tap reports nothing.
        val option = drawn ?: return
        // Cleared before the callback runs, so the same draw cannot be reported twice.
        drawn = null
        acceptButton?.isEnabled = false
        skipButton?.isEnabled = false
        resultCallback(option, type)
        if (spinAgain) {
            refreshGame()
        }
    }

    /** Makes the game ready for the next spin. */
    fun refreshGame() {
        drawn = null
        resultText?.text = ""
        // Spin is enabled only when there is something to draw.
        spinButton?.isEnabled = options.isNotEmpty()
        acceptButton?.isEnabled = false
        skipButton?.isEnabled = false
    }

    /**
     * After release, every ?. call on the views does nothing until showGameView builds them again.
     * The options stay stored.
     */
    fun release() {
        gameLayout?.removeAllViews()
        gameLayout = null
        resultText = null
        spinButton = null
        acceptButton = null
        skipButton = null
        compositeDisposable = null
    }
}
