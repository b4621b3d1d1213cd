/*
 * Opens the user portal in WebViewActivity with the slide-from-right animations.
 */
package com.velbetec.calrevio.settings

import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import com.velbetec.calrevio.R
import com.velbetec.calrevio.authentication.WebViewActivity

fun OpenUserPortalAction(
    context: Context,
    activity: SettingsActivity,
) {
    val intent = Intent(context, WebViewActivity::class.java)
    // The request code is a string extra under the key requestCode, not a numeric result code. The
    // launch is a plain startActivity, so no result comes back.
    intent.putExtra(
        "requestCode",
        "REQUEST_CODE_USER_PORTAL",
    )
    val compatOpts = ActivityOptionsCompat.makeCustomAnimation(
        context,
        R.anim.slide_in_out_from_right,
        R.anim.slide_in_out_to_right,
    )
    activity.startActivity(intent, compatOpts.toBundle())
}
