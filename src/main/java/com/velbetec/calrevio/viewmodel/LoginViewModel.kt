package com.velbetec.calrevio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization
import com.velbetec.calrevio.repos.LoginRepo
import com.velbetec.calrevio.repos.ScopeViewModel
import com.velbetec.calrevio.viewmodel.viewstate.LoginViewModelViewState
import kotlinx.coroutines.launch

class LoginViewModel(private val loginRepo: LoginRepo) : ScopeViewModel() {

    private val TAG = LoginViewModel::class.simpleName

    /**
     * Returns the repo's own MutableLiveData, so a value set through it reaches every observer of
     * the repo's success state.
     */
    fun stateSuccess() : MutableLiveData<LoginViewModelViewState> = loginRepo.successState
    fun stateError(): LiveData<LoginViewModelViewState> = loginRepo.errorState

    /**
     * The outcome arrives through the state LiveData. The returned Job only tracks completion.
     */
    fun gettingAccessToken(uniqueID: String, redirectUrl: String, codeVerifier: String) = launch {
        loginRepo.gettingAccessToken(uniqueID, redirectUrl, codeVerifier)
    }

    fun switchOrganization(uniqueId: String, newOrganization: Organization) = launch {
        loginRepo.switchOrganization(uniqueId, newOrganization)
    }

}
