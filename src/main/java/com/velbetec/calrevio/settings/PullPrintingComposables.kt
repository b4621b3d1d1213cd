/*
 * Draws a horizontal banner inside a column, with an icon on the left, centred vertically, beside
 * a left-aligned stack of a large white title over a smaller sky-blue subtitle. The content is an
 * extension on ColumnScope, so it can only be called from within a Column. Every image and text
 * comes from app resources.
 */
package com.velbetec.calrevio.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velbetec.calrevio.R
import com.velbetec.calrevio.theme.skyBlue
import com.velbetec.calrevio.theme.titleMedium
import com.velbetec.calrevio.theme.titleSmall

object PullPrintingComposables {
    @Composable
    fun ColumnScope.pullPrintingContent() {
        Row {
            // The box wraps only its content's height, so align can centre the icon against the
            // taller text column.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .align(Alignment.CenterVertically)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_tnotice),
                    contentDescription = stringResource(id = R.string.icon_content_desc),
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                // Top and end padding here, plus end and bottom padding on the subtitle, frame the
                // two lines as one padded block.
                Text(
                    text = stringResource(id = R.string.scan_to_release_title_large),
                    modifier = Modifier.padding(top = 16.dp, end = 16.dp),
                    color = Color.White,
                    style = titleMedium,
                )
                Text(
                    text = stringResource(id = R.string.scan_to_release_title_small),
                    modifier = Modifier.padding(end = 16.dp, bottom = 16.dp),
                    color = skyBlue,
                    style = titleSmall
                )
            }
        }
    }
}
