/*
 * Carries the exception and message for an access-token error under a string id.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GettingAccessTokenErrorState(
    val uniqueId: String,
    val exception: Exception,
    val errorMessage: String
) : LoginViewModelViewState()
