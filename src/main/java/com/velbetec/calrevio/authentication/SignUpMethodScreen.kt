/*
 * Shows a sign-up step where the user picks a personal or a company account before moving on. One
 * remembered nullable state holds the choice. Tapping either card writes to it, and on each
 * recomposition every card color and radio icon is recomputed from it. The Next card reads the
 * same state and calls nextClicked with the chosen type only once one exists. The preview wraps
 * the screen in the app theme with a callback that does nothing.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velbetec.calrevio.R
import com.velbetec.calrevio.authentication.AuthenticationActivity.Companion.AccountType
import com.velbetec.calrevio.theme.ThemeColors
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.bodyLarge
import com.velbetec.calrevio.theme.headlineLarge

/**
 * The screen gives its result only through nextClicked. Because the selection is kept with
 * remember, it lasts across recompositions but is lost once the composable leaves the composition.
 */
@Composable
fun SignUpMethodScreen(
    nextClicked: (AuthenticationActivity.Companion.AccountType) -> Unit
) {
    // null until the user taps one of the account type cards
    val selectedType = remember { mutableStateOf<AccountType?>(null) }
    Column {
        // A full-width heading with 51dp of top padding sits above the choice cards.
        Text(
            text = stringResource(id = R.string.sign_up_text),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 51.dp),
            color = ThemeColors.Fog,
            textAlign = TextAlign.Center,
            style = bodyLarge
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Both cards use weight(10f, true), so they split the width left after the 16dp spacer
        // evenly. For example, a 360dp row gives each card (360 - 16) / 2 = 172dp.
        Row {
            // A tap always sets Personal; tapping it again does not clear the choice, so the
            // selection can be switched but never emptied. When selected, the container turns Fog;
            // otherwise it stays Ink.
            Card(
                modifier = Modifier
                    .wrapContentSize()
                    .clickable { selectedType.value = AccountType.Personal }
                    .weight(10f, true),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(containerColor = if (selectedType.value == AccountType.Personal) ThemeColors.Fog else ThemeColors.Ink)
            ) {
                // The logo, label and radio icon are stacked and centered, with 16dp above the
                // logo and 16dp below the radio icon.
                Column(
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                ) {
                    Image(
                        painterResource(id = R.drawable.ic_sign_up_person_logo),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                    Text(
                        text = stringResource(id = R.string.personal_txt),
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .align(Alignment.CenterHorizontally),
                        color = ThemeColors.Red,
                        textAlign = TextAlign.Center,
                        style = headlineLarge
                    )
                    // The radio icon is derived from the shared state, so exactly one card shows
                    // the selected icon once a choice exists.
                    Image(
                        painterResource(id = if (selectedType.value == AccountType.Personal) R.drawable.ic_selected_radio_btn else R.drawable.ic_not_selected_radio_btn),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 8.dp, bottom = 16.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                }
            }
            Spacer(modifier = Modifier.width(16.dp))
            // This mirrors the Personal card but writes Company. The two cards compare against
            // different constants, so they can never both show as selected.
            Card(
                modifier = Modifier
                    .wrapContentSize()
                    .clickable { selectedType.value = AccountType.Company }
                    .weight(10f, true),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(containerColor = if (selectedType.value == AccountType.Company) ThemeColors.Fog else ThemeColors.Ink)
            ) {
                Column(
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                ) {
                    Image(
                        painterResource(id = R.drawable.ic_company),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                    Text(
                        text = stringResource(id = R.string.company_txt),
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .align(Alignment.CenterHorizontally), color = ThemeColors.Red,
                        textAlign = TextAlign.Center,
                        style = headlineLarge
                    )
                    // The selected icon here is a company-specific drawable, unlike the one on the
                    // Personal card. The unselected icon is the same for both.
                    Image(
                        painterResource(id = if (selectedType.value == AccountType.Company) R.drawable.ic_company_selected_radio_btn else R.drawable.ic_not_selected_radio_btn),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 8.dp, bottom = 16.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The card stays clickable even with nothing chosen. In that case let skips the call, so a
        // tap does nothing. Its color, Pearl while empty and the theme primary once a type is set,
        // is the only visible sign of that state.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable { selectedType.value?.let { nextClicked.invoke(it) } },
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = if (selectedType.value != null) MaterialTheme.colorScheme.primary else ThemeColors.Pearl)
        ) {
            // paddingFromBaseline puts the text baseline 25dp below the top of the 56dp card,
            // which keeps the label vertically near the middle.
            Text(
                text = stringResource(id = R.string.next_txt),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .paddingFromBaseline(top = 25.dp),
                color = ThemeColors.Fog,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
                style = (MaterialTheme.typography.bodyMedium)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun SignUpMethodScreenPreview() {
    EzeepandroidmobileprintTheme {
        // The lambda's null is thrown away because the callback returns Unit, so tapping Next in
        // the preview has no effect.
        SignUpMethodScreen { null }
    }
}
