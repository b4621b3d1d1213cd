/*
 * A printer view state that carries only an id and no payload.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GetWifiPrinterDriverResultState(val uniqueId: String): CalrevioPrinterViewState()
