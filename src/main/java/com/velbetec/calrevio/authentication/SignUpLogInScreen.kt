/*
 * Renders one Compose form that serves as both the sign-up and the log-in screen, with signUpMode
 * choosing the header, the button text, the forgot-password hint and the mode-switch link. Every
 * input and visibility flag is hoisted: the caller owns each MutableState and the screen reads
 * them while composing. The screen writes back only to eMail and password, to the two error flags
 * (cleared when a field gains focus) and to errorMessage (cleared just before logInClicked). User
 * actions leave through the lambda parameters, and the only check done here is that both fields
 * are non-empty before logInClicked fires. A preview composes the screen in sign-up mode over a
 * background image, with both social buttons shown and a password error set.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velbetec.calrevio.R
import com.velbetec.calrevio.customui.TopBar
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.bodyLarge
import com.velbetec.calrevio.theme.bodyMedium
import com.velbetec.calrevio.theme.bodySmall
import com.velbetec.calrevio.theme.errorBackground
import com.velbetec.calrevio.theme.hintText
import com.velbetec.calrevio.theme.inputDisabledIcon
import com.velbetec.calrevio.theme.inputEmptyBackground
import com.velbetec.calrevio.theme.inputEmptyIcon
import com.velbetec.calrevio.theme.inputErrorIcon
import com.velbetec.calrevio.theme.inputFilledBackground
import com.velbetec.calrevio.theme.inputFilledIcon
import com.velbetec.calrevio.theme.inputFocusedBackground
import com.velbetec.calrevio.theme.inputFocusedIcon
import com.velbetec.calrevio.theme.inputFocusedLabel
import com.velbetec.calrevio.theme.inputText
import com.velbetec.calrevio.theme.labelLarge
import com.velbetec.calrevio.theme.labelMedium
import com.velbetec.calrevio.theme.linen
import com.velbetec.calrevio.theme.logoCardBackground
import com.velbetec.calrevio.theme.messageBorder
import com.velbetec.calrevio.theme.messageText
import com.velbetec.calrevio.theme.red
import com.velbetec.calrevio.theme.socialButtonBackground
import com.velbetec.calrevio.theme.socialButtonText
import com.velbetec.calrevio.theme.titleLarge
import com.velbetec.calrevio.theme.titleMedium

/**
 * Lays out, top to bottom: the header, optional branding cards, the native email/password block,
 * the social buttons and the mode-switch link, each section gated by its own state. Because the
 * states are MutableState objects passed in, a caller writing to one (for example setting
 * errorMessage after a failed request) recomposes this screen. Focus and password-visibility flags
 * are local remember values inside the nativeLoginVisible branch, so they start again from false
 * whenever that block leaves and re-enters composition. The same logInClicked callback fires in
 * both modes, so the caller must read signUpMode itself to decide between signing up and logging
 * in.
 */
