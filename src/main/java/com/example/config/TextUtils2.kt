/*
 * Groups string helpers for validation, word masking and formatting. Profanity checking relies on
 * a mutable pattern string: setProfanityWords replaces it, and isClean compiles whatever pattern
 * is current on each call. maskBlockedWords keeps its own cached regex, shared across threads
 * under a lock and rebuilt only when the hash of the passed list changes. The remaining functions
 * are independent conversions of their arguments.
 */
package com.example.config

import java.util.regex.Pattern

object TextUtils2 {

    private var profanityPattern = "\\b(nude|nudity|hot|sexy|sex|sexuality|sexual|genitals|penis|vaginal|anus|kill|murder|violence|dick|pussy|fuck|pussi|boobs|cock|cum|nude|whatsapp)\\b"
    private val strictEmailPattern = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"
    private val emailPattern = "[\\S]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"

    /**
     * Validates email address
     *
     * @return true if valid, false otherwise
     */
    fun isValidEmail(email: String): Boolean {
        return Pattern.matches(emailPattern, email)
    }

    const val minLength = 8


    /**
     * Holds the regex cache together with the hash of the list it was built from; both are read
     * and written only inside the synchronized block.
     */
    @Volatile private var filterRegex: Regex? = null
    private var filterListHash: Int = 0

    /** Replaces blocked words in [input] with the first character + asterisks */
    fun maskBlockedWords(input: String, list: List<String>?): String {
        if (list.isNullOrEmpty()) return input
        if (input.isEmpty()) return input
        val listHash = list.hashCode()
        // Rebuild the cached regex only when the word list changed
        val regex = synchronized(this) {
            // Reuses the cached regex only when the stored hash equals this list's hash. Otherwise
            // it escapes each word, wraps it in word boundaries and joins the words into one
            // case-insensitive alternation.
            filterRegex.takeIf { filterListHash == listHash } ?: Regex(
                list.joinToString("|") { "\\b${Regex.escape(it)}\\b" },
                RegexOption.IGNORE_CASE
            ).also { filterRegex = it; filterListHash = listHash }
        }
        return regex.replace(input) { maskWord(it.value) }
    }

    private fun maskWord(word: String): String = when {
        // A single character is left unchanged, while "spam" becomes "s***" because the stars
        // replace every character except the first.
        word.length <= 1 -> word
        else -> buildString {
            repeat(word.length) { append('*') }
        }.let { it.replaceRange(0, 1, word[0].toString()) }
    }

    fun stripTrailingZeros(str: String): String {
        // A blank string yields "0".
        if (str.isBlank()) return "0"

        // "3.00" becomes "3", while "3.5" and "3.10" come back unchanged.
        return if (str.endsWith(".0") || str.endsWith(".00")) {
            str.split(".")[0]
        } else {
            str
        }
    }

    public fun formatDuration(duration: Int, durationPosNegative: Int): String {
        if (duration <= 0) {
            return "0:00"
        } else {
            // The input is taken as milliseconds: 125000 gives 125 seconds, which is 2 minutes and
            // 5 seconds, formatted as "2:05".
            val durationMilli = duration / 1000
            val minutes = durationMilli / 60
            val seconds = (duration / 1000) % 60
            return "${minutes}:${if (seconds >= 10) seconds else "0$seconds"}"
        }
    }

    fun isClean(str: String): Boolean {
        // The pattern is compiled on every call, so words set through setProfanityWords apply to
        // the next check.
        val pattern = Pattern.compile(profanityPattern, Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(str)

        return !matcher.find()
    }




     fun setProfanityWords(list: ArrayList<String>) {
        if (list.isEmpty()) {
            return
        }

        // Each word matches with optional whitespace between its characters
        val blockedList = list.map {
            // Each character is quoted and joined with \s*, so "bad" also matches "b a d".
            val sequence = it.map {
                "${Pattern.quote(it.toString())}"
            }
            sequence.joinToString("\\s*")
        }

        // The new pattern has no word boundaries, so it also matches blocked words inside longer
        // words.
        profanityPattern = "(${blockedList.joinToString("|")})"

    }


    fun indexOfFirstDigit(s: String?): Int {
        if (s == null) return -1
        // Finds only ASCII digits: "ab3" gives 2, and a string with no digit gives -1.
        val m = Pattern.compile("[0-9]").matcher(s)
        return if (m.find()) m.start() else -1
    }
}
