/*
 * Callable that collapses a dropdown by setting the shared expanded state to false.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.runtime.MutableState

class SecondSectionCollapseAction(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
