/*
 * Resolves a theme color attribute for the given context through MaterialColors, returning
 * Color.BLACK when the theme does not define that attribute.
 */
package com.velbetec.calrevio.util

import android.content.Context
import android.graphics.Color
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import com.google.android.material.color.MaterialColors

object ThemeColorResolver {
    @ColorInt
    fun resolveThemeColor(@AttrRes attrRes: Int, context: Context): Int {
        return MaterialColors.getColor(
            context, attrRes, Color.BLACK
        )
    }
}
