/*
 * Defines the app's text styles as top-level TextStyle values, each pairing one of three bundled
 * fonts (regular, medium, bold) with a size and letter spacing, all coloured with onPrimary.
 * Role-named aliases further down point at the same objects, so editing titleMedium also changes
 * titleTextStyle. The Material3 typography value overrides only bodyLarge and leaves every other
 * Material role at library defaults. It does not reuse the styles above, so the top-level
 * bodyLarge and typography.bodyLarge are different styles.
 */
package com.velbetec.calrevio.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.velbetec.calrevio.R

/**
 * The three headline styles share 16 sp and -0.01 em and differ only in font file: medium here,
 * regular in headlineMedium, bold in headlineLarge.
 */
val headlineSmall =
    TextStyle(
        fontFamily = FontFamily(Font(R.font.font_medium)),
        fontSize = 16.sp,
        color = onPrimary,
        letterSpacing = (-0.01).em
    )

val headlineMedium =
    TextStyle(
        fontFamily = FontFamily(Font(R.font.font_regular)),
        fontSize = 16.sp,
        color = onPrimary,
        letterSpacing = (-0.01).em
    )

val headlineLarge =
    TextStyle(
        fontFamily = FontFamily(Font(R.font.font_bold)),
        fontSize = 16.sp,
        color = onPrimary,
        letterSpacing = (-0.01).em
    )

val titleLarge =
    TextStyle(
        fontFamily = FontFamily(Font(R.font.font_bold)),
        fontSize = 24.sp,
        color = onPrimary,
        letterSpacing = (-0.02).em
    )

val titleMedium =
    TextStyle(
        fontFamily = FontFamily(Font(R.font.font_bold)),
        fontSize = 20.sp,
        color = onPrimary,
        letterSpacing = (-0.02).em
    )

val titleSmall =
    TextStyle(
        fontFamily = FontFamily(Font(R.font.font_regular)),
        fontSize = 16.sp,
        color = onPrimary,
        letterSpacing = (-0.01).em
    )

val bodyLarge =
    TextStyle(
        fontFamily = FontFamily(Font(R.font.font_medium)),
        fontSize = 14.sp,
        color = onPrimary,
        letterSpacing = (-0.01).em
    )

val bodyMedium =
    TextStyle(
        fontFamily = FontFamily(Font(R.font.font_regular)),
        fontSize = 14.sp,
        color = onPrimary,
        letterSpacing = (-0.01).em
    )

val bodySmall =
    TextStyle(
        fontFamily = FontFamily(Font(R.font.font_bold)),
        fontSize = 14.sp,
        color = onPrimary,
        letterSpacing = (-0.01).em
    )

/**
 * -.01.em negates 0.01.em, giving the same -0.01 em as the parenthesised form used elsewhere.
 */
val subtitle =
    TextStyle(
        fontFamily = FontFamily(Font(R.font.font_bold)),
        fontSize = 15.sp,
        color = onPrimary,
        letterSpacing = -.01.em
    )

val labelLarge =
    TextStyle(
        fontFamily = FontFamily(Font(R.font.font_bold)),
        fontSize = 14.sp,
        color = onPrimary,
        letterSpacing = .03.em
    )

val labelMedium =
    TextStyle(
        fontFamily = FontFamily(Font(R.font.font_medium)),
        fontSize = 13.sp,
        color = onPrimary,
        letterSpacing = .01.em
    )

/**
 * The only custom style that leaves letterSpacing unspecified, so its spacing comes from whatever
 * style it is merged with.
 */
val labelSmall =
    TextStyle(
        fontFamily = FontFamily(Font(R.font.font_medium)),
        fontSize = 12.sp,
        color = onPrimary
    )

/**
 * Em spacing scales with font size: at 10 sp, 0.1 em adds about 1 sp between letters.
 */
val caption =
    TextStyle(
        fontFamily = FontFamily(Font(R.font.font_regular)),
        fontSize = 10.sp,
        color = onPrimary,
        letterSpacing = 0.1.em
    )

/**
 * These aliases hold references to the same TextStyle instances, not copies.
 */
val titleTextStyle = titleMedium

val bodyTextStyle = bodyMedium

val linkTextStyle = labelLarge

val progressTextStyle = bodyLarge

/**
 * Default Text for Button
 */
val button =
    TextStyle(
        fontFamily = FontFamily(Font(R.font.font_regular)),
        fontSize = 14.sp,
        color = onPrimary,
        letterSpacing = (-0.01).em
    )

/**
 * Material3 typography with a custom bodyLarge style
 */
val typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        // Material's own unit: text fields blend this style with the others, all in sp.
        letterSpacing = 0.5.sp
    )
)
