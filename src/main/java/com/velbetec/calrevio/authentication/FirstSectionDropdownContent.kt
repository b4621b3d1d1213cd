/*
 * Renders one menu item for each string in items. Clicking an item stores that string in text and
 * closes the menu through the shared expanded state.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class FirstSectionDropdownContent(
    private val items: Set<String>,
    private val text: MutableState<String>,
    private val expanded: MutableState<Boolean>
) {
    @Composable
    fun renderItems(menuScope: ColumnScope) {
        items.forEach { item ->
            val action = remember(item) { FirstSectionItemSelectAction(text, item, expanded) }
            DropdownMenuItem (
                text = { FirstSectionItemText(item).renderItemText() },
                onClick = action,
            )
        }
    }
}
