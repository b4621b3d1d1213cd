/*
 * Holds an icon and a label, and draws the icon with the label as its accessibility content
 * description.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

internal class LogInIconLabelContent(
    private val icon: ImageVector,
    private val label: String
) {
    @Composable
    fun content() {
        Icon(imageVector = icon, contentDescription = label)
    }
}
