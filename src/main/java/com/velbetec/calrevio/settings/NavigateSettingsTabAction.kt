package com.velbetec.calrevio.settings

import androidx.navigation.NavHostController

internal class NavigateSettingsTabAction(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        // navigate throws if no destination matches the route "Settings".
        navController.navigate("Settings")
    }
}
