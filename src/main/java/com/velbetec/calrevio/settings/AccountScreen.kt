/*
 * Renders an account settings screen in Jetpack Compose from state holders that the caller owns: a
 * bordered card with the user's display name, role label and email, then a current-organization
 * row and a portal row, each followed by a divider. AccountScreen only reads its MutableState and
 * SnapshotStateList arguments and never writes to them. Because it reads them during composition,
 * any change the caller makes to them recomposes the screen. User actions leave the screen only
 * through the switchOrganization and openUserPortal lambdas. The preview composable builds sample
 * state and shows the screen under a top app bar inside the app theme.
 */
package com.velbetec.calrevio.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velbetec.calrevio.R
import com.velbetec.calrevio.customui.TopAppBarOverview
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization
import com.velbetec.calrevio.repos.InitRepoImpl.Companion.UserRole
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.cardContainerColor
import com.velbetec.calrevio.theme.headlineLarge
import com.velbetec.calrevio.theme.headlineMedium
import com.velbetec.calrevio.theme.labelLarge
import com.velbetec.calrevio.theme.bodyLarge
import com.velbetec.calrevio.theme.titleSmall
import com.velbetec.calrevio.theme.primaryColor
import com.velbetec.calrevio.theme.secondaryColor
import com.velbetec.calrevio.theme.onPrimaryColor
import com.velbetec.calrevio.theme.primaryContainerColor

/**
 * Null user or organization values become empty strings rather than removing rows, so the layout
 * keeps the same shape while data is still absent. The role label comes from userRoles and the
 * portal row comes from isAdmin, and these are independent inputs that the caller must keep
 * consistent.
 */
