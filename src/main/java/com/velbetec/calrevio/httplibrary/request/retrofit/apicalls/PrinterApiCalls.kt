/*
 * Maps each printing operation to a Retrofit endpoint, returning Call objects that the caller
 * executes or enqueues; the @Query arguments are appended to the URL and the print request is
 * serialized as the POST body.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apicalls

import com.velbetec.calrevio.httplibrary.request.printing.PrinterModel
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobStatus
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintRequest
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.ArrayList

/**
 * Interface to make http requests related to printing a document.
 */
interface PrinterApiCalls {
    @GET(PATH_REQUEST_GET_PRINTER_PROPERTIES_OLD)
    fun getPrinterProperties(@Query("printer") printer: String): Call<ArrayList<PrinterProperties>>

    /**
     * Unlike the other calls, this path is an inline literal rather than a shared constant.
     */
    @GET("sfapi/GetPrinterDriver")
    fun getPrinterDriver(@Query("mode") mode: String): Call<PrinterModel>

    /**
     * The converter serializes PrintRequest into the body, while the reply stays an unparsed
     * ResponseBody.
     */
    @POST(PATH_REQUEST_PRINT)
    fun print(@Body request: PrintRequest): Call<ResponseBody>

    @GET(PATH_REQUEST_PRINT_STATUS)
    fun printStatus(@Query("id") jobid: String): Call<PrintJobStatus>
}
