/*
 * Pairs an optional Document with an integer status, where 0 means success and negative values
 * mean failure.
 */
package com.velbetec.calrevio.documents

class DocumentWrapper(
    val document: Document?,
    val errorCode: Int
) {
    companion object {
        const val ERROR_CODE_NO_ERROR = 0
        const val ERROR_CODE_UNKNOWN = -1
        const val ERROR_CODE_DOCUMENT_NOT_SUPPORTED = -2
        const val ERROR_ORGANIZATION_SWITCH_FAILED = -3
    }
}
