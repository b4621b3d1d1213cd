/*
 * Builds a preview of one settings section in a Scaffold whose top bar and body both read state
 * held on the given SettingsActivity. After laying out the Scaffold, it writes the section's title
 * and icon, then fills the activity's user, role, organization and status fields with fixed sample
 * values. ContentPreviewContent and ScaffoldContent read those same fields, so this one call
 * decides what the preview shows.
 */
package com.velbetec.calrevio.settings

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velbetec.calrevio.R
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization
import com.velbetec.calrevio.repos.InitRepoImpl
import com.velbetec.calrevio.settings.SettingsActivity.SettingsSection

internal class ContentPreviewBody(private val section: SettingsSection, private val activity: SettingsActivity) {

    @Composable
    fun renderPreview() {
        Scaffold(
            topBar = { ContentPreviewContent(activity).renderContent() },
            content = { innerPadding -> ScaffoldContent(section, activity).renderScaffold(innerPadding) }
        )

        // stringResource can only run from composable code, so the title lookup happens here.
        when (section) {
            SettingsSection.Account -> {
                activity.title.value = stringResource(id = R.string.tab_account)
                activity.iconResId.value = R.drawable.ic_logo
            }
            SettingsSection.Settings -> {
                activity.title.value = stringResource(id = R.string.tab_settings)
                activity.iconResId.value = R.drawable.ic_logo
            }
            SettingsSection.Support -> {
                activity.title.value = stringResource(id = R.string.tab_support)
                activity.iconResId.value = R.drawable.ic_logo
            }
            else -> {
                // Any section other than the three named ones gets an empty title and the brand
                // icon instead of the logo.
                activity.title.value = ""
                activity.iconResId.value = R.drawable.ic_brand
            }
        }

        activity.currentUser.value = CalrevioUser(
            userId = "userId",
            email = "email",
            firstName = "firstName",
            lastName = "lastName",
            displayName = "displayName",
            dateJoined = "dateJoined",
            isStaff = true
        )
        // add appends, so every call of renderPreview adds one more USER role; the list is not
        // cleared here.
        activity.userRoles.add(InitRepoImpl.Companion.UserRole.USER)
        activity.currentOrganization.value = Organization(
            organizationId = "id",
            organizationName = "organizationName"
        )
        // Adds three organizations with ids id_0, id_1 and id_2 and matching names.
        for (i in 0 until 3) {
            activity.allOrganizations.add(
                Organization(
                    organizationId = "id_$i",
                    organizationName = "organizationName_$i"
                )
            )
        }
        activity.isAdmin.value = true
        activity.isAuthenticated.value = true
        activity.isReady.value = true
        activity.hasSelection.value = true
        activity.isBusy.value = true
    }
}
