/*
 * Keeps two string resources in Base64 form from construction on, so App.context must already be
 * set when an instance is made. Each transform call decodes both back to bytes and XORs them up to
 * the shorter length to build a key. It then passes that key to encodeOrDecode, which either
 * Base64-encodes the message or decodes it back to text.
 */
package com.velbetec.calrevio.util

import android.util.Base64
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App

class HidingUtil {
    private val tag = "HidingUtil"
    /**
     * Filled once by init with both resources encoded using Base64.DEFAULT; transform decodes them
     * with the same flag on every call.
     */
    private var encodedParts: Array<String> = Array(2) { "" }

    init {
        encodedParts[0] = Base64.encodeToString(
            App.context!!.getString(R.string.diagnostics_server_1).toByteArray(), Base64.DEFAULT
        )
        encodedParts[1] = Base64.encodeToString(
            App.context!!.getString(R.string.diagnostics_server_2).toByteArray(), Base64.DEFAULT
        )
    }

    private fun encodeOrDecode(srcText: ByteArray, key: ByteArray?, decode: Boolean): String {
        // the key xored with itself only yields its length, which is used as the Base64 flags
        val flags: Int = xorBytes(key!!, key)
        return if (!decode) {
            Base64.encodeToString(srcText, flags)
        } else {
            String(Base64.decode(srcText, flags))
        }
    }

    /**
     * XORs str1 in place with str2, repeating str2 cyclically through the index modulo, and
     * returns the length of str1.
     */
    private fun xorBytes(str1: ByteArray, str2: ByteArray): Int {
        for (i in str1.indices) {
            str1[i] = (str1[i].toInt() xor str2[i % str2.size].toInt()).toByte()
        }
        return str1.size
    }

    fun transform(myHiddenMessage: String, decode: Boolean): String {
        val part1Arr = Base64.decode(encodedParts[0], Base64.DEFAULT)
        val part2Arr = Base64.decode(encodedParts[1], Base64.DEFAULT)

        // The key is as long as the shorter decoded array; for example, arrays of 5 and 8 bytes
        // give a 5-byte key, so 5 is what reaches Base64 as flags.
        val length = if (part1Arr.size < part2Arr.size) {
            part1Arr.size
        } else part2Arr.size

        val temp = if (part1Arr.size < part2Arr.size) {
            ByteArray(part1Arr.size)
        } else ByteArray(part2Arr.size)

        for (i in 0 until length) {
            temp[i] = (part1Arr[i].toInt() xor part2Arr[i].toInt()).toByte()
        }
        // The message is read as bytes, so decode expects Base64 text produced with the same
        // flags.
        return encodeOrDecode(myHiddenMessage.toByteArray(), temp, decode)
    }

}
