/*
 * Callback that flips the shared expanded state on each call, so false becomes true.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.runtime.MutableState

internal class ToggleExpandedAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}
