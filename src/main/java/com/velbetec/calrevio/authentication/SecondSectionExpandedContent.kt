/*
 * Shows the exposed-dropdown trailing icon. Its open or closed look is read from the shared
 * expanded flag on each recomposition.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SecondSectionExpandedContent(
    private val expanded: MutableState<Boolean>,
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun renderContent() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
    }
}
