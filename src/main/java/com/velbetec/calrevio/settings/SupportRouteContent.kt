/*
 * Shows the support route. It sets the contact title and icon, then wires three SupportScreen
 * clicks: feature exploration, a problem report handled by the view model, and the information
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
fun showSupportRoute(
    activity: SettingsActivity,
    animatedVisibilityScope: AnimatedVisibilityScope,
    backStackEntry: NavBackStackEntry,
    context: Context,
) {
    activity.title.value = stringResource(R.string.title_contact)
    activity.iconResId.value = R.drawable.ic_icon_map
    SupportScreen(
        compact = activity.isCalledFromAuth(),
        featureExplorationClick = { OpenFeatureExplorationAction(context, activity) },
        reportProblemClick = { ViewModelCallAction(activity) },
        informationClick = { OpenInformationAction(context, activity) },
    )
}
