/*
 * Adapts the generated printer endpoint calls to the CalrevioPrinterApi interface: each method
 * builds a Retrofit Call from apiCalls, hands it to callManager.execute and casts the resulting
 * response body to the expected model type. Methods without a traceId parameter pass a fresh
 * random UUID string as the first argument, so each such request carries a distinct value.
 * apiCalls is nullable but dereferenced with !! in every method, so a null instance fails with
 * NullPointerException on first use.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apiimpl

import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitCallManager
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitResponseHelper
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioPrinterApi
import com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioPrinterApiCalls
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrintRequest
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.NearByPrintRequest
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrepareUploadResult
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobStatus
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintResponse
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDrivers
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import java.io.BufferedInputStream
import java.io.IOException
import java.util.UUID

class RetrofitCalrevioPrinterApi(private val apiCalls: CalrevioPrinterApiCalls?,
                              private val callManager: RetrofitCallManager): CalrevioPrinterApi {

    @Throws(CortadoException::class, IOException::class)
    override fun getDriverProperties(model: Model): java.util.ArrayList<PrinterDriverProperties> {
        // Both !! operators turn a model without an id, or a response without a body, into a
        // NullPointerException, so unlike the other getters this one never returns null.
        return callManager.execute(apiCalls!!.getPrinterDriverProperties(UUID.randomUUID().toString(), model.id!!)).body()!! as ArrayList<PrinterDriverProperties>
    }

    @Throws(CortadoException::class, IOException::class)
    override fun getPrinter(): java.util.ArrayList<CalrevioPrinter>? {
        // A null body is passed through as null, while a non-null body must be an ArrayList at
        // runtime or the cast throws ClassCastException.
        return callManager.execute(apiCalls!!.getPrinter(UUID.randomUUID().toString())).body() as ArrayList<CalrevioPrinter>?
    }

    @Throws(CortadoException::class, IOException::class)
    override fun getPrinterDriver(mode: String): Call<PrinterDrivers> {
        // The call is returned unexecuted, so the caller can check the status and read the body
        // and its ETag itself.
        return apiCalls!!.getPrinterDriver(UUID.randomUUID().toString(), mode)
    }

    @Throws(CortadoException::class, IOException::class)
    override fun getPrinterProperties(printerId: String): java.util.ArrayList<PrinterProperties>? {
        return callManager.execute(apiCalls!!.getPrinterProperties(UUID.randomUUID().toString(), printerId)).body() as ArrayList<PrinterProperties>?
    }

    @Throws(CortadoException::class, IOException::class)
    override fun getWifiPrintJob(printRequest: NearByPrintRequest, traceId: String): BufferedInputStream? {
        // The caller-supplied traceId is sent as the first argument here instead of a generated
        // UUID.
        val response = callManager.execute(apiCalls!!.getWifiPrintJob(traceId, printRequest))

        // An error response yields null instead of a stream; otherwise the caller owns the
        // returned stream and must close it to release the underlying response body.
        return if(RetrofitResponseHelper.isErrorResponse(response))
            null else BufferedInputStream((response.body() as ResponseBody).byteStream())
    }

    @Throws(CortadoException::class, IOException::class)
    override fun prepareUpload(traceId: String): PrepareUploadResult? {
        return callManager.execute(apiCalls!!.prepareUpload(traceId)).body() as PrepareUploadResult?
    }

    /**
     * Reports whether json parses as a JSON object with a code or fileid key; null, malformed or
     * non-object input ends in the catch and gives false.
     */
    private fun checkIfCodeExists(json: String?): Boolean {
        return try {
            val obj = JSONObject(json)
            obj.has("code") || obj.has("fileid")
        } catch (ex: Exception) {
            false
        }
    }

    @Throws(CortadoException::class, IOException::class)
    override fun print(printRequest: CalrevioPrintRequest, traceId: String): PrintResponse? {
        return callManager.execute(apiCalls!!.print(traceId,printRequest)).body() as PrintResponse?
    }

    @Throws(CortadoException::class, IOException::class)
    override fun printStatus(jobId: String, traceId: String): PrintJobStatus? {
        return callManager.execute(apiCalls!!.printStatus(traceId, jobId)).body() as PrintJobStatus?
    }
}
