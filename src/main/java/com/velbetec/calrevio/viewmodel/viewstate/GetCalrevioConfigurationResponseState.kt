/*
 * Response state for the printer view that holds an id and a Configuration, which may be null, so
 * readers must check it first.
 */
package com.velbetec.calrevio.viewmodel.viewstate

import com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration.Configuration

data class GetCalrevioConfigurationResponseState(val uniqueId: String, val configuration: Configuration?) : CalrevioPrinterViewState()
