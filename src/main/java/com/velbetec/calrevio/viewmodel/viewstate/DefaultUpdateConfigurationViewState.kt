/*
 * Configuration-update state with one Boolean flag; equals and hashCode depend only on it.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class DefaultUpdateConfigurationViewState(val defaultState: Boolean) : UpdateConfigurationViewState()
