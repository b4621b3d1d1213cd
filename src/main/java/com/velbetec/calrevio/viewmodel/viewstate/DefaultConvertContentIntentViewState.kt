/*
 * Conversion state holding just a Boolean; equals and copy work on that flag alone.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class DefaultConvertContentIntentViewState(val defaultState: Boolean) : ConvertContentIntentViewState()
