/*
 * Pairs an init error exception with a string id as an init view state.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class InitResultErrorState(
    val uniqueId: String,
    val initError: Exception
) : InitViewState()
