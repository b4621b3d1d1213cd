package com.velbetec.calrevio.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Fixed palette, built once when the class loads. Each literal is 0xAARRGGBB. Compose packs it
 * into the returned long, so pass these values on as Compose colours rather than reading them back
 * as ARGB numbers.
 */
public final class ThemeColors {
    /**
     * PrimaryBlue, DarkBlue and LightBlue are black at alpha 0xF1, 0xAE and 0x6C (241, 174 and 108
     * of 255, about 95%, 68% and 42%). Navy, SkyBlue and PaleBlue are white at the same three
     * alphas.
     */
    private static final long PrimaryBlue    = ColorKt.Color(0xF1000000L);
    private static final long DarkBlue       = ColorKt.Color(0xAE000000L);
    private static final long LightBlue      = ColorKt.Color(0x6C000000);
    private static final long Navy           = ColorKt.Color(0xF1FFFFFFL);
    private static final long SkyBlue        = ColorKt.Color(0xAEFFFFFFL);
    private static final long PaleBlue       = ColorKt.Color(0x6CFFFFFF);
    /**
     * Teal to Olive and Orange to Yellow are translucent greys: grey 0x8B at alphas 0x1A to 0x61,
     * and grey 0x63 at alphas 0x29 to 0x61. For example 0x1A is 26/255, about 10%, and 0x61 is
     * 97/255, about 38%.
     */
    private static final long Teal           = ColorKt.Color(0x1A8B8B8B);
    private static final long Cyan           = ColorKt.Color(0x328B8B8B);
    private static final long AquaGreen      = ColorKt.Color(0x388B8B8B);
    private static final long Green          = ColorKt.Color(0x43636363);
    private static final long Lime           = ColorKt.Color(0x52636363);
    private static final long Olive          = ColorKt.Color(0x61636363);
    /**
     * Some fields share one value: White, Ivory and Linen; Red and Azure; Ochre and Ink. They are
     * still separate fields, so changing one leaves the others unchanged.
     */
    private static final long White          = ColorKt.Color(0xFFFFFFFFL);
    private static final long Snow           = ColorKt.Color(0xFFF3F3F3L);
    private static final long Ivory          = ColorKt.Color(0xFFFFFFFFL);
    private static final long Red            = ColorKt.Color(0xFF000000L);
    private static final long Crimson        = ColorKt.Color(0xFF1B1B1BL);
    private static final long Maroon         = ColorKt.Color(0xFF282828L);
    private static final long Orange         = ColorKt.Color(0x29636363);
    private static final long Amber          = ColorKt.Color(0x48636363);
    private static final long Gold           = ColorKt.Color(0x428B8B8B);
    private static final long Yellow         = ColorKt.Color(0x618B8B8B);
    /**
     * Several translucent fields reuse an opaque field's RGB at a lower alpha. Violet (0x28) and
     * Jade (0x29) reuse Pink, Indigo reuses Lavender, Silver reuses Slate, Sage reuses Mint,
     * Magenta reuses Rose and Pine reuses Sea. Editing the opaque colour does not carry over to
     * these tints.
     */
    private static final long Pink           = ColorKt.Color(0xFF0091B4L);
    private static final long Purple         = ColorKt.Color(0xFF0080A0L);
    private static final long Violet         = ColorKt.Color(0x280091B4);
    private static final long Lavender       = ColorKt.Color(0xFF209BBFL);
    private static final long Indigo         = ColorKt.Color(0x43209BBF);
    private static final long Slate          = ColorKt.Color(0xFFF23267L);
    private static final long Gray           = ColorKt.Color(0xFFDF1559L);
    private static final long Silver         = ColorKt.Color(0x32F23267);
    private static final long Charcoal       = ColorKt.Color(0x1AAE5EF3);
    private static final long Mint           = ColorKt.Color(0xFFFF4171L);
    private static final long Sage           = ColorKt.Color(0x43FF4171);
    private static final long Coral          = ColorKt.Color(0x29BA69FF);
    private static final long Rose           = ColorKt.Color(0xFF143877L);
    private static final long Magenta        = ColorKt.Color(0xB3143877L);
    private static final long Brown          = ColorKt.Color(0xFFFE9000L);
    /**
     * Ruby, Sapphire and Emerald are Tan, Peach and Beige at alpha 0x30 (48/255, about 19%).
     */
    private static final long Tan            = ColorKt.Color(0xFFFF67A1L);
    private static final long Peach          = ColorKt.Color(0xFF8B99FFL);
    private static final long Beige          = ColorKt.Color(0xFF00CDE0L);
    private static final long Ruby           = ColorKt.Color(0x30FF67A1);
    private static final long Sapphire       = ColorKt.Color(0x308B99FF);
    private static final long Emerald        = ColorKt.Color(0x3000CDE0);
    private static final long Jade           = ColorKt.Color(0x290091B4);
    /**
     * Black alpha ramp from Topaz to Azure: 0x0D, 0x1A, 0x4D, 0x66, 0x80, 0x99, 0xCC, 0xE8, 0xF0
     * and 0xFF. That is about 5, 10, 30, 40, 50, 60, 80, 91, 94 and 100 percent.
     */
    private static final long Topaz          = ColorKt.Color(0x0D000000);
    private static final long Bronze         = ColorKt.Color(0x1A000000);
    private static final long Copper         = ColorKt.Color(0x4D000000);
    private static final long Rust           = ColorKt.Color(0x66000000);
    private static final long Ash            = ColorKt.Color(0x80000000L);
    private static final long Smoke          = ColorKt.Color(0x99000000L);
    private static final long Cream          = ColorKt.Color(0xCC000000L);
    private static final long Plum           = ColorKt.Color(0xE8000000L);
    private static final long Steel          = ColorKt.Color(0xF0000000L);
    private static final long Azure          = ColorKt.Color(0xFF000000L);
    private static final long Mauve          = ColorKt.Color(0xB3002F6DL);
    /**
     * White alpha ramp from Khaki to Linen, in roughly 10% steps. For example 0x33 is 20%, 0xB3 is
     * 70% and 0xE3 is 89%. Midnight is black at 0x1F, about 12%.
     */
    private static final long Khaki          = ColorKt.Color(0x0DFFFFFF);
    private static final long Sand           = ColorKt.Color(0x1AFFFFFF);
    private static final long Ochre          = ColorKt.Color(0x33FFFFFF);
    private static final long Honey          = ColorKt.Color(0x4DFFFFFF);
    private static final long Wheat          = ColorKt.Color(0x66FFFFFF);
    private static final long Pearl          = ColorKt.Color(0x80FFFFFFL);
    private static final long Fog            = ColorKt.Color(0xB3FFFFFFL);
    private static final long Mist           = ColorKt.Color(0xCCFFFFFFL);
    private static final long Dusk           = ColorKt.Color(0xE3FFFFFFL);
    private static final long Dawn           = ColorKt.Color(0xF0FFFFFFL);
    private static final long Linen          = ColorKt.Color(0xFFFFFFFFL);
    private static final long Ink            = ColorKt.Color(0x33FFFFFF);
    private static final long Midnight       = ColorKt.Color(0x1F000000);
    private static final long Forest         = ColorKt.Color(0xFF008FB2L);
    private static final long Moss           = ColorKt.Color(0xFF219BC0L);
    private static final long Pine           = ColorKt.Color(0x421E58B7);
    private static final long Sea            = ColorKt.Color(0xFF1E58B7L);
    /**
     * Each getter returns its stored long unchanged. Nothing reassigns the fields after class
     * load, so every call returns the same value.
     */
    public static final long getSkyBlue() { return SkyBlue; }
    public static final long getPaleBlue() { return PaleBlue; }
    public static final long getGold() { return Gold; }
    public static final long getYellow() { return Yellow; }
    public static final long getMint() { return Mint; }
    public static final long getSage() { return Sage; }
    public static final long getGreen() { return Green; }
    public static final long getLime() { return Lime; }
    public static final long getOlive() { return Olive; }
    public static final long getRed() { return Red; }
    public static final long getCrimson() { return Crimson; }
    public static final long getMaroon() { return Maroon; }
    public static final long getCoral() { return Coral; }
    public static final long getJade() { return Jade; }
    public static final long getPurple() { return Purple; }
    public static final long getPink() { return Pink; }
    public static final long getViolet() { return Violet; }
    public static final long getPrimaryBlue() { return PrimaryBlue; }
    public static final long getDarkBlue() { return DarkBlue; }
    public static final long getLightBlue() { return LightBlue; }
    public static final long getOrange() { return Orange; }
    public static final long getAmber() { return Amber; }
    public static final long getGray() { return Gray; }
    public static final long getSlate() { return Slate; }
    public static final long getSilver() { return Silver; }
    public static final long getTeal() { return Teal; }
    public static final long getMoss() { return Moss; }
    public static final long getCyan() { return Cyan; }
    public static final long getAquaGreen() { return AquaGreen; }
    public static final long getSea() { return Sea; }
    public static final long getWhite() { return White; }
    public static final long getForest() { return Forest; }
    public static final long getSnow() { return Snow; }
    public static final long getSapphire() { return Sapphire; }
    public static final long getIvory() { return Ivory; }
    public static final long getEmerald() { return Emerald; }
    public static final long getCharcoal() { return Charcoal; }
    public static final long getRuby() { return Ruby; }
    public static final long getInk() { return Ink; }
    public static final long getBronze() { return Bronze; }
    public static final long getMidnight() { return Midnight; }
    public static final long getAzure() { return Azure; }
    public static final long getSand() { return Sand; }
    public static final long getCopper() { return Copper; }
    public static final long getLinen() { return Linen; }
    public static final long getRust() { return Rust; }
    public static final long getOchre() { return Ochre; }
    public static final long getTopaz() { return Topaz; }
    public static final long getHoney() { return Honey; }
    public static final long getAsh() { return Ash; }
    public static final long getWheat() { return Wheat; }
    public static final long getSmoke() { return Smoke; }
    public static final long getKhaki() { return Khaki; }
    public static final long getCream() { return Cream; }
    public static final long getPearl() { return Pearl; }
    public static final long getPlum() { return Plum; }
    public static final long getFog() { return Fog; }
    public static final long getSteel() { return Steel; }
    public static final long getMist() { return Mist; }
    public static final long getPeach() { return Peach; }
    public static final long getDusk() { return Dusk; }
    public static final long getBeige() { return Beige; }
    public static final long getDawn() { return Dawn; }
    public static final long getTan() { return Tan; }
    public static final long getBrown() { return Brown; }
    public static final long getMauve() { return Mauve; }
    public static final long getRose() { return Rose; }
    public static final long getMagenta() { return Magenta; }
    public static final long getLavender() { return Lavender; }
    public static final long getIndigo() { return Indigo; }
    public static final long getNavy() { return Navy; }
    public static final long getPine() { return Pine; }
}
