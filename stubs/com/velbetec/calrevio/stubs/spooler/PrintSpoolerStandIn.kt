/*
 * Print spooler stand-in for Robolectric tests: Robolectric has no print spooler, so this plays its
 * part. It binds a PrintService (Robolectric.setupService, then onBind as the system does) and
 * talks to it over IPrintService, the framework's own path: it opens a discovery session, starts
 * discovery and keeps the printers the session adds, and queues print jobs with a document file.
 * Jobs keep the state and tag the service gives them. The service's messages run on the main
 * looper, which await() idles (Robolectric through reflection: this file is built with the app).
 *
 *   val spooler = PrintSpoolerStandIn.bind(CalrevioPrintService::class.java)
 *   spooler.startDiscovery()
 *   spooler.await(10_000) { spooler.printers.isNotEmpty() }
 *   val job = spooler.queue(spooler.printers.first(), pdfFile)
 *   spooler.await(30_000) { spooler.stateOf(job) == PrintJobInfo.STATE_COMPLETED }
 */
package com.velbetec.calrevio.stubs.spooler

import android.content.Intent
import android.content.pm.ParceledListSlice
import android.graphics.drawable.Icon
import android.os.ParcelFileDescriptor
import android.print.PrintDocumentInfo
import android.print.PrintJobId
import android.print.PrintJobInfo
import android.print.PrinterId
import android.print.PrinterInfo
import android.printservice.IPrintService
import android.printservice.IPrintServiceClient
import android.printservice.PrintService
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

class PrintSpoolerStandIn(service: PrintService) {
    private val printService: IPrintService =
        IPrintService.Stub.asInterface(service.onBind(Intent(PrintService.SERVICE_INTERFACE)))
    private val added = LinkedHashMap<PrinterId, PrinterInfo>()
    private val jobs = HashMap<PrintJobId, PrintJobInfo>()
    private val documents = HashMap<PrintJobId, File>()

    val printers: List<PrinterInfo> get() = added.values.toList()

    fun stateOf(job: PrintJobId): Int? = jobs[job]?.state

    private val client = object : IPrintServiceClient.Stub() {
        override fun getPrintJobInfos(): List<PrintJobInfo> = jobs.values.map { PrintJobInfo(it) }
        override fun getPrintJobInfo(id: PrintJobId?): PrintJobInfo? = jobs[id]?.let { PrintJobInfo(it) }
        override fun setPrintJobState(id: PrintJobId?, state: Int, error: String?): Boolean {
            val job = jobs[id] ?: return false
            job.state = state
            job.setStatus(error)
            return true
        }
        override fun setPrintJobTag(id: PrintJobId?, tag: String?): Boolean {
            jobs[id]?.tag = tag
            return jobs[id] != null
        }
        // Robolectric's pipe is a file: the whole document is written before the service reads.
        override fun writePrintJobData(fd: ParcelFileDescriptor?, id: PrintJobId?) {
            FileOutputStream(fd!!.fileDescriptor).use { out -> documents[id]!!.inputStream().use { it.copyTo(out) } }
        }
        override fun setProgress(id: PrintJobId?, progress: Float) {}
        override fun setStatus(id: PrintJobId?, status: CharSequence?) {}
        override fun setStatusRes(id: PrintJobId?, res: Int, appPackageName: CharSequence?) {}
        override fun onPrintersAdded(list: ParceledListSlice<*>?) {
            list!!.list.forEach { (it as PrinterInfo).let { printer -> added[printer.id] = printer } }
        }
        override fun onPrintersRemoved(list: ParceledListSlice<*>?) {
            list!!.list.forEach { added.remove(it as PrinterId) }
        }
        override fun onCustomPrinterIconLoaded(id: PrinterId?, icon: Icon?) {}
    }

    init {
        printService.setClient(client)
    }

    fun startDiscovery() {
        printService.createPrinterDiscoverySession()
        printService.startPrinterDiscovery(ArrayList())
    }

    /** Queues one copy of the document with the default attributes of the printer (which needs capabilities). */
    fun queue(printer: PrinterInfo, document: File, pageCount: Int = 1): PrintJobId {
        val jobId = PrintJobId()
        val info = PrintJobInfo().apply {
            setId(jobId)
            label = document.name
            setPrinterId(printer.id)
            setPrinterName(printer.name)
            state = PrintJobInfo.STATE_QUEUED
            copies = 1
            creationTime = System.currentTimeMillis()
            attributes = printer.capabilities!!.defaults
            documentInfo = PrintDocumentInfo.Builder(document.name)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(pageCount).build()
        }
        jobs[jobId] = info
        documents[jobId] = document
        printService.onPrintJobQueued(PrintJobInfo(info))
        return jobId
    }

    /** Runs the main looper, its clock going with the real one, until done() or the timeout. */
    fun await(timeoutMillis: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            idleMainLooper.invoke(null, STEP_MILLIS, TimeUnit.MILLISECONDS)
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(STEP_MILLIS)
        }
    }

    companion object {
        private const val STEP_MILLIS = 50L
        private val idleMainLooper = Class.forName("org.robolectric.shadows.ShadowLooper")
            .getMethod("idleMainLooper", Long::class.javaPrimitiveType, TimeUnit::class.java)

        fun bind(serviceClass: Class<out PrintService>): PrintSpoolerStandIn =
            PrintSpoolerStandIn(
                Class.forName("org.robolectric.Robolectric").getMethod("setupService", Class::class.java)
                    .invoke(null, serviceClass) as PrintService
            )
    }
}
