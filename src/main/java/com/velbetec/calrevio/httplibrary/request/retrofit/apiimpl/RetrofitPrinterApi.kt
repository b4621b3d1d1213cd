/*
 * Runs printer operations through the shared RetrofitCallManager: fetching a driver, submitting a
 * print job, listing printer properties and polling job status. Each method builds its call from
 * apiCalls, executes it, and returns only the body. The call order is up to the caller. A job id
 * passed to printStatus would typically come from an earlier print.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apiimpl

import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.printing.PrinterModel
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitCallManager
import com.velbetec.calrevio.httplibrary.request.retrofit.api.PrinterApi
import com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.PrinterApiCalls
import com.velbetec.calrevio.httplibrary.request.retrofit.exception.BadRequestException
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobStatus
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintRequest
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import okhttp3.ResponseBody
import java.io.IOException

/**
 * A null apiCalls is accepted here, but each method's !! throws NullPointerException on first use.
 */
class RetrofitPrinterApi(private val apiCalls: PrinterApiCalls?, private val callManager: RetrofitCallManager) : PrinterApi {

    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    override fun getPrinterDriver(mode: String): PrinterModel? {
        return callManager.execute(apiCalls!!.getPrinterDriver(mode)).body()
    }

    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    override fun print(printRequest: PrintRequest): ResponseBody? {
        // Returns the unparsed ResponseBody, which the caller must read and close.
        return callManager.execute(apiCalls!!.print(printRequest)).body()
    }

    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    override fun getPrinterProperties(printer: String): java.util.ArrayList<PrinterProperties>? {
        // Returns a mutable java.util.ArrayList, or null when the executed response carries no
        // body.
        return callManager.execute(apiCalls!!.getPrinterProperties(printer)).body()
    }

    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    override fun printStatus(jobId: String): PrintJobStatus? {
        return callManager.execute(apiCalls!!.printStatus(jobId)).body()
    }
}
