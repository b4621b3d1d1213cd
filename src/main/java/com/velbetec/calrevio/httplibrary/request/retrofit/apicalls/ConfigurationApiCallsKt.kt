/*
 * Relative path of the configuration endpoint, resolved against the Retrofit base URL.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apicalls

const val PATH_REQUEST_TOKEN_AND_GET_CONFIGURATION = "sfapi/GetConfiguration/"
