/*
 * Carries the exception and message for an error in getting the auth URL and pairing code.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GettingAuthUrlAndPairingCodeErrorState(
    val uniqueId: String,
    val exception: Exception,
    val errorMessage: String
) : LoginViewModelViewState()
