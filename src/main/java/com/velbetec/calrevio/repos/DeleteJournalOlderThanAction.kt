/*
 * Deletes journal entries older than the given date value through the printing DAO; a null
 * context, database or DAO makes !! throw.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase

internal suspend fun deleteJournalOlderThanAction(date: Long) {
    val instance = AppDatabase.getDatabase(App.context!!)
    instance!!
        .getPrintingDao()!!
        .deleteJournalOlderThan(date)
}
