/*
 * Relative endpoint paths for the printing calls, resolved against the Retrofit base URL.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apicalls

const val PATH_REQUEST_GET_PRINTER_PROPERTIES_OLD = "sfapi/GetPrinterProperties"

const val PATH_REQUEST_PRINT = "sfapi/print"

const val PATH_REQUEST_PRINT_STATUS = "sfapi/status"
