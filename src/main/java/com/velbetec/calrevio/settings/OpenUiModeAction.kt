/*
 * Opens the appearance screen and tells it which UI mode is current.
 */
package com.velbetec.calrevio.settings

import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import com.velbetec.calrevio.R

fun OpenUiModeAction(
    context: Context,
    activity: SettingsActivity,
) {
    val intent = Intent(context, UiModeActivity::class.java)
    val compatOpts = ActivityOptionsCompat.makeCustomAnimation(
        context,
        R.anim.slide_in_out_from_right,
        R.anim.slide_in_out_to_right,
    )
    // Only the enum name is sent, under the key RECREATE_NEEDED.
    intent.putExtra("RECREATE_NEEDED", activity.viewModel.getUiMode().name)
    // The launch goes through uiModeLauncher rather than startActivity, so a result can come back
    // to the settings activity.
    activity.uiModeLauncher.launch(intent, compatOpts)
}
