package com.velbetec.calrevio.repos

import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase

suspend fun deleteJournalByStateCoroutine(states: List<String>) {
    val applicationContext = App.context!!
    val db = AppDatabase.getDatabase(applicationContext)

    // One delete runs per state, and none for an empty list.
    for (state in states) {
        db!!.getPrintingDao()!!.deleteJournalByState(state)
    }
}
