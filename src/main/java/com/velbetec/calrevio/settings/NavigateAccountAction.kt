package com.velbetec.calrevio.settings

import androidx.navigation.NavHostController

fun NavigateAccountAction(
    navController: NavHostController,
) {
    // This route must match the "Account" destination registered in addRoutes; navigate throws
    // if no destination matches it.
    navController.navigate("Account")
}
