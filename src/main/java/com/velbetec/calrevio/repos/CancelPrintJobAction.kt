/*
 * Cancels a print job by its WorkManager tag, records it in the journal as CANCELED with no error,
 * then passes the notification id to the repository's setCopies.
 */
package com.velbetec.calrevio.repos

import androidx.work.WorkManager

import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.printing.workManager.CalrevioWorker

internal suspend fun cancelPrintJobAction(
    workManagerTag: String,
    repo: CalrevioPrinterRepoImpl,
    jobId: Int,
    notificationId: Int,
) {
    // The tag is added to the worker's stoppedJobIds only when absent, so repeated cancels leave
    // no duplicates.
    if (!CalrevioWorker.stoppedJobIds.contains(workManagerTag)) {
        CalrevioWorker.stoppedJobIds = CalrevioWorker.stoppedJobIds + workManagerTag
    }
    val instance = WorkManager.getInstance(App.context!!)
    instance.cancelAllWorkByTag(workManagerTag)
    updatePrintJobState(jobId, JournalEntry.JobState.CANCELED.name, JournalEntry.ErrorCode.NOERROR.name)
    repo.setCopies(notificationId)
}
