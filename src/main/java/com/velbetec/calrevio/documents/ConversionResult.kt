/*
 * Pairs a converted Document, or null on failure, with a code where 0 means success and negatives
 * mean failure.
 */
package com.velbetec.calrevio.documents

class ConversionResult(val document: Document?, val errorCode: Int) {

    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_OK = 0
        const val CODE_UNKNOWN_ERROR = -1
        const val CODE_NOT_SUPPORTED = -2
        const val CODE_ERROR_OTHER = -3
    }
}
