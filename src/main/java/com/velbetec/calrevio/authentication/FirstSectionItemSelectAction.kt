/*
 * Click callback bound to one item: it writes that item into the shared text state, then collapses
 * the menu.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.runtime.MutableState

class FirstSectionItemSelectAction(
    private val text: MutableState<String>,
    private val item: String,
    private val expanded: MutableState<Boolean>,
): () -> Unit {
    override fun invoke() {
        text.value = item
        expanded.value = false
    }
}
