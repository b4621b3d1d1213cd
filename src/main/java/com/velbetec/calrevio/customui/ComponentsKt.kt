/*
 * Builds shared Compose pieces: a top app bar with one navigation icon, which two thin wrappers
 * forward to, and a dismissible error panel. TopAppBarOverview forwards every styling option,
 * while TopBar maps its own parameter names and leaves title color, elevation and text style at
 * the base defaults. ErrorContainer reads MutableState owned by the caller for its text, button
 * label and visibility. The caller shows or updates the panel by writing those states, and the
 * panel hides itself by writing visibility. A preview renders the panel with local sample state.
 */
package com.velbetec.calrevio.customui


import com.velbetec.calrevio.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.bodyLarge
import com.velbetec.calrevio.theme.containerBackgroundColor
import com.velbetec.calrevio.theme.labelLarge
import com.velbetec.calrevio.theme.onPrimaryColor
import com.velbetec.calrevio.theme.onPrimaryContainerColor
import com.velbetec.calrevio.theme.primaryColor
import com.velbetec.calrevio.theme.primaryContainerColor
import com.velbetec.calrevio.theme.titleMedium
import com.velbetec.calrevio.theme.topAppBarContainerColor

/**
 * This wrapper gives callers full control, and its defaults match BaseCustomTopAppBar's, so
 * leaving out an argument gives the same look either way.
 */
@Composable
fun TopAppBarOverview(
    containerColor: Color = topAppBarContainerColor,
    titleColor: Color = primaryColor,
    elevation: Dp = 0.dp,
    title: String = "",
    iconRes: Int = 0,
    textStyle: TextStyle = titleMedium,
    iconTint: Color = primaryColor,
    navigateUp: () -> Unit,
) {
    // Every argument is passed through unchanged.
    BaseCustomTopAppBar(
        containerColor = containerColor,
        titleColor = titleColor,
        elevation = elevation,
        title = title,
        iconRes = iconRes,
        textStyle = textStyle,
        iconTint = iconTint,
        navigateUp = navigateUp
    )
}

/**
 * The same bar under the names the sign-in screens use.
 */
@Composable
fun TopBar(
    backgroundColor: Color = topAppBarContainerColor,
    title: String = "",
    iconId: Int = 0,
    iconColor: Color = primaryColor,
    onIconClick: () -> Unit,
) {
    // Only five values are mapped, so titleColor stays primaryColor, elevation stays 0.dp and
    // textStyle stays titleMedium for every caller of TopBar.
    BaseCustomTopAppBar(
        containerColor = backgroundColor,
        title = title,
        iconRes = iconId,
        iconTint = iconColor,
        navigateUp = onIconClick
    )
}

/**
 * TopAppBar is used under ExperimentalMaterial3Api, so this opt-in lets the call compile without
 * the experimental-API error.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseCustomTopAppBar(
    containerColor: Color = topAppBarContainerColor,
    titleColor: Color = primaryColor,
    elevation: Dp = 0.dp,
    title: String = "",
    iconRes: Int = 0,
    textStyle: TextStyle = titleMedium,
    iconTint: Color = primaryColor,
    navigateUp: () -> Unit
) {
    // Elevation is drawn with Modifier.shadow on the whole bar rather than through the bar's
    // colors, so with the default 0.dp no shadow appears.
    TopAppBar(
        title = {
            Text(
                text = title, color = titleColor,
                style = textStyle
            )
        },
        modifier = Modifier.shadow(elevation = elevation),
        navigationIcon = {
            IconButton(onClick = { navigateUp() }) {
                // The icon is loaded as a drawable, turned into a bitmap and then tinted. iconRes
                // must name a drawable that loads, because if any step in the chain yields null,
                // the !! throws NullPointerException during composition.
                Icon(
                    bitmap = ContextCompat.getDrawable(
                        LocalContext.current,
                        iconRes
                    )?.toBitmap()?.asImageBitmap()!!,
                    contentDescription = "",
                    tint = iconTint
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = containerColor
        )
    )
}


/**
 * All panel content lives in state the caller holds, so writing a new errorText or errorButtonText
 * value recomposes the texts in place without new arguments.
 */
@Composable
fun ErrorContainer(
    errorText: MutableState<String>,
    errorButtonText: MutableState<String>,
    visible: MutableState<Boolean>,
    errorContainerButtonClick: () -> Unit
) {

    // Reading visible.value here subscribes this composable to it, and while it is false nothing
    // is emitted, so the panel takes up no space.
    if (visible.value) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(containerBackgroundColor)) {

            // The row's 22.dp top padding adds to the message text's own 16.dp top padding to set
            // the space above the message.
            Row(
                modifier = Modifier
                    .padding(
                        start = 16.dp, top = 22.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_clear),
                    contentDescription = stringResource(R.string.multiline_label), modifier = Modifier
                        .wrapContentWidth()
                )
                // fillMaxWidth lets a long message wrap across the row width left beside the icon
                // instead of running past it.
                Text(
                    text = errorText.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(start = 16.dp, top = 16.dp, end = 24.dp, bottom = 16.dp),
                    color = onPrimaryContainerColor,
                    textAlign = TextAlign.Left,
                    style = bodyLarge
                )
            }

            // Modifier order matters here: padding comes before clickable, so the 24.dp margins
            // sit outside the tappable area, and align(Alignment.End) puts the label at the
            // Column's right edge.
            Text(
                text = errorButtonText.value,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(top = 24.dp, end = 24.dp)
                    .clickable {
                        // The callback runs before the panel hides, so it still sees visible as
                        // true, and any value it writes to visible is then overwritten with false.
                        errorContainerButtonClick()
                        visible.value = false
                    }
                    .focusable()
                    .align(Alignment.End),
                color = onPrimaryColor,
                textAlign = TextAlign.End,
                style = labelLarge
            )

            // Padding is applied after fillMaxWidth, which leaves 17.dp of space above the 1.dp
            // line while the line stays full width.
            HorizontalDivider(thickness = 1.dp,color = primaryContainerColor, modifier = Modifier
                .fillMaxWidth()
                .padding(top = 17.dp))
        }
    }

}



@Preview(showBackground = true)
@Composable
fun ComponentsPreview() {
    // remember keeps these states across recompositions, so tapping the button in an interactive
    // preview hides the panel instead of having it reset.
    val errorText = remember { mutableStateOf("errorText") }
    val errorButtonText = remember { mutableStateOf("Ok") }
    val visible = remember { mutableStateOf(true) }
    EzeepandroidmobileprintTheme {
        ErrorContainer(
            errorText = errorText,
            errorButtonText = errorButtonText,
            visible = visible,
            errorContainerButtonClick = { }
        )
    }
}
