/*
 * Login state that holds only a Boolean; data-class equality compares just that flag.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class DefaultLoginViewModelViewState(val defaultState: Boolean) : LoginViewModelViewState()
