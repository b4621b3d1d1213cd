/*
 * Collects a first name, a last name, a country and, for two countries only, a state or province,
 * then hands the trimmed values to the caller as one SignUpFormData. All form state is remembered
 * Compose state inside SignUpPersonalScreen. The state options, the missing-state check and the
 * sign-up gate are recomputed from that state on every recomposition rather than stored. Choosing
 * a different country clears any chosen state, so a region picked for one country never travels
 * with another. The sign-up card fires signUpClicked once and then latches itself off.
 */
package com.velbetec.calrevio.authentication

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.FieldIconColor
import com.velbetec.calrevio.theme.Fog
import com.velbetec.calrevio.theme.Ink
import com.velbetec.calrevio.theme.Pearl
import com.velbetec.calrevio.theme.bodyTextStyle
import com.velbetec.calrevio.theme.dropdownDisabledContainerColor
import com.velbetec.calrevio.theme.dropdownDisabledIconColor
import com.velbetec.calrevio.theme.dropdownDisabledTextColor
import com.velbetec.calrevio.theme.linkTextStyle
import com.velbetec.calrevio.theme.textFieldEmptyContainerColor
import com.velbetec.calrevio.theme.textFieldFilledContainerColor
import com.velbetec.calrevio.theme.textFieldFocusedContainerColor
import com.velbetec.calrevio.theme.textFieldFocusedIconColor
import com.velbetec.calrevio.theme.textFieldFocusedLabelColor
import com.velbetec.calrevio.theme.textFieldHintColor
import com.velbetec.calrevio.theme.textFieldInactiveIconColor
import com.velbetec.calrevio.theme.textFieldTextColor
import com.velbetec.calrevio.theme.titleTextStyle

