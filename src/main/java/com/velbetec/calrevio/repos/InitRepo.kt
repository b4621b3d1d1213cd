/*
 * Declares the contract for user setup, lookup of a user and organizations by unique id, a driver
 * support email and logout; apart from the Boolean overload of initUser, all calls return Unit,
 * and the interface exposes separate error and success LiveData of InitViewState.
 */
package com.velbetec.calrevio.repos

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.viewmodel.viewstate.InitViewState

interface InitRepo {
    val errorState: MutableLiveData<InitViewState>
    val successState: MutableLiveData<InitViewState>

    fun initUser(): Boolean

    fun initUser(uniqueId: String)

    fun getUserById(uniqueId: String)

    fun getOrganizationById(uniqueId: String)

    fun getOrganizations(uniqueId: String)

    fun sendDriverRequestSupportEmail(
        context: Context,
        wifiPrinter: WifiPrinter
    )

    fun logoutUser(uniqueId: String)
}
