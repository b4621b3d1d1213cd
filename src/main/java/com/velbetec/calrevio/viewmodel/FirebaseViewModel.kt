/*
 * View model that passes print-job feedback actions to PrintJobRepository and exposes its job and
 * journal data, so callers fire an action and then read the outcome through the observe methods.
 */
package com.velbetec.calrevio.viewmodel

import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.repos.PrintJobRepository
import com.velbetec.calrevio.repos.RepositoryViewModel
import kotlinx.coroutines.launch

/**
 * Each action launches its repository call in this view model's scope and returns the Job without
 * waiting. The observe methods return the repository's LiveData directly.
 */
class FirebaseViewModel(private val firebaseRepo: PrintJobRepository) : RepositoryViewModel() {

    fun checkFeedbackBanner(
        uniqueId: String,
        currentFeedbackPrintJob: JournalEntry
    ) = launch {
        firebaseRepo.updateJobEntry(uniqueId, currentFeedbackPrintJob)
    }

    /**
     * Only calls deleteJobById for the given id and returns nothing but the Job, so any result has
     * to arrive through observeFailReasonsErrorState.
     */
    fun getFailReasons(uniqueId: String) = launch {
        firebaseRepo.deleteJobById(uniqueId)
    }

    /**
     * Same as sendUserFeedback, except that it also passes failDescription and goes to
     * updateJournalWithName instead of updateJournal.
     */
    fun sendManualUserFeedback(
        uniqueId: String,
        result: Boolean,
        comment: String?,
        failDescription: String,
        journalEntry: JournalEntry
    ) = launch {
        firebaseRepo.updateJournalWithName(uniqueId, result, comment, failDescription, journalEntry)
    }

    fun sendUserFeedback(
        uniqueId: String,
        result: Boolean,
        comment: String?,
        journalEntry: JournalEntry
    ) = launch {
        firebaseRepo.updateJournal(uniqueId, result, comment, journalEntry)
    }

    fun observeFailReasonsErrorState() = firebaseRepo.observeJobs()

    fun observeFeedbackState() = firebaseRepo.observeJournal()
}
