package com.velbetec.calrevio.settings

import androidx.compose.runtime.Composable

class SettingsContentComposable(
    private val activity: SettingsActivity,
) {
    /**
     * Renders the activity's SettingsScreen so it can be passed around as a value.
     */
    @Composable
    fun renderContent() = activity.SettingsScreen()
}
