package com.velbetec.calrevio.settings

fun ViewModelCallAction(
    activity: SettingsActivity,
) {
    // Delegates to the view model. Nothing is launched or navigated here.
    activity.viewModel.onViewModelCall()
}
