package com.velbetec.calrevio.authentication

import androidx.compose.runtime.MutableState

/**
 * The new value passed in is discarded. Every change leaves the field state empty.
 */
class SecondSectionClearAction(private val text: MutableState<String>) :(String) -> Unit {
    override fun invoke(newText: String) {
        onTextChanged(newText)
    }

    fun onTextChanged(text: String) {
        // Any change resets the stored text to empty
        this.text.value = ""
    }
}
