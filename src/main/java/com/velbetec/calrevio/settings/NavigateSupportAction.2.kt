package com.velbetec.calrevio.settings

import androidx.navigation.NavHostController

fun NavigateSupportAction(
    navController: NavHostController,
) {
    // This route must match the "Support" destination registered in addRoutes.
    navController.navigate("Support")
}
