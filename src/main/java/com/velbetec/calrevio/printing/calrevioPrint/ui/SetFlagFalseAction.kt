/*
 * Function object that, when invoked, sets the shared boolean state to false, recomposing readers
 * of that flag.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import androidx.compose.runtime.MutableState

internal class SetFlagFalseAction(private val flag: MutableState<Boolean>) : (() -> Unit) {
    override fun invoke() {
        flag.value = false
    }
}
