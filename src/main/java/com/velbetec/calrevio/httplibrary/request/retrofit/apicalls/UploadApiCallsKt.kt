/*
 * Relative path of the upload endpoint, resolved against the Retrofit base URL.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apicalls

const val PATH_UPLOAD_FILE = "sfapi/Upload"
