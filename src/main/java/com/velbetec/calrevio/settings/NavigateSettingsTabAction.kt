package com.velbetec.calrevio.settings

import androidx.navigation.NavHostController

fun NavigateSettingsTabAction(
    navController: NavHostController,
) {
    // This route must match the "Settings" destination registered in addRoutes; navigate throws
    // if no destination matches it.
    navController.navigate("Settings")
}
