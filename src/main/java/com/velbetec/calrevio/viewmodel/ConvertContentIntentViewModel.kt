/*
 * View model that forwards an id, a Bundle and a list of types to
 * ReportRepository.sendNotification in a coroutine, and exposes the repository's status and result
 * data.
 */
package com.velbetec.calrevio.viewmodel

import android.os.Bundle
import com.velbetec.calrevio.repos.ReportRepository
import com.velbetec.calrevio.repos.RepositoryViewModel
import kotlinx.coroutines.launch

class ConvertContentIntentViewModel(private val convertContentIntentRepo: ReportRepository) : RepositoryViewModel() {

    /**
     * Returns the Job at once, and the send runs asynchronously.
     */
    fun convertContentIntent(
        uniqueId: String,
        bundle: Bundle,
        types: List<String>
    ) = launch {
        convertContentIntentRepo.sendNotification(uniqueId, bundle, types)
    }

    fun getConvertState() = convertContentIntentRepo.getStatusData()

    fun getConvertLiveData() = convertContentIntentRepo.getResultData()
}
