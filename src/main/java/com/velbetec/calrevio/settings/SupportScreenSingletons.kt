package com.velbetec.calrevio.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velbetec.calrevio.customui.TopAppBarOverview

// Composable lambda showing the top app bar above the support screen content
object SupportScreenSingletons {
    /**
     * Held in an object, so every caller reuses one lambda instance across recompositions.
     */
    val lambda1 = @Composable {
        SupportScreenLambda1.Content()
    }

    object SupportScreenLambda1 {
        @Composable
        fun Content() {
            // Column order puts the bar above the screen.
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                TopAppBarOverview(
                    title = stringResource(id = com.velbetec.calrevio.R.string.support_screen_title),
                    iconRes = com.velbetec.calrevio.R.drawable.ic_back_arrow,
                    navigateUp = {}
                )
                // Every action passed is empty, so taps do nothing, and compact is fixed at false.
                SupportScreen(
                    compact = false,
                    featureExplorationClick = {},
                    reportProblemClick = {},
                    informationClick = {}
                )
            }
        }
    }
}
