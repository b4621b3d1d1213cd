/*
 * Declares the printing operations: fetching a printer driver by mode, the properties of a named
 * printer, submitting a print request and polling a job's status by id. Every result is nullable,
 * so callers must handle null as well as exceptions.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.api

import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.printing.PrinterModel
import com.velbetec.calrevio.httplibrary.request.retrofit.exception.BadRequestException
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobStatus
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintRequest
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import okhttp3.ResponseBody
import java.io.IOException
import java.util.ArrayList

interface PrinterApi {
    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    fun getPrinterDriver(mode: String): PrinterModel?

    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    fun getPrinterProperties(printer: String): ArrayList<PrinterProperties>?

    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    fun print(printRequest: PrintRequest): ResponseBody?

    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    fun printStatus(jobId: String): PrintJobStatus?
}
