/*
 * Draws the Compose screen for an activity that releases print jobs, and sends almost every action
 * back to that activity. Content shows a top bar whose back arrow sets a left-to-right close
 * transition and finishes the activity. Below it the activity adds its own UI, then up to three
 * release options, each present only while its matching flag on the activity is true. A
 * LaunchedEffect asks the activity once per composition to resolve a scan or finish, and the
 * screen ends with the delete-after-print checkbox and a spacer.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velbetec.calrevio.R
import com.velbetec.calrevio.customui.TopAppBarOverview
import com.velbetec.calrevio.errorhandling.dialog.DialogHelper
import com.velbetec.calrevio.httplibrary.util.DeprecationHelper
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration
import com.velbetec.calrevio.theme.labelSmall

class ScaffoldContent(private val activity: PullPrintingAuthenticationActivity) {
    @Composable
    fun Content() {
        Surface(Modifier.fillMaxSize()) {
            Column {
                // The close transition is overridden before finish is called, so the exit uses
                // these animations.
                TopAppBarOverview(
                    title = stringResource(R.string.calrevio_print),
                    iconRes = R.drawable.ic_back_arrow,
                    navigateUp = {
                        DeprecationHelper.overrideCloseTransition(
                            activity,
                            R.anim.anim_enter_from_left,
                            R.anim.anim_exit_to_right
                        )
                        activity.finish()
                    }
                )
                activity.setUiContent()
                // The printer observer is attached once in the activity's onCreate; this runs once
                // per composition of Content.
                LaunchedEffect(Unit) {
                    activity.resolveScanOrFinish()
                }

                if (activity.showNfcScanState.value)
                    // The NFC option passes an empty click action, so tapping it does nothing; its
                    // strings ask the user to tap a tag.
                    activity.releaseOptions(
                        stringResource(R.string.tap_nfc_tag),
                        R.drawable.nfc_tag,
                        stringResource(R.string.tap_nfc_tag_ariaDescription),
                        stringResource(R.string.tap_nfc_tag),
                        stringResource(R.string.tap_nfc_tag_ariaHint)
                    ) {}

                if (activity.showQrScanState.value)
                    activity.releaseOptions(
                        stringResource(R.string.scan_qr_code),
                        R.drawable.qr_code,
                        stringResource(R.string.scan_qr_code_ariaDescription),
                        stringResource(R.string.scan_qr_code),
                        stringResource(R.string.scan_qr_code_ariaHint)
                    ) {
                        // The managed configuration is read on each click, not during composition,
                        // so a restriction set while the screen is open applies at the next tap;
                        // true shows the restriction error, and any other result starts the QR
                        // scan type.
                        when (ManagedConfiguration.disallowQrCodeReleaseRestriction.readValue()) {
                            true -> DialogHelper(activity).showRestrictionError(
                                activity.getString(R.string.release_with_scanner_restriction)
                            )
                            else -> activity.onScanTypeSelected(PullPrintingAuthenticationActivity.QR_SCAN_TYPE)
                        }
                    }

                if (activity.showPrintLaterState.value)
                    activity.releaseOptions(
                        stringResource(R.string.print_later),
                        R.drawable.print_later,
                        stringResource(R.string.print_later_ariaDescription),
                        stringResource(R.string.print_later),
                        stringResource(R.string.print_later_ariaHint)
                    ) {
                        // Unlike the QR option, print later skips the managed restriction check
                        // and calls startScanFlow directly rather than onScanTypeSelected.
                        activity.startScanFlow(PullPrintingAuthenticationActivity.PRINT_LATER_TYPE)
                    }

                activity.deleteAfterPrintCheckbox()

                // An empty Text in the label style, with padding, leaves space below the checkbox.
                Text(
                    "",
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    style = labelSmall
                )
            }
        }
    }
}
