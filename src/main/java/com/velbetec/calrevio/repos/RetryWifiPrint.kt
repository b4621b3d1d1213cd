/*
 * Retries a Wi-Fi print for a notification. It deletes that notification's journal rows, calls
 * setCopies with the notification id, and then sends the document to the given printer again with
 * the original properties and extend flag.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase

fun retryWifiPrint(notificationId: Int, repo: CalrevioPrinterRepoImpl,
                   document: Document, printer: WifiPrinter,
                   properties: PrintJobProperties, extendJob: Boolean){
    val db = AppDatabase.getDatabase(App.context!!)!!
    db.getPrintingDao()!!.deleteJournalByNotificationId(notificationId)
    repo.setCopies(notificationId)
    repo.printDocument(
        document,
        printer,
        properties,
        extendJob
    )
}
