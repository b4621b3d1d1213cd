/*
 * Converts print settings in both directions between localized labels and the integer codes
 * documented below. Each direction starts with a mapp call that stores a Context and the raw
 * inputs in fields, and the getters later compute from those fields. The paper format id comes
 * from looking up the stored name in the supplied PaperFormat list.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.content.Context
import com.velbetec.calrevio.R
import com.velbetec.calrevio.httplibrary.request.ServerParams
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PaperFormat
import java.util.ArrayList

class PrintPropertiesMapper : ServerParams {

    /**
     * Overwritten by each mapp call; every getter dereferences it with !!, so calling a getter
     * before either mapp call throws.
     */
    private var context: Context? = null
    private var colorString: String = ""
    private var orientationString: String = ""
    private var duplexString: String = ""
    private var paperFormatString: String = ""
    private var resolutionString: String = ""
    private var colorInt: Int = 0
    private var orientationInt: Int = 0
    private var duplexInt: Int = 0
    private var mPaperFormats: ArrayList<PaperFormat>? = null

    fun mappStringToInt(context: Context, color: String, orientation: String, duplex: String, paperFormat: String, mPaperFormats: ArrayList<PaperFormat>?, resolution: String) {
        this.context = context
        colorString = color
        orientationString = orientation
        duplexString = duplex
        paperFormatString = paperFormat
        this.mPaperFormats = mPaperFormats
        resolutionString = resolution
    }

    // 1 = grayscale, 2 = color
    fun getMappedColorStringToInt() =
        if (colorString == context!!.getString(R.string.prt_color_grayscale)) 1 else 2

    // 1 = portrait, 2 = landscape
    fun getMappedOrientationStringToInt() =
        if (orientationString == context!!.getString(R.string.prt_orientation_portrait)) 1 else 2

    // 1 = none, 2 = long edge, 3 = short edge
    fun getMappedDuplexStringToInt() =
        when {
            // Duplex text matching neither label, including an empty string, falls through to 3.
            duplexString == context!!.getString(R.string.prt_duplex_none) -> 1
            duplexString == context!!.getString(R.string.prt_duplex_long_edge) -> 2
            else -> 3
        }

    fun getMappedPaperFormatStringToInt() = paperFormatString

    fun getMappedPaperFormatId() = getPaperFormatId()

    /**
     * Leaves the string fields and paper formats from an earlier mappStringToInt unchanged.
     */
    fun mappIntToString(context: Context, color: Int, orientation: Int, duplex: Int) {
        this.context = context
        colorInt = color
        orientationInt = orientation
        duplexInt = duplex

    }

    /**
     * Any code other than 1, such as the initial 0, yields the color label.
     */
    fun getMappedColorIntToString() =
        if (colorInt == 1) context!!.getString(R.string.prt_color_grayscale) else context!!.getString(
            R.string.prt_color_color
        )

    fun getMappedOrientationIntToString(): String {
        return if (orientationInt == 1) context!!.getString(R.string.prt_orientation_portrait) else
            context!!.getString(R.string.prt_orientation_landscape)
    }

    fun getMappedDuplexIntToString() =
        when (duplexInt) {
            1 -> context!!.getString(R.string.prt_duplex_none)
            2 -> context!!.getString(R.string.prt_duplex_long_edge)
            else -> context!!.getString(R.string.prt_duplex_short_edge)
        }

    fun getMappedResolution() = resolutionString

    /**
     * Scans the whole list, so if several formats share the name, the last one's id wins. Matching
     * is case-sensitive, and with no match the result is 0. A null list, or a null id on a
     * matching entry, throws.
     */
    private fun getPaperFormatId(): Int {
        var id = 0
        this.mPaperFormats!!.forEach {
            if (it.name.equals(
                    other = paperFormatString,
                    ignoreCase = false
                )
            ) {
                id = it.id!!
            }
        }

        return id
    }
}
