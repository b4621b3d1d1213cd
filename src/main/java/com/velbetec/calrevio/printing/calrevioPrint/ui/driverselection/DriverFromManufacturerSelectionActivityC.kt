/*
 * Hosts a Compose screen whose content is only the app theme wrapper, with nothing inside it;
 * onCreate and the preview both render the same ShowContent composable.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme

class DriverFromManufacturerSelectionActivityC : ComponentActivity() {

    @Preview(showBackground = true)
    @Composable
    fun ContentPreview() {
        ShowContent()
    }

    @Composable
    fun ShowContent() {
        // The theme block has no children, so no UI elements are emitted.
        EzeepandroidmobileprintTheme {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ShowContent()
        }
    }
}
