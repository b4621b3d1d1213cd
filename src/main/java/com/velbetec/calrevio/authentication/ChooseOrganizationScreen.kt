/*
 * Builds a Compose screen where a signed-in user picks one organization from a list and then
 * confirms the choice. ChooseOrganizationScreen keeps the selected organization ID in one
 * remembered MutableState and hands that same state object to every OrganizationItem. Each row
 * writes its ID into it when tapped and reads it back to pick its checkbox icon and background
 * color. The screen reads it to color the confirm card and to decide whether a tap on that card
 * reaches continueClicked. An empty string stands for "nothing selected", so confirming has no
 * effect until a row has been tapped.
 */
package com.velbetec.calrevio.authentication


import com.velbetec.calrevio.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velbetec.calrevio.customui.TopAppBarOverview
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.ThemeColors
import com.velbetec.calrevio.theme.headlineMedium
import com.velbetec.calrevio.theme.onErrorColor
import com.velbetec.calrevio.theme.primaryColor
import com.velbetec.calrevio.theme.titleLarge
import com.velbetec.calrevio.theme.titleMedium
import com.velbetec.calrevio.theme.unselectedColor

@Composable
fun ChooseOrganizationScreen(
    user: CalrevioUser,
    listOrganizations: List<Organization>,
    continueClicked: (selectedOrganization: String) -> Unit,
) {
    // The empty string is the "no selection" marker checked below; remember keeps the value across
    // recompositions only, not across activity recreation.
    val selectedOrganizationId = remember { mutableStateOf("") }
    Column {
        // Requires user.displayName to be non-null, because the !! throws a NullPointerException
        // before anything is drawn.
        Text(
            text = stringResource(R.string.welcome_organization, user.displayName!!),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 51.dp),
            color = ThemeColors.Linen,
            style = titleLarge,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.which_organization),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            color = ThemeColors.Dusk,
            style = headlineMedium,
            textAlign = TextAlign.Center
        )
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
        ) {
            // Rows are built by index, and all of them share one state holding a single ID, so
            // selection is exclusive: tapping ID_1 and then ID_2 leaves the value "ID_2", and only
            // the second row shows as marked.
            items(listOrganizations.size) {
                OrganizationItem(listOrganizations[it], selectedOrganizationId)
            }
            // The confirm card is the last item of the LazyColumn, so it scrolls with the
            // organizations instead of staying pinned below them.
            item {
                val shape = RoundedCornerShape(8.dp)
                // Reading selectedOrganizationId.value here makes this item recompose whenever a
                // row is tapped, which switches the card from Sand to the theme primary color.
                val colors = CardDefaults.cardColors(
                    containerColor =
                    if (selectedOrganizationId.value.isNotEmpty()) MaterialTheme.colorScheme.primary
                    else ThemeColors.Sand
                )
                Card(
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .padding(bottom = 24.dp)
                        .fillMaxWidth()
                        .height(56.dp)
                        .clickable {
                            // Continue only once an organization has been selected
                            if (selectedOrganizationId.value.isNotEmpty()) {
                                // The callback receives the organization ID, not its display name.
                                continueClicked(selectedOrganizationId.value)
                            }
                        },
                    shape = shape,
                    colors = colors,
                ) {
                    // The label switches from Pearl to Linen in step with the card color, so both
                    // show whether confirming is possible.
                    Text(
                        text = stringResource(R.string.approve),
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.Transparent)
                            .padding(top = 13.dp),
                        color = if (selectedOrganizationId.value.isNotEmpty()) ThemeColors.Linen else ThemeColors.Pearl,
                        style = titleMedium,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
fun ChooseOrganizationScreenPreview() {
    // Creates three sample organizations, ID_0/Name_0 through ID_2/Name_2, which the (0..2) range
    // yields.
    val organizationList = ArrayList<Organization>()
    (0..2).forEach {
        organizationList.add(Organization("ID_$it", "Name_$it"))
    }
    // The arguments are positional, and the fifth one fills displayName with a non-null value, so
    // the !! in ChooseOrganizationScreen does not throw in the preview.
    val user = CalrevioUser(
        "userId",
        "email",
        "firstName",
        "lastName",
        "displayName",
        "dateJoined",
        true
    )
    EzeepandroidmobileprintTheme {
        Box {
            // FillBounds stretches the background to the Box size without keeping its aspect
            // ratio.
            Image(
                painter = painterResource(id = R.drawable.card_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Column {
                // The title is empty and navigateUp does nothing, because the preview has no
                // navigation.
                TopAppBarOverview(
                    containerColor = Color.Transparent,
                    title = "",
                    iconRes = R.drawable.logo_calrevio,
                    iconTint = ThemeColors.Linen,
                    navigateUp = { },
                )
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                ) {
                    Text(
                        text = stringResource(R.string.organization_choice),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        color = ThemeColors.Linen,
                        style = titleMedium,
                        textAlign = TextAlign.Center
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_welcome_icon_1265x422),
                        contentDescription = stringResource(id = R.string.scanner_overlay_desc),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp)
                    )
                    // The empty lambda means tapping the confirm card in the preview has no
                    // effect, even after a row is selected.
                    ChooseOrganizationScreen(user, organizationList) { }
                }
            }
        }
    }
}

/**
 * Draws one selectable row. It is selected exactly when the shared value equals
 * organization.organizationId, so two organizations with the same ID would both appear checked.
 */
@Composable
fun OrganizationItem(
    organization: Organization,
    selectedOrganizationId: MutableState<String>,
) {
    Column(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
    ) {
        val shape = RoundedCornerShape(8.dp)
        // The row background uses onErrorColor when selected and unselectedColor otherwise.
        val colors = CardDefaults.cardColors(
            containerColor =
            if (selectedOrganizationId.value == organization.organizationId)
                onErrorColor
            else
                unselectedColor
        )

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable {
                    // Setting the shared value recomposes every reader, so the previously selected
                    // row clears itself. Tapping the row that is already selected writes the same
                    // ID again, so a selection cannot be undone, only replaced.
                    selectedOrganizationId.value = organization.organizationId
                },
            shape = shape,
            colors = colors,
        ) {
            Row {
                // The checkbox icon is decorative, with a null contentDescription. It uses the
                // same ID comparison as the background, so the two always agree.
                Image(
                    painter = painterResource(
                        id = if (selectedOrganizationId.value == organization.organizationId) R.drawable.ic_checkbox_marked else R.drawable.ic_checkbox_empty
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 8.dp)
                        .align(
                            Alignment.CenterVertically
                        )
                )
                // Text is centered inside its own measured width, and both children are centered
                // vertically within the 56.dp card.
                Text(
                    text = organization.organizationName,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 8.dp)
                        .align(
                            Alignment.CenterVertically
                        ),
                    color = primaryColor,
                    style = headlineMedium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
