/*
 * Starts the organization switch screen, passing it the signed-in user and sliding it in from the
 * right.
 */
package com.velbetec.calrevio.settings

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import com.velbetec.calrevio.R
import com.velbetec.calrevio.authentication.SwitchOrganizationActivity

fun OpenSwitchOrganizationAction(
    context: Context,
    activity: SettingsActivity,
) {
    val intent = Intent(context, SwitchOrganizationActivity::class.java)
    // currentUser is read when the action runs, not when the callback is created, so the switch
    // screen gets the user as it stands at click time.
    intent.putExtra(
        "EXTRA_CALREVIO_USER",
        activity.currentUser.value,
    )
    val options = ActivityOptions.makeCustomAnimation(
        context,
        R.anim.slide_in_out_from_right,
        R.anim.slide_in_out_to_right,
    )
    activity.startActivity(intent, options.toBundle())
}
