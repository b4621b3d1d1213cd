package com.velbetec.calrevio.repos

import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase

internal suspend fun deleteJournalByStateAction(statesToDelete: List<String>) {
    val instance = AppDatabase.getDatabase(App.context!!)
    // Each state is deleted in its own call; an empty list deletes nothing.
    statesToDelete.forEach { state ->
        instance!!
            .getPrintingDao()!!
            .deleteJournalByState(state)
    }
}
