package com.velbetec.calrevio.util

import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration
import com.velbetec.calrevio.printing.calrevioPrint.ui.PrintDialogActivity
import com.velbetec.calrevio.sharedpreferences.PreferredProperties

class PreferredPropertyHelper {

    /**
     * "Portrait" and "Landscape" restrictions force 1 and 2. "Not set" or any unrecognised string
     * falls through to the printer default, then the stored preference. Neither of those is
     * checked against the printer.
     */
    fun getOrientation(printerProperty: PrinterProperties, preferredProperties: PreferredProperties): Int {
        val orientationRestriction = ManagedConfiguration.accessor.defaultOrientationRestriction.value
        if (orientationRestriction != null) {
            when (orientationRestriction) {
                "Portrait" -> return 1
                "Landscape" -> return 2
                "Not set" -> {}
            }
        }
        val orientationIndex = printerProperty.default?.orientationIndex
        if (orientationIndex != null) {
            return orientationIndex
        }
        else {
            return preferredProperties.orientation
        }
    }

    /**
     * Each candidate is accepted only if the printer lists that id. A null paperFormats list
     * rejects every candidate, so the result is -1.
     */
    fun getPaperId(printerProperty: PrinterProperties, preferredProperties: PreferredProperties): Int {
        // priorities:
        // 1. managed config restriction
        // 2. printer default
        // 3. previously selected value (preferred property)
        // 4. auto
        val paperRestriction = ManagedConfiguration.accessor.defaultPaperFormatIdRestriction.value
        if(paperRestriction != null) {
            if(printerProperty.paperFormats?.firstOrNull { it.id == paperRestriction } != null) {
                return paperRestriction
            }
        }

        val paperId = printerProperty.default?.paperId
        if(paperId != null) {
            if(printerProperty.paperFormats?.firstOrNull { it.id == paperId } != null) {
                return paperId
            }
        }
        val previousPaperSize = preferredProperties.paperFormatId
        if(previousPaperSize != null) {
            if(printerProperty.paperFormats?.firstOrNull { it.id == previousPaperSize } != null) {
                return previousPaperSize
            }
        }

        return -1 // Auto
    }

    /**
     * Candidates must equal an entry in resolutions exactly, case included. A null list always
     * yields "Auto".
     */
    fun getResolution(printerProperty: PrinterProperties, preferredProperties: PreferredProperties): String {
        // priorities:
        // 1. managed config restriction
        // 2. printer default
        // 3. previously selected value (preferred property)
        // 4. auto
        val resolutionRestriction = ManagedConfiguration.accessor.defaultPrintQualityRestriction.value
        if(resolutionRestriction != null) {
            if(printerProperty.resolutions?.firstOrNull { it == resolutionRestriction } != null) {
                return resolutionRestriction
            }
        }

        val resolution = printerProperty.default?.resolution
        if(resolution != null) {
            if(printerProperty.resolutions?.firstOrNull { it == resolution } != null) {
                return resolution
            }
        }
        val previousResolution = preferredProperties.resolution
        if(previousResolution != null ) {
            if(printerProperty.resolutions?.firstOrNull { it == previousResolution } != null) {
                return previousResolution
            }
        }

        return "Auto"
    }

    /**
     * Restriction strings map to 1 simplex, 2 long edge and 3 short edge. Unlike paper and tray,
     * the printer default and stored preference are returned without checking printer support, so
     * there is no auto result.
     */
    fun getDuplex(printerProperty: PrinterProperties, preferredProperties: PreferredProperties): Int {
        // priorities:
        // 1. managed config restriction
        // 2. printer default
        // 3. previously selected value (preferred property)
        val duplexRestriction = ManagedConfiguration.accessor.defaultDuplexIdRestriction.value
        if(duplexRestriction != null) {
            when (duplexRestriction) {
                "Simplex" -> return 1
                "Flip on long edge" -> return 2
                "Flip on short edge" -> return 3
                "Not set" -> {}
            }
        }

        val duplexMode = printerProperty.default?.duplexIndex
        if(duplexMode != null) {
            return duplexMode
        }
        val previousDuplexMode = preferredProperties.duplexMode
        return previousDuplexMode
    }

    /**
     * Returns null when no candidate tray exists on the printer, including when trays is null.
     */
    fun getTrayIndex(printerProperty: PrinterProperties, preferredProperties: PreferredProperties): Int? {
        // priorities:
        // 1. managed config restriction
        // 2. printer default
        // 3. previously selected value (preferred property)
        // 4. none
        val trayRestriction = ManagedConfiguration.accessor.defaultTrayIdRestriction.value
        if(trayRestriction != null) {
            if(printerProperty.trays?.firstOrNull { it.index == trayRestriction } != null) {
                return trayRestriction
            }
        }

        val trayIndex = printerProperty.default?.trayIndex
        if(trayIndex != null) {
            if(printerProperty.trays?.firstOrNull { it.index == trayIndex } != null) {
                return trayIndex
            }
        }
        val previousTrayIndex = preferredProperties.trayId
        if(previousTrayIndex != null) {
            if(printerProperty.trays?.firstOrNull { it.index == previousTrayIndex } != null) {
                return previousTrayIndex
            }
        }

        return null
    }

    fun isColor(printerProperty: PrinterProperties, preferredProperties: PreferredProperties): Boolean {
        // priorities:
        // 1. managed config restriction
        // 2. printer default
        // 3. previously selected value (preferred property)
        val colorRestriction = ManagedConfiguration.accessor.defaultColorRestriction.value
        // Any restriction other than "Color" or "Not set" forces grayscale.
        if (colorRestriction != null && colorRestriction != "Not set") {
            return colorRestriction == "Color"
        }
        val color = printerProperty.default?.color
        if (color != null) {
            // Only the exact lowercase "color" counts as color; any other printer default means
            // grayscale.
            return color == "color"
        } else {
            // valueOf throws IllegalArgumentException if the stored string is not a ColorState
            // name. ALL_DISABLED counts as color.
            return when (PrintDialogActivity.Companion.ColorState.valueOf(preferredProperties.color)) {
                PrintDialogActivity.Companion.ColorState.COLOR_SELECTED, PrintDialogActivity.Companion.ColorState.ALL_DISABLED,
                PrintDialogActivity.Companion.ColorState.COLOR_SELECTED_GRAYSCALE_DISABLED, PrintDialogActivity.Companion.ColorState.ALL_DISABLED_COLOR_SELECTED -> true
                PrintDialogActivity.Companion.ColorState.ALL_DISABLED_GRAYSCALE_SELECTED, PrintDialogActivity.Companion.ColorState.GRAYSCALE_SELECTED,
                PrintDialogActivity.Companion.ColorState.GRAYSCALE_SELECTED_COLOR_DISABLED -> false
            }
        }
    }

}
