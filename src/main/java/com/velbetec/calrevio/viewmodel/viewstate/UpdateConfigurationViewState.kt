/*
 * Sealed parent of update-configuration view states, such as UpdateConfigurationResultState, which
 * carries an optional result Intent.
 */
package com.velbetec.calrevio.viewmodel.viewstate

sealed class UpdateConfigurationViewState
