/*
 * Function object that, when invoked, sets the shared boolean state to true, recomposing readers
 * of that flag.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import androidx.compose.runtime.MutableState

internal class SetFlagTrueAction(private val flag: MutableState<Boolean>) : (() -> Unit) {
    override fun invoke() {
        flag.value = true
    }
}
