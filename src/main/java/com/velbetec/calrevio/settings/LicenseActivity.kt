/*
 * Shows a screen listing third-party dependencies with their license texts. onCreate reads two
 * JSON assets with Jackson into the dependencies and licenseList fields, then sets ShowContent as
 * the UI. ShowContent draws one DrawItem per dependency, pairing it with the first license entry
 * whose titles contain that dependency's license name. Both fields must be set before ShowContent
 * composes, because it dereferences them with !!; the preview fills them with generated data
 * instead. The back press and the app bar arrow both run the same close transition and then finish
 * the activity.
 */
package com.velbetec.calrevio.settings

import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fasterxml.jackson.databind.ObjectMapper
import com.velbetec.calrevio.R
import com.velbetec.calrevio.customui.TopAppBarOverview
import com.velbetec.calrevio.httplibrary.util.DeprecationHelper
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.bodySmall
import com.velbetec.calrevio.theme.dividerColor
import com.velbetec.calrevio.theme.headlineMedium
import com.velbetec.calrevio.theme.iconTintColor
import com.velbetec.calrevio.theme.onSecondaryColor
import com.velbetec.calrevio.theme.primaryColor
import com.velbetec.calrevio.theme.secondaryContainerColor
import com.velbetec.calrevio.util.lizens.Dependencies
import com.velbetec.calrevio.util.lizens.Dependency
import com.velbetec.calrevio.util.lizens.LicenseList
import com.velbetec.calrevio.util.lizens.LicenseProperties

/**
 * Holds the parsed license data in nullable fields that stay null until onCreate or ContentPreview
 * assigns them.
 */
class LicenseActivity : ComponentActivity() {


    // JACKSON
    private var dependencies: Array<Dependency>? = null
    /**
     * Wrapper around the array of license entries; each entry holds a set of license titles and
     * the full text shown for them.
     */
    private var licenseList: LicenseList? = null
    /**
     * One mapper instance is reused for both asset files read in onCreate.
     */
    private val objectMapper = ObjectMapper()

