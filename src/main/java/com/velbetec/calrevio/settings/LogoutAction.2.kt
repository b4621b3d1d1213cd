package com.velbetec.calrevio.settings

import android.content.Context

fun LogoutAction(
    context: Context,
    activity: SettingsActivity,
) {
    // Logout itself is handled entirely by the activity's view model.
    activity.viewModel.logout()
}
