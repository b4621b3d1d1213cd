/*
 * Writes the printed page count for a journal job through the printing DAO, returning without
 * touching the database when jobId or stateDetailsPrintedPages is null.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase

suspend fun updatePrintedPagesCoroutine(
    jobId: Int?,
    stateDetailsPrintedPages: Int?,
    pages: Int
) {
    if (jobId == null || stateDetailsPrintedPages == null) {
        return;
    }
    val applicationContext = App.context!!
    val db = AppDatabase.getDatabase(applicationContext)!!
    db.getPrintingDao()!!.updateJournalPages(jobId, stateDetailsPrintedPages, pages)
}
