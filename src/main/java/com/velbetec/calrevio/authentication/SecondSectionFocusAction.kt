/*
 * Singleton focus callback that passes each FocusState it receives on to onFocusChanged.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.ui.focus.FocusState

object SecondSectionFocusAction: (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        onFocusChanged(focusState)
    }

    fun onFocusChanged(fieldStateFocusState: FocusState) {
    }
}
