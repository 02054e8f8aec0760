package freehint

/**
 * Told when the free-call hint is closed with its button, and when it is dismissed.
 */
interface FreeHintListener {
    fun onClose()

    fun onDismiss()
}
