/*
 * Shows a company sign-up form and hands the filled-in details to the caller once the form is
 * complete. Each field's value, focus flag and menu-open flag lives in remembered Compose state.
 * Every recomposition recomputes the state list for the chosen country and whether submit is
 * allowed. The industry, country and state values can only be set by picking from menus built from
 * the keys of the AuthenticationLookups maps, while the four text fields are typed freely. A tap
 * on the bottom card builds RegistrationDetails from trimmed text and calls signUpClicked. A
 * submitted flag then latches and blocks any further submit for as long as this composable stays
 * in composition.
 */
package com.velbetec.calrevio.authentication

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velbetec.calrevio.R
import com.velbetec.calrevio.theme.DisabledAction
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.Ink
import com.velbetec.calrevio.theme.MutedContent
import com.velbetec.calrevio.theme.Sapphire
import com.velbetec.calrevio.theme.TextFieldDisabledContainer
import com.velbetec.calrevio.theme.TextFieldDisabledIcon
import com.velbetec.calrevio.theme.TextFieldDisabledText
import com.velbetec.calrevio.theme.TextFieldEmptyContainer
import com.velbetec.calrevio.theme.TextFieldFilledContainer
import com.velbetec.calrevio.theme.TextFieldFocusedContainer
import com.velbetec.calrevio.theme.TextFieldFocusedIcon
import com.velbetec.calrevio.theme.TextFieldFocusedLabel
import com.velbetec.calrevio.theme.TextFieldHint
import com.velbetec.calrevio.theme.TextFieldIcon
import com.velbetec.calrevio.theme.TextFieldText
import com.velbetec.calrevio.theme.bodyLarge
import com.velbetec.calrevio.theme.bodySmall
import com.velbetec.calrevio.theme.button
import com.velbetec.calrevio.theme.labelLarge

/**
 * Renders the screen with the night UI mode and a drawn background so the form can be checked in
 * the IDE preview.
 */
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun SignUpCompanyScreenPreview() {
    // The app theme wrapper supplies MaterialTheme.colorScheme.primary, which the submit card
    // reads when it is active.
    EzeepandroidmobileprintTheme {
        // Both callbacks are no-ops here, so a submit in the preview only latches the submitted
        // flag and greys out the card.
        SignUpCompanyScreen(signUpClicked = {}, termsAndConditionsClicked = {})
    }
}

