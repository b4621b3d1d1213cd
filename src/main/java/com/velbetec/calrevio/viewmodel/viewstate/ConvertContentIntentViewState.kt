/*
 * Sealed base for content-conversion states, so a when over its subclasses can be exhaustive.
 */
package com.velbetec.calrevio.viewmodel.viewstate

sealed class ConvertContentIntentViewState
