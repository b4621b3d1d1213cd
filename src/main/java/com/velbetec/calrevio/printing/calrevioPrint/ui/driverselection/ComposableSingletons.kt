/*
 * Builds a printer-driver selection screen out of composable lambdas kept on one object, so each
 * lambda exists once and is handed to other composables as content. dividerComposable is the
 * outermost entry: a full-size Surface that hosts contentComposable. contentComposable stacks a
 * fixed top section (an app bar, a rounded card drawn by headerComposable, a cloud-printing label
 * with a link, and a category heading) above a section that scrolls. The scrolling section lists
 * printer groups and ends in a LazyColumn whose rows come from itemComposable.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ripple
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.velbetec.calrevio.R
import com.velbetec.calrevio.customui.TopAppBarOverview
import com.velbetec.calrevio.theme.appBarColor
import com.velbetec.calrevio.theme.backgroundColor
import com.velbetec.calrevio.theme.bodyLarge
import com.velbetec.calrevio.theme.button
import com.velbetec.calrevio.theme.caption
import com.velbetec.calrevio.theme.onSecondaryContainerColor
import com.velbetec.calrevio.theme.primaryContainerColor
import com.velbetec.calrevio.theme.rippleColor
import com.velbetec.calrevio.theme.secondaryColor
import com.velbetec.calrevio.theme.subtitle
import com.velbetec.calrevio.theme.tertiaryColor
import java.util.Locale

/**
 * The lambdas are properties of an object, so every caller reads the same instances across
 * recompositions rather than building new lambdas on each pass.
 */
