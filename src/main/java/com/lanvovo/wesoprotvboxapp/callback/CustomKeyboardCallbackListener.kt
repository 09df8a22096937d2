package com.lanvovo.wesoprotvboxapp.callback

/**
 * Answers of the parental-control PIN keyboard (Common.showPasswordDialog): the PIN was accepted
 * or the dialog was cancelled; onHandleSelection resumes the action that asked for the PIN.
 */
interface CustomKeyboardCallbackListener {
    fun onSubmitButtonPressed()

    fun onCancelButtonPressed()

    fun onHandleSelection() {}
}
