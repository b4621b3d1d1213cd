/*
 * Renders a button labelled with the platform's OK string; pressing it sets the shared flag to
 * false, so any composable reading that MutableState recomposes with it cleared.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

internal class DeleteCheckboxContent(private val flag: MutableState<Boolean>) {
    @Composable
    fun content() {
        Button(
            modifier = Modifier,
            onClick = { flag.value = false },
            content = { Text(text = stringResource(android.R.string.ok)) }
        )
    }
}
