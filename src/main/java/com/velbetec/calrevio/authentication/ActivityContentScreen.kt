/*
 * Composable entry point that simply hands drawing over to the activity's showContent.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.runtime.Composable

class ActivityContentScreen(private val activity: AuthenticationActivity) {

    @Composable
    fun renderContent() {
        activity.showContent()
    }
}
