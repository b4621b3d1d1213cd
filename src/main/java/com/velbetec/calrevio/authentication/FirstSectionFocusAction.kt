/*
 * Singleton focus-change callback that passes each FocusState it receives to onFocusChanged.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.ui.focus.FocusState

object FirstSectionFocusAction: (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        onFocusChanged(focusState)
    }

    fun onFocusChanged(fieldStateFocusState: FocusState) {
    }
}
