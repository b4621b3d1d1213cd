/*
 * Starts the feature exploration screen from the settings activity. A custom enter and exit
 * animation slides it in from the right.
 */
package com.velbetec.calrevio.settings

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import com.velbetec.calrevio.R
import com.velbetec.calrevio.init.FeatureExplorationActivity

fun OpenFeatureExplorationAction(
    context: Context,
    activity: SettingsActivity,
) {
    val intent = Intent(context, FeatureExplorationActivity::class.java)
    // This is the only open action here that adds FLAG_ACTIVITY_NEW_TASK before starting.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val options = ActivityOptions.makeCustomAnimation(
        context,
        R.anim.slide_in_out_from_right,
        R.anim.slide_in_out_to_right,
    )
    activity.startActivity(intent, options.toBundle())
}
