package com.velbetec.calrevio.repos

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.ParcelFileDescriptor
import android.print.PrinterId
import android.print.PrinterInfo
import android.printservice.PrintDocument
import android.printservice.PrintJob
import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.microsoft.azure.storage.StorageException
import com.microsoft.azure.storage.blob.A_2
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioPrinterApi
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrepareUploadResult
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.printing.calrevioPrint.database.Manufacturer2
import com.velbetec.calrevio.printing.calrevioPrint.database.Model2
import com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection.ManufacturerSelectionActivity
import com.velbetec.calrevio.printing.workManager.CalrevioWorker
import com.velbetec.calrevio.util.PrinterCapabilitiesInfoHelper
import calrevio.state.DiscoverWifiPrinterErrorState
import calrevio.state.DiscoverWifiPrinterResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URI
import java.net.URISyntaxException

class CalrevioPrinterRepoImpl : PrintRepository, RepositoryScope() {

    interface CalrevioPrinterRepoInterface {
        fun onError(exception: Exception, printerId: PrinterId)
        fun onCalrevioPrintersLoaded(printers: ArrayList<CalrevioPrinter>)
        fun onPrinterMatched(wifiPrinter: WifiPrinter,
                             printerId: PrinterId,
                             bestMatch: BestMatch,
                             systemCaller: Boolean,
                             printerInfo: PrinterInfo,
                             helper: PrinterCapabilitiesInfoHelper?,
                             printerDriverProperties: PrinterDriverProperties?
        )
        fun onWifiPrintersFound(printers: ArrayList<WifiPrinter>)
        fun onPrinterProperties(printerProperties: PrinterProperties)
        fun onPrinterFailed(printer: CalrevioPrinter, exception: Exception)
        fun onException(exception: Exception)
        fun onFailure(throwable: Throwable)
    }
    private var loginCache: LoginCache
    private val bufferSize: Int
    private val scope2 = lazy{ PrintJobRepository() }
    private val printerApi: CalrevioPrinterApi

