/*
 * Extension on CalrevioPrinterRepoImpl that writes both page counts to the print journal for the
 * given job id through the printing DAO.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase

internal suspend fun CalrevioPrinterRepoImpl.updatePrintedPages(
    pagesToPrint: Int?,
    pagesPrinted: Int?,
    jobId: Int
) {
    // If either count is null, nothing is written, so the journal never gets only one of the two
    // counts.
    if (pagesToPrint != null && pagesPrinted != null) {
        AppDatabase.getDatabase(App.context!!)!!.getPrintingDao()!!
            .updateJournalPages(pagesToPrint, pagesPrinted, jobId)
    }
}
