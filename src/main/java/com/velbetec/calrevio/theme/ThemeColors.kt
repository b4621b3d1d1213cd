/*
 * Defines a fixed colour palette as one object and exports named role colours as top-level values
 * taken from it. The object holds the raw 0xAARRGGBB values; the file-level vals pick from it, and
 * the form sections alias the shared input values, so several screens read one source. Every value
 * is fixed on first access and never changes.
 */
package com.velbetec.calrevio.theme

import androidx.compose.ui.graphics.Color

/**
 * Fixed palette, built once when the object loads. Each literal is 0xAARRGGBB, passed on as a
 * Compose colour.
 */
object ThemeColors {
    /**
     * PrimaryBlue, DarkBlue and LightBlue are black at alpha 0xF1, 0xAE and 0x6C (241, 174 and 108
     * of 255, about 95%, 68% and 42%). Navy, SkyBlue and PaleBlue are white at the same three
     * alphas.
     */
    val PrimaryBlue    = Color(0xF1000000)
    val DarkBlue       = Color(0xAE000000)
    val LightBlue      = Color(0x6C000000)
    val Navy           = Color(0xF1FFFFFF)
    val SkyBlue        = Color(0xAEFFFFFF)
    val PaleBlue       = Color(0x6CFFFFFF)
    /**
     * Teal to Olive and Orange to Yellow are translucent greys: grey 0x8B at alphas 0x1A to 0x61,
     * and grey 0x63 at alphas 0x29 to 0x61. For example 0x1A is 26/255, about 10%, and 0x61 is
     * 97/255, about 38%.
     */
    val Teal           = Color(0x1A8B8B8B)
    /**
     * Cyan's 0x32 is 50/255, about 20%.
     */
    val Cyan           = Color(0x328B8B8B)
    val AquaGreen      = Color(0x388B8B8B)
    val Green          = Color(0x43636363)
    val Lime           = Color(0x52636363)
    val Olive          = Color(0x61636363)
    /**
     * Some fields share one value: White, Ivory and Linen; Red and Azure; Ochre and Ink. They are
     * still separate fields, so changing one leaves the others unchanged.
     */
    val White          = Color(0xFFFFFFFF)
    /**
     * Snow, an opaque light grey, backs the containers and cards below.
     */
    val Snow           = Color(0xFFF3F3F3)
    val Ivory          = Color(0xFFFFFFFF)
    val Red            = Color(0xFF000000)
    val Crimson        = Color(0xFF1B1B1B)
    val Maroon         = Color(0xFF282828)
    /**
     * Orange's 0x29 is 41/255, about 16%.
     */
    val Orange         = Color(0x29636363)
    val Amber          = Color(0x48636363)
    val Gold           = Color(0x428B8B8B)
    val Yellow         = Color(0x618B8B8B)
    /**
     * Several translucent fields reuse an opaque field's RGB at a lower alpha. Violet (0x28) and
     * Jade (0x29) reuse Pink, Indigo reuses Lavender, Silver reuses Slate, Sage reuses Mint,
     * Magenta reuses Rose and Pine reuses Sea. Editing the opaque colour does not carry over to
     * these tints.
     */
    val Pink           = Color(0xFF0091B4)
    val Purple         = Color(0xFF0080A0)
    /**
     * Violet's 0x28 is 40/255, one step below Jade's 0x29.
     */
    val Violet         = Color(0x280091B4)
    val Lavender       = Color(0xFF209BBF)
    val Indigo         = Color(0x43209BBF)
    val Slate          = Color(0xFFF23267)
    val Gray           = Color(0xFFDF1559)
    val Silver         = Color(0x32F23267)
    /**
     * Charcoal and Coral have no opaque counterpart in this object.
     */
    val Charcoal       = Color(0x1AAE5EF3)
    val Mint           = Color(0xFFFF4171)
    val Sage           = Color(0x43FF4171)
    val Coral          = Color(0x29BA69FF)
    val Rose           = Color(0xFF143877)
    /**
     * Magenta's 0xB3 is 179/255, about 70%, the same alpha as Mauve and Fog.
     */
    val Magenta        = Color(0xB3143877)
    val Brown          = Color(0xFFFE9000)
    /**
     * Ruby, Sapphire and Emerald are Tan, Peach and Beige at alpha 0x30 (48/255, about 19%).
     */
    val Tan            = Color(0xFFFF67A1)
    val Peach          = Color(0xFF8B99FF)
    val Beige          = Color(0xFF00CDE0)
    val Ruby           = Color(0x30FF67A1)
    val Sapphire       = Color(0x308B99FF)
    val Emerald        = Color(0x3000CDE0)
    val Jade           = Color(0x290091B4)
    /**
     * Black alpha ramp from Topaz to Azure: 0x0D, 0x1A, 0x4D, 0x66, 0x80, 0x99, 0xCC, 0xE8, 0xF0
     * and 0xFF. That is about 5, 10, 30, 40, 50, 60, 80, 91, 94 and 100 percent.
     */
    val Topaz          = Color(0x0D000000)
    val Bronze         = Color(0x1A000000)
    val Copper         = Color(0x4D000000)
    val Rust           = Color(0x66000000)
    val Ash            = Color(0x80000000)
    val Smoke          = Color(0x99000000)
    val Cream          = Color(0xCC000000)
    val Plum           = Color(0xE8000000)
    val Steel          = Color(0xF0000000)
    val Azure          = Color(0xFF000000)
    /**
     * Mauve stands outside the ramp above: its own RGB at alpha 0xB3, about 70%.
     */
    val Mauve          = Color(0xB3002F6D)
    /**
     * White alpha ramp from Khaki to Linen, in roughly 10% steps. For example 0x33 is 20%, 0xB3 is
     * 70% and 0xE3 is 89%. Midnight is black at 0x1F, about 12%.
     */
    val Khaki          = Color(0x0DFFFFFF)
    val Sand           = Color(0x1AFFFFFF)
    val Ochre          = Color(0x33FFFFFF)
    val Honey          = Color(0x4DFFFFFF)
    val Wheat          = Color(0x66FFFFFF)
    val Pearl          = Color(0x80FFFFFF)
    val Fog            = Color(0xB3FFFFFF)
    val Mist           = Color(0xCCFFFFFF)
    val Dusk           = Color(0xE3FFFFFF)
    val Dawn           = Color(0xF0FFFFFF)
    val Linen          = Color(0xFFFFFFFF)
    val Ink            = Color(0x33FFFFFF)
    /**
     * Midnight serves as dividerColor below.
     */
    val Midnight       = Color(0x1F000000)
    val Forest         = Color(0xFF008FB2)
    val Moss           = Color(0xFF219BC0)
    /**
     * Pine's 0x42 is 66/255, about 26%.
     */
    val Pine           = Color(0x421E58B7)
    val Sea            = Color(0xFF1E58B7)
    /**
     * Orchid holds the same value as Pink.
     */
    val Orchid         = Color(0xFF0091B4)
}

