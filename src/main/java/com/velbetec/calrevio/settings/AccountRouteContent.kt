/*
 * Shows the account route. It sets the activity's shared title and icon state, then passes
 * AccountScreen the activity's user, roles, organizations and admin flag. It also supplies two
 * callbacks, which start the organization switch screen and the user portal screen.
 */
package com.velbetec.calrevio.settings

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.velbetec.calrevio.R

@Composable
fun showAccountRoute(
    activity: SettingsActivity,
    animatedVisibilityScope: AnimatedVisibilityScope,
    backStackEntry: NavBackStackEntry,
    context: Context,
) {
    // This is written during composition, so each recomposition of this route sets the title and
    // icon again.
    activity.title.value = stringResource(R.string.title_account)
    activity.iconResId.value = R.drawable.ic_icon_map
    AccountScreen(
        currentCalrevioUser = activity.currentUser,
        userRoles = activity.userRoles,
        currentOrganization = activity.currentOrganization,
        allOrganizations = activity.allOrganizations,
        switchOrganization = { OpenSwitchOrganizationAction(context, activity) },
        isAdmin = activity.isAdmin,
        openUserPortal = { OpenUserPortalAction(context, activity) },
    )
}
