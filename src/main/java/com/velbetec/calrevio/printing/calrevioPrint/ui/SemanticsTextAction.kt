/*
 * Sets a fixed string as the content description on a semantics receiver; as a function object it
 * can be passed directly as a semantics block, with invoke delegating to applySemantics.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class SemanticsTextAction(private val text: String) : ((SemanticsPropertyReceiver) -> Unit) {
    fun applySemantics(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = text
    }

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        applySemantics(semantics)
    }
}
