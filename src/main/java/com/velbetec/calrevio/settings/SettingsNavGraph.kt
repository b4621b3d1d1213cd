/*
 * Registers the four settings destinations (Start, Account, Settings and Support) on a navigation
 * graph. Each destination calls its show function with the activity, the context, its animated
 * scope and its back stack entry. Only Start also gets the nav controller, since its screen moves
 * to the other three routes.
 */
package com.velbetec.calrevio.settings

import android.content.Context
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

fun NavGraphBuilder.addRoutes(
    activity: SettingsActivity,
    navController: NavHostController,
    context: Context,
    navGraphBuilder: NavGraphBuilder,
) {
    // Routes are added to the navGraphBuilder argument, not to the extension receiver. The shown
    // caller passes the same NavHost builder as both.
    with(navGraphBuilder) {
        // This route name must equal the NavHost startDestination, which is Start.
        composable("Start") {
            showStartRoute(
                activity,
                navController,
                context,
                this@composable,
                it,
            )
        }
        composable("Account") {
            showAccountRoute(
                activity,
                this@composable,
                it,
                context,
            )
        }
        composable("Settings") {
            showSettingsRoute(
                activity,
                this@composable,
                it,
                context,
            )
        }
        composable("Support") {
            showSupportRoute(
                activity,
                this@composable,
                it,
                context,
            )
        }
    }
}
