/*
 * Singleton text-change callback that passes each new string to onTextChanged.
 */
package com.velbetec.calrevio.authentication

object FirstSectionTextAction : (String) -> Unit {
    override fun invoke(text: String) {
        onTextChanged(text)
    }

    fun onTextChanged(text: String) {
    }
}