@Composable
fun SignUpLogInScreen(
    signUpMode: Boolean,
    eMail: MutableState<String>,
    eMailHasError: MutableState<Boolean>,
    password: MutableState<String>,
    passwordHasError: MutableState<Boolean>,
    costumerImagePainter: MutableState<Painter?>,
    costumerCustomMessage: MutableState<String>,
    errorMessage: MutableState<String>,
    logInClicked: () -> Unit,
    nativeLoginVisible: MutableState<Boolean>,
    microsoftVisible: MutableState<Boolean>,
    microsoftClicked: () -> Unit,
    googleVisible: MutableState<Boolean>,
    googleClicked: () -> Unit,
    changeModeClicked: () -> Unit,
    dontRememberPasswordClicked: () -> Unit,
    signUpAllowed: MutableState<Boolean>,
) {
    // The column has no modifier, so its width and side margins come from the caller; the preview
    // supplies 16 dp of horizontal padding.
    Column {
        // Only the header string changes with signUpMode; the 51 dp top padding and the style are
        // the same in both modes.
        Text(
            text = stringResource(if (signUpMode) R.string.auth_header_sign_up else R.string.login_header),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 51.dp),
            color = linen,
            textAlign = TextAlign.Center,
            style = titleLarge
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Both branding cards are placed in the same Box, so when a logo and a message are both
        // present they overlap instead of stacking.
        Box(modifier = Modifier.fillMaxWidth()) {
            // The logo card is composed only when a painter is present; the non-null assertion
            // below relies on this check made in the same composition.
            if (costumerImagePainter.value != null) {
                Card(
                    modifier = Modifier
                        .height(34.dp)
                        .align(Alignment.TopCenter),
                    shape = RoundedCornerShape(40.dp),
                    colors = CardDefaults.cardColors(containerColor = logoCardBackground),
                    elevation = CardDefaults.cardElevation(defaultElevation = 10.dp),
                    border = BorderStroke(4.dp, linen)
                ) {
                    // The Card content is a column, so this 4 dp spacer pushes the 26 dp image
                    // down, filling 30 dp of the card's fixed 34 dp height.
                    Spacer(modifier = Modifier.height(4.dp))
                    // ContentScale.FillHeight scales the logo to the 26 dp height, and CenterStart
                    // keeps it against the start edge within the 4 dp horizontal padding.
                    Image(
                        painter = costumerImagePainter.value!!,
                        contentDescription = null,
                        modifier = Modifier
                            .height(26.dp)
                            .padding(horizontal = 4.dp),
                        alignment = Alignment.CenterStart,
                        contentScale = ContentScale.FillHeight
                    )
                }
            }
            // An empty message hides the message card entirely; any non-empty string, even
            // whitespace, shows it.
            if (costumerCustomMessage.value.isNotEmpty()) {
                Card(
                    // With a logo, the message card starts halfway down the logo card
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(top = if (costumerImagePainter.value != null) 17.dp else 0.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                    border = BorderStroke(2.dp, messageBorder)
                ) {
                    // The larger top padding keeps the text clear of the logo: the card starts 17
                    // dp down, at the middle of the 34 dp logo card, so the logo covers the card's
                    // first 17 dp, and 24 dp of padding leaves a 7 dp gap above the text. Without
                    // a logo the padding is a uniform 16 dp.
                    Text(
                        text = costumerCustomMessage.value,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                top = if (costumerImagePainter.value != null) 24.dp else 16.dp,
                                end = 16.dp,
                                bottom = 16.dp
                            )
                            .background(Color.Transparent),
                        color = messageText,
                        textAlign = TextAlign.Center,
                        style = bodyLarge
                    )
                }
            }
        }
        // Everything up to the "or" separator is the native email/password block; when
        // nativeLoginVisible is false only the social buttons and the mode link remain below the
        // branding.
        if (nativeLoginVisible.value) {
            // The 16 dp gap is added only when a branding card sits above; with no branding the
            // email field follows the Box directly.
            if (costumerImagePainter.value != null || costumerCustomMessage.value.isNotEmpty()) {
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Kept locally rather than hoisted; it drives the trailing icon choice and is written
            // only from the focus callback below.
            var eMailFocused by remember {
                mutableStateOf(false)
            }
            // Each keystroke is written straight into the caller's eMail state without trimming or
            // format checks; KeyboardType.Email only changes the on-screen keyboard.
            TextField(
                value = eMail.value,
                onValueChange = { eMail.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged {
                        // Gaining focus clears eMailHasError, so the error icon and colour
                        // disappear as soon as the user returns to the field. Losing focus never
                        // sets the flag again; only the caller sets it.
                        eMailFocused = it.isFocused
                        if (eMailFocused) {
                            eMailHasError.value = false
                        }
                    }
                    .clip(RoundedCornerShape(8.dp)),
                enabled = true,
                label = { Text(text = stringResource(R.string.auth_email)) },
                placeholder = { Text(text = stringResource(R.string.auth_email)) },
                trailingIcon = {
                    val iconId = if (eMailHasError.value) {
                        // The error flag wins over everything else. A filled field shows the
                        // focused or valid icon, an empty unfocused field shows the empty icon,
                        // and an empty focused field gets no icon (null). Example: tapping into an
                        // empty field clears any error and leaves iconId null, so the icon
                        // disappears while the user types the first character.
                        R.drawable.ic_field_error
                    } else if (eMail.value.isNotEmpty()) {
                        if (eMailFocused) R.drawable.ic_field_focused else R.drawable.ic_field_valid
                    } else if (!eMailFocused) {
                        R.drawable.ic_field_empty
                    } else {
                        null
                    }
                    if (iconId != null) {
                        // The content description reuses the field's label string rather than
                        // describing the icon's state.
                        Icon(
                            painter = painterResource(iconId),
                            contentDescription = stringResource(R.string.auth_email)
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = inputText,
                    unfocusedTextColor = inputText,
                    disabledTextColor = inputText,
                    focusedContainerColor = inputFocusedBackground,
                    unfocusedContainerColor = if (eMail.value.isNotEmpty()) inputFilledBackground else inputEmptyBackground,
                    disabledContainerColor = inputEmptyBackground,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    focusedTrailingIconColor = inputFocusedIcon,
                    unfocusedTrailingIconColor = if (eMailHasError.value) {
                        // This colour applies only while the field is unfocused; a focused field
                        // always uses inputFocusedIcon, and gaining focus clears the error flag
                        // anyway.
                        inputErrorIcon
                    } else if (eMail.value.isEmpty()) {
                        inputEmptyIcon
                    } else {
                        inputFilledIcon
                    },
                    disabledTrailingIconColor = inputDisabledIcon,
                    focusedLabelColor = inputFocusedLabel,
                    unfocusedLabelColor = inputEmptyIcon,
                    disabledLabelColor = inputFilledIcon
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Both flags are local. passwordVisible is kept across focus changes, and the visual
            // transformation below reads it whether or not the field is focused.
            var passwordFocused by remember {
                mutableStateOf(false)
            }
            var passwordVisible by remember {
                mutableStateOf(false)
            }
            TextField(
                value = password.value,
                onValueChange = { password.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged {
                        // As with the email field, gaining focus clears passwordHasError, and
                        // nothing here sets it again.
                        passwordFocused = it.isFocused
                        if (passwordFocused) {
                            passwordHasError.value = false
                        }
                    }
                    .clip(RoundedCornerShape(8.dp)),
                enabled = true,
                label = { Text(text = stringResource(R.string.auth_password)) },
                placeholder = { Text(text = stringResource(R.string.auth_password)) },
                trailingIcon = {
                    if (passwordFocused) {
                        // While focused, the status icon is replaced by a show/hide toggle, so the
                        // error, valid and empty icons appear only when the field is unfocused.
                        val image = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
                        val description = if (passwordVisible) "Hide password" else "Show password"
                        // Flipping passwordVisible switches visualTransformation between None and
                        // PasswordVisualTransformation; the stored password text itself is
                        // unchanged.
                        IconButton(onClick = { passwordVisible = !passwordVisible }) {
                            Icon(imageVector = image, contentDescription = description)
                        }
                    } else {
                        // Unlike the email field there is no empty-icon-free case: an unfocused
                        // field always shows one of the three icons, error first, then valid when
                        // non-empty, otherwise empty.
                        Icon(
                            painter = painterResource(
                                if (passwordHasError.value) {
                                    R.drawable.ic_field_error
                                } else if (password.value.isNotEmpty()) {
                                    R.drawable.ic_field_valid
                                } else {
                                    R.drawable.ic_field_empty
                                }
                            ),
                            contentDescription = stringResource(R.string.auth_password)
                        )
                    }
                },
                visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = inputText,
                    unfocusedTextColor = inputText,
                    disabledTextColor = inputText,
                    focusedContainerColor = inputFocusedBackground,
                    unfocusedContainerColor = if (password.value.isNotEmpty()) inputFilledBackground else inputEmptyBackground,
                    disabledContainerColor = inputEmptyBackground,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    focusedTrailingIconColor = inputFocusedIcon,
                    unfocusedTrailingIconColor = if (passwordHasError.value) {
                        inputErrorIcon
                    } else if (password.value.isEmpty()) {
                        inputEmptyIcon
                    } else {
                        inputFilledIcon
                    },
                    disabledTrailingIconColor = inputDisabledIcon,
                    focusedLabelColor = inputFocusedLabel,
                    unfocusedLabelColor = inputEmptyIcon,
                    disabledLabelColor = inputFilledIcon
                )
            )
            // The error card appears below the password field whenever the caller puts text in
            // errorMessage; a valid press of the main button empties it again before calling
            // logInClicked.
            if (errorMessage.value.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(containerColor = errorBackground)
                ) {
                    Text(
                        text = errorMessage.value,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp)
                            .background(Color.Transparent),
                        color = red,
                        textAlign = TextAlign.Center,
                        style = bodySmall
                    )
                }
            }
            // This hint row with its clickable link appears only in log-in mode.
            if (!signUpMode) {
                // ColumnScope.align centres this row horizontally even though the surrounding
                // column itself does not centre its children.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 8.dp)
                ) {
                    Text(
                        text = stringResource(R.string.auth_forgot_password_question),
                        modifier = Modifier.background(Color.Transparent),
                        color = hintText,
                        style = bodyMedium
                    )
                    // Only the second text is clickable, so taps on the question text do nothing;
                    // the link calls dontRememberPasswordClicked and changes no state here.
                    Text(
                        text = stringResource(R.string.auth_forgot_password_link),
                        modifier = Modifier
                            .background(Color.Transparent)
                            .padding(start = 8.dp)
                            .clickable { dontRememberPasswordClicked() },
                        color = linen,
                        style = bodySmall
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The main button is a clickable Card rather than a Button, so it never looks disabled
            // and stays clickable; the only cues are the 10 dp versus 0 dp elevation and whether
            // the tap does anything.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .clickable {
                        // The check is only for non-empty values, with no format checks. Example:
                        // eMail "a" with an empty password leaves the card flat and ignores the
                        // tap. errorMessage is cleared before the callback, so a message that
                        // logInClicked sets synchronously survives; clearing it afterwards would
                        // erase that message.
                        if (eMail.value.isNotEmpty() && password.value.isNotEmpty()) {
                            errorMessage.value = ""
                            logInClicked()
                        }
                    },
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = if (eMail.value.isNotEmpty() && password.value.isNotEmpty()) 10.dp else 0.dp
                )
            ) {
                // The label is placed by a fixed 13 dp top padding inside the 56 dp card rather
                // than being centred vertically.
                Text(
                    text = stringResource(if (signUpMode) R.string.auth_button_sign_up else R.string.login_button),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent)
                        .padding(top = 13.dp),
                    color = linen,
                    textAlign = TextAlign.Center,
                    style = titleMedium
                )
            }
            // The "or" separator sits inside the native block, so when nativeLoginVisible is false
            // the social buttons show with no separator above them.
            if (microsoftVisible.value || googleVisible.value) {
                Text(
                    text = stringResource(R.string.auth_or_separator),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent)
                        .padding(top = 16.dp),
                    color = linen,
                    textAlign = TextAlign.Center,
                    style = bodyLarge
                )
            }
        }
        // The social row sits outside the native block and depends only on the two visibility
        // flags.
        if (microsoftVisible.value || googleVisible.value) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
            ) {
                if (microsoftVisible.value) {
                    // weight(1f) overrides fillMaxWidth, so with both buttons shown each takes
                    // half the width left after the 2 dp spacer, and a lone button takes the full
                    // row. The inner corners are squared only when the other button is present, so
                    // the pair reads as one segmented control.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .height(48.dp)
                            .clickable { microsoftClicked() },
                        shape = RoundedCornerShape(
                            topStart = 8.dp,
                            topEnd = if (googleVisible.value) 0.dp else 8.dp,
                            bottomEnd = if (googleVisible.value) 0.dp else 8.dp,
                            bottomStart = 8.dp
                        ),
                        colors = CardDefaults.cardColors(containerColor = socialButtonBackground)
                    ) {
                        // As with the main button, the content is placed by a fixed 12 dp top
                        // padding inside the 48 dp card rather than centred vertically.
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(top = 12.dp)
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_microsoft_logo),
                                contentDescription = null,
                                modifier = Modifier.padding(top = 2.dp)
                            )
                            // The label only fits when this is the only social button
                            if (!googleVisible.value) {
                                Text(
                                    text = stringResource(R.string.sign_in_with_microsoft),
                                    modifier = Modifier
                                        .background(Color.Transparent)
                                        .padding(start = 8.dp, top = 0.dp),
                                    color = socialButtonText,
                                    textAlign = TextAlign.Center,
                                    style = labelLarge
                                )
                            }
                        }
                    }
                }
                // The 2 dp gap exists only between two buttons, so a lone button has no stray
                // offset.
                if (microsoftVisible.value && googleVisible.value) {
                    Spacer(modifier = Modifier.width(2.dp))
                }
                if (googleVisible.value) {
                    // Mirrors the Microsoft card: its start corners are squared only when the
                    // Microsoft button is present to its left.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .height(48.dp)
                            .clickable { googleClicked() },
                        shape = RoundedCornerShape(
                            topStart = if (microsoftVisible.value) 0.dp else 8.dp,
                            topEnd = 8.dp,
                            bottomEnd = 8.dp,
                            bottomStart = if (microsoftVisible.value) 0.dp else 8.dp
                        ),
                        colors = CardDefaults.cardColors(containerColor = socialButtonBackground)
                    ) {
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(top = 12.dp)
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_google_logo),
                                contentDescription = null,
                                modifier = Modifier.padding(top = 2.dp)
                            )
                            // As on the Microsoft card, the label is shown only when this is the
                            // single social button; with both shown each card has only its logo.
                            if (!microsoftVisible.value) {
                                Text(
                                    text = stringResource(R.string.sign_in_with_google),
                                    modifier = Modifier
                                        .background(Color.Transparent)
                                        .padding(start = 8.dp, top = 0.dp),
                                    color = socialButtonText,
                                    textAlign = TextAlign.Center,
                                    style = labelLarge
                                )
                            }
                        }
                    }
                }
            }
        }
        // In sign-up mode the link back to log-in is always shown. In log-in mode the link to
        // sign-up depends on signUpAllowed.
        if (signUpAllowed.value || signUpMode) {
            // The whole row is one click target. changeModeClicked only reports the tap; the
            // caller must supply the new signUpMode value for the screen to switch.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 32.dp)
                    .clickable { changeModeClicked() }
            ) {
                // The switch icon comes before the text in sign-up mode and after it in log-in
                // mode, and each icon is tinted to match the linen text.
                if (signUpMode) {
                    Image(
                        painter = painterResource(R.drawable.ic_switch_to_login),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 1.dp),
                        colorFilter = ColorFilter.tint(linen)
                    )
                }
                Text(
                    text = stringResource(if (signUpMode) R.string.auth_switch_to_login else R.string.auth_switch_to_sign_up),
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(start = 8.dp, top = 0.dp),
                    color = linen,
                    style = labelMedium
                )
                if (!signUpMode) {
                    Image(
                        painter = painterResource(R.drawable.ic_switch_to_sign_up),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 1.dp),
                        colorFilter = ColorFilter.tint(linen)
                    )
                }
            }
        }
    }
}

