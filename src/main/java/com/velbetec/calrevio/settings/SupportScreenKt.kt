/*
 * Draws a vertical support menu of tappable rows, each an icon tinted with the primary color
 * beside a label, with an indented divider under each row. Each row calls its own callback when
 * tapped, so the screen holds no state and leaves navigation to the caller. The compact flag
 * removes the problem-report row and its divider, leaving two rows instead of three. The preview
 * renders the full three-row variant inside the app theme.
 */
package com.velbetec.calrevio.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velbetec.calrevio.R
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.headlineMedium
import com.velbetec.calrevio.theme.primaryColor
import com.velbetec.calrevio.theme.primaryContainerColor
import com.velbetec.calrevio.theme.secondaryColor

/**
 * Recomposes from its parameters alone, so switching compact between calls adds or removes the
 * middle row without keeping any state of its own.
 */
@Composable
fun SupportScreen(
    compact: Boolean,
    featureExplorationClick: () -> Unit,
    reportProblemClick: () -> Unit,
    informationClick: () -> Unit,
) {
    // Items stack from the top and start edge. The Column has no fill modifier, so it is only as
    // wide as its widest row.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The clickable modifier sits on the Row, so a tap on the icon or the label triggers the
        // callback. The Row has no width modifier, so the tap area ends where the label ends
        // rather than spanning the screen.
        Row(modifier = Modifier.clickable(onClick = { featureExplorationClick() })) {
            Image(
                painter = painterResource(id = R.drawable.ic_tips_and_updates),
                contentDescription = stringResource(id = R.string.title_feature_exploration),
                modifier = Modifier.padding(start = 32.dp, top = 12.dp, bottom = 12.dp),
                colorFilter = ColorFilter.tint(primaryColor)
            )
            Text(
                text = stringResource(id = R.string.title_feature_exploration),
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
                color = secondaryColor
            )
        }
        // The 72dp start padding insets the line from the start edge, further in than the icon's
        // 32dp start padding, so the divider does not run under the icon column.
        HorizontalDivider(
            modifier = Modifier.padding(start = 72.dp),
            thickness = 1.dp,
            color = primaryContainerColor
        )
        // Problem reporting is hidden in compact mode
        if (!compact) {
            Row(modifier = Modifier.clickable(onClick = { reportProblemClick() })) {
                Image(
                    painter = painterResource(id = R.drawable.ic_support_agent),
                    contentDescription = stringResource(id = R.string.title_report_problem),
                    modifier = Modifier.padding(start = 32.dp, top = 12.dp, bottom = 12.dp),
                    colorFilter = ColorFilter.tint(primaryColor)
                )
                Text(
                    text = stringResource(id = R.string.title_report_problem),
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
                    color = secondaryColor,
                    style = headlineMedium
                )
            }
            // This divider sits inside the compact check, so compact mode shows no doubled divider
            // between the remaining two rows.
            HorizontalDivider(
                modifier = Modifier.padding(start = 72.dp),
                thickness = 1.dp,
                color = primaryContainerColor
            )
        }
        // Follows the same icon, label and padding layout as the other rows, so a new row should
        // copy these values to stay aligned with the dividers.
        Row(modifier = Modifier.clickable(onClick = { informationClick() })) {
            Image(
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = stringResource(id = R.string.title_information),
                modifier = Modifier.padding(start = 32.dp, top = 12.dp, bottom = 12.dp),
                colorFilter = ColorFilter.tint(primaryColor)
            )
            Text(
                text = stringResource(id = R.string.title_information),
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
                color = secondaryColor,
                style = headlineMedium
            )
        }
        // A divider also follows the last row, so the menu ends with a line under the final item.
        HorizontalDivider(
            modifier = Modifier.padding(start = 72.dp),
            thickness = 1.dp,
            color = primaryContainerColor
        )
    }
}

/**
 * Passes empty callbacks, so taps do nothing in the preview.
 */
@Preview(showBackground = true)
@Composable
fun SupportScreenPreview() {
    EzeepandroidmobileprintTheme {
        // compact is false here, so the preview shows all three rows.
        SupportScreen(
            featureExplorationClick = {},
            reportProblemClick = {},
            informationClick = {},
            compact = false
        )
    }
}
