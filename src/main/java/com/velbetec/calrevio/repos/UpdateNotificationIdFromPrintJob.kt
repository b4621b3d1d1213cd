/*
 * Writes a notification id onto the journal entry of a print job through the app database's
 * printing DAO.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase

fun CalrevioPrinterRepoImpl.updateNotificationIdFromPrintJob(
    notificationId: Int,
    printJobId: Int
) {
    AppDatabase.getDatabase(App.context!!)!!.getPrintingDao()!!
        .updateJournalNotificationId(notificationId, printJobId)
}
