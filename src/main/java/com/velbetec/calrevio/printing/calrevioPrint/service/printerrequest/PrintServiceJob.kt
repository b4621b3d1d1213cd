/*
 * Holds one print request: the caller's request code with an optional document or URI, plus a
 * mutable printer choice and integer print settings that stay zero until assigned.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service.printerrequest

import android.net.Uri
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter

class PrintServiceJob internal constructor(
    val requestCode: Int,
    val document: Document?,
    val data: Uri?
) {
    var printStatusCounter = 0
    var wifiPrinter: WifiPrinter? = null
    var printerJob: PrintJobProperties? = null
    var copies = 0
    var resolution = 0
    var duplex = 0
    var orientation = 0
    var paperFormat = 0
    var color = 0
    /**
     * Reading either name before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var printerName: String
    lateinit var printerId: String
}
