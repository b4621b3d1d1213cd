/*
 * Draws one release option as a row: an icon, a title in the headlineLarge style, a flexible gap
 * and a forward arrow tinted with secondaryColor. All four values are fixed when the object is
 * constructed and are read on every composition of content().
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velbetec.calrevio.R
import com.velbetec.calrevio.theme.headlineLarge
import com.velbetec.calrevio.theme.secondaryColor

class ReleaseOptionsContent(
    private val iconRes: Int,
    private val iconDescription: String,
    private val title: String,
    private val actionDescription: String
) {
    @Composable
    fun content() {
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 16dp end padding keeps the icon apart from the title.
            androidx.compose.foundation.Image(
                painter = painterResource(iconRes),
                contentDescription = iconDescription,
                modifier = Modifier.padding(end = 16.dp)
            )
            Text(
                text = title,
                style = headlineLarge,
            )
            // Weight 1f gives this spacer the row's leftover width, which pushes the arrow to the
            // end however short the title is; weight is only available inside the Row scope.
            Spacer(modifier = Modifier.weight(1f))
            // The arrow has its own content description, separate from the icon's.
            androidx.compose.foundation.Image(
                painter = painterResource(R.drawable.ic_mdpi_arrow_forward),
                contentDescription = actionDescription,
                colorFilter = ColorFilter.tint(secondaryColor)
            )
        }
    }
}
