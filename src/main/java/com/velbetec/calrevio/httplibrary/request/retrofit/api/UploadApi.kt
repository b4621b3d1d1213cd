/*
 * Declares one upload operation that sends a prepared OkHttp RequestBody and returns an
 * UploadResponse or null, possibly throwing the listed exceptions.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.api

import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.retrofit.exception.BadRequestException
import com.velbetec.calrevio.httplibrary.request.retrofit.model.UploadResponse
import okhttp3.RequestBody
import java.io.IOException

interface UploadApi {
    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    fun uploadFile(requestBody: RequestBody): UploadResponse?
}
