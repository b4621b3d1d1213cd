/*
 * Stores and shows the user's pull printing mode. The companion reads and writes one string in the
 * default shared preferences through App.context, and that string holds an enum constant name.
 * onCreate registers a back handler and composes ShowContent with the view model's verification
 * flag. ShowContent lists three radio labels and preselects the stored mode only for verified
 * users. A tap updates the local selection and passes the label to handleSelection, which maps it
 * back to a mode and saves it, while unverified users get disabled buttons and an extra card above
 * the list.
 */
package com.velbetec.calrevio.settings


import com.velbetec.calrevio.R
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.preference.PreferenceManager
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.customui.TopAppBarOverview
import com.velbetec.calrevio.httplibrary.util.DeprecationHelper
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.headlineMedium
import com.velbetec.calrevio.theme.primaryColor
import com.velbetec.calrevio.theme.primaryContainerColor
import com.velbetec.calrevio.theme.tertiaryColor
import com.velbetec.calrevio.viewmodel.InitViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PullPrintingPreferencesActivity : ComponentActivity() {

    /**
     * Koin supplies this view model, and it is read only for isUserVerified in onCreate.
     */
    private val viewModel: InitViewModel by viewModel()

    companion object {
        // The saved value is the enum constant's name, so renaming a constant leaves older saved
        // values unmatched.
        private const val PREFERENCE_KEY = "SHARED_PREFERENCE_PULL_PRINTING_MODE"
        private val TAG: String = PullPrintingPreferencesActivity::class.java.simpleName

        // Returns ALWAYS when nothing has been saved. valueOf throws IllegalArgumentException if
        // the stored text names no constant, and the !! on App.context throws if the context is
        // null.
        fun get(): PullPrintingMode {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.context!!)
            // Because the default passed here is non-null, a missing key yields "ALWAYS" rather
            // than null.
            val pullPrintingPreference = sharedPreferences.getString(
                PREFERENCE_KEY,
                PullPrintingMode.ALWAYS.name
            )!!
            return PullPrintingMode.valueOf(pullPrintingPreference)
        }

        // apply updates the in-memory preferences at once and writes to disk later, so a get right
        // after this already sees the new mode.
        fun set(pullPrintingPreference: PullPrintingMode) {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.context!!)
            sharedPreferences.edit()
                .putString(PREFERENCE_KEY, pullPrintingPreference.name)
                .apply()
        }

        enum class PullPrintingMode {
            ALWAYS, QR_CODE, NFC
        }
    }

    /**
     * Matching is done on the localized label text from the same string resources used for the
     * options. A string that equals no label saves nothing, and if two labels were equal the
     * earlier branch would win.
     */
    private fun handleSelection(selection: String) {
        if (selection == getString(R.string.settings_pull_printing_options_always)) {
            PullPrintingPreferencesActivity.set(PullPrintingMode.ALWAYS)
        } else if (selection == getString(R.string.settings_pull_printing_options_qr_code)) {
            PullPrintingPreferencesActivity.set(PullPrintingMode.QR_CODE)
        } else if (selection == getString(R.string.settings_pull_printing_options_nfc)) {
            PullPrintingPreferencesActivity.set(PullPrintingMode.NFC)
        }
    }

    /**
     * The preview renders the unverified state, so it never calls get() and needs no stored
     * preference or App.context.
     */
    @Preview(showBackground = true)
    @Composable
    fun PullPrintingPreferencesActivityPreview() {
        EzeepandroidmobileprintTheme {
            ShowContent(false)
        }
    }

    @Composable
    fun ShowContent(isUserVerified: Boolean) {
        Scaffold(
            topBar = {
                TopAppBarOverview(
                    title = stringResource(R.string.pull_printing_preferences),
                    iconRes = R.drawable.ic_arrow_back,
                    navigateUp = {
                        DeprecationHelper.overrideCloseTransition(this, R.anim.stay, R.anim.slide_down)
                        finish()
                    }
                )
            }
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // The card appears only for unverified users, above the options, which stay
                // visible but disabled.
                if (!isUserVerified) {
                    Card(
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 32.dp),
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
                    ) {
                        with(PullPrintingComposables) { pullPrintingContent() }
                    }
                }

                // The order matters, because the stored-mode lookup below picks labels by index: 0
                // is ALWAYS, 1 is QR_CODE and 2 is NFC.
                val options = listOf(
                    stringResource(R.string.settings_pull_printing_options_always),
                    stringResource(R.string.settings_pull_printing_options_qr_code),
                    stringResource(R.string.settings_pull_printing_options_nfc)
                )

                // Only verified users see their saved mode preselected; otherwise the selection
                // stays empty, and the empty string matches no label. The stored mode seeds the
                // state: a write to it during its first composition would not be shown.
                val storedOption = if (isUserVerified) {
                    when (PullPrintingPreferencesActivity.get()) {
                        PullPrintingMode.ALWAYS -> options[0]
                        PullPrintingMode.QR_CODE -> options[1]
                        PullPrintingMode.NFC -> options[2]
                    }
                } else ""
                // remember has no key, so the selection survives recomposition but is not
                // re-seeded if isUserVerified changes while this stays in composition.
                val (selectedOption, onOptionSelected) = remember { mutableStateOf(storedOption) }

                options.forEach { option ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The label colour reflects whether the row can be changed: primaryColor
                        // when verified, tertiaryColor otherwise.
                        Text(
                            text = option,
                            modifier = Modifier.padding(start = 16.dp, top = 13.dp),
                            color = if (isUserVerified) primaryColor else tertiaryColor,
                            style = headlineMedium
                        )
                        //Spacer will add a dynamic space between text to radio button, and always pusblock to right side of screen
                        Spacer(modifier = Modifier
                            .weight(10f, true)
                        )
                        // A click first updates the shown selection and then persists the mapped
                        // mode. With enabled tied to verification, unverified users cannot trigger
                        // either step.
                        RadioButton(
                            selected = (selectedOption == option),
                            onClick = {
                                onOptionSelected(option)
                                handleSelection(option)
                            },
                            modifier = Modifier.padding(end = 18.dp),
                            enabled = isUserVerified
                        )
                    }

                    // A divider follows every row, the last one included.
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 16.dp),
                        thickness = 1.dp,
                        color = primaryContainerColor
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate()")

        // New back pressed dispatcher
        val callback = object : OnBackPressedCallback(true) {
            // Uses the same close transition as the toolbar's navigateUp, so both ways out animate
            // alike.
            override fun handleOnBackPressed() {
                DeprecationHelper.overrideCloseTransition(this@PullPrintingPreferencesActivity, R.anim.stay, R.anim.slide_down)
                finish()
            }
        }
        // Passing the activity as lifecycle owner keeps the callback active only while the
        // activity's lifecycle allows it, and drops it on destroy.
        onBackPressedDispatcher.addCallback(this, callback)

        setContent {
            EzeepandroidmobileprintTheme {
                // The flag comes from a plain call made inside this content lambda, so ShowContent
                // gets whatever value it returns when the lambda runs.
                ShowContent(viewModel.isUserVerified())
            }
        }
    }

}
