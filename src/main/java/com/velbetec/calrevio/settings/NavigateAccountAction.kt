package com.velbetec.calrevio.settings

import androidx.navigation.NavHostController

internal class NavigateAccountAction(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        // navigate throws if no destination matches the route "Account".
        navController.navigate("Account")
    }
}
