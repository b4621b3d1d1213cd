/*
 * Chooses a default paper format from a printer-supplied list, using the device locale's
 * measurement system to decide which standard size to prefer. Selection runs in the constructor,
 * so defaultPaperFormat is always set once an instance exists. Entries that match the preferred
 * size's dimensions come first, then entries that match the other standard size. Within each group
 * the code picks an exact name match, then a name that contains the standard name, then the
 * group's first entry. If nothing matches, the list's first entry is kept, and an empty list
 * yields an "Auto" format.
 */
package com.velbetec.calrevio.util

import android.icu.util.ULocale
import android.util.Log
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PaperFormat
import java.util.Locale

class MetricHelper(val paperFormats: List<PaperFormat>) {
    /**
     * Assigned only by selectDefaultFormat during init; the private setter leaves callers
     * read-only access.
     */
    lateinit var defaultPaperFormat: PaperFormat
        private set

    init {
        selectDefaultFormat()
    }

    private fun selectDefaultFormat() {
        val defaultMetric = detectUnitSystem()

        val defaultFormat: PaperFormat
        val defaultFormatWithSameRes: PaperFormat
        val defaultFormatWithSameResFallback: PaperFormat

        when(defaultMetric){
            UnitSystem.IMPERIAL -> {
                defaultFormat        = PaperFormat(id = 0, name = "Letter", xRes = 2159, yRes = 2794)
                defaultFormatWithSameRes = PaperFormat(id = 0, name = "A4", xRes = 2100, yRes = 2970)
                defaultFormatWithSameResFallback =  PaperFormat(id = 0, name = "Auto", xRes = 2159, yRes = 2794)
            }
            UnitSystem.METRIC -> {
                defaultFormat        = PaperFormat(id = 0, name = "A4", xRes = 2100, yRes = 2970)
                defaultFormatWithSameRes = PaperFormat(id = 0, name = "Letter", xRes = 2159, yRes = 2794)
                defaultFormatWithSameResFallback = PaperFormat(id = 0, name = "Auto", xRes = 2159, yRes = 2794)
            }
        }

        // With no formats at all, both unit systems fall back to the same "Auto" format with the
        // Letter dimensions.
        if (paperFormats.isEmpty()) {
            this.defaultPaperFormat =  defaultFormatWithSameResFallback
        }
        else {
            // Kept only when neither dimension filter finds anything, for example when every
            // listed format has dimensions other than the two standard sizes.
            this.defaultPaperFormat = paperFormats[0]
            val filteredSameFormatList = paperFormats.filter {
                (it.xRes == defaultFormat.xRes) && (it.yRes == defaultFormat.yRes)
            }
            val filteredSameResList = paperFormats.filter {
                (it.xRes == defaultFormatWithSameRes.xRes) &&
                        (it.yRes == defaultFormatWithSameRes.yRes)
            }
            // Example: METRIC with a list of [Letter 2159x2794, "ISO A4" 2100x2970] matches no
            // exact "A4" name, but "ISO A4" contains it, so that entry is chosen. An entry that
            // matches the dimensions but has a null name makes the !! throw.
            if (filteredSameFormatList.isNotEmpty()) {
                this.defaultPaperFormat =
                    filteredSameFormatList.firstOrNull {
                        it.name!!.uppercase(Locale.ROOT) == defaultFormat.name!!.uppercase(Locale.ROOT)
                    }  ?: filteredSameFormatList
                        .firstOrNull {
                            it.name!!.uppercase(Locale.ROOT).contains(defaultFormat.name!!.uppercase(Locale.ROOT))
                        }
                        ?: filteredSameFormatList[0]
            } else if(filteredSameResList.isNotEmpty()) {
                this.defaultPaperFormat =
                    filteredSameResList.firstOrNull {
                        it.name!!.uppercase(Locale.ROOT) == defaultFormatWithSameRes.name!!.uppercase(
                            Locale.ROOT
                        )
                    }  ?: filteredSameResList
                        .firstOrNull {
                            it.name!!.uppercase(Locale.ROOT).contains(defaultFormatWithSameRes.name!!.uppercase(Locale.ROOT))
                        }
                        ?: filteredSameResList[0]
            }
        }

        Log.d(TAG, "default paper format set to '${this.defaultPaperFormat}'")
    }

    /**
     * Reads the ICU measurement system for the default locale. US maps to IMPERIAL, while SI, UK
     * and any other value map to METRIC.
     */
    private fun detectUnitSystem(): UnitSystem {
        val locale: ULocale = ULocale.getDefault()
        Log.d(TAG, "Locale: ${locale.displayCountry}")
        val mSystem = android.icu.util.LocaleData.getMeasurementSystem(locale)

        return when {
            mSystem == android.icu.util.LocaleData.MeasurementSystem.US -> {
                Log.d(TAG, "DeviceMetric: IMPERIAL")
                UnitSystem.IMPERIAL
            }
            mSystem == android.icu.util.LocaleData.MeasurementSystem.SI ||
                    mSystem == android.icu.util.LocaleData.MeasurementSystem.UK -> {
                Log.d(TAG, "DeviceMetric: METRIC")
                UnitSystem.METRIC
            }
            else -> { // default to Metric
                UnitSystem.METRIC
            }
        }
    }

    enum class UnitSystem {
        IMPERIAL,
        METRIC
    }

    /**
     * The tag is the simple class name and is used by every Log.d call in this class.
     */
    companion object {
        @Suppress(names = ["unused"])
        private val TAG = MetricHelper::class.java.simpleName
    }
}
