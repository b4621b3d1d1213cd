/*
 * Renders the settings list as a centred column of rows, each an icon, a label and a thin divider
 * below it. The caller passes plain flags for sign-in and connectivity plus two MutableState
 * flags, and reading those states during composition means a change to pull printing availability
 * or admin status redraws the list without new arguments. Each row passes its tap to the matching
 * callback, so navigation stays with the caller. The preview wraps the screen in the app theme
 * beneath a top bar with every row enabled.
 */
package com.velbetec.calrevio.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velbetec.calrevio.R
import com.velbetec.calrevio.customui.TopAppBarOverview
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.headlineMedium
import com.velbetec.calrevio.theme.primaryColor
import com.velbetec.calrevio.theme.primaryContainerColor
import com.velbetec.calrevio.theme.secondaryColorLightVariant
import com.velbetec.calrevio.theme.tertiaryColorLightVariant

/**
 * Shows up to three rows in fixed order: pull printing when signed in and online, NFC tag when
 * isAdmin.value is also true, and appearance in every case. For example, signed in but offline
 * leaves only the appearance row.
 */
@Composable
fun SettingsScreen(
    isSignedIn: Boolean,
    isOffline: Boolean,
    hasPullPrinting: MutableState<Boolean>,
    isAdmin: MutableState<Boolean>,
    pullPrintingClick: () -> Unit,
    nfcTagClick: () -> Unit,
    appearanceClick: () -> Unit
) {

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // isSignedIn and isOffline are plain Booleans, so this check only changes when the caller
        // recomposes with new values.
        if (isSignedIn && !isOffline) {
            // The row stays clickable, but only opens pull printing when it is available
            Row(modifier = Modifier
                .clickable { if (hasPullPrinting.value) pullPrintingClick.invoke() },
                verticalAlignment = Alignment.CenterVertically) {
                // The icon tint and the label colour both follow hasPullPrinting, so a row whose
                // clicks are ignored also looks greyed in the tertiary colour.
                Image(
                    modifier = Modifier.padding(start = 32.dp, top = 12.dp, end = 0.dp, bottom = 12.dp),
                    painter = painterResource(id = R.drawable.pull_printing),
                    contentDescription = stringResource(R.string.title_pull_print),
                    colorFilter = ColorFilter.tint(
                        if (hasPullPrinting.value) secondaryColorLightVariant
                        else tertiaryColorLightVariant
                    )
                )
                Text(
                    text = stringResource(id = R.string.title_pull_print),

                    color = if (hasPullPrinting.value) primaryColor else tertiaryColorLightVariant,
                    modifier = Modifier.padding(start = 16.dp, end = 0.dp, top = 12.dp, bottom = 12.dp),
                    style = headlineMedium
                )
            }
            // Each divider is padded 72dp from the start, so the line begins past the 32dp icon
            // inset rather than at the column edge; all three rows use the same values.
            HorizontalDivider(
                modifier = Modifier.padding(start = 72.dp, top = 0.dp),
                thickness = 1.dp,
                color = primaryContainerColor
            )
        }
        // Unlike pull printing, this row has no disabled state: it is either hidden or fully
        // active.
        if (isSignedIn && isAdmin.value && !isOffline) {
            Row(modifier = Modifier
                .clickable { nfcTagClick.invoke() },
                verticalAlignment = Alignment.CenterVertically) {
                Image(
                    modifier = Modifier.padding(start = 32.dp, top = 12.dp, end = 0.dp, bottom = 12.dp),
                    painter = painterResource(id = R.drawable.nfc_tag_reader),
                    contentDescription = stringResource(R.string.title_nfc_tag),
                    colorFilter = ColorFilter.tint(secondaryColorLightVariant),
                )
                Text(
                    text = stringResource(id = R.string.title_nfc_tag),
                    color = primaryColor,
                    modifier = Modifier.padding(start = 16.dp, end = 0.dp, top =  12.dp, bottom = 12.dp),
                    style = headlineMedium
                )
            }
            HorizontalDivider(
                modifier = Modifier.padding(start = 72.dp, top = 0.dp),
                thickness = 1.dp,
                color = primaryContainerColor
            )
        }
        // Appearance has no sign-in or connectivity condition, so the column always holds at least
        // this row.
        Row(modifier = Modifier
            .clickable { appearanceClick.invoke() },
            verticalAlignment = Alignment.CenterVertically) {
            Image(
                modifier = Modifier.padding(start = 32.dp, top = 12.dp, end = 0.dp, bottom = 12.dp),
                painter = painterResource(id = R.drawable.appearance),
                contentDescription = stringResource(R.string.settings_item_appearance),
                colorFilter = ColorFilter.tint(secondaryColorLightVariant)
            )
            Text(
                text = stringResource(id = R.string.settings_item_appearance),
                color = primaryColor,
                modifier = Modifier.padding(start = 16.dp, end = 0.dp, top = 12.dp, bottom = 12.dp),
                style = headlineMedium
            )
        }
        HorizontalDivider(
            modifier = Modifier.padding(start = 72.dp, top = 0.dp),
            thickness = 1.dp,
            color = primaryContainerColor
        )
    }

}

@Preview(showBackground = true)
@Composable
fun SettingsScreenPreview() {
    // remember keeps these states across recompositions of the preview; both start true so the
    // preview shows every row.
    val hasPullPrinting = remember { mutableStateOf(true) }
    val isAdmin = remember { mutableStateOf(true) }
    EzeepandroidmobileprintTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // navigateUp is a no-op since the preview has no navigation.
            TopAppBarOverview(
                title = stringResource(R.string.title_more),
                iconRes = R.drawable.more,
                navigateUp = {}
            )
            // Signed in and online, combined with the true states above, meets every row
            // condition.
            SettingsScreen(
                isSignedIn = true,
                isOffline = false,
                hasPullPrinting = hasPullPrinting,
                isAdmin = isAdmin,
                pullPrintingClick = {},
                nfcTagClick = {},
                appearanceClick = {}
            )
        }

    }
}
