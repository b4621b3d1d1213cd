/*
 * Runs token requests and organization switches on the repository inside coroutines, while the UI
 * reads their outcomes from the repository's success and error LiveData instead of from these
 * calls.
 */
package com.velbetec.calrevio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velbetec.calrevio.repos.OrganizationRepository
import com.velbetec.calrevio.repos.ScopeViewModel
import calrevio.state.TokenState
import kotlinx.coroutines.launch

class LoginViewModel(private val loginRepo: OrganizationRepository) : ScopeViewModel() {

    private val TAG = LoginViewModel::class.simpleName

    fun stateSuccess() : MutableLiveData<TokenState> = loginRepo.observeSuccessResult()
    fun stateError(): LiveData<TokenState> = loginRepo.observeErrorResult()

    /**
     * Returns the launched Job without waiting for it, so callers must observe stateSuccess or
     * stateError for the outcome.
     */
    fun gettingAccessToken(uniqueID: String, redirectUrl: String, codeVerifier: String) = launch {
        loginRepo.gettingAccessToken(uniqueID, redirectUrl, codeVerifier)
    }

    fun switchOrganization(uniqueId: String, organizationId: String) = launch {
        loginRepo.switchOrganization(uniqueId, organizationId)
    }

}
