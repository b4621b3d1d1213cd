/*
 * Opens the pull printing preferences screen from the settings activity. The intent carries no
 * extras, and the options bundle plays the slide-in transition.
 */
package com.velbetec.calrevio.settings

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import com.velbetec.calrevio.R

fun OpenPullPrintingAction(
    context: Context,
    activity: SettingsActivity,
) {
    val intent = Intent(context, PullPrintingPreferencesActivity::class.java)
    val options = ActivityOptions.makeCustomAnimation(
        context,
        R.anim.slide_in_out_from_right,
        R.anim.slide_in_out_to_right,
    )
    activity.startActivity(intent, options.toBundle())
}
