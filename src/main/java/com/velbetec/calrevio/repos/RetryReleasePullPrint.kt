/*
 * Retries a pull-print release. It deletes the entry's journal rows by notification id, calls
 * setCopies with that id, and then marks the entry's job done.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry

fun retryReleasePullPrint(entry: JournalEntry, repo: CalrevioPrinterRepoImpl){
    val db = AppDatabase.getDatabase(App.context!!)!!
    db.getPrintingDao()!!.deleteJournalByNotificationId(entry.notification_id!!)
    repo.setCopies(entry.notification_id!!)
    repo.markJobDone(entry)
}
