/*
 * Uploads a caller-built RequestBody through the shared RetrofitCallManager and maps the reply to
 * an UploadResponse. The file id in that reply is the result.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apiimpl

import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitCallManager
import com.velbetec.calrevio.httplibrary.request.retrofit.api.UploadApi
import com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.UploadApiCalls
import com.velbetec.calrevio.httplibrary.request.retrofit.exception.BadRequestException
import com.velbetec.calrevio.httplibrary.request.retrofit.model.UploadResponse
import okhttp3.RequestBody
import java.io.IOException

class RetrofitUploadApi(private val apiCalls: UploadApiCalls?, private val callManager: RetrofitCallManager) : UploadApi {

    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    override fun uploadFile(requestBody: RequestBody): UploadResponse? {
        // The !! throws NullPointerException when apiCalls is null. The result is null when the
        // response has no body.
        return callManager.execute(apiCalls!!.uploadFile(requestBody)).body()
    }
}
