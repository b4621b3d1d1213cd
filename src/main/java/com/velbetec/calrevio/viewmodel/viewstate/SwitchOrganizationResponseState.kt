package com.velbetec.calrevio.viewmodel.viewstate

/**
 * Represents a successful response of switch organization request
 */
data class SwitchOrganizationResponseState(val uniqueId: String) : LoginViewModelViewState()
