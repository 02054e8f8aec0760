package com.example.config

import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Time texts. A millisecond value of at least [EPOCH_MIN] is read as a moment (epoch ms);
 * smaller values are lengths of time. Countdowns given a moment count down to it.
 */
object TimeFormatter {
    /** 2001-09-09 in epoch ms; durations shown by the app are far below it. */
    private const val EPOCH_MIN = 1_000_000_000_000L
    private const val DATE_PATTERN = "yyyy-MM-dd HH:mm"

    private fun dateFormat() = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())

    private fun twoDigits(value: Long): String = String.format(Locale.US, "%02d", value)

    /**
     * Seconds as HH:mm:ss, or mm:ss under one hour. Negative values show as zero.
     */
    fun formatSeconds(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        val hours = s / 3600
        val minutes = s % 3600 / 60
        val secs = s % 60
        return if (hours > 0) {
            "${twoDigits(hours)}:${twoDigits(minutes)}:${twoDigits(secs)}"
        } else {
            "${twoDigits(minutes)}:${twoDigits(secs)}"
        }
    }

    fun formatSeconds(seconds: Int): String = formatSeconds(seconds.toLong())

    /**
     * A length of time in ms as HH:mm:ss (always with hours).
     */
    fun formatDuration(millis: Long): String {
        val s = if (millis < 0) 0 else millis / 1000
        return "${twoDigits(s / 3600)}:${twoDigits(s % 3600 / 60)}:${twoDigits(s % 60)}"
    }

    /**
     * A moment as a local date and time; a length of time as HH:mm:ss.
     */
    fun formatTime(millis: Long): String =
        if (millis >= EPOCH_MIN) dateFormat().format(Date(millis)) else formatDuration(millis)

    /**
     * Remaining seconds.
     */
    fun formatTime(seconds: Int): String = formatSeconds(seconds)

    /**
     * Time left: until the given moment, or the given length of time.
     */
    fun formatCountDown(millis: Long): String =
        formatDuration(if (millis >= EPOCH_MIN) millis - System.currentTimeMillis() else millis)

    fun formatCountdown(millis: Long): String = formatCountDown(millis)

    fun format(millis: Long): String = formatCountDown(millis)

    /**
     * How long ago a moment was: just now, minutes, hours, days, then the date.
     */
    fun formatRelativeTime(millis: Long): String {
        val diff = System.currentTimeMillis() - millis
        return when {
            diff < 60_000L -> "just now"
            diff < 3_600_000L -> "${diff / 60_000L} min ago"
            diff < 86_400_000L -> "${diff / 3_600_000L} h ago"
            diff < 7 * 86_400_000L -> "${diff / 86_400_000L} d ago"
            else -> dateFormat().format(Date(millis))
        }
    }

    /**
     * Whether the text is a date and time in the form this formatter writes.
     */
    fun isValid(text: String): Boolean {
        val format = dateFormat()
        format.isLenient = false
        val position = ParsePosition(0)
        return try {
            format.parse(text, position) != null && position.index == text.length
        } catch (e: ParseException) {
            false
        }
    }
}
