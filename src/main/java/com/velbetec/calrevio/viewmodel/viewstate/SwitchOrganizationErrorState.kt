package com.velbetec.calrevio.viewmodel.viewstate

/**
 * Represents an error state of switch organization request
 */
data class SwitchOrganizationErrorState(val uniqueId: String, val errorMessage: String) : LoginViewModelViewState()
