/*
 * Renders one row that pairs the logo image with the login headline text, both loaded from app
 * resources and styled from the theme.
 */
package com.velbetec.calrevio.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velbetec.calrevio.R
import com.velbetec.calrevio.theme.headlineLarge
import com.velbetec.calrevio.theme.primaryColor

object StartScreenComposables {
    @Composable
    fun startScreenContent() {
        // The row is fixed at 46 dp tall and is only as wide as its contents, and vertical
        // centring lines up the logo and headline on their midlines.
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .height(46.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.calrevio_logo),
                contentDescription = stringResource(id = R.string.calrevio_logo_content_desc),
            )
            // No spacing is set between image and text, so the headline sits right against the
            // logo.
            Text(
                text = stringResource(id = R.string.login_screen_headline),
                color = primaryColor,
                style = headlineLarge
            )
        }
    }
}
