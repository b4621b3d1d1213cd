/*
 * Logs out by restarting InitActivity with its logout action in a fresh task and closing the
 * settings activity.
 */
package com.velbetec.calrevio.settings

import com.velbetec.calrevio.R
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import com.velbetec.calrevio.init.InitActivity

fun LogoutAction(
    context: Context,
    activity: SettingsActivity,
) {
    // Logout itself is handled by InitActivity, started with its logout action.
    val intent = Intent(context, InitActivity::class.java)
    // NEW_TASK together with CLEAR_TASK wipes the current task, so InitActivity becomes its root
    // and Back cannot return to settings.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

    intent.action = InitActivity.actionLogout
    // enter and exit animation resources
    val options =
        ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_right, R.anim.stay)

    activity.startActivity(intent, options.toBundle())
    activity.finish()
}
