/*
 * Deletes all journal entries through the app database's printing DAO; a null context, database or
 * DAO makes !! throw.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase

internal suspend fun deleteJournalAction() {
    val instance = AppDatabase.getDatabase(App.context!!)
    instance!!
        .getPrintingDao()!!
        .deleteAllJournal()
}