    /**
     * An empty string is skipped, so callers turn a null URL into "" to make a tap do nothing;
     * otherwise the URL is handed to whatever app handles ACTION_VIEW.
     */
    private fun openUrl(url: String) {
        if (url.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    }


    /**
     * Jackson Preview Data
     */
    @Preview(
        showBackground = true
    )
    /**
     * Writes into the same activity fields that onCreate fills, so ShowContent can be rendered
     * without reading any assets.
     */
    @Composable
    fun ContentPreview() {

        val mods: ArrayList<Dependency> = ArrayList()
        val prop: ArrayList<LicenseProperties> = ArrayList()
        // The range is inclusive, so this builds 11 dependencies and 11 matching license entries,
        // indexes 0 to 10.
        for (i in 0..10) {


            mods.add(
                Dependency(
                    moduleName = "moduleName $i",
                    moduleUrl = "https://developer.android.com/jetpack",
                    moduleVersion = "moduleVersion $i",
                    moduleLicense = "moduleLicense $i",
                    moduleLicenseUrl = "https://www.apache.org/licenses/LICENSE-2.0",
                )
            )
            // The title array holds the same string as the dependency's moduleLicense, for example
            // "moduleLicense 3", so every preview item finds a match and shows the sample text;
            // mods[i] exists because it was added just above.
            prop.add(
                LicenseProperties(
                    arrayOf(mods[i].moduleLicense!!),
                    "moduleLicenseUrl",
                    "Contribution shall mean any work of authorship, including " +
                            "the original version of the Work and any modifications or " +
                            "additions to that Work or Derivative Works thereof, that is " +
                            "intentionally submitted to Licensor for inclusion in the Work " +
                            "by the copyright owner or by an individual or Legal Entity " +
                            "authorized to submit on behalf of the copyright owner. For the " +
                            "purposes of this definition, submitted means any form of " +
                            "electronic, verbal, or written communication sent to the " +
                            "Licensor or its representatives, including but not limited to " +
                            "communication on electronic mailing lists, source code control " +
                            "systems, and issue tracking systems that are managed by, or on " +
                            "behalf of, the Licensor for the purpose of discussing and " +
                            "improving the Work, but excluding communication that is " +
                            "conspicuously marked or otherwise designated in writing by the " +
                            "copyright owner as Not a Contribution."
                )
            )

        }
        // These assignments must happen before ShowContent is called, since it reads both fields
        // with !!.
        dependencies = mods.toTypedArray()
        val tempProperties = prop.toTypedArray()
        licenseList = LicenseList(tempProperties)
        ShowContent()
    }

    /**
     * Draws every array item as a card
     */
    @Composable
    fun DrawItem(item: Dependency, licenseText: String) {

        // extendable
        val expand = remember { mutableStateOf(false) }
        // Target rotation of the arrow icon in degrees, either 0 (collapsed) or 180 (expanded).
        val rotation = remember { mutableStateOf(0) }
        // Target height of the license card; it starts collapsed at 100.dp.
        val sizeExpand = remember { mutableStateOf(100.dp) }


        // Follows the target rotation over 500 ms at a constant speed, so the arrow turns smoothly
        // instead of jumping.
        val animatedRotation =
            animateFloatAsState(
                rotation.value.toFloat(),
                animationSpec = tween(durationMillis = 500, easing = LinearEasing)
            )
        // The Dp is unwrapped to a plain Float so it can be animated, and Card turns it back into
        // dp; for example, a collapse runs linearly from 800 to 100 in 500 ms.
        val animatedSizeExpand =
            animateFloatAsState(
                sizeExpand.value.value,
                animationSpec = tween(durationMillis = 500, easing = LinearEasing)
            )

        // Each heading from string resources is followed by its value; a null field on the
        // dependency is shown as an empty line.
        Column(modifier = Modifier.padding(vertical = 8.dp, horizontal = 16.dp)) {
            Text(
                text = stringResource(R.string.licenceTitle),
                style = headlineMedium,
                color = primaryColor,
            )
            Text(
                text = item.moduleName ?: "",
                style = bodySmall,
                color = primaryColor,
            )
            Text(
                text = stringResource(R.string.licenceVersion),
                style = headlineMedium,
                color = primaryColor,
            )
            Text(
                text = item.moduleVersion ?: "",
                style = bodySmall,
                color = primaryColor,
            )
            Text(
                text = stringResource(R.string.licenceUrl),
                style = headlineMedium,
                color = primaryColor,
            )
            // The link text is underlined and clickable; a null URL becomes "", which openUrl
            // ignores.
            Text(
                text = item.moduleUrl ?: "",
                style = bodySmall,
                color = MaterialTheme.colorScheme.primary,
                textDecoration = TextDecoration.Underline,
                modifier = Modifier.clickable { openUrl(item.moduleUrl ?: "") }
            )
            Text(
                text = stringResource(R.string.licence),
                style = headlineMedium,
                color = primaryColor,
            )
            Text(
                text = item.moduleLicense ?: "",
                style = bodySmall,
                color = primaryColor,
            )
            Text(
                text = stringResource(R.string.licenceTextUrl),
                style = headlineMedium,
                color = primaryColor,
            )
            // Same link handling as the module URL, applied to the license text address.
            Text(
                text = item.moduleLicenseUrl ?: "",
                style = bodySmall,
                color = MaterialTheme.colorScheme.primary,
                textDecoration = TextDecoration.Underline,
                modifier = Modifier.clickable { openUrl(item.moduleLicenseUrl ?: "") }
            )
            // The card's height follows the animated value, so it grows or shrinks between 100.dp
            // and 800.dp while the license text inside keeps its full length.
            Card(
                modifier = Modifier
                    .height(animatedSizeExpand.value.dp)
                    .padding(top = 4.dp),
                colors = CardDefaults.cardColors(
                    containerColor = secondaryContainerColor
                ),
                border = BorderStroke(2.dp, onSecondaryColor),
                shape = RoundedCornerShape(5.dp)
            ) {
                // Stacks the arrow over the text so the arrow stays pinned at the top end while
                // the text scrolls underneath.
                Box {
                    // The vertical scroll keeps the whole license readable even inside the
                    // collapsed 100.dp card; an unmatched dependency shows an empty card.
                    Text(
                        text = licenseText,
                        style = bodySmall,
                        color = primaryColor,
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .verticalScroll(rememberScrollState())
                    )

                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_drop),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(8.dp)
                            .clickable {
                                // Toggles all three states together: collapsed (0°, 100.dp)
                                // becomes expanded (180°, 800.dp) and back again, and both
                                // animations pick up the new targets.
                                if (expand.value) {
                                    expand.value = false
                                    rotation.value = 0
                                    sizeExpand.value = 100.dp
                                } else {
                                    expand.value = true
                                    rotation.value = 180
                                    sizeExpand.value = 800.dp
                                }
                            }
                            .rotate(animatedRotation.value)
                            .align(Alignment.TopEnd),
                        colorFilter = ColorFilter.tint(iconTintColor),
                    )
                }
            }
            // Separates one dependency card from the next in the list.
            HorizontalDivider(
                modifier = Modifier.padding(top = 8.dp),
                thickness = 1.dp,
                color = dividerColor,
            )
        }

    }

    /**
     * Precondition: dependencies and licenseList must both be non-null, or the !! dereferences
     * below throw while the list composes.
     */
    @Composable
    fun ShowContent() {
        EzeepandroidmobileprintTheme {
            Surface(
                modifier = Modifier.fillMaxSize(),
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    TopAppBarOverview(
                        title = stringResource(R.string.headLicence),
                        iconRes = R.drawable.ic_arrow_back,
                        navigateUp = {
                            // deprecated
                            DeprecationHelper.overrideCloseTransition(
                                this@LicenseActivity,
                                R.anim.close_enter,
                                R.anim.close_exit
                            )
                            finish()
                        }
                    )
                    Box {
                        // Target opacity of the shadow under the app bar; 0 keeps it hidden until
                        // a scroll starts.
                        var alphaTopAppBarHorizontalDivider by remember { mutableStateOf(0F) }
                        val animatedAlpha =
                            animateFloatAsState(
                                alphaTopAppBarHorizontalDivider,
                                animationSpec = tween(durationMillis = 500, easing = LinearEasing)
                            )
                        // A 10.dp gradient strip running from light grey to transparent sits at
                        // the top of this Box, and its opacity follows the animated alpha.
                        Box(
                            modifier = Modifier
                                .height(10.dp)
                                .fillMaxWidth()
                                .background(
                                    brush = Brush.verticalGradient(
                                        colors = listOf(
                                            Color(0x40C0C0C0),
                                            Color(0x00FFFFFF)
                                        )
                                    ),
                                    alpha = animatedAlpha.value
                                ),
                        )

                        // list
                        val listState: LazyListState = rememberLazyListState()
                        // Fills the remaining space and shares listState, so the scroll status can
                        // drive the shadow.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize(),
                            state = listState,
                        ) {
                            // One lazy item per dependency; the license lookup below runs only for
                            // items that get composed.
                            items(dependencies!!.size) { index ->
                                val matchesList = licenseList!!.licenseList.filter {
                                    it.moduleLicenseTitles.contains(dependencies!![index].moduleLicense)
                                }
                                // With no match the text is empty; with several matches the first
                                // entry in file order wins.
                                val licenseText = if (matchesList.isEmpty()) "" else matchesList[0].licenseText
                                DrawItem(dependencies!![index], licenseText)
                            }
                        }
                        // Reading isScrollInProgress during composition causes a recomposition
                        // when scrolling starts or stops, so the shadow fades in to 1 while the
                        // list moves and back to 0 when it rests.
                        alphaTopAppBarHorizontalDivider = if (listState.isScrollInProgress) 1F else 0F
                    }
                }
            }
        }
    }

    /**
     * Reads a text file from the assets
     */
    private fun readAssetText(manager: AssetManager, fileName: String): String =
        manager.open(fileName).bufferedReader().use { it.readText() }

    /**
     * Inits liste for items and call create item
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registers the back callback on this activity's lifecycle; because it is created enabled,
        // it intercepts every back press while the activity is active.
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // deprecated
                    DeprecationHelper.overrideCloseTransition(
                        this@LicenseActivity,
                        R.anim.close_enter,
                        R.anim.close_exit
                    )
                    // Same close animation and finish as the app bar's navigateUp, so both exits
                    // look the same.
                    finish()
                }
            }
        )

        // Opening or reading the asset throws if the file is missing, and that exception is not
        // caught here.
        val dependenciesJson = readAssetText(assets, "third-party-license.json")
        // The JSON is mapped to the Dependencies wrapper, and only its dependency array is kept;
        // malformed JSON makes readValue throw.
        dependencies = objectMapper.readValue(dependenciesJson, Dependencies::class.java).dependency

        val licenseJson = readAssetText(assets, "texts_licenses.json")
        // Fills the second field that ShowContent relies on for matching license texts.
        licenseList = objectMapper.readValue(licenseJson, LicenseList::class.java)

        // Called only after both fields are assigned, which satisfies ShowContent's precondition.
        setContent {
            ShowContent()
        }
    }
}
