/*
 * Emits one dropdown menu entry per string in items, in the collection's iteration order, inside a
 * column scope. The selected and expanded states are passed into every entry's click action.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class SignUpCompanyDropdownLambda(
    private val items: Collection<String>,
    private val selected: MutableState<String>,
    private val expanded: MutableState<Boolean>
) {
    // One menu item per option; the click action is remembered per option.
    @Composable
    fun ColumnScope.content() {
        for (s in items) {
            // Keyed on s, so one action instance is reused across recompositions for that option;
            // an empty collection emits no entries.
            val onClick = remember(s) {
                ThirdSectionItemSelectAction(selected, s, expanded)
            }
            DropdownMenuItem(
                text = {
                    ThirdSectionItemText(s)},
                onClick = onClick
            )
        }
    }
}
