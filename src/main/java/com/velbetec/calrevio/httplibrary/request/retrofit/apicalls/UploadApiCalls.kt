/*
 * Retrofit binding that POSTs the given RequestBody unchanged to the upload path and parses the
 * reply into UploadResponse.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apicalls

import com.velbetec.calrevio.httplibrary.request.retrofit.model.UploadResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface UploadApiCalls {
    @POST(PATH_UPLOAD_FILE)
    fun uploadFile(@Body requestBody: RequestBody): Call<UploadResponse>
}
