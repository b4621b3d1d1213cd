/*
 * Wraps one string and renders it as a Material 3 Text composable.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class FirstSectionItemText(
    private val text: String
) {
    @Composable
    fun renderItemText() {
        Text(text)
    }
}
