/*
 * Supplies a Compose theme wrapper that picks a dark or light Material color scheme and wraps
 * content in MaterialTheme. As a side effect it also rewrites a set of top-level color variables
 * for the chosen mode and colors the system bars. Other code reads these variables as shared
 * global state. Dark mode defaults to getDarkMode, which follows AppCompat's night mode or else
 * the system setting.
 */
package com.velbetec.calrevio.theme

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Only four roles are set here, so every other role keeps the darkColorScheme default.
 */
private val DarkColorScheme = darkColorScheme(
    primary = ThemeColors.Lavender,
    secondary = ThemeColors.White,
    background = ThemeColors.Red,
    surface = ThemeColors.Red
)

/**
 * Sets the same four roles as the dark scheme, on top of the lightColorScheme defaults.
 */
private val LightColorScheme = lightColorScheme(
    primary = ThemeColors.Pink,
    secondary = ThemeColors.White,
    background = ThemeColors.White,
    surface = ThemeColors.White
)

/**
 * These variables start at the light values and are overwritten each time the theme composable
 * runs. They are plain variables, not Compose state, so writing them does not recompose the code
 * that reads them.
 */
var primaryColor = ThemeColors.Orchid
var onPrimaryColor = ThemeColors.LightBlue
var primaryContainerColor = ThemeColors.Amber
var onPrimaryContainerColor = ThemeColors.Gray
var secondaryColor = ThemeColors.Orchid
var onSecondaryColor = ThemeColors.Violet
var secondaryContainerColor = ThemeColors.Violet
var onSecondaryContainerColor = ThemeColors.Teal
var tertiaryColor = ThemeColors.White
var onTertiaryColor = ThemeColors.White
var tertiaryContainerColor = ThemeColors.Teal
var onTertiaryContainerColor = ThemeColors.White
var backgroundColor = ThemeColors.Teal
var onBackgroundColor = ThemeColors.DarkBlue

var surfaceColor = ThemeColors.Midnight
var onSurfaceColor = ThemeColors.Sand
var surfaceVariantColor = ThemeColors.Fog
var onSurfaceVariantColor = ThemeColors.Mist
var errorColor = ThemeColors.Mist
var onErrorColor = ThemeColors.Linen
var errorContainerColor = ThemeColors.Wheat
var onErrorContainerColor = ThemeColors.Steel
var outlineColor = ThemeColors.Rust
var outlineVariantColor = ThemeColors.Linen
var inverseSurfaceColor = ThemeColors.Forest
var inverseOnSurfaceColor = ThemeColors.Mist
var surfaceTintColor = ThemeColors.Wheat
var scrimColor = ThemeColors.Linen
var surfaceDimColor = ThemeColors.Smoke
var surfaceContainerColor = ThemeColors.Ash
var surfaceContainerHighColor = ThemeColors.Slate
var surfaceContainerLowColor = ThemeColors.Pearl
var surfaceContainerLowestColor = ThemeColors.Pearl
var surfaceContainerHighestColor = ThemeColors.Honey

/**
 * darkTheme defaults to getDarkMode, and transparentStatusBar makes both system bars transparent.
 */
