/*
 * Retries a network print in three steps. It deletes the journal rows for the notification, calls
 * setCopies with that notification id, and then resubmits the document through networkPrint with
 * the caller's printer, host, properties and flags.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase

fun retryNetWorkPrint(notificationId: Int, repo: CalrevioPrinterRepoImpl,     document: Document,
                      printerId: String, host: String, properties: PrintJobProperties,
                      extendJob: Boolean, sendPA: Boolean){
    // App.context, the database and its DAO must all be non-null, or the double-bang throws before
    // any step runs.
    val db = AppDatabase.getDatabase(App.context!!)!!
    db.getPrintingDao()!!.deleteJournalByNotificationId(notificationId)
    repo.setCopies(notificationId)
    repo.networkPrint(
        document,
        printerId,
        host,
        properties,
        2131362410, // resource id
        extendJob,
        sendPA
    )
}
