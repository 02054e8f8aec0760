package com.example.other.author

/**
 * Shared callback shapes of the profile's dialogs.
 */
object CommProjUtil {

    /** Buttons of an input dialog: close, cancel and submit with the entered text. */
    interface MyDialogInterface {
        fun onCloseClick(text: String)

        fun onCancelClick()

        fun onSubmitClick(text: String)
    }
}
