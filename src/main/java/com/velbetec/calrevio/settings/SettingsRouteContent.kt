/*
 * Shows the settings route. It sets the shared title and icon, then maps activity state onto
 * SettingsScreen flags. Its clicks open pull printing, show the NFC toast or open the appearance
 * screen.
 */
package com.velbetec.calrevio.settings

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.velbetec.calrevio.R

@Composable
fun showSettingsRoute(
    activity: SettingsActivity,
    animatedVisibilityScope: AnimatedVisibilityScope,
    backStackEntry: NavBackStackEntry,
    context: Context,
) {
    activity.title.value = stringResource(R.string.title_settings)
    activity.iconResId.value = R.drawable.ic_icon_map
    // Offline mode follows isCalledFromAuth and pull printing follows isAuthenticated. So when
    // settings is reached from sign-in, the screen is marked offline. isSignedIn takes the current
    // isReady value.
    SettingsScreen(
        isSignedIn = activity.isReady.value,
        isOffline = activity.isCalledFromAuth(),
        hasPullPrinting = activity.isAuthenticated,
        isAdmin = activity.isAdmin,
        pullPrintingClick = { OpenPullPrintingAction(context, activity) },
        nfcTagClick = { ShowNfcTagToastAction(context) },
        appearanceClick = { OpenUiModeAction(context, activity) },
    )
}
