package com.velbetec.calrevio.settings

import androidx.navigation.NavHostController

internal class NavigateSupportAction(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        // navigate throws if no destination matches the route "Support".
        navController.navigate("Support")
    }
}
