/*
 * Retries a Wi-Fi pull-print release. It rebuilds the printer from the JSON stored in the entry,
 * clears the entry's journal rows, calls setCopies, and then releases the job to that printer.
 */
package com.velbetec.calrevio.repos

import com.fasterxml.jackson.databind.ObjectMapper
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry

fun retryReleaseWifiPullPrint(entry: JournalEntry, repo: CalrevioPrinterRepoImpl){
    val objectMapper = ObjectMapper()
    // Parsing runs before the delete, so bad or missing JSON throws while the journal row is still
    // in place.
    val printer = objectMapper.readValue(entry.wifi_printer!!, WifiPrinter::class.java)
    val db = AppDatabase.getDatabase(App.context!!)!!
    db.getPrintingDao()!!.deleteJournalByNotificationId(entry.notification_id!!)
    repo.setCopies(entry.notification_id!!)
    repo.releaseWifiPullPrintingJob(printer!!, entry)
}
