/*
 * Builds the PrinterCapabilitiesInfo that Android's print framework expects for one printer,
 * combining the printer's reported PrinterProperties with the user's PreferredProperties. The
 * public build method calls private builders for resolutions, media sizes, color modes, margins
 * and, only when duplex is supported, duplex modes, and feeds each result into a
 * PrinterCapabilitiesInfo.Builder. Preferred color, duplex, paper id and orientation come from
 * PreferredPropertyHelper, so preferences must be non-null or building throws. Building media
 * sizes rewrites xRes and yRes on the printer's PaperFormat objects in place.
 */
package com.velbetec.calrevio.util

import android.print.PrintAttributes
import android.print.PrinterCapabilitiesInfo
import android.print.PrinterId
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PaperFormat
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.sharedpreferences.PreferredProperties

class PrinterCapabilitiesInfoHelper(
    val printerProperty: PrinterProperties,
    val preferences: PreferredProperties?,
    val printerId: PrinterId
) {

    /**
     * Android internally represents media size and margins in mils.
     * 1 inch = 2.54 cm
     */
    private fun convertHundredthsMmToMils(hundredthsMm: Int): Int {
        // Divides by 100, then by 2.54, then scales by 1000 and truncates toward zero: an input of
        // 2540 gives 25.4, then 10.0, then 10000.
        val inch = (hundredthsMm / 100.0) / 2.54
        return (inch * 1000).toInt()
    }

    /**
     * Monochrome is always offered; color is added only when colorSupported is true, and null
     * counts as unsupported.
     */
    private fun buildColorModes(): Int {
        val colorModes = ArrayList<Int>()
        printerProperty.colorSupported?.let {
            if (it) {
                colorModes.add(PrintAttributes.COLOR_MODE_COLOR)
            }
        }
        colorModes.add(PrintAttributes.COLOR_MODE_MONOCHROME)
        // Folding from the default mode guarantees the default is part of the returned bitmask
        // even when colorSupported is false, so a color preference on a printer without color
        // support yields COLOR or MONOCHROME.
        return colorModes.fold(getDefaultColorMode()) { initial, next -> initial or next }
    }

    private fun getDefaultColorMode(): Int {
        val isColor = PreferredPropertyHelper().isColor(printerProperty, preferences!!)
        return if (isColor) PrintAttributes.COLOR_MODE_COLOR else PrintAttributes.COLOR_MODE_MONOCHROME
    }

    private fun getDefaultDuplexMode(): Int {
        // Preference value 1 maps to no duplex, 2 to long edge, and every other value, including
        // 0, to short edge.
        return when (PreferredPropertyHelper().getDuplex(printerProperty, preferences!!)) {
            1 -> PrintAttributes.DUPLEX_MODE_NONE
            2 -> PrintAttributes.DUPLEX_MODE_LONG_EDGE
            else -> PrintAttributes.DUPLEX_MODE_SHORT_EDGE
        }
    }

    /**
     * With duplexSupported true all three modes are offered; false or null leaves only
     * DUPLEX_MODE_NONE.
     */
    private fun buildDuplexModes(): Int {
        printerProperty.duplexSupported?.let {
            if (it) {
                return (PrintAttributes.DUPLEX_MODE_NONE or
                        PrintAttributes.DUPLEX_MODE_SHORT_EDGE or
                        PrintAttributes.DUPLEX_MODE_LONG_EDGE)
            }
        }
        return PrintAttributes.DUPLEX_MODE_NONE
    }

    private fun buildMediaSizes(): List<Pair<PrintAttributes.MediaSize, Boolean>> {
        // if not set build all paper formats
        val result = ArrayList<Pair<PrintAttributes.MediaSize, Boolean>>()

        val paperFormats = ArrayList<PaperFormat>()
        // Throws if paperFormats is null. Formats with a zero width or height are dropped, and the
        // filtered list holds the same PaperFormat instances, so the conversion below changes the
        // printer's own objects.
        paperFormats.addAll(printerProperty.paperFormats!!.filter { paperFormat ->
            (paperFormat.xRes != 0 && paperFormat.yRes != 0)
        })

        // build metric paper format list
        val metricHelper = MetricHelper(paperFormats)
        // MetricHelper is built from the filtered list before the default is appended, so even
        // when every format was dropped or none were reported one format remains.
        if (paperFormats.isEmpty()) {
            // add default paper format
            paperFormats.add(metricHelper.defaultPaperFormat)
        }

        // get default paper size
        val paperId = PreferredPropertyHelper().getPaperId(printerProperty, preferences!!)
        // get name of default paper format
        val format = paperFormats.firstOrNull { paperFormat ->
            paperFormat.id == paperId
        }
        // set name of default metric paper format based on paperId
        val currentPaperPortraitName = format?.name ?: metricHelper.defaultPaperFormat.name

        // convert paper format measurements
        for (paper in paperFormats) {
            // Conversion runs after the default name is chosen by id and before any sizes are
            // compared, so all comparisons below use converted values.
            paper.xRes = convertHundredthsMmToMils(paper.xRes!!) // paper width
            paper.yRes = convertHundredthsMmToMils(paper.yRes!!) // paper height
        }

        // get current paper
        var currentPaper = paperFormats.firstOrNull { paperFormat ->
            paperFormat.name == currentPaperPortraitName
        }

        // Orientation value 2 selects landscape; any other value gives portrait.
        val orientation =
            PreferredPropertyHelper().getOrientation(printerProperty, preferences!!)

        // build list of capabilities using media sizes and orientation
        var defaultMediaSizeAdded = false

        // Formats missing an id, name or dimension are ignored. The first format whose name equals
        // the default name becomes the default entry; any other format whose width and height
        // match the default's, in either order, is skipped, whether it comes before or after it.
        // If no format carries that name, currentPaper is null, nothing is skipped and no entry is
        // marked default.
        for (paperFormat in paperFormats) {
            if (paperFormat.id != null && !paperFormat.name.isNullOrEmpty() && paperFormat.xRes != null && paperFormat.yRes != null) {
                if (paperFormat.name == currentPaperPortraitName && !defaultMediaSizeAdded) {
                    var default = PrintAttributes.MediaSize(
                        paperFormat.id.toString(), paperFormat.name!!,
                        paperFormat.xRes!!, paperFormat.yRes!!
                    )
                    // Example: orientation 2 turns the default entry into its landscape form,
                    // while 0 or 1 keeps it portrait.
                    default = if (orientation !== 2) default.asPortrait() else default.asLandscape()
                    result.add(Pair(default, true))
                    defaultMediaSizeAdded = true
                    currentPaper = paperFormat // currentPaper used for comparison only, so this is fine.
                } else if (paperFormat.xRes == currentPaper?.xRes && paperFormat.yRes == currentPaper?.yRes ||
                    paperFormat.xRes == currentPaper?.yRes && paperFormat.yRes == currentPaper?.xRes
                ) {
                    // Skip adding the same media size to the list.
                } else {
                    var mediaSize = PrintAttributes.MediaSize(
                        paperFormat.id.toString(), paperFormat.name!!,
                        paperFormat.xRes!!, paperFormat.yRes!!
                    )
                    mediaSize.asLandscape()
                    mediaSize = if (orientation !== 2) mediaSize.asPortrait() else mediaSize.asLandscape()
                    result.add(Pair(mediaSize, false))
                }
            }
        }
        return result
    }

    private fun getMinMargins(): PrintAttributes.Margins {
        // Reports zero minimum margins on every side.
        return PrintAttributes.Margins.NO_MARGINS
    }

    private fun buildResolutions(): List<Pair<PrintAttributes.Resolution, Boolean>> {
        val result = ArrayList<Pair<PrintAttributes.Resolution, Boolean>>()

        // One fixed 600 by 600 resolution labelled Auto is offered and marked default; the
        // printer's properties are not consulted for it.
        val currentResolution =
            PrintAttributes.Resolution("Auto", "Auto", 600, 600)

        result.add(Pair(currentResolution, true))

        return result
    }

    /**
     * Synchronized on this instance, so two calls on the same helper never run the in-place
     * media-size conversion at the same time. Duplex modes are set only when duplexSupported is
     * exactly true; otherwise the builder's own duplex settings are left unchanged.
     */
    @Synchronized
    fun buildPrinterCapabilitiesInfo(): PrinterCapabilitiesInfo {

        val builder = PrinterCapabilitiesInfo.Builder(printerId)
        for (resolution in buildResolutions()) {
            builder.addResolution(resolution.first, resolution.second)
        }

        for (mediaSize in buildMediaSizes()) {
            builder.addMediaSize(mediaSize.first, mediaSize.second)
        }

        // The default passed here is the same value buildColorModes folded into the mask, so it is
        // always one of the offered modes.
        builder.setColorModes(buildColorModes(), getDefaultColorMode())
        builder.setMinMargins(getMinMargins())

        if (printerProperty.duplexSupported != null && printerProperty.duplexSupported == true) {
            builder.setDuplexModes(buildDuplexModes(), getDefaultDuplexMode())
        }

        return builder.build()
    }
}
