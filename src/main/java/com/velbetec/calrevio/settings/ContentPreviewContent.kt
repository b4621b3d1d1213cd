/*
 * Draws the preview's top bar from the activity's title and icon, with a navigate-up callback that
 * does nothing.
 */
package com.velbetec.calrevio.settings

import androidx.compose.runtime.Composable
import com.velbetec.calrevio.customui.TopAppBarOverview

internal class ContentPreviewContent(private val activity: SettingsActivity) {

    @Composable
    fun renderContent() {
        TopAppBarOverview(
            navigateUp = ContentPreviewEmptyAction.instance,
            title = activity.title.value,
            iconRes = activity.iconResId.value
        )
    }
}
