/*
 * Draws the body of the settings preview: a centered Box that shows one screen chosen by the
 * section, then layers an error container and a progress bar over it. Every screen gets no-op
 * callback singletons, so nothing tapped in the preview runs real logic, while state such as
 * isAdmin, isReady and isBusy comes from the activity that ContentPreviewBody filled.
 */
package com.velbetec.calrevio.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velbetec.calrevio.R
import com.velbetec.calrevio.customui.ErrorContainer
import com.velbetec.calrevio.settings.SettingsActivity.SettingsSection

internal class ScaffoldContent(private val section: SettingsSection, private val activity: SettingsActivity) {

    @Composable
    fun renderScaffold(innerPadding: PaddingValues) {
        // innerPadding comes from the enclosing Scaffold and keeps the content clear of the top
        // bar.
        Box(modifier = Modifier.padding(innerPadding), contentAlignment = Alignment.Center) {
            when (section) {
                // Account reads the sample user, roles and organizations that ContentPreviewBody
                // stored on the activity.
                SettingsSection.Account ->
                    AccountScreen(
                        activity.currentUser,
                        activity.userRoles,
                        activity.currentOrganization,
                        activity.allOrganizations,
                        AccountPreviewFirstAction.instance,
                        activity.isAdmin,
                        AccountPreviewSecondAction.instance
                    )
                SettingsSection.Settings ->
                    SettingsScreen(
                        true,
                        false,
                        activity.isAuthenticated,
                        activity.isAdmin,
                        SettingsPreviewFirstAction.instance,
                        SettingsPreviewSecondAction.instance,
                        SettingsPreviewThirdAction.instance
                    )
                SettingsSection.Support ->
                    SupportScreen(
                        false,
                        SupportPreviewFirstAction.instance,
                        SupportPreviewSecondAction.instance,
                        SupportPreviewThirdAction.instance
                    )
                else ->
                    StartScreen(
                        false,
                        StartPreviewFirstAction.instance,
                        StartPreviewSecondAction.instance,
                        StartPreviewThirdAction.instance,
                        StartPreviewFourthAction.instance,
                        stringResource(id = R.string.version),
                        "App Version: 3.1.xxx",
                        "645635654634563456345645645656346346",
                        isLoading = false,
                        isAdmin = activity.isAdmin,
                        allCallsSuccessful = activity.isReady,
                        userDataPresent = activity.hasSelection
                    )
            }
            // Box draws later children above earlier ones, so the error container sits over the
            // section screen, and the progress bar, drawn last, sits over both.
            ErrorContainer(activity.errorMessage, activity.confirmText, activity.errorShown, ErrorPreviewAction.instance)
            // ContentPreviewBody sets isBusy to true, so the bar is showing in this preview.
            activity.ProgressBar(activity.isBusy)
        }
    }
}
