/*
 * Init state with a single Boolean field; equal flags give equal instances.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class DefaultInitViewState(val defaultState: Boolean) : InitViewState()
