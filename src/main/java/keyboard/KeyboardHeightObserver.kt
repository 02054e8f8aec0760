package keyboard

/**
 * Observer of the soft keyboard height, fed by [KeyboardHeightProvider].
 */
interface KeyboardHeightObserver {

    /**
     * @param height keyboard height in pixels, 0 when the keyboard is hidden
     * @param orientation the screen orientation (Configuration.ORIENTATION_*)
     */
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
