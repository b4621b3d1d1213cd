/*
 * Public singleton used as a focus-change listener; each FocusState it receives goes straight to
 * onFocusChanged.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.ui.focus.FocusState

public object ThirdSectionFocusAction: (FocusState) -> Unit {
    public override fun invoke(focusState: FocusState) {
        onFocusChanged(focusState)
    }

    public fun onFocusChanged(thirdSectionFocusState: FocusState) {
    }
}
