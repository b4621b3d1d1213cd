package com.velbetec.calrevio.settings

fun ViewModelCallAction(
    activity: SettingsActivity,
) {
    // Delegates to the view model, which sends the report e-mail. Nothing is navigated here.
    activity.viewModel.sendReportIssueSupportEmail()
}
