package com.velbetec.calrevio.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velbetec.calrevio.R
import com.velbetec.calrevio.customui.TopAppBarOverview
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.bodyLarge
import com.velbetec.calrevio.theme.headlineMedium
import com.velbetec.calrevio.theme.onTertiaryColor
import com.velbetec.calrevio.theme.primaryColor
import com.velbetec.calrevio.theme.titleLarge
import androidx.compose.ui.tooling.preview.Preview

/**
 * Renders the start screen from caller-supplied state. Apart from the interaction source
 * remembered for the log-out button it holds no state of its own, so every visible change must
 * come through the parameters.
 */
@Composable
fun StartScreen(
    isTablet: Boolean,
    onAccountClicked: () -> Unit,
    onSettingsClicked: () -> Unit,
    onSupportClicked: () -> Unit,
    onLogOutClicked: () -> Unit,
    copyRight: String,
    appVersion: String,
    printerDriverVersion: String?,
    isLoading: Boolean,
    isAdmin: MutableState<Boolean>,
    allCallsSuccessful: MutableState<Boolean>,
    userDataPresent: MutableState<Boolean>,
) {
    // The when branches are checked in order, so loading wins over the admin flag. For example,
    // with isLoading true and isAdmin true, the empty_description string is shown, not an admin
    // label. Non-admin users get type_user whatever isTablet is.
    val languageString = when {
        isLoading -> {
            stringResource(R.string.empty_description)
        }
        isAdmin.value -> {
            // The tablet flag only matters for admins, where it picks type_admin_tablet over
            // type_admin.
            when (isTablet) {
                true -> stringResource(id = R.string.type_admin_tablet)
                false -> stringResource(id = R.string.type_admin)
            }
        }
        else -> {
            stringResource(id = R.string.type_user)
        }
    }

    val licencedFeatures = when(isLoading){
        true -> stringResource(id = R.string.yes)
        false -> stringResource(id = R.string.no)
    }

    Column(
        modifier = Modifier
            .padding(top = 32.dp)
            .fillMaxSize(),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier
                .padding(start = 16.dp),
            text = stringResource(id = R.string.tab_start),
            color = primaryColor,
            style = titleLarge,
        )

        // The login-success row appears only when all three conditions hold. If any is false, or
        // while loading, the column goes straight from the title to the user-type row and
        // everything below moves up.
        if (!isLoading && allCallsSuccessful.value && userDataPresent.value) {
            // A tap anywhere in the row, icon or text, calls onAccountClicked. Because clickable
            // comes after padding in the modifier chain, the padded margin is not part of the tap
            // target.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .clickable {
                        onAccountClicked()
                    },
            ) {
                Image(
                    modifier = Modifier
                        .padding(top = 12.dp),
                    painter = painterResource(id = R.drawable.ic_check_circle),
                    contentDescription = stringResource(id = R.string.company_logo),
                )
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp),
                ) {
                    Text(
                        modifier = Modifier
                            .padding(top = 12.dp),
                        text = stringResource(id = R.string.login_success),
                        color = primaryColor,
                        style = headlineMedium,
                    )
                    Text(
                        text = stringResource(id = R.string.you_are_logged_in_description),
                        color = primaryColor,
                        style = bodyLarge,
                    )
                }
            }
        }
        // This row shows the label chosen in languageString and forwards taps to
        // onSettingsClicked. As with the rows above and below, the padding lies outside the tap
        // area.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .clickable {
                    onSettingsClicked()
                },
        ) {
            Image(
                modifier = Modifier
                    .padding(top = 12.dp),
                painter = painterResource(id = R.drawable.ic_desktop_windows),
                contentDescription = stringResource(id = R.string.desktop_screen),
            )
            Column(
                modifier = Modifier
                    .padding(start = 16.dp),
            ) {
                Text(
                    modifier = Modifier
                        .padding(top = 12.dp),
                    text = stringResource(id = R.string.user_type),
                    color = primaryColor,
                    style = headlineMedium,
                )
                Text(
                    text = languageString,
                    color = primaryColor,
                    style = bodyLarge,
                )
            }
        }
        // A tap on this row calls onSupportClicked, and its second line shows the licencedFeatures
        // text computed at the top.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .clickable {
                    onSupportClicked()
                },
        ) {
            Image(
                modifier = Modifier
                    .padding(top = 12.dp),
                painter = painterResource(id = R.drawable.ic_smartphone),
                contentDescription = stringResource(id = R.string.smartphone),
            )
            Column(
                modifier = Modifier
                    .padding(start = 16.dp),
            ) {
                Text(
                    modifier = Modifier
                        .padding(top = 12.dp),
                    text = stringResource(id = R.string.plugged_in),
                    color = primaryColor,
                    style = headlineMedium,
                )
                Text(
                    text = licencedFeatures,
                    color = primaryColor,
                    style = bodyLarge,
                )
            }
        }
        // fillMaxHeight makes the box take all the height left in the column below the rows. That
        // lets the inner column anchor to the box's bottom edge instead of following directly
        // after the last row.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.CenterHorizontally),
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
            ) {
                if(!isLoading){
                    // The interaction source is remembered so it survives recomposition and feeds
                    // the black ripple drawn on the onTertiaryColor surface. focusable lets the
                    // button take focus as well as clicks.
                    Surface(
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp, bottom = 24.dp)
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .focusable()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(color = Color.Black),
                                onClick = {
                                    onLogOutClicked()
                                },
                            ),
                        shape = RoundedCornerShape(size = 6.dp),
                        color = onTertiaryColor,
                        shadowElevation = 0.dp,
                    ) {
                        Text(
                            modifier = Modifier.padding(vertical = 12.dp),
                            text = stringResource(id = R.string.drawer_logout),
                            color = primaryColor,
                            textAlign = TextAlign.Center,
                            style = headlineMedium,
                        )
                    }
                }
                Text(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    text = copyRight,
                    color = primaryColor,
                    style = bodyLarge,
                )
                Text(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    text = appVersion,
                    color = primaryColor,
                    style = bodyLarge,
                )
                // isNullOrEmpty skips this line for both null and an empty string. Otherwise the
                // value fills the placeholder of the printer_driver_version format string, centred
                // across the full width.
                if (!printerDriverVersion.isNullOrEmpty()) {
                    Text(
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .align(Alignment.CenterHorizontally)
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        text = stringResource(id = R.string.printer_driver_version, printerDriverVersion),
                        color = primaryColor,
                        textAlign = TextAlign.Center,
                        style = bodyLarge,
                    )
                }
            }
        }
    }
}
/**
 * The preview sets the admin, success and user-data flags to true and isLoading to false, so every
 * optional element appears. That includes the login-success row, the tablet admin label, the
 * log-out button and the driver version line.
 */
@Preview(showBackground = true)
@Composable
fun StartScreenPreview() {
    // The flags are remembered MutableState values because StartScreen expects state holders for
    // these three parameters rather than plain Booleans.
    val allCallsSuccessful = remember {
        mutableStateOf(true)
    }
    val userDataPresent = remember {
        mutableStateOf(true)
    }
    val isAdmin = remember {
        mutableStateOf(true)
    }
    EzeepandroidmobileprintTheme {
        Column(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // In the preview the top bar sits above the screen. Its empty title and no-op
            // navigateUp keep it static.
            TopAppBarOverview(
                title = "",
                iconRes = R.drawable.avatar_default,
                navigateUp = {},
            )
            StartScreen(
                isTablet = true,
                onAccountClicked = {},
                onSettingsClicked = {},
                onSupportClicked = {},
                onLogOutClicked = {},
                copyRight = "copyRight",
                appVersion = "appVersion",
                printerDriverVersion = "printerDriverVersion",
                isLoading = false,
                isAdmin = isAdmin,
                allCallsSuccessful = allCallsSuccessful,
                userDataPresent = userDataPresent,
            )
        }
    }
}
