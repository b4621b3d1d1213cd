/*
 * Roots the login states; because it is sealed, a when over its subclasses can be exhaustive
 * without an else branch.
 */
package com.velbetec.calrevio.viewmodel.viewstate

sealed class LoginViewModelViewState
