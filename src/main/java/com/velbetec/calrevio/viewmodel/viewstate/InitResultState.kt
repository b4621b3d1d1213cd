/*
 * Carries only uniqueId, so data class equality depends on that id alone.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class InitResultState(val uniqueId: String) : InitViewState()