/**
 * Named colours the screens import. Fixed values, read once: they do not follow the dark theme the
 * way the vars in ThemeKt do. The sign-in and sign-up screens draw light text and fields over a
 * dark background picture.
 */
val Fog = ThemeColors.Fog
/**
 * These aliases read the object when the file's top-level values first load, and keep the value
 * they saw then.
 */
val Ink = ThemeColors.Ink
val Pearl = ThemeColors.Pearl
val Sapphire = ThemeColors.Sapphire
val linen = ThemeColors.Linen
val skyBlue = ThemeColors.SkyBlue
/**
 * The only literal outside the object; inputErrorIcon takes it below.
 */
val red = Color(0xFFD32F2F)

/** Unspecified, so a text style without its own colour takes the content colour of the theme. */
val onPrimary = Color.Unspecified
/**
 * Also Unspecified, so text drawn with textColor takes the theme's content colour.
 */
val textColor = Color.Unspecified

/**
 * Transparent, so whatever lies behind the top app bar shows through.
 */
val topAppBarContainerColor = Color.Transparent
val appBarColor = ThemeColors.Linen
val containerBackgroundColor = ThemeColors.Snow
val cardBackgroundColor = ThemeColors.Snow
val cardContainerColor = ThemeColors.Snow
val dividerColor = ThemeColors.Midnight
/**
 * Icon tint, ripple and the secondary light variant all share Pink, so an edit to Pink changes all
 * three.
 */