    // Posts the collected result once no discovery task is still running.
    @Synchronized private fun checkIfDoneDiscovery(uniqueId: String, tasks: List<DiscoveryTask>) {
        val LOG = "checkIfDoneDiscoveryWifiPrinterLong()"
        Log.d(TAG, LOG)
        var done: Boolean? = null
        val error = StringBuilder()
        val result = ArrayList<WifiPrinter>()
        for (task in tasks) {
            // Any running task defers the decision, so only the call made after the last task
            // finishes posts a result.
            if (task.getState() === DiscoveryTask.State.running) {
                Log.d(TAG, "$LOG: ${task.getDescription()} continue")
                return
            }
            if (task.getState() === DiscoveryTask.State.done) {
                Log.d(TAG, "$LOG: ${task.getDescription()} done. ${task.getPrinters().size} printer found")
                result.addAll(task.getPrinters())
                done = true
            }
            if (task.getState() === DiscoveryTask.State.error) {
                Log.e(TAG, "$LOG: ${task.getDescription()} error. ${task.getName()}")
                // Failed task names are joined as "a, b".
                if (error.isNotEmpty()) error.append(", ")
                error.append(task.getName())
            }
        }
        // One finished task is enough to report success with the printers found. Errors are
        // reported only when no task finished. An empty task list also lands here and posts an
        // empty error text.
        if (done == true) {
            GlobalScope.launch(Dispatchers.Main) {
                driverEvents.r(DiscoverWifiPrinterResultState(uniqueId, result))
            }
        }
        else GlobalScope.launch(Dispatchers.Main) {
            errorEvents.r(DiscoverWifiPrinterErrorState(uniqueId, error.toString()))
        }
    }
    private fun hasJournalEntry(driverName: String): Boolean {
        val context = App.context!!
        val db = AppDatabase.getDatabase(context)
        val databaseDao = db!!.getPrintingDao()!!
        // True when at least one model name is stored for driverName.
        return databaseDao.getModelNames(driverName).isNotEmpty()
    }
    private fun saveJobDocumentToTemp(job: PrintJob): Document? {
        val context = App.context!!
        val tempDir: File = File(context.filesDir.absolutePath + "/calrevioBlue/.temp/")
        // Returns null when the temp directory cannot be created. An IOException during the copy
        // also yields null.
        if (!tempDir.exists()) if (!tempDir.mkdirs()) return null
        val document: PrintDocument = job.getDocument()
        val tempFileName: String = uniqueFileName(tempDir, document)
        val fd: ParcelFileDescriptor = job.getDocument().getData()!!
        val `in`: InputStream = BufferedInputStream(FileInputStream(fd.getFileDescriptor()))
        val tempFile: File = File(tempDir.path, tempFileName)
        try {
            val out: OutputStream = BufferedOutputStream(FileOutputStream(tempFile))
            val buf = ByteArray(bufferSize)
            var len: Int
            // Copies until read reports no more bytes, bufferSize bytes at a time.
            while (`in`.read(buf).also { len = it } > 0) out.write(buf, 0, len)
            `in`.close()
            out.close()
            return Document(tempDir.path, tempFile.name, tempFile.readText(), null)
        }
        catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }
    private fun uniqueFileName(file: File, document: PrintDocument): String {
        var i = 0
        var baseName = document.info.name
        // The ".pdf" suffix is matched in any case and re-added below, so "scan" and "scan.PDF"
        // both give "scan.pdf".
        if (baseName.endsWith(".pdf", true)) baseName = baseName.substring(0, baseName.indexOf('.'))
        var outputPdf = "$baseName.pdf"
        // If the directory cannot be listed, the base name is returned without a clash check.
        val files: Array<File> = file.listFiles() ?: return outputPdf
        while (true) {
            var nameExist = false
            ++i
            for (fi in files) if (fi.name == outputPdf) {
                nameExist = true
                break
            }
            if (!nameExist) break
            // Numbering starts at 1. If "report.pdf" and "report(1).pdf" exist, the result is
            // "report(2).pdf".
            outputPdf = "$baseName($i).pdf"
        }
        return outputPdf
    }
    @Synchronized private fun createWifiPrinterInfo(printer: WifiPrinter,
                                                      bestMatch: BestMatch?,
                                                      id: PrinterId,
                                                      helper: PrinterCapabilitiesInfoHelper?
    ): PrinterInfo {
        Log.d(TAG, "createWifiPrinterInfo. localId: '${id.localId}', id: ${printer.id}, name: ${printer.name}")
        // Guarantees a distinct timestamp, used as the pending intent's request code
        Thread.sleep(1)
        val it = System.currentTimeMillis().toInt()
        Log.d(TAG, "createWifiPrinterInfo. uniqueTimeStamp: $it")
        val builder = PrinterInfo.Builder(id, printer.name!!, PrinterInfo.STATUS_IDLE)
        // With capabilities, the printer is usable at once and shows its IP address. Without them,
        // the info intent leads to manufacturer selection, carrying the printer and best match.
        if (helper != null) {
            builder.setCapabilities(helper.buildPrinterCapabilitiesInfo())
            builder.setDescription(printer.ipAddress!!)
            Log.d(TAG, "createWifiPrinterInfo. setCapabilities for wifi printer ${printer.name}")
        } else {
            val selectPrinter = Intent(App.context, ManufacturerSelectionActivity::class.java)
            selectPrinter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            selectPrinter.putExtra("EXTRA_SYSTEM_CALLER", true)
            selectPrinter.putExtra("EXTRA_SELECTED_WIFI_PRINTER", printer)
            selectPrinter.putExtra("EXTRA_BEST_MATCH", bestMatch)
            // PendingIntents are matched by request code and intent, not by extras. A distinct
            // request code gives each printer its own intent, so FLAG_UPDATE_CURRENT cannot
            // overwrite another printer's extras. Android 12 and later require a mutability flag,
            // which FLAG_IMMUTABLE supplies.
            val pendingIntent = PendingIntent.getActivity(App.context, it, selectPrinter, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            builder.setInfoIntent(pendingIntent)
            builder.setDescription(App.context!!.getString(2131952239))
            Log.d(TAG, "createWifiPrinterInfo. setInfoIntent for wifi printer ${printer.name}")
        }
        return builder.build()
    }
    private fun createWorkRequest(data: Data, jobGuid: String): OneTimeWorkRequest? {
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // From Android 12, the request is expedited and falls back to ordinary work when the
        // expedited quota is used up. Either way it waits for a connected network and carries the
        // job guid as its tag.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)  {
            OneTimeWorkRequest.Builder(CalrevioWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag(jobGuid)
                .build()
        } else {
            OneTimeWorkRequest.Builder(CalrevioWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .addTag(jobGuid)
                .build()
        }
    }
    private fun loadDriver(driverId: String?): Driver? {
        val context = App.context!!
        val db = AppDatabase.getDatabase(context)!!
        val databaseDao = db.getPrintingDao()!!
        // Throws if no model has driverId, or if no manufacturer has the model's manufacturerId.
        val model: Model2 = databaseDao.getModelsById(driverId)[0]
        val manufacturer: Manufacturer2 = databaseDao.getManufacturersById(model.manufacturerId!!)[0]
        return Driver.CREATOR.getInstance(manufacturer.manufacturerName, manufacturer.manufacturerId, model.modelId, model.modelName, model.driverName)
    }
    private fun getWorkManagerRepo(): PrintJobRepository {
        // The PrintJobRepository is created on first use only.
        return scope2.value
    }
    override fun cancelPrintJob(workManagerTag: String, printerJobId: Int, notificationId: Int) {
        launch {
            getReportUtil().logMessage(TAG, workManagerTag, "Cancel Print Job workmanagerTag: $workManagerTag, jobId: $printerJobId, notificationId: $notificationId")
            // The contains check keeps each tag in stoppedJobIds at most once.
            if (!CalrevioWorker.stoppedJobIds.contains(workManagerTag)) CalrevioWorker.stoppedJobIds.add(workManagerTag)
            val instance: WorkManager = WorkManager.getInstance(App.context!!)
            instance.f(workManagerTag)
            setPrinterSettings("CANCELED", printerJobId, "NOERROR")
            setCopies(notificationId)
        }
    }
    override fun printWifiJob(calrevioPrinterRepoInterface: CalrevioPrinterRepoInterface, wifiPrinter: WifiPrinter, printerId: PrinterId) {
        launch { serviceWifiPrinter(wifiPrinter, this@CalrevioPrinterRepoImpl, printerId, calrevioPrinterRepoInterface) }
    }
    override fun saveJournalEntry(journalEntry: JournalEntry) {
        launch { retryReleasePullPrint(journalEntry, this@CalrevioPrinterRepoImpl) }
    }
    @Throws(StorageException::class, IOException::class, URISyntaxException::class)
    override fun uploadDocument(prepareUploadResponse: PrepareUploadResult, document: Document) {
        // A missing SAS URI throws here, before any upload. A malformed one throws
        // URISyntaxException on the next line.
        val s = prepareUploadResponse.sasUri!!
        val uri = URI(s)
        val blob = A_2(uri)
        // The local path is the document directory joined to its name with "/".
        blob.P0(document.documentPath + "/" + document.documentName)
    }
    override fun setPrinterName(uniqueId: String, mode: String) {
        Log.d(TAG, "getWifiDriverList")
        // The worker reads its action from PROCESS_KEY and the target from UNIQUE_ID.
        val workerData = workDataOf(
            "PROCESS_KEY" to "WORKER_ACTION_DRIVER_DOWNLOAD_DRIVER",
            "UNIQUE_ID" to uniqueId,

            )
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val request = OneTimeWorkRequestBuilder<CalrevioWorker>()
            .setConstraints(constraints)
            .setInputData(workerData)
            .build()
        val workManager = WorkManager.getInstance(App.context!!)
        workManager.j(request)
    }

    companion object {
        val TAG: String = CalrevioPrinterRepoImpl::class.java.simpleName
        const val NOTIFICATION_ICON_RES = 2131362410
    }
}