/**
 * Composes the screen in sign-up mode with a filled email, an empty password marked as having an
 * error, no branding and both social buttons. The forgot-password row is therefore hidden, the
 * password field shows its error icon, the main button is flat, and each social card shows only
 * its logo. Each state is held in remember, so edits made in an interactive preview persist across
 * recompositions.
 */
@Preview(showBackground = true)
@Composable
fun SignUpLogInScreenPreview() {
    val eMail = remember {
        mutableStateOf("user@mail.example")
    }
    val eMailHasError = remember {
        mutableStateOf(false)
    }
    val password = remember {
        mutableStateOf("")
    }
    val passwordHasError = remember {
        mutableStateOf(true)
    }
    val costumerImagePainter = remember {
        mutableStateOf<Painter?>(null)
    }
    val costumerCustomMessage = remember {
        mutableStateOf("")
    }
    val errorMessage = remember {
        mutableStateOf("")
    }
    val nativeLoginVisible = remember {
        mutableStateOf(true)
    }
    val microsoftVisible = remember {
        mutableStateOf(true)
    }
    val googleVisible = remember {
        mutableStateOf(true)
    }
    val signUpAllowed = remember {
        mutableStateOf(true)
    }
    // The screen's colours come from module-level theme values, but the main button reads
    // MaterialTheme.colorScheme.primary, which this theme wrapper supplies.
    EzeepandroidmobileprintTheme {
        Box {
            // FillBounds stretches the background to the full Box in both directions, ignoring its
            // aspect ratio, and the column drawn after it sits on top.
            Image(
                painter = painterResource(R.drawable.login_background),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Column {
                // A transparent top bar with an empty title and a no-op icon click stands in for
                // whatever navigation the host screen would provide.
                TopBar(
                    backgroundColor = Color.Transparent,
                    title = "",
                    iconId = R.drawable.ic_top_bar_navigation,
                    iconColor = linen,
                    onIconClick = {}
                )
                // This 16 dp horizontal padding supplies the side margins that SignUpLogInScreen
                // does not set itself.
                Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                    Text(
                        text = stringResource(R.string.auth_preview_title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        color = linen,
                        textAlign = TextAlign.Center,
                        style = titleMedium
                    )
                    Image(
                        painter = painterResource(R.drawable.img_sign_up_header),
                        contentDescription = stringResource(R.string.app_logo_content_description),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp)
                    )
                    // All callbacks are no-ops, so in the preview taps change only the local focus
                    // and visibility state and the hoisted field values.
                    SignUpLogInScreen(
                        signUpMode = true,
                        eMail = eMail,
                        eMailHasError = eMailHasError,
                        password = password,
                        passwordHasError = passwordHasError,
                        costumerImagePainter = costumerImagePainter,
                        costumerCustomMessage = costumerCustomMessage,
                        errorMessage = errorMessage,
                        logInClicked = {},
                        nativeLoginVisible = nativeLoginVisible,
                        microsoftVisible = microsoftVisible,
                        microsoftClicked = {},
                        googleVisible = googleVisible,
                        googleClicked = {},
                        changeModeClicked = {},
                        dontRememberPasswordClicked = {},
                        signUpAllowed = signUpAllowed,
                    )
                }
            }
        }
    }
}