val iconTintColor = ThemeColors.Pink
val rippleColor = ThemeColors.Pink
val secondaryColorLightVariant = ThemeColors.Pink
val tertiaryColorLightVariant = ThemeColors.Ash
val unselectedColor = ThemeColors.Fog

// Sign-in and sign-up form (SignUpLogInScreen)
val inputText = ThemeColors.Linen
/**
 * The focused, filled and empty backgrounds step down in white alpha: Honey 0x4D, Ochre 0x33, Sand
 * 0x1A, about 30, 20 and 10 percent.
 */
val inputFocusedBackground = ThemeColors.Honey
val inputFilledBackground = ThemeColors.Ochre
val inputEmptyBackground = ThemeColors.Sand
val inputFocusedIcon = ThemeColors.Linen
val inputFilledIcon = ThemeColors.Fog
val inputEmptyIcon = ThemeColors.Pearl
/**
 * Errors use the red literal rather than a ThemeColors entry.
 */
val inputErrorIcon = red
val inputDisabledIcon = ThemeColors.Wheat
val inputFocusedLabel = ThemeColors.Linen
val hintText = ThemeColors.Fog
/**
 * Dawn is white at 0xF0, about 94%.
 */
val errorBackground = ThemeColors.Dawn
val logoCardBackground = ThemeColors.Linen
val messageBorder = ThemeColors.Ochre
val messageText = ThemeColors.Linen
val socialButtonBackground = ThemeColors.Linen
val socialButtonText = ThemeColors.Azure

// Personal details form (SignUpPersonalScreen)
val textFieldTextColor = inputText
/**
 * The personal form reuses the input values, so changing one input colour changes this form too.
 */
val textFieldFocusedContainerColor = inputFocusedBackground
val textFieldFilledContainerColor = inputFilledBackground
val textFieldEmptyContainerColor = inputEmptyBackground
val textFieldFocusedIconColor = inputFocusedIcon
val textFieldFocusedLabelColor = inputFocusedLabel
/**
 * The hint takes inputEmptyIcon (Pearl), not hintText (Fog).
 */
val textFieldHintColor = inputEmptyIcon
val textFieldInactiveIconColor = inputDisabledIcon
val FieldIconColor = inputFilledIcon
/**
 * The disabled dropdown colours take ThemeColors directly rather than an input alias.
 */
val dropdownDisabledTextColor = ThemeColors.Wheat
val dropdownDisabledContainerColor = ThemeColors.Khaki
val dropdownDisabledIconColor = ThemeColors.Wheat

// Company details form (SignUpCompanyScreen)
val TextFieldText = inputText
/**
 * The company form aliases the same input values as the personal form, so the two look alike.
 */
val TextFieldFocusedContainer = inputFocusedBackground
val TextFieldFilledContainer = inputFilledBackground
val TextFieldEmptyContainer = inputEmptyBackground
val TextFieldFocusedIcon = inputFocusedIcon
val TextFieldFocusedLabel = inputFocusedLabel
val TextFieldHint = inputEmptyIcon
/**
 * TextFieldIcon is the disabled-icon value, the same one the personal form names
 * textFieldInactiveIconColor.
 */
val TextFieldIcon = inputDisabledIcon
val TextFieldDisabledText = ThemeColors.Wheat
val TextFieldDisabledContainer = ThemeColors.Khaki
val TextFieldDisabledIcon = ThemeColors.Wheat
/**
 * MutedContent matches FieldIconColor, since both are inputFilledIcon.
 */
val MutedContent = inputFilledIcon
/**
 * DisabledAction reads ThemeColors.Pearl directly, the same value inputEmptyIcon holds.
 */
val DisabledAction = ThemeColors.Pearl
