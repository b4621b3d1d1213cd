/*
 * Declares the contract for getting an access token from a unique id, redirect URL and code
 * verifier, and for switching organization; both calls return Unit, and the interface exposes
 * separate error and success LiveData of LoginViewModelViewState.
 */
package com.velbetec.calrevio.repos

import androidx.lifecycle.MutableLiveData
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization
import com.velbetec.calrevio.viewmodel.viewstate.LoginViewModelViewState

interface LoginRepo {
    val errorState: MutableLiveData<LoginViewModelViewState>
    val successState: MutableLiveData<LoginViewModelViewState>

    fun gettingAccessToken(
        uniqueId: String,
        redirectUrl: String,
        codeVerifier: String
    )

    fun switchOrganization(
        uniqueId: String,
        newOrganization: Organization
    )
}
