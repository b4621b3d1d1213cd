/*
 * Logs a new state and optional error code for a journal job, stores them, and counts successful
 * prints for the review prompt.
 */
package com.velbetec.calrevio.repos

import android.util.Log
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.util.ReviewPromptManager

fun updatePrintJobState(printJobId: Int, state: String, errorCode: String?) {
    Log.d(CalrevioPrinterRepoImpl.TAG, "Update print Job: $printJobId with State: $state and errorID: $errorCode")
    val db = AppDatabase.getDatabase(App.context!!)!!
    db.getPrintingDao()!!.updateJournalState(state, printJobId, errorCode)
    // Only the exact string "SUCCESS" raises the counter; any other state just updates the journal
    // row.
    if (state == "SUCCESS") {
        ReviewPromptManager().incrementSuccessfulPrints()
    }
}