/**
 * ExposedDropdownMenuBox, menuAnchor and ExposedDropdownMenuDefaults are experimental Material3
 * API, so the opt-in is needed for this code to compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignUpCompanyScreen(
    signUpClicked: (RegistrationDetails) -> Unit,
    termsAndConditionsClicked: () -> Unit
) {
    // Every field is held with remember rather than rememberSaveable. The values last only while
    // this composable stays in composition, and each one starts as an empty string or false.
    var firstName by remember { mutableStateOf("") }
    // Each focus flag is written by onFocusChanged and read only to choose the trailing icon of
    // its own text field.
    var firstNameFocused by remember { mutableStateOf(false) }

    var lastName by remember { mutableStateOf("") }
    var lastNameFocused by remember { mutableStateOf(false) }

    var organization by remember { mutableStateOf("") }
    var organizationFocused by remember { mutableStateOf(false) }

    var phoneNumber by remember { mutableStateOf("") }
    var phoneFocused by remember { mutableStateOf(false) }

    // An empty string means no industry has been picked. The value changes only through a menu
    // item's onClick, so it is always empty or one of the industryCodes keys.
    var industry by remember { mutableStateOf("") }
    var industryExpanded by remember { mutableStateOf(false) }

    // The country is chosen from the countryCodes keys. Besides being submitted, it decides which
    // state list is offered and whether a state is required.
    var country by remember { mutableStateOf("") }
    var countryExpanded by remember { mutableStateOf(false) }

    // Holds a key from whichever state or province map the current country selects, or an empty
    // string when none is chosen or the country changed.
    var state by remember { mutableStateOf("") }
    var stateExpanded by remember { mutableStateOf(false) }

    // Set only by the checkbox. It is one of the conditions for submit being enabled.
    var termsAccepted by remember { mutableStateOf(false) }
    // Becomes true on the first successful submit and is never reset in this function. After that
    // the card's clickable is disabled and the card is drawn with DisabledAction and no elevation.
    var submitted by remember { mutableStateOf(false) }

    // The menus show the map keys, so the displayed names are exactly what gets submitted. The
    // menu order follows the key iteration order of each lookup map.
    val industries = AuthenticationLookups.industryCodes.keys
    val countries = AuthenticationLookups.countryCodes.keys
    // Matches exact strings: only "USA" and "Canada" produce a list. Any other country, including
    // the empty string before a choice, yields an empty list, and that empty list disables the
    // state field and blocks its menu.
    val states = when (country) {
        "USA" -> AuthenticationLookups.usStateCodes.keys
        "Canada" -> AuthenticationLookups.canadianProvinceCodes.keys
        else -> emptyList()
    }
    // True only while a country that has states is selected and no state is picked. For example,
    // country "Canada" with state "" gives true, which keeps submit disabled. Once any province is
    // picked it becomes false. For any other country it is always false, whatever state holds.
    val isStateRequired = (country == "USA" || country == "Canada") && state.isEmpty()

    // Typed fields use isNotBlank, so a value of only spaces such as "   " does not count.
    // Menu-backed fields only need isNotEmpty because they can hold only lookup keys. The value is
    // recomputed on each recomposition and drives both the submit guard and the card's colour and
    // elevation.
    val isSubmitEnabled = firstName.isNotBlank()
            && lastName.isNotBlank()
            && organization.isNotBlank()
            && phoneNumber.isNotBlank()
            && industry.isNotEmpty()
            && country.isNotEmpty()
            && termsAccepted
            && !isStateRequired

    // Stacks three things vertically: the title, a scrolling form area, and the submit card pinned
    // below it.
    Column {
        Text(
            text = stringResource(R.string.onboarding_title_register),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 51.dp),
            color = Sapphire,
            textAlign = TextAlign.Center,
            style = bodyLarge
        )

        Spacer(modifier = Modifier.height(24.dp))

        // weight(1f) gives the scrolling area all the height left after the title and the submit
        // card, so the card stays on screen however long the form grows. The scroll state is
        // remembered here, so the scroll position survives recompositions.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
        ) {
            // First Name
            TextField(
                value = firstName,
                onValueChange = { firstName = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { firstNameFocused = it.isFocused }
                    .clip(RoundedCornerShape(8.dp)),
                enabled = true,
                label = { Text(stringResource(R.string.first_name)) },
                placeholder = { Text(stringResource(R.string.first_name_hint)) },
                trailingIcon = {
                    val icon = if (firstName.isNotBlank()) {
                        // Non-blank text shows the focused icon while editing and the valid icon
                        // once focus leaves. For example, typing "Ann" and then tapping another
                        // field switches this field to ic_field_valid.
                        if (firstNameFocused) R.drawable.ic_field_focused else R.drawable.ic_field_valid
                    } else if (!firstNameFocused) {
                        // A blank field that does not have focus shows the empty-field icon, which
                        // prompts the user to fill it in.
                        R.drawable.ic_field_empty
                    } else {
                        // A blank field that has focus gets no icon at all, so nothing is drawn
                        // until the user types a non-blank character.
                        null
                    }
                    if (icon != null) {
                        // The field's own label string doubles as the icon's content description.
                        Icon(painterResource(icon), stringResource(R.string.first_name))
                    }
                },
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = TextFieldText,
                    unfocusedTextColor = TextFieldText,
                    disabledTextColor = TextFieldText,
                    focusedContainerColor = TextFieldFocusedContainer,
                    unfocusedContainerColor = if (firstName.isNotBlank()) TextFieldFilledContainer else TextFieldEmptyContainer,
                    disabledContainerColor = TextFieldEmptyContainer,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    focusedTrailingIconColor = TextFieldFocusedIcon,
                    unfocusedTrailingIconColor = if (firstName.isBlank()) TextFieldHint else MutedContent,
                    disabledTrailingIconColor = TextFieldIcon,
                    focusedLabelColor = TextFieldFocusedLabel,
                    unfocusedLabelColor = TextFieldHint,
                    disabledLabelColor = MutedContent
                )
            )

            // Every field is followed by the same 8 dp gap, and the visual rhythm depends on
            // keeping these gaps equal.
            Spacer(modifier = Modifier.height(8.dp))

            // Last Name
            TextField(
                value = lastName,
                onValueChange = { lastName = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { lastNameFocused = it.isFocused }
                    .clip(RoundedCornerShape(8.dp)),
                enabled = true,
                label = { Text(stringResource(R.string.last_name)) },
                placeholder = { Text(stringResource(R.string.last_name_hint)) },
                trailingIcon = {
                    val icon = if (lastName.isNotBlank()) {
                        // Same icon rules as the first-name field, driven by lastName and
                        // lastNameFocused.
                        if (lastNameFocused) R.drawable.ic_field_focused else R.drawable.ic_field_valid
                    } else if (!lastNameFocused) {
                        R.drawable.ic_field_empty
                    } else {
                        null
                    }
                    if (icon != null) {
                        Icon(painterResource(icon), stringResource(R.string.last_name))
                    }
                },
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = TextFieldText,
                    unfocusedTextColor = TextFieldText,
                    disabledTextColor = TextFieldText,
                    focusedContainerColor = TextFieldFocusedContainer,
                    unfocusedContainerColor = if (lastName.isNotBlank()) TextFieldFilledContainer else TextFieldEmptyContainer,
                    disabledContainerColor = TextFieldEmptyContainer,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    focusedTrailingIconColor = TextFieldFocusedIcon,
                    unfocusedTrailingIconColor = if (lastName.isBlank()) TextFieldHint else MutedContent,
                    disabledTrailingIconColor = TextFieldIcon,
                    focusedLabelColor = TextFieldFocusedLabel,
                    unfocusedLabelColor = TextFieldHint,
                    disabledLabelColor = MutedContent
                )
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Organization
            TextField(
                value = organization,
                onValueChange = { organization = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { organizationFocused = it.isFocused }
                    .clip(RoundedCornerShape(8.dp)),
                enabled = true,
                label = { Text(stringResource(R.string.organization)) },
                placeholder = { Text(stringResource(R.string.organization_hint)) },
                trailingIcon = {
                    val icon = if (organization.isNotBlank()) {
                        // Same icon rules as the first-name field, driven by organization and
                        // organizationFocused.
                        if (organizationFocused) R.drawable.ic_field_focused else R.drawable.ic_field_valid
                    } else if (!organizationFocused) {
                        R.drawable.ic_field_empty
                    } else {
                        null
                    }
                    if (icon != null) {
                        Icon(painterResource(icon), stringResource(R.string.organization))
                    }
                },
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = TextFieldText,
                    unfocusedTextColor = TextFieldText,
                    disabledTextColor = TextFieldText,
                    focusedContainerColor = TextFieldFocusedContainer,
                    unfocusedContainerColor = if (organization.isNotBlank()) TextFieldFilledContainer else TextFieldEmptyContainer,
                    disabledContainerColor = TextFieldEmptyContainer,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    focusedTrailingIconColor = TextFieldFocusedIcon,
                    unfocusedTrailingIconColor = if (organization.isBlank()) TextFieldHint else MutedContent,
                    disabledTrailingIconColor = TextFieldIcon,
                    focusedLabelColor = TextFieldFocusedLabel,
                    unfocusedLabelColor = TextFieldHint,
                    disabledLabelColor = MutedContent
                )
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Phone
            TextField(
                value = phoneNumber,
                onValueChange = { phoneNumber = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { phoneFocused = it.isFocused }
                    .clip(RoundedCornerShape(8.dp)),
                enabled = true,
                label = { Text(stringResource(R.string.phone_number)) },
                placeholder = { Text(stringResource(R.string.phone_number_hint)) },
                trailingIcon = {
                    val icon = if (phoneNumber.isNotBlank()) {
                        // Same icon rules as the first-name field. A phone value counts as filled
                        // as soon as it has any non-whitespace character, because no format is
                        // checked here.
                        if (phoneFocused) R.drawable.ic_field_focused else R.drawable.ic_field_valid
                    } else if (!phoneFocused) {
                        R.drawable.ic_field_empty
                    } else {
                        null
                    }
                    if (icon != null) {
                        Icon(painterResource(icon), stringResource(R.string.phone_number))
                    }
                },
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = TextFieldText,
                    unfocusedTextColor = TextFieldText,
                    disabledTextColor = TextFieldText,
                    focusedContainerColor = TextFieldFocusedContainer,
                    unfocusedContainerColor = if (phoneNumber.isNotBlank()) TextFieldFilledContainer else TextFieldEmptyContainer,
                    disabledContainerColor = TextFieldEmptyContainer,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    focusedTrailingIconColor = TextFieldFocusedIcon,
                    unfocusedTrailingIconColor = if (phoneNumber.isBlank()) TextFieldHint else MutedContent,
                    disabledTrailingIconColor = TextFieldIcon,
                    focusedLabelColor = TextFieldFocusedLabel,
                    unfocusedLabelColor = TextFieldHint,
                    disabledLabelColor = MutedContent
                )
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Industry dropdown
            ExposedDropdownMenuBox(
                expanded = industryExpanded,
                onExpandedChange = { industryExpanded = !industryExpanded }
            ) {
                // This field is read-only and only displays the chosen industry. menuAnchor makes
                // the field the tap target that opens the menu and the point the menu is
                // positioned from. The field has no placeholder or status icon, only the dropdown
                // arrow.
                TextField(
                    value = industry,
                    onValueChange = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged { }
                        .menuAnchor()
                        .clip(RoundedCornerShape(8.dp)),
                    enabled = true,
                    readOnly = true,
                    label = { Text(stringResource(R.string.industry)) },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = industryExpanded) },
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = TextFieldText,
                        unfocusedTextColor = TextFieldText,
                        disabledTextColor = TextFieldText,
                        focusedContainerColor = TextFieldFocusedContainer,
                        unfocusedContainerColor = if (industry.isNotEmpty()) TextFieldFilledContainer else TextFieldEmptyContainer,
                        disabledContainerColor = TextFieldEmptyContainer,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        focusedTrailingIconColor = TextFieldFocusedIcon,
                        unfocusedTrailingIconColor = if (industry.isEmpty()) TextFieldHint else MutedContent,
                        disabledTrailingIconColor = TextFieldIcon,
                        focusedLabelColor = TextFieldFocusedLabel,
                        unfocusedLabelColor = TextFieldHint,
                        disabledLabelColor = MutedContent
                    )
                )
                // Closes when the user taps outside the menu. Choosing an item also closes it
                // through its own onClick.
                ExposedDropdownMenu(
                    expanded = industryExpanded,
                    onDismissRequest = { industryExpanded = false }
                ) {
                    // Each industry key becomes one menu item, and picking an item stores that key
                    // unchanged as the industry.
                    industries.forEach { item ->
                        DropdownMenuItem(
                            text = { Text(item) },
                            onClick = {
                                industry = item
                                industryExpanded = false
                            }
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Country dropdown
            ExposedDropdownMenuBox(
                expanded = countryExpanded,
                onExpandedChange = { countryExpanded = !countryExpanded }
            ) {
                // Shows the chosen country, read-only. The actual clearing of state on a country
                // change is done in the menu item's onClick below.
                TextField(
                    value = country,
                    onValueChange = { state = "" },
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged { }
                        .menuAnchor()
                        .clip(RoundedCornerShape(8.dp)),
                    enabled = true,
                    readOnly = true,
                    label = { Text(stringResource(R.string.country)) },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = countryExpanded) },
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = TextFieldText,
                        unfocusedTextColor = TextFieldText,
                        disabledTextColor = TextFieldText,
                        focusedContainerColor = TextFieldFocusedContainer,
                        unfocusedContainerColor = if (country.isNotEmpty()) TextFieldFilledContainer else TextFieldEmptyContainer,
                        disabledContainerColor = TextFieldEmptyContainer,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        focusedTrailingIconColor = TextFieldFocusedIcon,
                        unfocusedTrailingIconColor = if (country.isEmpty()) TextFieldHint else MutedContent,
                        disabledTrailingIconColor = TextFieldIcon,
                        focusedLabelColor = TextFieldFocusedLabel,
                        unfocusedLabelColor = TextFieldHint,
                        disabledLabelColor = MutedContent
                    )
                )
                // The country is compared before it is assigned, so picking the current country
                // again keeps the chosen state. For example, with USA and a state picked, choosing
                // USA again changes nothing. Choosing Canada instead empties state, which makes
                // isStateRequired true until a province is picked.
                ExposedDropdownMenu(
                    expanded = countryExpanded,
                    onDismissRequest = { countryExpanded = false }
                ) {
                    // Choosing a different country here clears the state value. The submit
                    // step drops the state for countries other than USA and Canada.
                    countries.forEach { item ->
                        DropdownMenuItem(
                            text = { Text(item) },
                            onClick = {
                                if (country != item) state = ""
                                country = item
                                countryExpanded = false
                            }
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // State dropdown, only usable when the selected country has states
            ExposedDropdownMenuBox(
                expanded = stateExpanded && states.size > 0,
                onExpandedChange = {
                    if (states.size > 0) {
                        // The menu-open flag can only flip while the current country has states.
                        // The box's expanded argument is also checked against the list size, so
                        // the menu never opens for a country with no states.
                        stateExpanded = !stateExpanded
                    }
                }
            ) {
                // When states is empty, the field is disabled, left without menuAnchor and drawn
                // with the disabled text, container, icon and label colours. It becomes active as
                // soon as USA or Canada is chosen.
                TextField(
                    value = state,
                    onValueChange = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged { }
                        .then(if (states.size > 0) Modifier.menuAnchor() else Modifier)
                        .clip(RoundedCornerShape(8.dp)),
                    enabled = states.size > 0,
                    readOnly = true,
                    label = { Text(stringResource(R.string.state)) },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = stateExpanded) },
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = TextFieldText,
                        unfocusedTextColor = TextFieldText,
                        disabledTextColor = TextFieldDisabledText,
                        focusedContainerColor = TextFieldFocusedContainer,
                        unfocusedContainerColor = if (state.isNotEmpty()) TextFieldFilledContainer else TextFieldEmptyContainer,
                        disabledContainerColor = TextFieldDisabledContainer,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        focusedTrailingIconColor = TextFieldFocusedIcon,
                        unfocusedTrailingIconColor = if (state.isEmpty()) TextFieldHint else MutedContent,
                        disabledTrailingIconColor = TextFieldDisabledIcon,
                        focusedLabelColor = TextFieldFocusedLabel,
                        unfocusedLabelColor = TextFieldHint,
                        disabledLabelColor = TextFieldDisabledText
                    )
                )
                // Lists only the entries of states, so its contents follow the country picked
                // above.
                ExposedDropdownMenu(
                    expanded = stateExpanded,
                    onDismissRequest = { stateExpanded = false }
                ) {
                    // Picking an entry stores the key and closes the menu. That key is what gets
                    // submitted when the country is USA or Canada.
                    states.forEach { item ->
                        DropdownMenuItem(
                            text = { Text(item) },
                            onClick = {
                                state = item
                                stateExpanded = false
                            }
                        )
                    }
                }
            }

            // Terms and checkbox
            Row(
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 8.dp)
                    .align(Alignment.CenterHorizontally)
            ) {
                // Toggling the checkbox writes termsAccepted, which alone can flip isSubmitEnabled
                // once all the other fields are filled.
                Checkbox(
                    checked = termsAccepted,
                    onCheckedChange = { termsAccepted = it }
                )
                // This label is not clickable, so tapping it does not toggle the checkbox.
                Text(
                    text = stringResource(R.string.i_agree),
                    modifier = Modifier
                        .background(Color.Transparent)
                        .align(Alignment.CenterVertically),
                    color = Ink,
                    style = bodySmall
                )
                // Only this underlined text calls termsAndConditionsClicked. Opening the terms
                // does not change termsAccepted.
                Text(
                    text = stringResource(R.string.terms_and_conditions),
                    modifier = Modifier
                        .background(Color.Transparent)
                        .align(Alignment.CenterVertically)
                        .clickable { termsAndConditionsClicked() },
                    color = Sapphire,
                    style = labelLarge.merge(TextStyle(textDecoration = TextDecoration.Underline))
                )
            }
        }

        // Submit
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 60.dp)
                .height(56.dp)
                .clickable(enabled = !submitted) {
                    // The card can still be clicked while the form is incomplete, because its
                    // clickable checks only submitted. This inner check therefore makes a tap on
                    // an incomplete form do nothing. For example, with every field filled but the
                    // terms box unchecked, a tap changes nothing.
                    if (!submitted && isSubmitEnabled) {
                        // submitted is set before the callback runs, so a second tap can never
                        // send the details twice, even while the caller is still handling the
                        // first.
                        submitted = true
                        // Typed values are trimmed, so " Ann " is sent as "Ann". The menu values
                        // go out unchanged. State is forced to "" for any country other than USA
                        // or Canada, so a value left over from earlier is never sent.
                        signUpClicked(
                            RegistrationDetails(
                                firstName = firstName.trim(),
                                lastName = lastName.trim(),
                                organization = organization.trim(),
                                phoneNumber = phoneNumber.trim(),
                                industry = industry,
                                country = country,
                                state = if (country == "USA" || country == "Canada") state else ""
                            )
                        )
                    }
                },
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = if (isSubmitEnabled && !submitted) MaterialTheme.colorScheme.primary else DisabledAction
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = if (isSubmitEnabled && !submitted) 10.dp else 0.dp
            )
        ) {
            // The card's only content is this label. Whether the submit is available is shown
            // through the card's colour and elevation, not through the label.
            Text(
                text = stringResource(R.string.i_agree),
                style = button
            )
        }
    }
}
