/*
 * Deletes one job's journal entries through the printing DAO; a null context, database or DAO
 * throws at its `!!`.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase

suspend fun deleteJournalByIdCoroutine(jobId: Int) {
    val applicationContext = App.context!!
    val db = AppDatabase.getDatabase(applicationContext)!!
    db.getPrintingDao()!!.deleteJournalByJob(jobId);
}
