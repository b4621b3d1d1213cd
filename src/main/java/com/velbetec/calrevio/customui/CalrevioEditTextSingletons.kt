/*
 * Each label lambda is created once on this object, so callers reuse one instance.
 */
package com.velbetec.calrevio.customui

import androidx.compose.runtime.Composable

object CalrevioEditTextSingletons {
    val passwordLabel: @Composable (() -> Unit) = {
        PasswordLabelContent.content()
    }

    val passwordLabelAlt: @Composable (() -> Unit) = {
        PasswordLabelAltContent.content()
    }
}
