/*
 * Carries only a string id, so two instances are equal exactly when their ids match.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GettingAccessTokenResponseState(
    val uniqueId: String
) : LoginViewModelViewState()
