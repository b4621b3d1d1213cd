package com.velbetec.calrevio.viewmodel.viewstate

/**
 * represents the result of the logout process, this state has our uniqueId
 */
data class LogoutResultState(val uniqueId: String) : InitViewState()
