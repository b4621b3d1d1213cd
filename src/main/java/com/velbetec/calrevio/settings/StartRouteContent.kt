package com.velbetec.calrevio.settings

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.preference.PreferenceManager
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDrivers
import com.velbetec.calrevio.util.AppVersionHelper

@Composable
fun showStartRoute(
    activity: SettingsActivity,
    navController: NavHostController,
    context: Context,
    animatedVisibilityScope: AnimatedVisibilityScope,
    backStackEntry: NavBackStackEntry,
) {
    // The start route shows no title text. The other routes set their own title when composed.
    activity.title.value = ""
    activity.iconResId.value = R.drawable.ic_settings
    val driverVersionDefaultValue = ""
    // App.context must be set before this route composes, because the !! throws
    // NullPointerException when it is null.
    val appContext = App.context!!
    val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
    // This is read on every composition, so a driver version stored later appears the next time
    // the route recomposes. If the key is missing, the default is used.
    val driverVersion = prefs.getString(
        PrinterDrivers.PRINTER_DRIVER_VERSION,
        driverVersionDefaultValue,
    )
    StartScreen(
        isTablet = LocalConfiguration.current.smallestScreenWidthDp >= 600,
        onAccountClicked = { NavigateAccountAction(navController) },
        onSettingsClicked = { NavigateSettingsTabAction(navController) },
        onSupportClicked = { NavigateSupportAction(navController) },
        onLogOutClicked = { LogoutAction(context, activity) },
        copyRight = stringResource(R.string.copyright, stringResource(R.string.year)),
        appVersion = AppVersionHelper.getVersionName(true),
        printerDriverVersion = driverVersion,
        // Opened from the sign-in screen there is nobody to show or log out.
        isLoading = activity.isCalledFromAuth(),
        isAdmin = activity.isAdmin,
        allCallsSuccessful = activity.isReady,
        userDataPresent = activity.hasSelection,
    )
}
