/*
 * Delivers a pairing code and an auth URL as plain strings under a string id.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GettingAuthUrlAndPairingCodeResponseState(
    val uniqueId: String,
    val pairing_code: String,
    val auth_url: String
) : LoginViewModelViewState()
