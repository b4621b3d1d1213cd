/*
 * Composes a preview screen from pieces the activity provides: a top bar, the activity's own UI
 * content, three release option cards and a small label. The top bar's navigateUp callback calls
 * DeprecationHelper.overrideCloseTransition with the resume and pause animations and then finishes
 * the activity. The three visibility flags live on the activity and are forced to true during
 * composition before they are read, so every card renders here whatever other code set them to.
 * Each card is built through activity.releaseOptions with an empty trailing lambda.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velbetec.calrevio.R
import com.velbetec.calrevio.customui.TopAppBarOverview
import com.velbetec.calrevio.httplibrary.util.DeprecationHelper

/**
 * Holds no state of its own; every flag and helper it uses is read from the passed activity.
 */
class ContentPreviewContent(private val activity: PullPrintingAuthenticationActivity) {
    @Composable
    fun content() {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            TopAppBarOverview(
                title = stringResource(R.string.print_dialog_title),
                iconRes = R.drawable.ic_logo,
                navigateUp = {
                    DeprecationHelper.overrideCloseTransition(
                        activity,
                        R.anim.activity_on_resume,
                        R.anim.activity_on_pause
                    )
                    activity.finish()
                }
            )
            // Invoked on every composition of this column, before the flag writes and the cards.
            activity.setUiContent()
            // the preview shows every release option
            val showNfcScanState = activity.showNfcScanState
            // This write repeats on each recomposition, so a false stored by other code is
            // overwritten the next time this content composes.
            showNfcScanState.value = true
            val showQrScanState = activity.showQrScanState
            showQrScanState.value = true
            val showPrintLaterState = activity.showPrintLaterState
            showPrintLaterState.value = true

            // Always true at this point, since the flag was set just above in the same
            // composition.
            if (showNfcScanState.value) {
                // The trailing lambda is empty, so whatever the activity does with it has no
                // effect in this preview; the title string is reused as the arrow description.
                activity.releaseOptions(
                    cardContentDescription = stringResource(R.string.release_aid_text),
                    releaseImage = R.drawable.ic_mdpi_replay,
                    iconContentDescription = stringResource(R.string.release_aid_img_contentDescription),
                    releaseType = stringResource(R.string.release_aid_title),
                    selectionArrowDescription = stringResource(R.string.release_aid_title)
                ) {
                }
            }
            if (showQrScanState.value) {
                activity.releaseOptions(
                    cardContentDescription = stringResource(R.string.release_by_qr_text),
                    releaseImage = R.drawable.ic_mdpi_source_qr,
                    iconContentDescription = stringResource(R.string.release_by_qr_img_contentDescription),
                    releaseType = stringResource(R.string.release_by_qr_code_title),
                    selectionArrowDescription = stringResource(R.string.release_by_qr_code_title)
                ) {
                }
            }
            if (showPrintLaterState.value) {
                activity.releaseOptions(
                    cardContentDescription = stringResource(R.string.release_later_text),
                    releaseImage = R.drawable.ic_mdpi_save,
                    iconContentDescription = stringResource(R.string.release_later_img_contentDescription),
                    releaseType = stringResource(R.string.release_by_remote_print_title),
                    selectionArrowDescription = stringResource(R.string.release_by_remote_print_title)
                ) {
                }
            }

            // Padding insets the label 16dp on three sides, then fillMaxWidth followed by
            // wrapContentWidth centres the text horizontally within that width.
            Text(
                text = "",
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth()
                    .wrapContentWidth(),
                style = com.velbetec.calrevio.theme.labelSmall
            )
        }
    }
}
