/*
 * Shows an information screen of tappable rows that open web pages, plus one row that opens a list
 * of used libraries. onCreate registers a back handler and sets the Compose content built by
 * ShowContent. ShowContent places a top bar and a series of LinkRow entries separated by dividers
 * inside the app theme. Each LinkRow sends its taps to openLink, which either opens the row's URL
 * or, when the URL is null, starts LicenseActivity with a slide-in animation. Both the top bar's
 * back icon and system back pass the same pull-in-from-left / push-out-to-right pair to
 * DeprecationHelper before calling finish().
 */
package com.velbetec.calrevio.settings

import android.app.ActivityOptions
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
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
import com.velbetec.calrevio.customui.TopAppBarOverview
import com.velbetec.calrevio.httplibrary.util.DeprecationHelper
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.headlineMedium
import com.velbetec.calrevio.theme.primaryColor
import com.velbetec.calrevio.theme.primaryContainerColor
import com.velbetec.calrevio.theme.secondaryColor

class InformationActivity : ComponentActivity() {

    /**
     * Renders the same ShowContent used at runtime, so the preview matches the real screen.
     */
    @Preview(showBackground = true)
    @Composable
    fun ContentPreview() {
        ShowContent()
    }

    /**
     * Builds one full-width tappable row with an icon tinted secondaryColor and a label. The label
     * doubles as the icon's content description. A null url is passed on unchanged, and openLink
     * treats it as "open the library list".
     */
    @Composable
    fun LinkRow(linkText: String, url: String?, iconRef: Int) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = { openLink(url) }),
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = iconRef),
                contentDescription = linkText,
                colorFilter = ColorFilter.tint(secondaryColor),
                modifier = Modifier.padding(start = 16.dp, top = 12.dp),
            )
            // The text carries its own clickable with the same url as the row. A tap on the label
            // is handled by this inner modifier, but it reaches the same openLink target.
            Text(
                text = linkText,
                style = headlineMedium,
                color = primaryColor,
                modifier = Modifier
                    .padding(start = 32.dp, top = 12.dp, bottom = 12.dp)
                    .clickable(onClick = { openLink(url) }),
            )
        }
    }

    @Composable
    fun ShowContent() {
        EzeepandroidmobileprintTheme {
            Surface(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Resolved during composition, so the title follows the current locale and
                    // configuration.
                    val labelInformation = stringResource(R.string.setting_menu_item_information)
                    // The trailing lambda runs when the top bar icon is pressed. It mirrors the
                    // back callback in onCreate, so both exits should be changed together.
                    TopAppBarOverview(
                        title = labelInformation,
                        iconRes = R.drawable.back_arrow
                    ) {
                        // The close animations are handed over before finish(), matching the order
                        // used in the back callback.
                        DeprecationHelper.overrideCloseTransition(
                            this@InformationActivity,
                            R.anim.pull_in_from_left,
                            R.anim.push_out_to_right
                        )
                        finish()
                    }

                    // Leaves 32dp of space between the app bar and the first link row.
                    Spacer(modifier = Modifier.height(32.dp))
                    // Each URL comes from a string resource rather than being hard-coded, so links
                    // can be changed per build or locale.
                    LinkRow(
                        stringResource(id = R.string.general_website),
                        stringResource(id = R.string.calrevio_website),
                        R.drawable.ic_home
                    )
                    // Indented 72dp so the separator starts to the right of the icon column
                    // instead of spanning the full width.
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 72.dp),
                        thickness = 1.dp,
                        color = primaryContainerColor
                    )
                    LinkRow(
                        stringResource(id = R.string.intro_dashboard_button),
                        stringResource(id = R.string.calrevio_dashboard),
                        R.drawable.ic_dashboard
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 72.dp),
                        thickness = 1.dp,
                        color = primaryContainerColor
                    )
                    LinkRow(
                        stringResource(id = R.string.intro_privacy_button),
                        stringResource(id = R.string.calrevio_privacy),
                        R.drawable.ic_info
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 72.dp),
                        thickness = 1.dp,
                        color = primaryContainerColor
                    )
                    LinkRow(
                        stringResource(id = R.string.intro_tac_button),
                        stringResource(id = R.string.calrevio_tac),
                        R.drawable.ic_account
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 72.dp),
                        thickness = 1.dp,
                        color = primaryContainerColor
                    )
                    // No URL: opens the list of used libraries instead of a web page
                    LinkRow(
                        stringResource(id = R.string.intro_used_libraries),
                        null,
                        R.drawable.ic_layers
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 72.dp),
                        thickness = 1.dp,
                        color = primaryContainerColor
                    )
                }
            }
        }
    }

    /**
     * Only a null url falls through to the Elvis branch. When url is non-null, the let block
     * returns Unit from startActivity, which is not null, so LicenseActivity is never started in
     * addition to the browser.
     */
    fun openLink(url: String?) {
        url?.let {
            // An ACTION_VIEW intent lets the system choose an app for the parsed URI, typically a
            // browser for a web address.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
            ?: startActivity(
                Intent(this@InformationActivity, LicenseActivity::class.java),
                ActivityOptions.makeCustomAnimation(
                    this@InformationActivity,
                    R.anim.pull_in_from_right,
                    R.anim.push_out_to_left
                ).toBundle()
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is enabled from creation and bound to this activity's lifecycle, so every
        // system back press goes through this handler instead of the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                DeprecationHelper.overrideCloseTransition(
                    this@InformationActivity,
                    R.anim.pull_in_from_left,
                    R.anim.push_out_to_right
                )
                finish()
            }
        })
        // Compose content is set after the back callback is registered, so the handler is already
        // in place when the screen first appears.
        setContent {
            ShowContent()
        }
    }
}
