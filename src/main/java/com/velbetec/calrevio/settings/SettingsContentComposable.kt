package com.velbetec.calrevio.settings

import androidx.compose.runtime.Composable

class SettingsContentComposable(
    private val activity: SettingsActivity,
) {
    /**
     * Renders the SettingsScreen on the activity's state, as the Settings route does, so it can be
     * passed around as a value.
     */
    @Composable
    fun renderContent() = SettingsScreen(
        isSignedIn = activity.isReady.value,
        isOffline = activity.isCalledFromAuth(),
        hasPullPrinting = activity.isAuthenticated,
        isAdmin = activity.isAdmin,
        pullPrintingClick = { OpenPullPrintingAction(activity, activity) },
        nfcTagClick = { ShowNfcTagToastAction(activity) },
        appearanceClick = { OpenUiModeAction(activity, activity) },
    )
}
