/*
 * Draws the fixed Password text label with default Text styling.
 */
package com.velbetec.calrevio.customui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object PasswordLabelAltContent {
    @Composable
    fun content() {
        Text("Password")
    }
}