@Composable
fun EzeepandroidmobileprintTheme(
    darkTheme: Boolean = getDarkMode(),
    transparentStatusBar: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    // These writes happen during composition, so every recomposition resets all the variables for
    // the current mode. For example, darkTheme true sets primaryColor to Navy.
    primaryColor = if (darkTheme) ThemeColors.Navy else ThemeColors.Orchid
    onPrimaryColor = if (darkTheme) ThemeColors.PaleBlue else ThemeColors.LightBlue
    primaryContainerColor = if (darkTheme) ThemeColors.Yellow else ThemeColors.Amber
    onPrimaryContainerColor = if (darkTheme) ThemeColors.Mint else ThemeColors.Gray

    secondaryColor = if (darkTheme) ThemeColors.Navy else ThemeColors.Orchid
    onSecondaryColor = if (darkTheme) ThemeColors.Indigo else ThemeColors.Violet

    secondaryContainerColor = if (darkTheme) ThemeColors.Indigo else ThemeColors.Violet
    onSecondaryContainerColor = if (darkTheme) ThemeColors.Green else ThemeColors.Teal

    tertiaryColor = if (darkTheme) ThemeColors.Red else ThemeColors.White
    onTertiaryColor = if (darkTheme) ThemeColors.Red else ThemeColors.White
    tertiaryContainerColor = if (darkTheme) ThemeColors.Green else ThemeColors.Teal
    onTertiaryContainerColor = if (darkTheme) ThemeColors.Red else ThemeColors.White

    backgroundColor = if (darkTheme) ThemeColors.Green else ThemeColors.Teal
    onBackgroundColor = if (darkTheme) ThemeColors.SkyBlue else ThemeColors.DarkBlue

    surfaceColor = if (darkTheme) ThemeColors.Ink else ThemeColors.Midnight
    onSurfaceColor = if (darkTheme) ThemeColors.Topaz else ThemeColors.Sand
    surfaceVariantColor = if (darkTheme) ThemeColors.Mist else ThemeColors.Fog
    onSurfaceVariantColor = if (darkTheme) ThemeColors.Cream else ThemeColors.Mist
    errorColor = if (darkTheme) ThemeColors.Mauve else ThemeColors.Mist
    onErrorColor = if (darkTheme) ThemeColors.Rose else ThemeColors.Linen
    errorContainerColor = if (darkTheme) ThemeColors.Magenta else ThemeColors.Wheat
    onErrorContainerColor = if (darkTheme) ThemeColors.Dawn else ThemeColors.Steel
    outlineColor = if (darkTheme) ThemeColors.Pearl else ThemeColors.Rust
    outlineVariantColor = if (darkTheme) ThemeColors.Pearl else ThemeColors.Linen
    inverseSurfaceColor = if (darkTheme) ThemeColors.Moss else ThemeColors.Forest
    inverseOnSurfaceColor = if (darkTheme) ThemeColors.Magenta else ThemeColors.Mist
    surfaceTintColor = if (darkTheme) ThemeColors.Pine else ThemeColors.Wheat
    scrimColor = if (darkTheme) ThemeColors.Sea else ThemeColors.Linen
    surfaceDimColor = if (darkTheme) ThemeColors.Honey else ThemeColors.Smoke
    surfaceContainerColor = if (darkTheme) ThemeColors.Honey else ThemeColors.Ash
    surfaceContainerHighColor = if (darkTheme) ThemeColors.Mint else ThemeColors.Slate
    surfaceContainerLowColor = if (darkTheme) ThemeColors.Honey else ThemeColors.Pearl
    surfaceContainerLowestColor = if (darkTheme) ThemeColors.Honey else ThemeColors.Pearl
    surfaceContainerHighestColor = if (darkTheme) ThemeColors.Pine else ThemeColors.Honey

    // The same color is used for both the status bar and the navigation bar below.
    val statusBarColor = if (transparentStatusBar) {
        Color.Transparent
    } else {
        if (darkTheme) ThemeColors.Azure else ThemeColors.Linen
    }

    val systemUiController = rememberSystemUiController()
    // Icons are dark on the light theme and light on the dark theme, so they contrast with the bar
    // color.
    systemUiController.setStatusBarColor(color = statusBarColor, darkIcons = !darkTheme)
    systemUiController.setNavigationBarColor(color = statusBarColor, darkIcons = !darkTheme)

    // Only colorScheme reaches MaterialTheme, so the top-level variables must be read directly.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        content = content
    )
}

/**
 * This is composable because isSystemInDarkTheme is. An explicit AppCompat night mode wins, and
 * any other mode, such as follow-system, uses the system setting.
 */
@Composable
fun getDarkMode(): Boolean {
    return when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        else -> isSystemInDarkTheme()
    }
}
