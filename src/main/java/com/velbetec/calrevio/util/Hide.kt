/*
 * Converts text to Base64 or back. The two key strings come from localized resources read through
 * App.context when the object is constructed, so the key bytes depend on the device language.
 * useXorStringHiding builds a byte array as long as the shorter of the two, and doHiding does the
 * Base64 step.
 */
package com.velbetec.calrevio.util

import android.util.Base64
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import kotlin.experimental.xor

/**
 * Hidden Base64 encoding of strings
 */
class Hide() {

    private val TAG = "HidingUtil"

    private val myCompositeKey = arrayOf<String>(
            Base64.encodeToString(App.context!!.getString(R.string.advanced_print_options_button_done).toByteArray(),0),
            Base64.encodeToString(App.context!!.getString(R.string.prt_driver_selection_info_text_printer_selected).toByteArray(),0)
    )

    // derives a key from the composite key, then Base64-encodes the UTF-8 message
    // or, if isHidden, decodes it
    fun useXorStringHiding(myHiddenMessage: String, isHidden: Boolean): String {

        val first = Base64.decode(myCompositeKey.get(0), 0)
        val second = Base64.decode(myCompositeKey.get(1), 0)

        val cryptoKey: ByteArray
        // The shorter length keeps the indexes into both arrays in range in the loop below.
        cryptoKey = if (first.size < second.size) ByteArray(first.size) else ByteArray(second.size)

        for (i in 0 until cryptoKey.size)
            cryptoKey[i] = first[i] xor second[i]

        // When isHidden is true, these UTF-8 bytes must be Base64 text produced by an earlier call
        // with isHidden false.
        val myHiddenMessageBytes = myHiddenMessage.toByteArray()

        return doHiding(myHiddenMessageBytes, cryptoKey, isHidden)

    }


    // the Base64 flags are the key length returned by xorValues
    private fun doHiding(msg: ByteArray, pwd: ByteArray, isHidden: Boolean): String {
        val result: String
        var b = msg
        val imax = xorValues(pwd, pwd)
        if (!isHidden) {
            result = Base64.encodeToString(b, imax)
        } else {
            // Input that is not valid Base64 makes decode throw IllegalArgumentException.
            b = Base64.decode(b, imax)
            result = String(b)
        }
        return result
    }

    /**
     * Changes msg in place, cycling through pwd by modulo, and returns the number of bytes
     * processed, which equals msg.size.
     */
    private fun xorValues(msg: ByteArray, pwd: ByteArray): Int {
        var i: Int = 0
        while (i< msg.size) {
            msg[i] = msg[i] xor pwd[i % pwd.size]
            ++i
        }
        return i
    }


}
