/*
 * Deletes the journal entries of one job id through the printing DAO; a null context, database or
 * DAO makes !! throw.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase

internal suspend fun deleteJournalByIdAction(jobId: Int) {
    val instance = AppDatabase.getDatabase(App.context!!)
    instance!!
        .getPrintingDao()!!
        .deleteJournalByJob(jobId)
}
