/*
 * Clears the journal through the DAO's deleteAllJournal; a null context, database or DAO throws at
 * its `!!`.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase

suspend fun deleteJournalCoroutine() {
    val applicationContext = App.context!!
    val db = AppDatabase.getDatabase(applicationContext)!!
    db.getPrintingDao()!!.deleteAllJournal();
}
