/*
 * Wraps a view's click listener so that clicks arriving too soon after the last accepted one are
 * dropped. Every named helper, in the object and as top-level functions, forwards to debounce.
 * Each call replaces the view's existing OnClickListener, since a view keeps only one.
 */
package com.example.config

import android.os.SystemClock
import android.view.View

/**
 * Debounced click listeners: a click within [ViewClickUtils.INTERVAL] ms of the last accepted
 * click on the same listener is dropped. The many names below are one behaviour under the
 * spellings the screens use; the block receives the clicked view.
 */
object ViewClickUtils {
    const val INTERVAL = 500L

    /**
     * The cast is unchecked because the listener receives a plain View; it holds because the
     * listener is attached only to view, which is of type T.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> debounce(view: T, interval: Long = INTERVAL, block: (T) -> Unit) {
        // Captured by this listener alone, so each debounce call has its own timer and separate
        // views never block each other; starting at 0 lets the first click through once the device
        // has been up longer than interval.
        var lastClick = 0L
        view.setOnClickListener {
            // elapsedRealtime keeps counting in deep sleep and is not moved by changing the wall
            // clock, so the measured gap stays correct.
            val now = SystemClock.elapsedRealtime()
            // With interval 500, clicks at 10000, 10300 and 10600 ms run the block at 10000 and
            // 10600; 10300 is dropped and does not move lastClick, so the gap is measured from the
            // last accepted click.
            if (now - lastClick >= interval) {
                lastClick = now
                block(it as T)
            }
        }
    }

    /**
     * The object forms fix the interval at INTERVAL; the extension functions below let the caller
     * pass a different one.
     */
    fun <T : View> singleClick(view: T, block: (T) -> Unit) = debounce(view, INTERVAL, block)

    fun <T : View> clickWithTrigger(view: T, block: (T) -> Unit) = debounce(view, INTERVAL, block)

    fun <T : View> clickWithDebounce(view: T, block: (T) -> Unit) = debounce(view, INTERVAL, block)

    fun <T : View> clickWithDelay(view: T, block: (T) -> Unit) = debounce(view, INTERVAL, block)

    fun <T : View> onSingleClick(view: T, block: (T) -> Unit) = debounce(view, INTERVAL, block)

    fun <T : View> setOnSingleClick(view: T, block: (T) -> Unit) = debounce(view, INTERVAL, block)

    fun <T : View> setOnSafeClick(view: T, block: (T) -> Unit) = debounce(view, INTERVAL, block)

    fun <T : View> setOnDebounceClickListener(view: T, block: (T) -> Unit) = debounce(view, INTERVAL, block)

    fun <T : View> onClickDebounced(view: T, block: (T) -> Unit) = debounce(view, INTERVAL, block)

    fun <T : View> setDebouncedClickListener(view: T, block: (T) -> Unit) = debounce(view, INTERVAL, block)

    fun <T : View> setThrottledClick(view: T, block: (T) -> Unit) = debounce(view, INTERVAL, block)

    fun <T : View> onClick(view: T, block: (T) -> Unit) = debounce(view, INTERVAL, block)
}

/**
 * A zero or negative interval lets every click through, since now - lastClick is never below it.
 */
fun <T : View> T.click(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

fun <T : View> T.clickDebounced(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

fun <T : View> T.clickThrottle(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

/** The same, for a view given as argument. */
fun <T : View> clickThrottle(view: T, block: (T) -> Unit) = ViewClickUtils.debounce(view, ViewClickUtils.INTERVAL, block)

fun <T : View> T.clickWithDebounce(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

fun <T : View> T.clickWithInterval(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

fun <T : View> T.clickWithTrigger(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

fun <T : View> T.debounceClick(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

fun <T : View> T.onClick(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

fun <T : View> T.onSingleClick(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

fun <T : View> T.onThrottleClick(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

fun <T : View> T.setDebouncedClick(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

fun <T : View> T.setOnClick(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

fun <T : View> T.setOnEventClickListener(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

fun <T : View> T.setOnSingleClick(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

fun <T : View> T.setSafeClickListener(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

fun <T : View> T.setThrottledClick(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

fun <T : View> T.singleClick(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)

fun <T : View> T.throttleClick(interval: Long = ViewClickUtils.INTERVAL, block: (T) -> Unit) =
    ViewClickUtils.debounce(this, interval, block)
