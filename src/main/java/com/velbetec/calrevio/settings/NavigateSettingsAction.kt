/*
 * Callback that hands back navigation to the activity's handleBackNavigation with the given
 * controller.
 */
package com.velbetec.calrevio.settings

import androidx.navigation.NavHostController

internal class NavigateSettingsAction(
    private val activity: SettingsActivity,
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        activity.handleBackNavigation(navController)
    }
}
