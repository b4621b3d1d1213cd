package com.velbetec.calrevio.settings

import androidx.navigation.NavHostController

fun NavigateSupportAction(
    navController: NavHostController,
) {
    // This route must match the "Support" destination registered in addRoutes; navigate throws
    // if no destination matches it.
    navController.navigate("Support")
}
