/*
 * Lets the user pick light, dark or system-following appearance on a Compose settings screen. Both
 * the cards and the system row read one remembered MutableState, seeded from
 * viewModel.getUiMode(). A tap on any of them goes through applyMode. applyMode records the choice
 * in the companion object, updates that state, persists the mode through the view model and then
 * recreates the activity. On back or up, the screen finishes with RESULT_OK and a boolean extra.
 * That extra tells the caller whether the chosen mode differs from the mode name passed in the
 * launch intent, which onCreate parses into startMode.
 */
package com.velbetec.calrevio.settings

import android.app.Activity
import android.content.Intent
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
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velbetec.calrevio.R
import com.velbetec.calrevio.customui.TopAppBarOverview
import com.velbetec.calrevio.httplibrary.util.DeprecationHelper
import com.velbetec.calrevio.repos.InitRepoImpl
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.headlineMedium
import com.velbetec.calrevio.theme.primaryColor
import com.velbetec.calrevio.theme.primaryContainerColor
import com.velbetec.calrevio.viewmodel.InitViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class UiModeActivity : ComponentActivity() {
    /**
     * Resolved through Koin's viewModel delegate on first access, so it is only touched from
     * composition and applyMode, both after onCreate.
     */
    private val viewModel: InitViewModel by viewModel()

    companion object {
        // Both constants hold the same string: this one is the key of the boolean written into the
        // result intent, while the next is the key read from the launch intent, whose value must
        // be a UiMode enum name.
        const val RECREATE_NEEDED_NAME = "RECREATE_NEEDED"
        const val RECREATE_NEEDED_EXTRA = "RECREATE_NEEDED"
        // Kept in the companion so the choice survives recreate(), which destroys this instance.
        // A fresh launch (no saved state) clears it in onCreate.
        private var lastSelectedMode: InitRepoImpl.Companion.UiMode? = null
    }

    /**
     * Mode named by the launching intent, or null when that extra is missing or is not a UiMode
     * name; isModeChanged compares the latest choice against it.
     */
    private var startMode: InitRepoImpl.Companion.UiMode? = null

    @Composable
    fun ShowCardView(type: InitRepoImpl.Companion.UiMode, selectedOption: MutableState<InitRepoImpl.Companion.UiMode>) {
        // The light card gets no start padding and every other type gets 112 dp, which spaces the
        // dark card away from the light one in their shared Row; any type other than LIGHT_MODE
        // also falls to the dark drawable and label.
        val paddingStart = if (type == InitRepoImpl.Companion.UiMode.LIGHT_MODE) 0 else 112
        val drawableId = if (type == InitRepoImpl.Companion.UiMode.LIGHT_MODE) {
            R.drawable.light_theme
        } else {
            R.drawable.dark_theme
        }
        val labelResId = if (type == InitRepoImpl.Companion.UiMode.LIGHT_MODE) {
            R.string.settings_theme_light
        } else {
            R.string.setings_theme_dark
        }
        val label = stringResource(id = labelResId)

        // Both the whole column and its RadioButton call applyMode, so tapping either target makes
        // the same change.
        Column(modifier = Modifier
            .padding(start = paddingStart.dp, top = 32.dp)
            .clickable {
                applyMode(type, selectedOption)
            },
            Arrangement.Top,
            Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(drawableId),
                stringResource(R.string.content_description_theme_image)
            )
            Text(
                text = label,
                modifier = Modifier.padding(top = 8.dp),
                style = headlineMedium,
                color = primaryColor
            )
            RadioButton(
                modifier = Modifier.padding(top = 0.dp),
                selected = selectedOption.value == type,
                onClick = { applyMode(type, selectedOption) })
        }
    }

    /**
     * Order matters: record the choice, update the UI state, persist through the view model, then
     * recreate(). The new instance reads the mode back through viewModel.getUiMode().
     */
    private fun applyMode(mode: InitRepoImpl.Companion.UiMode, selected: MutableState<InitRepoImpl.Companion.UiMode>) {
        lastSelectedMode = mode
        // LIGHT_MODE and DARK_MODE are mirrored into the UI state as they are; any other mode
        // shows as SYSTEM, while the value persisted below is always the mode as passed.
        when (mode) {
            InitRepoImpl.Companion.UiMode.LIGHT_MODE -> {
                selected.value = InitRepoImpl.Companion.UiMode.LIGHT_MODE
            }
            InitRepoImpl.Companion.UiMode.DARK_MODE -> {
                selected.value = InitRepoImpl.Companion.UiMode.DARK_MODE
            }
            else -> {
                selected.value = InitRepoImpl.Companion.UiMode.SYSTEM
            }
        }
        viewModel.setUiMode(mode)
        // recreate() discards this instance, including its remembered state, so the new
        // composition starts again from viewModel.getUiMode() and startMode is parsed again from
        // the same launch intent.
        recreate()
    }

    @Composable
    fun ShowSystemCard(selectedOption: MutableState<InitRepoImpl.Companion.UiMode>) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    applyMode(InitRepoImpl.Companion.UiMode.SYSTEM, selectedOption)
                },
            Arrangement.Start,
            Alignment.Top
        ) {

            Text(
                text = stringResource(R.string.settings_theme_system),
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    bottom = 16.dp
                ),
                style = headlineMedium,
                color = primaryColor
            )

            // The weighted spacer takes all leftover width in the Row, pushing the radio button to
            // the end edge.
            Spacer(Modifier.weight(10f, true))

            RadioButton(
                modifier = Modifier.align(Alignment.CenterVertically),
                selected = selectedOption.value == InitRepoImpl.Companion.UiMode.SYSTEM,
                onClick = { applyMode(InitRepoImpl.Companion.UiMode.SYSTEM, selectedOption) })
        }
    }

    /**
     * Example: launched with "DARK_MODE" and nothing tapped gives false; tapping LIGHT gives true;
     * tapping LIGHT then DARK gives false because only the last choice counts. A launch without a
     * valid mode name always reports true.
     */
    private fun isModeChanged(): Boolean {
        return if (startMode == null) {
            true
        } else if (lastSelectedMode == null) {
            false
        } else {
            lastSelectedMode != startMode
        }
    }

    @Preview(showBackground = true)
    @Composable
    fun ContentPreview() {
        EzeepandroidmobileprintTheme {
            Surface(modifier = Modifier.fillMaxSize()) {
                Column(modifier = Modifier, Arrangement.Top, Alignment.CenterHorizontally) {
                    // Seeded with a fixed LIGHT_MODE instead of the view model, so the preview
                    // renders with no stored setting.
                    val selected =  remember { mutableStateOf(InitRepoImpl.Companion.UiMode.LIGHT_MODE) }

                    TopAppBarOverview(
                        title = stringResource(R.string.button_appearance),
                        iconRes = R.drawable.round_arrow_back_24,
                        navigateUp = {},
                    )

                    Row {
                        ShowCardView(InitRepoImpl.Companion.UiMode.LIGHT_MODE, selected)
                        ShowCardView(InitRepoImpl.Companion.UiMode.DARK_MODE, selected)
                    }

                    HorizontalDivider(
                        thickness = 1.dp,
                        color = primaryContainerColor
                    )
                    ShowSystemCard(selected)
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = primaryContainerColor
                    )

                }
            }
        }
    }

    @Composable
    fun ShowContent() {
        EzeepandroidmobileprintTheme {
            Surface(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier,
                    Arrangement.Top,
                    Alignment.CenterHorizontally
                ) {
                    // remember has no keys, so getUiMode() is read once per activity instance;
                    // after each recreate() it reflects the mode just persisted.
                    val selected =  remember { mutableStateOf(viewModel.getUiMode()) }

                    TopAppBarOverview(
                        title = stringResource(R.string.button_appearance),
                        iconRes = R.drawable.round_arrow_back_24,
                        navigateUp = {
                            val output = Intent()
                            setResult(Activity.RESULT_OK, output)
                            output.putExtra(RECREATE_NEEDED_NAME,isModeChanged())
                            DeprecationHelper.overrideCloseTransition(
                                this@UiModeActivity,
                                R.anim.markup_slide_in_left,
                                R.anim.markup_slide_out_right
                            )
                            finish()
                        },
                    )

                    Row {
                        ShowCardView(InitRepoImpl.Companion.UiMode.LIGHT_MODE, selected)
                        ShowCardView(InitRepoImpl.Companion.UiMode.DARK_MODE, selected)
                    }

                    HorizontalDivider(
                        thickness = 1.dp,
                        color = primaryContainerColor
                    )
                    ShowSystemCard(selected)
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = primaryContainerColor
                    )

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start and bound to this activity's lifecycle, so system
        // back always takes this path instead of the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val output = Intent()
                setResult(Activity.RESULT_OK, output)
                output.putExtra(RECREATE_NEEDED_NAME,isModeChanged())
                DeprecationHelper.overrideCloseTransition(
                    this@UiModeActivity,
                    R.anim.markup_slide_in_left,
                    R.anim.markup_slide_out_right
                )
                finish()
            }
        })

        // Only recreate() brings saved state: a new launch starts without a choice.
        if (savedInstanceState == null) {
            lastSelectedMode = null
        }

        try {
            // A missing extra makes !! throw and an unknown name makes valueOf throw; both are
            // caught below and leave startMode null.
            val mode = intent.getStringExtra(RECREATE_NEEDED_EXTRA)!!
            startMode = InitRepoImpl.Companion.UiMode.valueOf(mode)
        } catch (e: Exception){
            startMode = null
        }

        // Compose content is set only after startMode and lastSelectedMode are settled, so back
        // handling during the first frame already sees correct values.
        setContent {
            ShowContent()
        }
    }
}