/**
 * Stateless toward its caller: it takes only two callbacks and keeps every field value internally,
 * so the caller learns the entered data only through signUpClicked and cannot prefill or reset the
 * form.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignUpPersonalScreen(
    signUpClicked: (SignUpFormData) -> Unit,
    termsAndConditionsClicked: () -> Unit,
) {
    // Focus flags exist only to pick the trailing icon of each name field; validation never reads
    // them.
    val firstNameValue = remember { mutableStateOf("") }
    val isFirstNameFocused = remember { mutableStateOf(false) }
    val lastNameValue = remember { mutableStateOf("") }
    val isLastNameFocused = remember { mutableStateOf(false) }

    // Expansion flags and selected values of the two dropdowns; the values hold lookup keys
    // exactly as shown in the menus, with "" meaning nothing chosen yet.
    val countryDropdownExpanded = remember { mutableStateOf(false) }
    val countryValue = remember { mutableStateOf("") }
    val stateDropdownExpanded = remember { mutableStateOf(false) }
    val stateValue = remember { mutableStateOf("") }

    val termsAndConditions = remember { mutableStateOf(false) }
    // Latch set on the first accepted tap of the sign-up card; nothing in this composable sets it
    // back to false, so the card stays inactive for as long as this remembered state lives.
    val isSignUpClicked = remember { mutableStateOf(false) }

    // The country menu lists the keys of AuthenticationLookups.countryCodes in whatever order that
    // map iterates them.
    val countries = AuthenticationLookups.countryCodes.keys
    // The region list is chosen by comparing against the literal strings "USA" and "Canada", so
    // those keys must match the countryCodes keys exactly. Any other country, or no country,
    // yields an empty list, which disables the state field further down.
    val states = if (countryValue.value == "USA") {
        AuthenticationLookups.usStateCodes.keys
    } else if (countryValue.value == "Canada") {
        AuthenticationLookups.canadianProvinceCodes.keys
    } else {
        emptyList()
    }
    // True only when the chosen country needs a region and none is picked. For example, country
    // "Canada" with stateValue "" gives true and blocks sign-up, while any other country with
    // stateValue "" gives false.
    val stateError =
        ((countryValue.value == "USA") || (countryValue.value == "Canada")) && (stateValue.value.isEmpty())

    // Names use isNotBlank, so a name of only spaces does not count, while the country only needs
    // to be non-empty. For example, first "Ann", last " ", country "USA", state chosen and box
    // ticked still gives false because of the last name. Including !isSignUpClicked also greys the
    // card out after submission.
    val signUpEnabled = firstNameValue.value.isNotBlank() &&
            lastNameValue.value.isNotBlank() &&
            countryValue.value.isNotEmpty() &&
            termsAndConditions.value &&
            !stateError &&
            !isSignUpClicked.value

    Column {
        Text(
            text = stringResource(R.string.personal_info),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 51.dp),
            color = Fog,
            textAlign = TextAlign.Center,
            style = titleTextStyle
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The borders are transparent in every state, so the fields are told apart by container
        // colour alone. While unfocused, the container switches between the filled and empty
        // colours according to whether the text is blank.
        OutlinedTextField(
            value = firstNameValue.value,
            onValueChange = {
                firstNameValue.value = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { focusState ->
                    isFirstNameFocused.value = focusState.isFocused
                }
                .clip(RoundedCornerShape(8.dp)),
            label = { Text(stringResource(R.string.first_name)) },
            placeholder = { Text(stringResource(R.string.first_name_hint)) },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = textFieldTextColor,
                unfocusedTextColor = textFieldTextColor,
                disabledTextColor = textFieldTextColor,
                focusedContainerColor = textFieldFocusedContainerColor,
                unfocusedContainerColor = if (firstNameValue.value.isNotBlank()) textFieldFilledContainerColor else textFieldEmptyContainerColor,
                disabledContainerColor = textFieldEmptyContainerColor,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent,
                focusedTrailingIconColor = textFieldFocusedIconColor,
                unfocusedTrailingIconColor = if (firstNameValue.value.isBlank()) textFieldHintColor else FieldIconColor,
                disabledTrailingIconColor = textFieldInactiveIconColor,
                focusedLabelColor = textFieldFocusedLabelColor,
                unfocusedLabelColor = textFieldHintColor,
                disabledLabelColor = FieldIconColor,
            ),
            trailingIcon = {
                // No icon while an empty field has focus
                val iconId = if (firstNameValue.value.isNotBlank()) {
                    // A field with text shows the edit icon while focused and the filled marker
                    // otherwise; an empty, unfocused field shows the empty marker.
                    if (isFirstNameFocused.value) R.drawable.ic_edit else R.drawable.ic_text_field_filled
                } else if (!isFirstNameFocused.value) {
                    R.drawable.ic_text_field_empty
                } else {
                    null
                }
                if (iconId != null) {
                    Icon(
                        painter = painterResource(iconId),
                        contentDescription = stringResource(R.string.accessibility_first_name),
                    )
                }
            }
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Mirrors the first-name field exactly, with its own value, focus flag, colours, icon
        // rules and accessibility label.
        OutlinedTextField(
            value = lastNameValue.value,
            onValueChange = {
                lastNameValue.value = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { focusState ->
                    isLastNameFocused.value = focusState.isFocused
                }
                .clip(RoundedCornerShape(8.dp)),
            label = { Text(stringResource(R.string.last_name)) },
            placeholder = { Text(stringResource(R.string.last_name_hint)) },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = textFieldTextColor,
                unfocusedTextColor = textFieldTextColor,
                disabledTextColor = textFieldTextColor,
                focusedContainerColor = textFieldFocusedContainerColor,
                unfocusedContainerColor = if (lastNameValue.value.isNotBlank()) textFieldFilledContainerColor else textFieldEmptyContainerColor,
                disabledContainerColor = textFieldEmptyContainerColor,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent,
                focusedTrailingIconColor = textFieldFocusedIconColor,
                unfocusedTrailingIconColor = if (lastNameValue.value.isBlank()) textFieldHintColor else FieldIconColor,
                disabledTrailingIconColor = textFieldInactiveIconColor,
                focusedLabelColor = textFieldFocusedLabelColor,
                unfocusedLabelColor = textFieldHintColor,
                disabledLabelColor = FieldIconColor,
            ),
            trailingIcon = {
                // No icon while an empty field has focus
                val iconId = if (lastNameValue.value.isNotBlank()) {
                    if (isLastNameFocused.value) R.drawable.ic_edit else R.drawable.ic_text_field_filled
                } else if (!isLastNameFocused.value) {
                    R.drawable.ic_text_field_empty
                } else {
                    null
                }
                if (iconId != null) {
                    Icon(
                        painter = painterResource(iconId),
                        contentDescription = stringResource(R.string.accessibility_last_name),
                    )
                }
            }
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Tapping the anchor toggles the menu; closing it by choosing an item or dismissing is
        // handled by the menu itself below.
        ExposedDropdownMenuBox(
            expanded = countryDropdownExpanded.value,
            onExpandedChange = {
                countryDropdownExpanded.value = !countryDropdownExpanded.value
            }
        ) {
            // Because the field is readOnly, typing cannot change the country; countryValue
            // changes only through the menu items. menuAnchor ties the menu's position and width
            // to this field.
            OutlinedTextField(
                value = countryValue.value,
                onValueChange = {
                    stateValue.value = ""
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { }
                    .menuAnchor()
                    .clip(RoundedCornerShape(8.dp)),
                readOnly = true,
                label = { Text(stringResource(R.string.country)) },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = countryDropdownExpanded.value) },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = textFieldTextColor,
                    unfocusedTextColor = textFieldTextColor,
                    disabledTextColor = textFieldTextColor,
                    focusedContainerColor = textFieldFocusedContainerColor,
                    unfocusedContainerColor = if (countryValue.value.isNotEmpty()) textFieldFilledContainerColor else textFieldEmptyContainerColor,
                    disabledContainerColor = textFieldEmptyContainerColor,
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent,
                    disabledBorderColor = Color.Transparent,
                    focusedTrailingIconColor = textFieldFocusedIconColor,
                    unfocusedTrailingIconColor = if (countryValue.value.isEmpty()) textFieldHintColor else FieldIconColor,
                    disabledTrailingIconColor = textFieldInactiveIconColor,
                    focusedLabelColor = textFieldFocusedLabelColor,
                    unfocusedLabelColor = textFieldHintColor,
                    disabledLabelColor = FieldIconColor,
                ),
            )
            ExposedDropdownMenu(
                expanded = countryDropdownExpanded.value,
                onDismissRequest = {
                    countryDropdownExpanded.value = false
                }
            ) {
                // Choosing an item clears the region only when the country actually changes.
                // Re-picking the same country keeps the chosen state, while switching from "USA"
                // to "Canada" empties it, so stateError turns true until a province is picked.
                countries.forEach { country ->
                    DropdownMenuItem(
                        text = { Text(country) },
                        onClick = {
                            if (countryValue.value != country) {
                                stateValue.value = ""
                            }
                            countryValue.value = country
                            countryDropdownExpanded.value = false
                        }
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The box reports itself expanded only when there are options, and the toggle is ignored
        // when the list is empty. This way a country without regions never opens an empty menu.
        ExposedDropdownMenuBox(
            expanded = stateDropdownExpanded.value && states.isNotEmpty(),
            onExpandedChange = {
                if (states.isNotEmpty()) {
                    stateDropdownExpanded.value = !stateDropdownExpanded.value
                }
            }
        ) {
            // With no options the field is disabled and drawn in the dropdown-disabled colours.
            // menuAnchor is applied only when there is a list to anchor, because the disabled
            // field never opens a menu.
            OutlinedTextField(
                value = stateValue.value,
                onValueChange = {
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { }
                    .then(if (states.isNotEmpty()) Modifier.menuAnchor() else Modifier)
                    .clip(RoundedCornerShape(8.dp)),
                enabled = states.isNotEmpty(),
                readOnly = true,
                label = { Text(stringResource(R.string.state)) },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = stateDropdownExpanded.value) },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = textFieldTextColor,
                    unfocusedTextColor = textFieldTextColor,
                    disabledTextColor = dropdownDisabledTextColor,
                    focusedContainerColor = textFieldFocusedContainerColor,
                    unfocusedContainerColor = if (stateValue.value.isNotEmpty()) textFieldFilledContainerColor else textFieldEmptyContainerColor,
                    disabledContainerColor = dropdownDisabledContainerColor,
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent,
                    disabledBorderColor = Color.Transparent,
                    focusedTrailingIconColor = textFieldFocusedIconColor,
                    unfocusedTrailingIconColor = if (stateValue.value.isEmpty()) textFieldHintColor else FieldIconColor,
                    disabledTrailingIconColor = dropdownDisabledIconColor,
                    focusedLabelColor = textFieldFocusedLabelColor,
                    unfocusedLabelColor = textFieldHintColor,
                    disabledLabelColor = dropdownDisabledTextColor,
                ),
            )
            // This menu reads stateDropdownExpanded directly; the option check for the empty case
            // is made by the enclosing box and its toggle.
            ExposedDropdownMenu(
                expanded = stateDropdownExpanded.value,
                onDismissRequest = {
                    stateDropdownExpanded.value = false
                }
            ) {
                // Each option is a key of the US-state or Canadian-province lookup, despite the
                // lambda parameter name. Selecting one stores it and closes the menu, which clears
                // stateError.
                states.forEach { country ->
                    DropdownMenuItem(
                        text = { Text(country) },
                        onClick = {
                            stateValue.value = country
                            stateDropdownExpanded.value = false
                        }
                    )
                }
            }
        }

        // The ticked box is one of the signUpEnabled conditions. The link text beside it only
        // invokes termsAndConditionsClicked and never changes the checkbox.
        Row(
            modifier = Modifier
                .padding(top = 8.dp, bottom = 8.dp)
                .align(Alignment.CenterHorizontally)
        ) {
            Checkbox(
                checked = termsAndConditions.value,
                onCheckedChange = { termsAndConditions.value = it }
            )
            Text(
                text = stringResource(R.string.i_agree_to_the_),
                modifier = Modifier
                    .background(Color.Transparent)
                    .align(Alignment.CenterVertically),
                color = Ink,
                style = bodyTextStyle
            )
            Text(
                text = stringResource(R.string.terms_of_use),
                modifier = Modifier
                    .background(Color.Transparent)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // Navigation or display of the terms is left entirely to the caller.
                        termsAndConditionsClicked()
                    },
                color = Fog,
                style = linkTextStyle.merge(TextStyle(textDecoration = TextDecoration.Underline))
            )
        }

        // A Card serves as the sign-up button. Its click is disabled after the first submission,
        // and inside the handler signUpEnabled is checked again, so taps on an incomplete form do
        // nothing.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable(enabled = !isSignUpClicked.value) {
                    if (signUpEnabled) {
                        // The latch is set before the callback runs, so the next recomposition
                        // disables the card even if the caller takes time to respond.
                        isSignUpClicked.value = true
                        // Names are trimmed, for example "  Ann " becomes "Ann". The country key
                        // is passed unchanged, and the state is sent only for "USA" or "Canada",
                        // otherwise as "".
                        signUpClicked(
                            SignUpFormData(
                                firstName = firstNameValue.value.trim(),
                                lastName = lastNameValue.value.trim(),
                                country = countryValue.value,
                                state = if ((countryValue.value == "USA") || (countryValue.value == "Canada")) stateValue.value else ""
                            )
                        )
                    }
                },
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = if (signUpEnabled) {
                    // The enabled look uses the theme's primary colour with 10.dp elevation; the
                    // disabled look uses Pearl with no elevation.
                    MaterialTheme.colorScheme.primary
                } else {
                    Pearl
                },
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = if (signUpEnabled) 10.dp else 0.dp
            )
        ) {
            Text(text = stringResource(R.string.sign_up))
        }
    }
}

@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun SignUpPersonalScreenPreview() {
    // Renders the screen in night mode inside the app theme with no-op callbacks, so taps in the
    // preview have no effect beyond local state.
    EzeepandroidmobileprintTheme {
        SignUpPersonalScreen(
            signUpClicked = {},
            termsAndConditionsClicked = {},
        )
    }
}
