/*
 * Holds six nullable, mutable printer settings, with value equality and copy from the data class.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

data class PreferredProperties(
    var color: String?,
    var duplexMode: String?,
    var resolutions: String?,
    var paperFormat: String?,
    var paperFormatId: Int?,
    var orientationsSupported: String?
)
