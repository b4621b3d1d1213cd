package com.velbetec.calrevio.settings

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.velbetec.calrevio.customui.ErrorContainer

@Composable
fun content(
    navController: NavHostController,
    activity: SettingsActivity,
    context: Context,
    innerPadding: PaddingValues,
) {
    Box(modifier = Modifier.padding(innerPadding)) {
        // startDestination must name a route registered by addRoutes, or NavHost fails to build
        // the graph.
        NavHost(
            navController = navController,
            startDestination = "Start",
        ) {
            addRoutes(
                activity,
                navController,
                context,
                this@NavHost,
            )
        }
        // Drawn after NavHost inside the Box, so the error container and progress bar sit above
        // the current route.
        // The retry action is read on click, since updateUiState replaces it after composition.
        ErrorContainer(
            activity.errorMessage,
            activity.confirmText,
            activity.errorShown,
        ) { activity.retryAction() }
        activity.ProgressBar(visible = activity.isBusy)
    }
}