internal object ComposableSingletons {
    /**
     * Label-over-value block shown inside the rounded card. Both texts use 16dp side insets so
     * their left edges line up.
     */
    val headerComposable: (@Composable () -> Unit) = {
        Column {
            // uppercase(Locale.ROOT) makes the casing independent of the device language, so a
            // locale such as Turkish does not change how letters like i are capitalized.
            Text(
                text = stringResource(R.string.selected_printer_label).uppercase(Locale.ROOT),
                modifier = Modifier
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                    .wrapContentSize(),
                color = tertiaryColor,
                style = caption
            )
            // fillMaxWidth with no maxLines lets a long printer name wrap onto more lines inside
            // the card instead of running past its edge. The 12dp bottom padding mirrors the
            // label's 12dp top padding.
            Text(
                text = "Selected Wifi printer name very very long",
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = secondaryColor,
                style = subtitle
            )
        }
    }
    /**
     * The LazyItemScope receiver gives the row access to item-scoped modifiers. The lambda's
     * parameter is the row's position in the list.
     */
    val itemComposable: @Composable (LazyItemScope.(index: Int) -> Unit) = { index ->
        Text(
            text = "Item :${index}"
        )
    }
    /**
     * scrollState is remembered here, above both child columns, so the lower section keeps its
     * scroll position across recompositions. Only the second inner column uses it, so everything
     * in the first inner column stays pinned at the top.
     */
    val contentComposable: @Composable (() -> Unit) = {
        val scrollState = rememberScrollState()
        Column {
            Column {
                TopAppBarOverview(
                    containerColor = appBarColor,
                    elevation = 4.dp,
                    title = "",
                    iconRes = R.drawable.ic_back_arrow,
                    navigateUp = {}
                )
                // padding comes before background in the chain, so the 16dp margin stays outside
                // the tinted area. The 4dp rounded shape applies to the Surface's own fill, and
                // headerComposable is passed straight in as its content.
                Surface(
                    modifier = Modifier
                        .padding(16.dp)
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .background(backgroundColor),
                    shape = RoundedCornerShape(4.dp),
                    content = headerComposable
                )
                Text(
                    text = stringResource(R.string.cloud_printing_label),
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 12.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    color = tertiaryColor,
                    style = bodyLarge
                )
                // The interaction source is remembered so it is not recreated on every
                // recomposition. Together with the explicit ripple, it gives the link a press
                // ripple in rippleColor. focusable follows clickable so the link can also take
                // keyboard focus.
                Text(
                    text = stringResource(R.string.setup_local_printer_driver),
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(color = rippleColor),
                            onClick = {}
                        )
                        .focusable(),
                    color = MaterialTheme.colorScheme.onSurface,
                    textDecoration = TextDecoration.Underline,
                    style = button
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .alpha(0f)
                        .background(Brush.verticalGradient(listOf(Color(0x00FFFFFF), Color(0x40C0C0C0))))
                )
                Text(
                    text = stringResource(R.string.category_printers_label).uppercase(Locale.ROOT),
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    color = tertiaryColor,
                    style = caption
                )
            }
            // fillMaxSize gives this column all the height left under the fixed section, and
            // verticalScroll lets its contents move within that height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                Text(
                    text = stringResource(R.string.default_network_label).uppercase(Locale.ROOT),
                    modifier = Modifier.wrapContentSize().padding(start = 16.dp, top = 22.dp),
                    color = tertiaryColor,
                    style = caption
                )
                Row(
                    modifier = Modifier.Companion
                ) {
                    Image(
                        painter = painterResource(R.drawable.printer),
                        contentDescription = "",
                        modifier = Modifier.wrapContentSize().padding(start = 18.dp),
                        colorFilter = ColorFilter.tint(onSecondaryContainerColor)
                    )
                    // CenterVertically centers the name against the height of the printer icon
                    // beside it. maxLines = 1 keeps a long name on a single row.
                    Text(
                        text = "Canon Foo",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .wrapContentWidth()
                            .height(24.dp)
                            .padding(start = 32.dp, top = 24.dp),
                        color = secondaryColor,
                        maxLines = 1,
                        style = subtitle
                    )
                }
                // The divider is inset only at the start, so it runs from 16dp to the right edge.
                // The 32dp bottom padding separates the default-network group from the group below
                // it.
                HorizontalDivider(
                    modifier = Modifier.padding(start = 16.dp, top = 15.dp, bottom = 32.dp),
                    thickness = 1.dp,
                    color = primaryContainerColor
                )
                // Because clickable is on the whole column, the heading, the printer row and its
                // divider form a single tap target. focusable lets focus navigation reach that
                // target as one unit.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clickable { }
                        .focusable()
                ) {
                    Text(
                        text = stringResource(R.string.category_wifi_network_printers_label).uppercase(Locale.ROOT),
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                        color = tertiaryColor,
                        style = caption
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            text = "HP 500 Desk Jet",
                            modifier = Modifier.wrapContentSize().padding(start = 16.dp, top = 16.dp),
                            color = secondaryColor,
                            maxLines = 1,
                            style = subtitle
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_navigate_arrow),
                            contentDescription = "",
                            modifier = Modifier.wrapContentSize().padding(start = 16.dp, top = 16.dp, end = 16.dp)
                        )
                    }
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 16.dp, top = 15.dp, bottom = 32.dp),
                        thickness = 1.dp,
                        color = primaryContainerColor
                    )
                }
                // This LazyColumn sits inside a verticalScroll parent, which would hand it an
                // unbounded max height, and Compose rejects that for nested scrolling in the same
                // direction. heightIn(max = screenHeightDp.dp) caps the list at the screen height
                // in dp so it can be measured.
                LazyColumn(modifier = Modifier.heightIn(max = LocalConfiguration.current.screenHeightDp.dp)) {
                    // items(5, ...) calls itemComposable with indexes 0 to 4, so the list shows
                    // "Item :0" through "Item :4".
                    items(5, itemContent = itemComposable)
                }
            }
        }
    }
    /**
     * As the outermost entry, this Surface fills all the space its parent gives it. It supplies
     * the Material surface color, and a matching content color, behind contentComposable.
     */
    val dividerComposable: @Composable (() -> Unit) = {
        Surface(
            modifier = Modifier
                .fillMaxSize(),
            content = contentComposable,
        )
    }
}