@Composable
fun AccountScreen(
    currentCalrevioUser: MutableState<CalrevioUser?>,
    userRoles: SnapshotStateList<UserRole>,
    currentOrganization: MutableState<Organization?>,
    allOrganizations: SnapshotStateList<Organization>,
    switchOrganization: () -> Unit,
    isAdmin: MutableState<Boolean>,
    openUserPortal: () -> Unit,
) {
    // wrapContentHeight lets the outer column take only the height its children need, so a parent
    // can place more content below it.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        Card(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = cardContainerColor),
            border = BorderStroke(1.dp, color = primaryContainerColor)
        ) {
            Column {
                // The Elvis fallback keeps the Text in place with its padding when no user is set,
                // so the card does not shrink and jump once the user loads.
                Text(
                    text = currentCalrevioUser.value?.displayName ?: "",
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = headlineLarge
                )
                Text(
                    text = when {
                        // ADMIN is tested before USER, so a list holding both roles shows the
                        // tenant_admin label. An empty list, or one without either role, falls to
                        // the else branch and shows an empty string.
                        userRoles.contains(UserRole.ADMIN) -> stringResource(R.string.tenant_admin)
                        userRoles.contains(UserRole.USER) -> stringResource(R.string.tenant_user)
                        else -> ""
                    },
                    modifier = Modifier.padding(start = 16.dp),
                    color = onPrimaryColor,
                    style = headlineLarge
                )
                HorizontalDivider(
                    modifier = Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 8.dp
                    ), thickness = 1.dp, color = primaryContainerColor
                )
                // As with the display name, a null user gives an empty email line. The bottom
                // padding here is the card's only bottom spacing.
                Text(
                    text = currentCalrevioUser.value?.email ?: "",
                    modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                    color = onPrimaryColor,
                    style = headlineLarge
                )
            }
        }
        Column(
            modifier = Modifier
                .padding(top = 32.dp)
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Text(
                text = stringResource(R.string.current_organization),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = primaryColor,
                style = labelLarge
            )
            // The clickable modifier is always attached, but its lambda only calls
            // switchOrganization when more than one organization exists. With zero or one
            // organization, a tap reaches the row and does nothing.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickable { if (allOrganizations.size > 1) switchOrganization() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier.padding(vertical = 12.dp),
                    painter = painterResource(R.drawable.calrevio_cloud),
                    contentDescription = stringResource(R.string.cd_organization_calrevio_cloud)
                )
                // The top padding of 20dp pushes the name down relative to the 12dp vertical
                // padding on the icon beside it.
                Text(
                    text = currentOrganization.value?.organizationName ?: "",
                    modifier = Modifier.padding(start = 16.dp, top = 20.dp),
                    color = primaryColor,
                    style = headlineMedium
                )
                // This is the row's only weighted child, so it takes all leftover width whatever
                // its weight value, pushing the arrow to the end edge.
                Spacer(modifier = Modifier.weight(10f))
                // The arrow uses the same size > 1 test as the click handler, so the expand hint
                // appears exactly when a tap will call switchOrganization.
                if (allOrganizations.size > 1)
                    Image(
                        modifier = Modifier.padding(top = 20.dp, end = 4.dp),
                        painter = painterResource(R.drawable.outline_keyboard_arrow_down),
                        contentDescription = stringResource(R.string.cd_expand_organization_list),
                        colorFilter = ColorFilter.tint(secondaryColor)
                    )
            }

            // The divider is inset 72dp from the start, the same inset as the divider under the
            // portal row, so both separators line up.
            HorizontalDivider(
                modifier = Modifier.padding(start = 72.dp),
                thickness = 1.dp, color = primaryContainerColor
            )

            // Unlike the organization row, this row calls openUserPortal on every tap with no
            // condition.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickable { openUserPortal() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon here and the title and subtitle below all branch on the same isAdmin
                // value read in one composition, so they always switch together between the admin
                // and user variants.
                Image(
                    modifier = Modifier.padding(start = 8.dp, top = 28.dp, bottom = 20.dp),
                    painter = painterResource(if (isAdmin.value) R.drawable.outline_admin_panel_settings else R.drawable.outline_person_24),
                    contentDescription = stringResource(R.string.cd_open_portal_dialog),
                    colorFilter = ColorFilter.tint(secondaryColor)
                )
                Column(modifier = Modifier.padding(start = 8.dp, top = 16.dp, bottom = 16.dp)) {
                    Text(
                        text = stringResource(
                            if (isAdmin.value) R.string.open_admin_center else R.string.open_user_portal
                        ),
                        modifier = Modifier.padding(start = 16.dp),
                        color = primaryColor,
                        style = titleSmall
                    )
                    Text(
                        text = stringResource(
                            if (isAdmin.value) R.string.open_admin_center_use_in_browser else R.string.open_user_portal_use_in_browser
                        ),
                        modifier = Modifier.padding(start = 16.dp),
                        color = primaryColor,
                        style = bodyLarge
                    )
                }
            }

            HorizontalDivider(
                modifier = Modifier.padding(start = 72.dp),
                thickness = 1.dp, color = primaryContainerColor
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun AccountScreenPreview() {
    // remember keeps the sample user across recompositions of the preview instead of creating a
    // new state holder each time.
    val currentCalrevioUser = remember {
        mutableStateOf<CalrevioUser?>(
            CalrevioUser(
                userId = "userId",
                email = "email",
                firstName = "firstName",
                lastName = "lastName",
                displayName = "displayName",
                dateJoined = "dateJoined",
                isActive = true
            )
        )
    }
    // The list itself is remembered, but the add on the next line sits outside remember and runs
    // on each composition. Duplicate USER entries do not change the label, because AccountScreen
    // only calls contains.
    val userRoles = remember { mutableStateListOf<UserRole>() }
    userRoles.add(UserRole.USER)
    val currentOrganization = remember {
        mutableStateOf<Organization?>(Organization(organizationId = "id", organizationName = "organizationName"))
    }
    val allOrganizations = remember { mutableStateListOf<Organization>() }
    // Three organizations make allOrganizations.size equal 3, which is more than 1, so the preview
    // shows the expand arrow and the row responds to taps. Repeated compositions only make the
    // list longer, so the size > 1 test keeps the same result.
    repeat(3) { index ->
        allOrganizations.add(Organization(organizationId = "id_$index", organizationName = "organizationName_$index"))
    }

    // With isAdmin true and only USER in userRoles, the card shows tenant_user while the portal
    // row shows the admin icon and texts, which demonstrates that the two inputs are independent.
    val isAdmin = remember { mutableStateOf(true) }

    EzeepandroidmobileprintTheme {
        Column(modifier = Modifier.fillMaxSize()) {
            TopAppBarOverview(
                title = stringResource(R.string.account),
                iconRes = R.drawable.outline_close_24,
                navigateUp = {}
            )
            // Both callbacks are empty lambdas, so taps in the preview have no effect beyond the
            // row's click handling.
            AccountScreen(
                currentCalrevioUser = currentCalrevioUser,
                userRoles = userRoles,
                currentOrganization = currentOrganization,
                allOrganizations = allOrganizations,
                switchOrganization = {},
                isAdmin = isAdmin,
                openUserPortal = {},
            )
        }
    }
}
