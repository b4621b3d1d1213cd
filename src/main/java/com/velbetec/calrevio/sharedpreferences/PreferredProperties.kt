/*
 * Mutable data holder whose generated equals and copy cover all seven fields; nullable ones may
 * stay unset.
 */
package com.velbetec.calrevio.sharedpreferences

data class PreferredProperties(
    var color: String,
    var duplexMode: Int,
    var resolution: String?,
    var paperFormat: String?,
    var paperFormatId: Int?,
    var orientation: Int,
    var trayId: Int?
)
