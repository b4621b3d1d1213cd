/*
 * Starts an organization switch as a coroutine in the view model's own scope and exposes the
 * repository's success and error state as LiveData. The outcome arrives only through those two
 * streams, never as a return value.
 */
package com.velbetec.calrevio.viewmodel

import androidx.lifecycle.LiveData
import com.velbetec.calrevio.repos.OrganizationRepository
import com.velbetec.calrevio.repos.RepositoryViewModel
import calrevio.state.TokenState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Switches the signed-in user to another organization. The new tokens are stored by the
 * repository; the outcome arrives through the two state LiveData.
 */
class OrganizationViewModel(private val organizationRepo: OrganizationRepository) : RepositoryViewModel() {

    /**
     * The launched Job is returned so a caller can wait for the switch or cancel it.
     */
    fun switchOrganization(uniqueId: String, organizationId: String): Job {
        return launch {
            organizationRepo.switchOrganization(uniqueId, organizationId)
        }
    }

    fun observeOrganizationSwitchResponse(): LiveData<TokenState> = organizationRepo.observeSuccessResult()

    fun observeOrganizationSwitchError(): LiveData<TokenState> = organizationRepo.observeErrorResult()
}
