/*
 * Drives printing through a backend print service and to local Wi-Fi printers, keeping local
 * journal rows, printer relations and driver catalogs in step. A print request inserts a QUEUED
 * journal row, links a clock-derived notification id to it, shows a cancelable notification and
 * enqueues a WorkManager chain of CalrevioWorker steps that share one UUID tag and each carry a
 * PROCESS_KEY. Cancelling adds that tag to CalrevioWorker.stoppedJobIds and cancels all work with
 * the tag. Retries rebuild a request from a journal row by its printer type. Wi-Fi discovery
 * tracks NSD and Zebra tasks in a shared list that is checked again after each change.
 */
package com.velbetec.calrevio.repos

import android.content.Context
import android.print.PrinterId
import android.print.PrinterInfo
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.fasterxml.jackson.core.JsonProcessingException
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitApiProvider
import com.velbetec.calrevio.httplibrary.request.retrofit.api.Api2Api
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioConfigurationApi
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioPrinterApi
import com.velbetec.calrevio.httplibrary.request.retrofit.http.user.SessionInfo
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PaperFormat
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import com.velbetec.calrevio.util.PrinterCapabilitiesInfoHelper
import com.velbetec.calrevio.viewmodel.launchOnDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import calrevio.state.EmptyState
import calrevio.state.PrintingState
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.ParcelFileDescriptor
import android.printservice.PrintDocument
import android.printservice.PrintJob
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.microsoft.azure.storage.StorageException
import com.microsoft.azure.storage.blob.CloudBlockBlob
import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrepareUploadResult
import com.velbetec.calrevio.printing.calrevioPrint.database.ManufacturerEntry
import com.velbetec.calrevio.printing.calrevioPrint.database.ModelEntry
import com.velbetec.calrevio.printing.workManager.CalrevioWorker
import calrevio.state.DiscoverWifiPrinterErrorState
import calrevio.state.DiscoverWifiPrinterResultState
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
import android.Manifest
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrintRequest
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintResponse
import com.velbetec.calrevio.printing.calrevioPrint.service.PrintNotifier
import com.velbetec.calrevio.printing.calrevioPrint.ui.PrintDialogActivity
import com.velbetec.calrevio.sharedpreferences.PreferredProperties
import com.velbetec.calrevio.util.AppStandbyBucketReader
import java.util.UUID
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.NearByPrintRequest
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PullPrintJobs
import com.velbetec.calrevio.printing.calrevioPrint.service.printerrequest.PrinterSocketConnector
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration
import calrevio.state.GetLastUsedPrinterResultState
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import android.annotation.SuppressLint
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.velbetec.calrevio.R
import com.zebra.sdk.printer.discovery.DiscoveredPrinter
import com.zebra.sdk.printer.discovery.DiscoveryException
import com.zebra.sdk.printer.discovery.DiscoveryHandler
import com.zebra.sdk.printer.discovery.NetworkDiscoverer
import calrevio.state.GetDriverByIdResultState
import calrevio.state.InsertOrUpdateWifiPrinter
import java.net.InetSocketAddress
import java.net.Socket
import com.velbetec.calrevio.httplibrary.request.printing.Manufacturer
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobStatus
import com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection.ManufacturerSearchItem
import com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection.ManufacturerSelectionActivity
import com.velbetec.calrevio.util.ExceptionMessages
import calrevio.state.GetWifiDriverSearchError
import calrevio.state.GetWifiDriverSearchResult
import calrevio.state.GetWifiModelForManufacturerError
import calrevio.state.GetWifiModelForManufacturerResult
import java.util.Date
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDrivers
import com.velbetec.calrevio.printing.calrevioPrint.database.WifiPrinterEntry
import calrevio.state.GetWifiManufacturerError
import calrevio.state.GetWifiPrinterResultState
import calrevio.state.GetCalrevioConfigurationErrorState
import calrevio.state.GetCalrevioConfigurationResponseState
import calrevio.state.GetWifiPrinterDriverErrorState
import calrevio.state.GetWifiPrinterDriverResultState
import com.velbetec.calrevio.printing.calrevioPrint.service.NotificationHelper
import calrevio.state.GetCalrevioPrinterPropertiesErrorState
import calrevio.state.GetCalrevioPrinterPropertiesResponseState
import calrevio.state.GetCalrevioPrinterErrorState
import calrevio.state.GetCalrevioPrinterResponseState
import java.util.NoSuchElementException
import androidx.lifecycle.LiveData
import com.velbetec.calrevio.httplibrary.request.retrofit.model.ImageSettings
import calrevio.state.DeletePullPrintingJobErrorState
import calrevio.state.DeletePullPrintingJobResultState
import calrevio.state.GetPullPrintingJobErrorState
import calrevio.state.GetPullPrintingJobResultState
import com.velbetec.calrevio.printing.calrevioPrint.database.ManagedPrinter
import calrevio.state.GetDriverPropertiesErrorState
import calrevio.state.GetDriverPropertiesResponseState

/**
 * Repository for calrevio service printers and Wi-Fi printers: loads printers and their
 * properties and schedules the work chain that prints a document.
 * Results are not returned to callers; each request posts a response state to driverEvents or an
 * error state to errorEvents, tagged with the caller's uniqueId.
 */
class CalrevioPrinterRepoImpl(reportUtil: ReportUtil, retrofitApiProvider: RetrofitApiProvider, private var loginCache: LoginCache) : PrintRepository, RepositoryScope() {

    companion object {
        const val NOTIFICATION_ICON_RES: Int = 2131362410

        /**
         * Keys in the default shared preferences. sendJob writes them and getSharedPreferences
         * reads them, partly through these constants and partly through identical string literals,
         * so renaming a key means changing both spellings. PREFERENCE_FAST_PRINTING is written by
         * setOnline and read by getImageSettings.
         */
        const val PREFERENCE_COLOR: String = "preferenceColor"
        const val PREFERENCE_DUPLEX: String = "preferenceDuplex"
        const val PREFERENCE_RESOLUTION: String = "preferenceResolution"
        const val PREFERENCE_PAPER_FORMAT: String = "preferencePaperFormat"
        const val PREFERENCE_PAPER_FORMAT_ID: String = "preferencePaperFormatId"
        const val PREFERENCE_ORIENTATION: String = "preferenceOrientation"
        const val PREFERENCE_TRAY: String = "preferenceTray"
        const val PREFERENCE_FAST_PRINTING: String = "preferenceFastPrinting"

        /**
         * getJournalFlow passes this same value to getPrinterDriver as a literal.
         * requestWifiDriverFromBackend forwards whatever mode its caller gives.
         */
        const val FULL_MODE: String = "full"

        const val PRINT_REQUEST_CODE: Int = 1246
        const val DEFAULT_CODE: Int = 129
        const val NO_FLAGS: Int = 0

        /**
         * In Kotlin, simpleName is nullable for classes without a name, hence the literal
         * fallback. The value prefixes every Log call and logMessage call here.
         */
        val TAG: String = CalrevioPrinterRepoImpl::class.simpleName ?: "CalrevioPrinterRepoImpl"

        /**
         * Blocks the calling thread for the given number of milliseconds.
         */
        private fun waitPrintStatus(timeToWaitInMilli: Long) {
            Log.i(TAG, "WORKER_ACTION_PRINT_STATUS: waiting thread started to wait = " + timeToWaitInMilli + " milli Seconds")
            try {
                Thread.sleep(timeToWaitInMilli)
            } catch (e: InterruptedException) {
                // An interrupt ends the sleep early and is only printed. The method still returns
                // normally and logs that the time is up, so waitForUpload's thread finishes
                // without an error.
                println(e)
            }

            Log.i(TAG, "WORKER_ACTION_PRINT_STATUS: time is up")
        }
    }


    /**
     * Shared with the helpers this class constructs, such as PrinterSocketConnector and the
     * discovery handlers, so they log through the same ReportUtil.
     */
    internal var logger: ReportUtil = reportUtil
    /**
     * Chunk size for copying a print job's file descriptor into the temp file. The socket copies
     * in uploadStream and retryUpload use their own 4096-byte arrays.
     */
    private val bufferSize = 8192

    /**
     * Koin resolves this lazily on first access. In this class that access is retryUpload
     * recording a failed step through getWorkManagerRepo.
     */
    private val printJobRepository: PrintJobRepository by KoinJavaComponent.inject(PrintJobRepository::class.java)

    /**
     * All three APIs are built once, at construction, from the same LoginCache instance that the
     * session lookups below read.
     */
    private val printerApi: CalrevioPrinterApi = retrofitApiProvider.provideCalrevioPrinterApi(loginCache)
    private val configurationApi: CalrevioConfigurationApi = retrofitApiProvider.provideCalrevioConfigurationApi(loginCache)
    private val api2Api: Api2Api = retrofitApiProvider.provideApi2Api(loginCache)

    /**
     * Both streams are exposed directly: observePrinters returns driverEvents and observeDocuments
     * returns errorEvents. Values arrive through postValue from background coroutines, so
     * observers get them on the main thread, and a second post made before delivery can replace
     * the first.
     */
    val driverEvents: MutableLiveData<PrintingState> = StateStream()
    val errorEvents: MutableLiveData<PrintingState> = StateStream()

    /**
     * Seeds both streams with EmptyState(false) off the main thread, so an observer that
     * subscribes before any request sees a neutral value.
     */
    init {
        launchOnDefault {
            errorEvents.postValue((EmptyState(false)))
            driverEvents.postValue((EmptyState(false)))
        }
    }

    /**
     * Looks a Wi-Fi printer up by its Bonjour model string in the local model table and wraps the
     * first row as Model(name, driver, id). Returns null when there is no database, the printer
     * has no bonjourModel or no row matches. A missing session throws at readUserInfo()!!, even
     * though the user id is only logged. updateWifiPrinter uses this as its second source, after a
     * stored relation.
     */
    internal fun findModelForPrinter(printer: WifiPrinter): Model? {
        val context: Context = App.context!!
        val database = AppDatabase.getDatabase(context)
        if (database != null) {
            val sessionInfo: SessionInfo = loginCache.readUserInfo()!!
            val userId = sessionInfo.userId
            Log.d(TAG, "getUserRelatedModelByName(printerName: '" + printer.name + "', userId: '" + userId + "')")
            if (printer.bonjourModel != null) {
                // Several rows can share one Bonjour model, and the first row the DAO returns
                // wins.
                var f = database.getPrintingDao()!!.getModelsByBonjourModel(printer.bonjourModel!!)
                if (f.isNotEmpty()) {
                    return Model(f[0].modelName, f[0].driverName, f[0].modelId)
                }
            }
        }
        return null
    }

    /**
     * Inserts a QUEUED journal row for a managed or Wi-Fi print and returns its row id, which
     * becomes PRINT_JOB_JOURNAL_ID for every worker in the chain. Callers use the pageRange and
     * type slots for printer identity: networkPrint passes the managed printer id and name, and
     * printDocument passes null and the Wi-Fi printer's name. The declared JsonProcessingException
     * propagates to the caller.
     */
    @Throws(JsonProcessingException::class)
    internal fun insertPrintJournalEntry(jobId: String, document: Document, pageRange: String?, type: String, printer: WifiPrinter?, printerJobProperties: PrintJobProperties, fromUsb: Boolean, pullprint: Boolean): Int {
        val context: Context = com.velbetec.calrevio.application.App.context!!
        val database = AppDatabase.getDatabase(context)
        // Journal timestamps are whole seconds since the epoch. refreshPrinters prunes against a
        // cutoff in the same unit.
        val now = System.currentTimeMillis() / 1000

        // deleteJournalEntry switches on this type to retry the row. A non-null printer gives
        // "WIFI", which is retried through printCopies; null gives "MANAGED", which is retried
        // through sendDocumentWithOptions.
        val sPrinterId: String = if (printer != null) "WIFI" else "MANAGED"
        val sessionInfo: SessionInfo = loginCache.readUserInfo()!!
        val userId = sessionInfo.userId
        val sOrganizationId = loginCache.readUserInfo()!!.organizationId

        // fromUsb is stored as 1 or 0. pullprint puts the marker "pullPrintingFlag" into the same
        // argument position where the pull-print inserts below pass the pull job id.
        val id = JournalEntry.CREATOR.createEntry(userId, sOrganizationId, now, jobId, null, "QUEUED", document, pageRange, type, printer, printerJobProperties, if (fromUsb) 1 else 0, sPrinterId, if (pullprint) "pullPrintingFlag" else null, null, null)
        // The Long row id is narrowed to Int because it is used as an Int in the worker Data and
        // in the cancelable notification.
        val lid: Long = database!!.getPrintingDao()!!.insertJournalEntry(id!!)
        return lid.toInt()
    }

    /**
     * Journal row for releasing a pull print job on a managed printer. markJobDone fills the
     * parameters, in order, with a fresh UUID, the printer id, the printer name, the pull job id,
     * the pull file name, the document name and deleteAfterPrint. The row is typed
     * "PULL_PRINTING", which deleteJournalEntry routes to saveJournalEntry on retry.
     */
    @Throws(JsonProcessingException::class)
    private fun insertPullPrintJournalEntry(nodeId: String, pageRange: String, downloadSource: String, printJobId: String?, printerId: String?, filePath: String, velbeTecConfiguration: Boolean?): Int {
        val context: Context = com.velbetec.calrevio.application.App.context!!
        val database = AppDatabase.getDatabase(context)
        val now = System.currentTimeMillis() / 1000
        // Only a document name is known for a pull job, so path and extension are empty.
        // deleteDocument never removes anything for these rows, because the empty path does not
        // contain the temp directory.
        val document = Document("", filePath, "", null)

        val sessionInfo: SessionInfo = loginCache.readUserInfo()!!
        val userId = sessionInfo.userId
        val sOrganizationId = loginCache.readUserInfo()!!.organizationId

        val id = JournalEntry.CREATOR.createEntry(userId, sOrganizationId, now, nodeId, null, "QUEUED", document, pageRange, downloadSource, null, null, 0, "PULL_PRINTING", printJobId, printerId, velbeTecConfiguration)
        val lid: Long = database!!.getPrintingDao()!!.insertJournalEntry(id!!)
        return lid.toInt()
    }

    /**
     * Same as insertPullPrintJournalEntry, but for releasing on a Wi-Fi printer: the printer is
     * stored with the row and pageRange may be null. The type "WIFI_PULL_PRINTING" makes
     * deleteJournalEntry retry the row through retryJournalEntry. After its UUID,
     * releaseWifiPullPrintingJob passes null, the printer name, the pull job id, the pull file
     * name and the document name.
     */
    @Throws(JsonProcessingException::class)
    private fun createPullPrintJob(nodeId: String, pageRange: String?, downloadSource: String, printJobId: String?, printerId: String?, filePath: String, printer: WifiPrinter?, velbeTecConfiguration: Boolean?): Int {
        val context: Context = com.velbetec.calrevio.application.App.context!!
        val database = AppDatabase.getDatabase(context)
        val now = System.currentTimeMillis() / 1000
        val document = Document("", filePath, "", null)

        val sessionInfo: SessionInfo = loginCache.readUserInfo()!!
        val userId = sessionInfo.userId
        val sOrganizationId = loginCache.readUserInfo()!!.organizationId

        val id = JournalEntry.CREATOR.createEntry(userId, sOrganizationId, now, nodeId, null, "QUEUED", document, pageRange, downloadSource, printer, null, 0, "WIFI_PULL_PRINTING", printJobId, printerId, velbeTecConfiguration)
        val lid: Long = database!!.getPrintingDao()!!.insertJournalEntry(id!!)
        return lid.toInt()
    }

    /**
     * Drops every paper format that lacks an id, a non-empty name, xRes or yRes, and replaces each
     * PrinterProperties' list in place, so the caller's objects change too. Properties whose
     * paperFormats is null, or whose formats are all dropped, are still kept. Example: formats [id
     * 3, name A4, 600x600] and [id null, name Letter] leave only the first. A null input list
     * throws at !!, which both callers catch.
     */
    private fun filterPaperFormats(printerPropertiesList: ArrayList<PrinterProperties>?): ArrayList<PrinterProperties> {
        val filteredPrinterPropertiesList = arrayListOf<PrinterProperties>()
        printerPropertiesList!!.forEach {
            val filteredPaperFormats = arrayListOf<PaperFormat>()
            if (it.paperFormats != null) {
                val unfilteredPaperFormats = it.paperFormats!!
                unfilteredPaperFormats.forEach {
                    var skip = false
                    if(it.id == null) skip = true
                    if(it.name.isNullOrEmpty()) skip = true
                    if(it.xRes == null) skip = true
                    if(it.yRes == null) skip = true
                    if(!skip) {
                        filteredPaperFormats.add(it)
                    }
                }
                it.paperFormats = ArrayList(filteredPaperFormats)
                filteredPrinterPropertiesList.add(it)
            } else {
                filteredPrinterPropertiesList.add(it)
            }
        }
        return  ArrayList(filteredPrinterPropertiesList)
    }

    /**
     * Parses the backend's creation stamp as UTC, with six fractional digits and a literal Z, and
     * returns whole seconds. Any parse failure, including a null parse result hitting !!, is
     * printed and yields 0.
     */
    private fun parseTimestampSeconds(iso_8601_date: String): Long {
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault())
        df.timeZone = TimeZone.getTimeZone("UTC")
        var date: Long = 0
        try {
            date = df.parse(iso_8601_date)?.time!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return date / 1000
    }

    // Reports the result only once no discovery task is still running.
    @Synchronized
    internal fun checkIfDoneDiscovery(printerRepo: CalrevioPrinterRepoInterface, discoveryTaskList: List<DiscoveryTask>) {
        Log.d(TAG, "checkIfDoneDiscoveryServiceWifiPrinter()")

        // printerFound gathers the printers of every task that finished done. errorException keeps
        // the exception of the last task found in error.
        val printerFound = mutableListOf<WifiPrinter>()
        var errorException: Throwable? = null
        var done = false
        // A plain return inside the inline forEach leaves checkIfDoneDiscovery itself. One task
        // still running therefore postpones the whole report to a later call, and each task state
        // change makes such a call.
        discoveryTaskList.forEach {
            if (it.state == DiscoveryTask.State.running) {
                Log.d(TAG, "checkIfDoneDiscoveryServiceWifiPrinter(): " + it.name + " continue")
                return
            }
            if (it.state == DiscoveryTask.State.done) {
                Log.d(TAG, "checkIfDoneDiscoveryServiceWifiPrinter(): " + it.name + " done. " + it.printers.size + " printer found")
                printerFound.addAll(it.printers)
                done = true
            }
            if (it.state == DiscoveryTask.State.error) {
                Log.e(TAG, "checkIfDoneDiscoveryServiceWifiPrinter(): " + it.name + " error. " + it.errorMessage)
                errorException = it.exception
            }
        }
        // Any done task wins over errors. With NSD done holding 2 printers and ZEBRA in error,
        // onWifiPrintersFound gets those 2 printers and the Zebra error is dropped. Only when no
        // task is done does the last stored exception go to onFailure; if no exception was stored,
        // no callback runs at all.
        if(done) {
            GlobalScope.launch(Dispatchers.Main) {
                printerRepo.onWifiPrintersFound(ArrayList(printerFound))
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                errorException?.let { printerRepo.onFailure(it) }
            }
        }
    }

    /**
     * Callback contract for the callback-style methods: getServicePrinter, connectPrinter and
     * discoverServiceWifiPrinter report through it. The repo invokes these callbacks from
     * launchOnDefault or Dispatchers.Main coroutines, not from the thread that started the
     * request.
     */
    interface CalrevioPrinterRepoInterface {
        fun onException(e: Exception)
        fun onError(throwable: Exception, printer : PrinterId)
        fun onFailure(e: Throwable)
        fun onPrinterFailed(printer: CalrevioPrinter, e: Exception)
        fun onPrinterMatched(printer: WifiPrinter, printerId: PrinterId, bestMatch: BestMatch, needsSetup: Boolean, printerInfo: PrinterInfo, printerCapabilitiesInfoHelper: PrinterCapabilitiesInfoHelper?, printerProperties: PrinterDriverProperties?)
        fun onPrinterProperties(printerProperties: PrinterProperties)
        fun onCalrevioPrintersLoaded(pList: ArrayList<CalrevioPrinter>)
        fun onWifiPrintersFound(pList: ArrayList<WifiPrinter>)
    }


    // Posts the collected result once no discovery task is still running.
    @Synchronized internal fun checkIfDoneDiscovery(uniqueId: String, tasks: List<DiscoveryTask>) {
        val LOG = "checkIfDoneDiscoveryWifiPrinterLong()"
        Log.d(TAG, LOG)
        // Nullable flag: null means no task finished done, and the done == true check below treats
        // null like false.
        var done: Boolean? = null
        val error = StringBuilder()
        val result = ArrayList<WifiPrinter>()
        // A plain return from this for loop exits the method, so nothing is posted while any task
        // is still running. The next state change calls back in.
        for (task in tasks) {
            if (task.state === DiscoveryTask.State.running) {
                Log.d(TAG, "$LOG: ${task.name} continue")
                return
            }
            if (task.state === DiscoveryTask.State.done) {
                Log.d(TAG, "$LOG: ${task.name} done. ${task.printers.size} printer found")
                result.addAll(task.printers)
                done = true
            }
            if (task.state === DiscoveryTask.State.error) {
                Log.e(TAG, "$LOG: ${task.name} error. ${task.errorMessage}")
                // Failed tasks' messages are joined as "a, b".
                if (error.isNotEmpty()) error.append(", ")
                error.append(task.errorMessage)
            }
        }
        // Example: NSD done with no printers and ZEBRA in error posts a result with an empty list
        // and drops the Zebra message. The joined message reaches errorEvents only when no task
        // finished done.
        if (done == true) {
            GlobalScope.launch(Dispatchers.Main) {
                driverEvents.postValue(DiscoverWifiPrinterResultState(uniqueId, result))
            }
        }
        else GlobalScope.launch(Dispatchers.Main) {
            errorEvents.postValue(DiscoverWifiPrinterErrorState(uniqueId, error.toString()))
        }
    }
    /**
     * True when getModelNamesById returns at least one row for the given id, and false when it
     * returns none. A missing database or DAO throws at !!.
     */
    internal fun hasJournalEntry(driverName: String): Boolean {
        val context = App.context!!
        val db = AppDatabase.getDatabase(context)
        val databaseDao = db!!.getPrintingDao()!!
        return databaseDao.getModelNamesById(driverName).isNotEmpty()
    }
    /**
     * Copies a system print job's data into the app's calrevioBlue/.temp directory, under a name
     * from uniqueFileName, and returns a Document for it; deleteDocument and removeUnusedTempFiles
     * clean this same directory. Returns null if the directory cannot be created or the copy
     * throws IOException. printJob and printWithProperties apply !! to the result, so a failed
     * copy throws there.
     */
    private fun saveJobDocumentToTemp(job: PrintJob): Document? {
        val context = App.context!!
        val tempDir: File = File(context.filesDir.absolutePath + "/calrevioBlue/.temp/")
        if (!tempDir.exists()) if (!tempDir.mkdirs()) return null
        val document: PrintDocument = job.getDocument()
        val tempFileName: String = uniqueFileName(tempDir, document)
        // getData() is unwrapped with !!, so a job whose document has no data throws
        // NullPointerException before the output file is opened.
        val fd: ParcelFileDescriptor = job.getDocument().getData()!!
        val `in`: InputStream = BufferedInputStream(FileInputStream(fd.getFileDescriptor()))
        val tempFile: File = File(tempDir.path, tempFileName)
        try {
            val out: OutputStream = BufferedOutputStream(FileOutputStream(tempFile))
            val buf = ByteArray(bufferSize)
            var len: Int
            while (`in`.read(buf).also { len = it } > 0) out.write(buf, 0, len)
            `in`.close()
            out.close()
            // The extension comes from the generated name, and uniqueFileName ends every name it
            // returns with .pdf, so the extension is always pdf here.
            return Document(tempDir.path, tempFile.name, tempFile.extension, null)
        }
        catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * Derives a .pdf name, from the job's display name, that no file in the directory already
     * uses. Example: "report.PDF" gives base "report"; if report.pdf exists it tries
     * report(1).pdf, then report(2).pdf, and so on. A name not ending in .pdf keeps its own
     * extension, so "scan.jpg" gives "scan.jpg.pdf". The listing is read once, before the loop,
     * and when listFiles returns null the first candidate is returned unchecked.
     */
    private fun uniqueFileName(file: File, document: PrintDocument): String {
        var i = 0
        var baseName = document.info.name
        if (baseName.endsWith(".pdf", true)) baseName = baseName.substring(0, baseName.lastIndexOf('.'))
        var outputPdf = "$baseName.pdf"
        val files: Array<File> = file.listFiles() ?: return outputPdf
        while (true) {
            var nameExist = false
            ++i
            for (fi in files) if (fi.name == outputPdf) {
                nameExist = true
                break
            }
            if (!nameExist) break
            outputPdf = "$baseName($i).pdf"
        }
        return outputPdf
    }
    /**
     * Builds the PrinterInfo the print framework shows for a Wi-Fi printer. With a capabilities
     * helper, the printer gets capabilities and its IP address as description. Without one, it
     * gets no capabilities, a fixed no-driver description and an info intent that opens
     * ManufacturerSelectionActivity with the printer and the best match as extras. A null printer
     * name, or a null IP address in the first branch, throws at !!.
     */
    @Synchronized internal fun createWifiPrinterInfo(printer: WifiPrinter,
                                                      bestMatch: BestMatch?,
                                                      id: PrinterId,
                                                      helper: PrinterCapabilitiesInfoHelper?
    ): PrinterInfo {
        Log.d(TAG, "createWifiPrinterInfo. localId: '${id.localId}', id: ${printer.id}, name: ${printer.name}")
        // Guarantees a distinct timestamp, used as the pending intent's request code
        Thread.sleep(1)
        // toInt keeps the low 32 bits of the millisecond clock. PendingIntent.getActivity treats a
        // matching intent with the same request code as the same PendingIntent, and
        // FLAG_UPDATE_CURRENT then replaces its extras, so distinct codes keep each printer's
        // extras apart. @Synchronized plus the 1 ms sleep stops two calls from reading the same
        // millisecond.
        val it = System.currentTimeMillis().toInt()
        Log.d(TAG, "createWifiPrinterInfo. uniqueTimeStamp: $it")
        val builder = PrinterInfo.Builder(id, printer.name!!, PrinterInfo.STATUS_IDLE)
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
            val pendingIntent = PendingIntent.getActivity(App.context, it, selectPrinter, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            builder.setInfoIntent(pendingIntent)
            builder.setDescription(App.context!!.getString(R.string.wifi_printer_no_driver_description))
            Log.d(TAG, "createWifiPrinterInfo. setInfoIntent for wifi printer ${printer.name}")
        }
        return builder.build()
    }
    /**
     * Builds one step of a print chain. The step requires a connected network and is tagged with
     * the job's UUID, so cancelPrintJob can cancel the whole chain by tag. From Android 12 (S) the
     * step is expedited, and when the app is out of expedited quota it runs as ordinary work
     * instead.
     */
    private fun getWorkRequest(data: Data, jobGuid: String): OneTimeWorkRequest {
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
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
    /**
     * Resolves a model id to a Driver, using the first model row with that id and the first
     * manufacturer row for its manufacturerId. An unknown id throws IndexOutOfBoundsException on
     * the empty list, and a null manufacturerId throws at !!. setOrganization lets these errors
     * propagate, while updateWifiPrinter catches them.
     */
    internal fun loadDriver(driverId: String): Driver? {
        val context = App.context!!
        val db = AppDatabase.getDatabase(context)!!
        val databaseDao = db.getPrintingDao()!!
        val model: ModelEntry = databaseDao.getModelsById(driverId)[0]
        val manufacturer: ManufacturerEntry = databaseDao.getManufacturersById(model.manufacturerId!!)[0]
        return Driver.CREATOR.getInstance(manufacturer.manufacturerName, manufacturer.manufacturerId, model.modelName, model.driverName, model.modelId)
    }
    private fun getWorkManagerRepo(): PrintJobRepository {
        return printJobRepository
    }
    /**
     * Stops a queued or running job. The tag is first added to the shared
     * CalrevioWorker.stoppedJobIds list, without duplicates, and removeOldWorkManagerTags prunes
     * that list later. Every request carrying the tag is then cancelled, the journal row is set to
     * CANCELED with error NOERROR, and setCopies removes the notification. setPrinterSettings
     * launches its own coroutine, so the state update can finish after this one.
     */
    override fun cancelPrintJob(workManagerTag: String, printerJobId: Int, notificationId: Int) {
        launch {
            logger.logMessage(TAG, workManagerTag, "Cancel Print Job workmanagerTag: $workManagerTag, jobId: $printerJobId, notificationId: $notificationId")
            if (!CalrevioWorker.stoppedJobIds.contains(workManagerTag)) CalrevioWorker.stoppedJobIds = CalrevioWorker.stoppedJobIds + workManagerTag
            val instance: WorkManager = WorkManager.getInstance(App.context!!)
            instance.cancelAllWorkByTag(workManagerTag)
            setPrinterSettings("CANCELED", printerJobId, "NOERROR")
            setCopies(notificationId)
        }
    }
    /**
     * Hands the Wi-Fi printer, its PrinterId and the caller's callbacks to
     * serviceWifiPrinterContinuation on the repository scope, passing this repository along.
     */
    override fun printWifiJob(calrevioPrinterRepoInterface: CalrevioPrinterRepoInterface, wifiPrinter: WifiPrinter, printerId: PrinterId) {
        launch { serviceWifiPrinterContinuation(wifiPrinter, this@CalrevioPrinterRepoImpl, printerId, calrevioPrinterRepoInterface) }
    }
    /**
     * Runs retryReleasePullPrint for the entry on the repository scope. deleteJournalEntry uses
     * this for rows of type PULL_PRINTING.
     */
    override fun saveJournalEntry(journalEntry: JournalEntry) {
        launch { retryReleasePullPrint(journalEntry, this@CalrevioPrinterRepoImpl) }
    }
    /**
     * Uploads the document file, at documentPath joined by "/" to documentName, to the SAS URI
     * from prepareUpload using the Azure blob client. A null sasUri throws at !!. Storage, IO and
     * URI errors propagate to the caller, because nothing here catches them.
     */
    @Throws(StorageException::class, IOException::class, URISyntaxException::class)
    override fun uploadDocument(prepareUploadResponse: PrepareUploadResult, document: Document) {
        val s = prepareUploadResponse.sasUri!!
        val uri = URI(s)
        val blob = CloudBlockBlob(uri)
        blob.uploadFromFile(document.documentPath + "/" + document.documentName)
    }
    /**
     * Enqueues a single CalrevioWorker request with PROCESS_KEY
     * WORKER_ACTION_DRIVER_DOWNLOAD_DRIVER and the caller's UNIQUE_ID, requiring a connected
     * network. Unlike the print chains, this request is untagged and not expedited, so
     * cancelPrintJob cannot reach it.
     */
    override fun setPrinterName(uniqueId: String, mode: String) {
        Log.d(TAG, "getWifiDriverList")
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
        workManager.enqueue(request)
    }

    /**
     * Sends a document to a managed printer through a six-step worker chain. It inserts the
     * journal row, links a clock-derived notification id to it, posts a cancelable notification
     * when POST_NOTIFICATIONS is granted, and enqueues the chain. The first step receives the
     * document, printer and properties; later steps receive only PROCESS_KEY and the journal id,
     * except the delete step, which gets the document again. isResizing and isPullPrinting travel
     * as 1 or 0.
     */
    override fun networkPrint(
        document: Document,
        printerId: String,
        printerName: String,
        printJobProperties: PrintJobProperties,
        badgeCount: Int,
        isResizing: Boolean,
        isPullPrinting: Boolean
    ) {
        launch {
            logger.logMessage(
                TAG,
                null,
                "Create worker to network print " + document.documentName + " on " + printerName + " "
            )
            val appStandbyBucket = AppStandbyBucketReader().getStandbyBucketName()
            logger.logMessage(TAG, null, "AppStandbyBucket:$appStandbyBucket")
            Log.d(
                TAG,
                "NetWork Print with Document = " + document.documentName + " on Printer = " + printerName + " AppStandbyBucket:" + appStandbyBucket
            )
            // One UUID per job. It tags every request in the chain, so a single cancelAllWorkByTag
            // stops all six steps, and it is also handed to the cancelable notification.
            val uuid: String = UUID.randomUUID().toString()
            val insertPrintJournalEntryId: Int =
                insertPrintJournalEntry(
                    uuid,
                    document,
                    printerId,
                    printerName,
                    null,
                    printJobProperties,
                    isResizing,
                    isPullPrinting
                )
            // Trigger a cancelable notification
            val notificationManager = NotificationManagerCompat.from(App.context!!)
            val notifier = PrintNotifier(App.context!!)
            // The millisecond clock, narrowed to Int, serves as this job's notification id and
            // goes to setPrintCount with the journal id.
            val counter: Int = System.currentTimeMillis().toInt()
            setPrintCount(counter, insertPrintJournalEntryId)

            // The notification is only posted when the permission is granted
            if (ContextCompat.checkSelfPermission(
                    App.context!!,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notificationManager.notify(
                    counter,
                    notifier.buildCancelableNotification(
                        insertPrintJournalEntryId,
                        counter,
                        uuid,
                        document.documentName
                    )
                )
            }
            val mapper = ObjectMapper()
            val requestConstraints: Constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            // Serialized once and reused by the first and the last step, so both see the same
            // document fields.
            val documentJson = mapper.writeValueAsString(document)
            val managedComporessImagesData: Data =
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_MANAGED_COMPRESS_IMAGES",
                    "PRINT_DOCUMENT_RESIZING" to if (isResizing) 1 else 0,
                    "PRINT_JOB_JOURNAL_ID" to insertPrintJournalEntryId,
                    "PRINT_DOCUMENT" to documentJson,
                    "NOTIFICATION_ID" to counter,
                    "NETWORK_PRINTER_NAME" to printerName,
                    "NETWORK_PRINT_PRINTER_ID" to printerId,
                    "PRINT_PRINT_JOB_PROPERTIES" to mapper.writeValueAsString(printJobProperties),
                    "isPullPrinting" to if (isPullPrinting) 1 else 0
                )
            val managedComporessImagesRequest: OneTimeWorkRequest =
                getWorkRequest(managedComporessImagesData, uuid)
            val prepareUploadRequest: Data =
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_MANAGED_PREPARE_UPLOAD_PRINT_DOCUMENT",
                    "PRINT_JOB_JOURNAL_ID" to insertPrintJournalEntryId
                )
            val prepareUploadPrintDocumentRequest: OneTimeWorkRequest =
                getWorkRequest(prepareUploadRequest, uuid)
            val uploadRequest: Data =
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_MANAGED_UPLOAD_PRINT_DOCUMENT",
                    "PRINT_JOB_JOURNAL_ID" to insertPrintJournalEntryId
                )
            val uploadWorkRequest: OneTimeWorkRequest =
                getWorkRequest(uploadRequest, uuid)
            val printRequest: Data =
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_MANAGED_PRINT_DOCUMENT",
                    "PRINT_JOB_JOURNAL_ID" to insertPrintJournalEntryId
                )
            val printWorkRequest: OneTimeWorkRequest =
                getWorkRequest(printRequest, uuid)
            val printStatusRequest: Data =
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_MANAGED_PRINT_STATUS",
                    "PRINT_JOB_JOURNAL_ID" to insertPrintJournalEntryId
                )
            val printStatusWorkRequest: OneTimeWorkRequest =
                getWorkRequest(printStatusRequest, uuid)
            val deleteTempFileRequest: Data =
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_DELETE_TEMP_FILE",
                    "PRINT_DOCUMENT" to documentJson
                )
            // Built directly rather than through getWorkRequest, so this step is never expedited.
            // It still keeps the network constraint and the job tag.
            val deleteTempFileWorkRequest: OneTimeWorkRequest =
                OneTimeWorkRequestBuilder<CalrevioWorker>()
                    .setConstraints(requestConstraints)
                    .setInputData(deleteTempFileRequest)
                    .addTag(uuid)
                    .build()
            val workManagerInstance: WorkManager = WorkManager.getInstance(App.context!!)
            // WorkManager runs each step only after the previous one succeeds, and a failed or
            // cancelled step fails or cancels every later one. The delete step therefore runs only
            // after a successful status step; otherwise the temp file stays for a retry, and
            // removeUnusedTempFiles keeps it for FAILED and CANCELED rows.
            workManagerInstance
                .beginWith(managedComporessImagesRequest)
                .then(prepareUploadPrintDocumentRequest)
                .then(uploadWorkRequest)
                .then(printWorkRequest)
                .then(printStatusWorkRequest)
                .then(deleteTempFileWorkRequest)
                .enqueue()
        }
    }

    /**
     * Releases a stored pull print job on a managed printer. The request carries only the pull
     * file name, the printer id and deleteAfterPrint, with extension, name and properties left
     * null. A null printer_id or a null response throws at !!, and API errors propagate.
     */
    @Throws(CortadoException::class, IOException::class)
    override fun submitPrintJob(
        journalEntry: JournalEntry,
        traceId: String
    ): PrintResponse {
        val printRequest: CalrevioPrintRequest =
            CalrevioPrintRequest(
                journalEntry.pullPrintingFileName,
                null,
                null,
                journalEntry.printer_id!!,
                null,
                journalEntry.deleteAfterPrint
            )
        return printerApi.print(printRequest, traceId)!!
    }

    /**
     * Retries a managed print through retryNetWorkPrint on the repository scope.
     * deleteJournalEntry calls this with the row's notification_id as journalId.
     */
    override fun sendDocumentWithOptions(
        journalId: Int,
        document: Document,
        printerId: String,
        printerName: String,
        printJobProperties: PrintJobProperties,
        badgeCount: Int,
        isResizing: Boolean,
        isPullPrinting: Boolean
    ) {
        launch {
            retryNetWorkPrint(
                journalId,
                this@CalrevioPrinterRepoImpl,
                document,
                printerId,
                printerName,
                printJobProperties,
                isResizing,
                isPullPrinting
            )
        }
    }

    /**
     * Rebuilds the print dialog preferences from the default shared preferences. Fields start at
     * the constructor defaults and are overwritten only when their key exists, so values sendJob
     * never wrote, such as a null tray or paper format, stay at those defaults. Duplex is the
     * exception: it is read without a contains check and falls back to 1.
     */
    override fun getSharedPreferences(): PreferredProperties {
        val properties: PreferredProperties =
            PreferredProperties(
                PrintDialogActivity.Companion.ColorState.GRAYSCALE_SELECTED.toString(),
                1,
                null,
                null,
                null,
                1,
                null
            )
        val sharedPrefs: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(App.context!!)

        if (sharedPrefs.contains(PREFERENCE_COLOR)) {
            properties.color =
                sharedPrefs.getString(
                    CalrevioPrinterRepoImpl.PREFERENCE_COLOR,
                    PrintDialogActivity.Companion.ColorState.GRAYSCALE_SELECTED.toString()
                )!!
        }
        properties.duplexMode = sharedPrefs.getInt(
            "preferenceDuplex", 1
        )
        if (sharedPrefs.contains(CalrevioPrinterRepoImpl.Companion.PREFERENCE_RESOLUTION)) {
            properties.resolution = sharedPrefs.getString(
                CalrevioPrinterRepoImpl.Companion.PREFERENCE_RESOLUTION, "Auto"
            )
        }
        if (sharedPrefs.contains("preferencePaperFormat")) {
            properties.paperFormat = sharedPrefs.getString(
                "preferencePaperFormat", "A4"
            )!!
        }
        if (sharedPrefs.contains("preferencePaperFormatId")) {
            properties.paperFormatId = sharedPrefs.getInt(
                "preferencePaperFormatId", 0
            )
        }
        if (sharedPrefs.contains("preferenceOrientation")) {
            properties.orientation = sharedPrefs.getInt(
                "preferenceOrientation", 1
            )
        }
        if (sharedPrefs.contains("preferenceTray")) {
            properties.trayId = sharedPrefs.getInt("preferenceTray", -1)
        }
        return properties
    }

    /**
     * Finds the printer to preselect and posts it as GetLastUsedPrinterResultState. It walks the
     * user's stored printers for the current organization in DAO order, checking managed printers
     * against the backend list and probing Wi-Fi printers over the network. The call blocks the
     * calling thread, since each Wi-Fi probe waits on a latch without timeout. An empty table, a
     * missing database or any exception posts a result with no printer and pull printing off, not
     * an error.
     */
    override fun getLastUsedPrinter(uniqueId: String) {
        // These Ref holders let WifiPrinterDriverResolver, working on the background connection,
        // fill in the best match, printer and driver that are posted at the end.
        val bestMatch = Ref.ObjectRef<BestMatch>()
        bestMatch.element = BestMatch(null, null, null, null, null)
        val retryJobPrinter = Ref.ObjectRef<AbstractPrinter?>()
        var pullJobsEnabled = false
        val driver = Ref.ObjectRef<Driver?>()
        try {
            val context: Context = App.context!!
            val appDatabase: AppDatabase? = AppDatabase.getDatabase(context)
            if (appDatabase != null) {
                val dao = appDatabase.getPrintingDao()!!
                val userId = loginCache.readUserInfo()!!.userId
                val all = dao.getAllPrinters(userId, loginCache.readUserInfo()!!.organizationId)
                if (all.isNotEmpty()) {
                    val before = Ref.BooleanRef()
                    for (abstractPrinter in all) {
                        if (!(abstractPrinter is CalrevioPrinter)) {
                            // Other printer kinds are skipped. Wi-Fi printers are also skipped
                            // when the managed configuration disallows Wi-Fi printing.
                            if (!(abstractPrinter is WifiPrinter) || ManagedConfiguration.disallowWifiPrintingRestriction.readValue() == true) {
                                continue
                            }
                            val startupTimeout = CountDownLatch(1)
                            val callback = WifiPrinterDriverResolver(
                                abstractPrinter, appDatabase, bestMatch,
                                this, retryJobPrinter, driver,
                                startupTimeout, before
                            )
                            // Reset before each probe. The resolver may set it to true; if it is
                            // still false once the latch opens, the search stops at this printer.
                            before.element = false
                            PrinterSocketConnector(
                                logger,
                                callback
                            ).connectInBackground(abstractPrinter)
                            // Blocks until the callback has handled this Wi-Fi printer
                            startupTimeout.await()
                            if (!before.element) {
                                break
                            }
                        } else {
                            // The printer list is fetched again for every stored CalrevioPrinter, and
                            // a stored entry only counts if a listed printer has the same name.
                            val result = this.printerApi.getPrinter()
                            if (result?.find { it.name == abstractPrinter.name } != null) {
                                retryJobPrinter.element = abstractPrinter
                                // A queue printer turns pull printing on and keeps the search
                                // going, so a later matched printer can replace it: [queue Q,
                                // direct D] ends with D selected and pullJobsEnabled true. A
                                // matched printer that is not a queue ends the search.
                                if (abstractPrinter.is_queue) {
                                    pullJobsEnabled = true
                                    continue
                                } else {
                                    break
                                }
                            }
                        }
                    }
                    launchOnDefault {
                        driverEvents.postValue(
                            GetLastUsedPrinterResultState(
                                uniqueId,
                                retryJobPrinter.element,
                                pullJobsEnabled, bestMatch.element, driver.element
                            )
                        )
                    }
                } else {
                    launchOnDefault {
                        driverEvents.postValue(
                            GetLastUsedPrinterResultState(uniqueId, null, false, bestMatch.element, null)
                        )
                    }
                }
            } else {
                launchOnDefault {
                    driverEvents.postValue(
                        GetLastUsedPrinterResultState(uniqueId, null, false, bestMatch.element, null)
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            launchOnDefault {
                driverEvents.postValue(
                    GetLastUsedPrinterResultState(uniqueId, null, false, bestMatch.element, null)
                )
            }
        }
    }

    /**
     * Turns the backend's pull jobs into placeholder journal rows, one per job, with state
     * WAITING_FOR_PULL and type PULL_PRINTING. The creation time in seconds doubles as the row id
     * after narrowing to Int, so a time that fails to parse gives id 0 and time 0. A null result
     * or a null job list gives an empty list.
     */
    override fun toJournalEntries(result: PullPrintJobs?): List<JournalEntry> {
        val list = mutableListOf<JournalEntry>()
        result?.pullPrintJobs?.let {
            it.forEach { pullPrintJob ->
                val jobtime = parseTimestampSeconds(pullPrintJob.created)
                list.add(
                    JournalEntry(
                        jobtime.toInt(), "0", null, jobtime, null, null, "WAITING_FOR_PULL", null, null,
                        "PULL_PRINTING", null, pullPrintJob.displayName, null, null, null, null, null, null, null,
                        null, null, null, null, null, "0", 0, pullPrintJob.pullPrintJobId, pullPrintJob.fileName,
                        null, null, null, null
                    )
                )
            }
        }
        return list
    }

    /**
     * Retries a journal row by rebuilding its original request and dispatching on printer_type; a
     * null or unrecognised type does nothing. MANAGED and WIFI rows need path, name, extension and
     * notification_id, and MANAGED rows also need the printer id and name. All of these are
     * unwrapped with !!, so a missing column throws. Color and duplex are true only when stored as
     * 1.
     */
    override fun deleteJournalEntry(journalEntry: JournalEntry) {
        logger.logMessage(
            Companion.TAG,
            null,
            "Retry print from Journal for " + journalEntry.document_name + " on " + journalEntry.printer_name + " "
        )
        // A page range is sent only when both ends are positive: start 2 and end 5 give "2-5",
        // while a start of 0 leaves it null.
        var pageRange: String? = null
        if (journalEntry.pageRangeEnd != null && journalEntry.pageRangeStart != null) {
            if (journalEntry.pageRangeStart!! > 0 && journalEntry.pageRangeEnd!! > 0) {
                pageRange =
                    journalEntry.pageRangeStart.toString() + "-" + journalEntry.pageRangeEnd
            }
        }
        // WIFI rows rebuild the printer from the JSON stored with the row. PULL_PRINTING and
        // WIFI_PULL_PRINTING rows are handed over whole.
        if (journalEntry.printer_type != null) {
            when (journalEntry.printer_type!!) {
                "MANAGED" -> sendDocumentWithOptions(
                    journalEntry.notification_id!!,
                    Document(
                        journalEntry.document_path!!,
                        journalEntry.document_name!!,
                        journalEntry.document_extension!!,
                        null
                    ),
                    journalEntry.printer_id!!,
                    journalEntry.printer_name!!,
                    PrintJobProperties(
                        journalEntry.color != null && journalEntry.color == 1,
                        journalEntry.copies,
                        journalEntry.duplex != null && journalEntry.duplex == 1,
                        journalEntry.duplex_mode,
                        journalEntry.orientation,
                        journalEntry.paper_format,
                        journalEntry.paper_format_id,
                        journalEntry.resolution,
                        journalEntry.tray_id,
                        pageRange
                    ),
                    // resource id
                    2131362410,
                    journalEntry.resizing == 1,
                    !(journalEntry.pullPrintingJobId.isNullOrEmpty())
                )
                "WIFI" -> printCopies(
                    journalEntry.notification_id!!,
                    Document(
                        journalEntry.document_path!!,
                        journalEntry.document_name!!,
                        journalEntry.document_extension!!,
                        null
                    ),
                    ObjectMapper().readValue(
                        journalEntry.wifi_printer!!,
                        WifiPrinter::class.java
                    ) as WifiPrinter,
                    PrintJobProperties(
                        journalEntry.color != null && journalEntry.color == 1,
                        journalEntry.copies,
                        journalEntry.duplex != null && journalEntry.duplex == 1,
                        journalEntry.duplex_mode,
                        journalEntry.orientation,
                        journalEntry.paper_format,
                        journalEntry.paper_format_id,
                        journalEntry.resolution,
                        journalEntry.tray_id,
                        pageRange
                    ),
                    journalEntry.resizing == 1
                )
                "PULL_PRINTING" -> saveJournalEntry(journalEntry)
                "WIFI_PULL_PRINTING" -> retryJournalEntry(journalEntry)
            }
        }
    }

    /**
     * Asks the backend for the print job rendered for a Wi-Fi printer. The request names the
     * uploaded file id, the document's extension and name, the printer's driver name and the job
     * properties. The response stream is returned as is; it may be null, and the caller has to
     * close it.
     */
    @Throws(CortadoException::class, IOException::class)
    override fun openDocumentStream(
        prepareUploadResult: PrepareUploadResult,
        document: Document,
        wifiPrinter: WifiPrinter,
        printJobProperties: PrintJobProperties,
        traceId: String
    ): BufferedInputStream? {
        Log.d(Companion.TAG, "Get print job for Wifi Printer")
        val resultGetPrintJob = this.printerApi.getWifiPrintJob(
            NearByPrintRequest(
                prepareUploadResult.fileid,
                document.documentExtension,
                document.documentName,
                wifiPrinter.driverName,
                printJobProperties,
                true
            ), traceId
        )
        Log.d(Companion.TAG, "Get print job for Wifi Printer done")
        return resultGetPrintJob
    }

    /**
     * Stores the model id, which may be null, on the current user's relation to this Wi-Fi
     * printer. updateWifiPrinter calls this after falling back to a best match. A missing
     * database, DAO or session throws at !!.
     */
    override fun setPrinterCode(wifiPrinterId: String, modelId: String?) {
        AppDatabase.getDatabase(App.context!!)!!.getPrintingDao()!!
            .updateWifiPrinterModel(
                wifiPrinterId,
                loginCache.readUserInfo()!!.userId,
                modelId
            )
    }

    /**
     * Runs updatePrinterModel on the repository scope, so its database writes happen off the
     * caller's thread.
     */
    override fun updatePrinter(mSelectedPrinter: AbstractPrinter) {
        launch { updatePrinterModel(mSelectedPrinter) }
    }

    /**
     * Reports the backend printer list through the callback interface rather than the event
     * streams; getPrinter is the stream-based variant.
     */
    override fun getServicePrinter(calrevioPrinterRepoInterface: CalrevioPrinterRepoInterface) {
        launch {
            // Errors from the printer request are logged and passed to onException. On success,
            // the loaded list goes to onCalrevioPrintersLoaded.
            try {
                val printer = printerApi.getPrinter()!!
                launchOnDefault { calrevioPrinterRepoInterface.onCalrevioPrintersLoaded(printer) }
            } catch (t: Exception) {
                Log.d(TAG, "exception ${t.printStackTrace()}")
                logger.logMessage(TAG, null, "getServicePrinter: Exception = $t")
                launchOnDefault { calrevioPrinterRepoInterface.onException(t) }
            }
        }
    }

    /**
     * Records the printed page range through updatePrintedPagesCoroutine on the repository scope.
     * Either page bound may be null.
     */
    override fun setPageRange(firstPage: Int?, lastPage: Int?, pageCount: Int) {
       launch {
            updatePrintedPagesCoroutine(firstPage,lastPage,pageCount)
        }
    }

    /**
     * Sends a document to a Wi-Fi printer through a five-step worker chain: compress, prepare
     * upload, upload, print job, then delete the temp file. The non-null printer makes the journal
     * row type WIFI, and the row stores the printer's name. Notification id, notification and tag
     * work as in networkPrint. Unlike the managed chain there is no status step, and only the
     * first step receives the printer as JSON.
     */
    override fun printDocument(
        document: Document,
        wifiPrinter: WifiPrinter,
        printJobProperties: PrintJobProperties,
        resizing: Boolean
    ) {
        launch {
            logger.logMessage(
                TAG,
                null,
                "Create worker to wifi print ${document.documentName} on ${wifiPrinter.name} with driver ${wifiPrinter.driverName} "
            )
            val appStandbyBucketReader = AppStandbyBucketReader()
            val appStandbyBucketName = appStandbyBucketReader.getStandbyBucketName()
            logger.logMessage(
                TAG,
                null,
                "AppStandbyBucket:$appStandbyBucketName"
            )
            Log.d(
                TAG,
                "WifiPrint with Document = ${document.documentName} " +
                        "on WifiPrinter = ${wifiPrinter.name} " +
                        "with  driver = ${wifiPrinter.driverName} " +
                        "AppStandbyBucket:$appStandbyBucketName"
            )

            // generate unique id
            val uniqueId = UUID.randomUUID().toString()
            // A Wi-Fi printer without a name throws here, before anything is stored.
            val nearbyMobilePrinterId = wifiPrinter.name!!
            val printJobJournalId = insertPrintJournalEntry(
                uniqueId,
                document,
                null,
                nearbyMobilePrinterId,
                wifiPrinter,
                printJobProperties,
                false,
                false
            )

            val notificationManager = NotificationManagerCompat.from(App.context!!)
            val notifier = PrintNotifier(App.context!!)
            val notificationId = System.currentTimeMillis().toInt()
            setPrintCount(notificationId, printJobJournalId)

            if (ContextCompat.checkSelfPermission(
                    App.context!!,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notificationManager.notify(
                    notificationId,
                    notifier.buildCancelableNotification(
                        printJobJournalId,notificationId,uniqueId,
                        document.documentName
                    )
                )
            }

            val mapper = ObjectMapper()

            val constraints =
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED).build()

            val printDocumentJson = mapper.writeValueAsString(document)
            val wifiPrinterJson = mapper.writeValueAsString(wifiPrinter)

            //compress pdf or images
            val compressWorker = getWorkRequest(
                Data.Builder()
                .put("PROCESS_KEY", "WORKER_ACTION_NEAR_BY_COMPRESS_IMAGES")
                .put("PRINT_DOCUMENT_RESIZING",
                    if (resizing) {
                        1
                    } else {
                        0
                    } as Int
                )
                .put("PRINT_JOB_JOURNAL_ID", printJobJournalId).apply {

                    put("PRINT_DOCUMENT", printDocumentJson)
                    put("NOTIFICATION_ID", notificationId)
                    put("WIFI_PRINTER", wifiPrinterJson)
                    put(
                        "PRINT_PRINT_JOB_PROPERTIES",
                        mapper.writeValueAsString(printJobProperties)
                    )

                }
                .build(),uniqueId)
            
            //prepare upload worker
            val uploadWorker = getWorkRequest(
                Data.Builder()
                .put("PROCESS_KEY", "WORKER_ACTION_NEAR_BY_PREPARE_UPLOAD_PRINT_DOCUMENT")
                .put(
                    "PRINT_JOB_JOURNAL_ID",
                    printJobJournalId
                ).build(),uniqueId)

            //upload worker
            val browserUploadWorker = getWorkRequest(
                Data.Builder()
                .put("PROCESS_KEY", "WORKER_ACTION_NEAR_BY_UPLOAD_PRINT_DOCUMENT")
                .put(
                    "PRINT_JOB_JOURNAL_ID",
                    printJobJournalId
                ).build(),uniqueId)

            val printWorker = getWorkRequest(
                Data.Builder()
                .put("PROCESS_KEY", "WORKER_ACTION_NEAR_BY_PRINT_JOB")
                .put(
                    "PRINT_JOB_JOURNAL_ID",
                    printJobJournalId
                )
                .build(),uniqueId)

            //create work to delete temp file
            val deleteTempFileWorker = OneTimeWorkRequest.Builder(CalrevioWorker::class.java)
                .setConstraints(constraints)
                .setInputData(
                    Data.Builder()
                    .put("PROCESS_KEY", "WORKER_ACTION_DELETE_TEMP_FILE")
                    .put("PRINT_DOCUMENT", printDocumentJson)
                    .build()
                )
                .addTag(uniqueId)
                .build()

            // Chain order matters: the delete step runs only once the print step has succeeded, so
            // a failed job keeps its temp file for a retry.
            WorkManager.getInstance(App.context!!)
                .beginWith(compressWorker)
                .then(uploadWorker)
                .then(browserUploadWorker)
                .then(printWorker)
                .then(deleteTempFileWorker) // delete temp file after all block for this worker done
                .enqueue()
        }
    }

    /**
     * Maps raw dialog values to PrintJobProperties. The colour flag is true only when colorMode is
     * 2, so any other value gives false; every other argument is passed through unchanged.
     */
    override fun buildPrintJobProperties(
        copies: Int,
        colorMode: Int,
        duplexMode: Int,
        collate: Boolean,
        orientation: Int,
        paperFormat: String,
        mediaType: Int,
        resolution: String,
        marginNode: Int?,
        marginText: String?
    ): PrintJobProperties {
        return PrintJobProperties(
            colorMode == 2,
            copies,
            collate,
            orientation,
            duplexMode,
            paperFormat,
            mediaType,
            resolution,
            marginNode,
            marginText
        )
    }

    /**
     * Loads one managed printer's properties, filters their paper formats and hands each
     * PrinterProperties to onPrinterProperties in list order. A null id, a null response or any
     * API error goes to onPrinterFailed. An empty list produces no callback at all.
     */
    override fun connectPrinter(calrevioPrinter: CalrevioPrinter,calrevioPrinterRepoInterface: CalrevioPrinterRepoInterface) {
        launch {
            try {
                val printerProperties =
                    printerApi.getPrinterProperties(calrevioPrinter.id!!)
                Log.d(TAG, "getPrinterProperties size ${printerProperties!!.size}")
                val filteredPaperFormat = this@CalrevioPrinterRepoImpl.filterPaperFormats(printerProperties)
                launchOnDefault {
                    for (printerProperty in filteredPaperFormat) {
                        calrevioPrinterRepoInterface.onPrinterProperties(printerProperty)
                    }
                }
            } catch (t: Exception) {
                Log.d(TAG, "exception ${t.printStackTrace()}")
                logger.logMessage(
                    TAG, null, "getServicePrinterProperties: Exception = $t")
                launchOnDefault { calrevioPrinterRepoInterface.onPrinterFailed(calrevioPrinter, t) }
            }
        }
    }

    /**
     * Looks the driver up on the caller's thread and posts GetDriverByIdResultState. Lookup
     * failures from loadDriver are not caught, so they reach the caller instead of errorEvents.
     */
    override fun setOrganization(uniqueId: String, driverId: String) {
        val driver: Driver? = loadDriver(driverId)
        launchOnDefault {
            driverEvents.postValue(GetDriverByIdResultState(uniqueId, driver))
        }
    }

    /**
     * Guesses a driver for a Wi-Fi printer from its Bonjour fields. The manufacturer is the first
     * stored one whose name equals bonjourManufacturer, ignoring case. The model is then the first
     * of that manufacturer's models whose name contains bonjourModel, ignoring case. Fields with
     * no match stay null, so a missing database yields an all-null BestMatch.
     */
    override fun findBestMatch(wifiPrinter: WifiPrinter): BestMatch {
        val db: AppDatabase? = AppDatabase.getDatabase(App.context!!)
        val manuEntryList: List<ManufacturerEntry>? = db?.getPrintingDao()?.getManufacturersList()
        val bestMatch = BestMatch(null, null, null, null, null)
        var manuEntry: ManufacturerEntry? = null
        if (manuEntryList != null) {
            for (manuEntryItem: ManufacturerEntry in manuEntryList) {
                if (manuEntryItem.manufacturerName
                        .equals(wifiPrinter.bonjourManufacturer, ignoreCase = true)
                ) {
                    bestMatch.manufacturerId = manuEntryItem.manufacturerId
                    bestMatch.matchingManufacturerName =
                        manuEntryItem.manufacturerName
                    manuEntry = manuEntryItem
                    break
                }
            }
            if (manuEntry != null) {
                val calrevioModel: String? = wifiPrinter.bonjourModel
                if (calrevioModel != null) {
                    val modelEntryList: List<ModelEntry> =
                        db!!.getPrintingDao()!!.getModelsByManufacturerId(
                            manuEntry.manufacturerId
                        )
                    // first model whose name contains the Bonjour model name
                    for (modelEntry: ModelEntry in modelEntryList) {
                        // Containment is one-way and first-match. bonjourModel "100" matches
                        // whichever of "Series 1000" and "Series 100" the DAO lists first, while a
                        // bonjourModel of "100 Pro" would not match a stored "100".
                        if (modelEntry.modelName?.contains(calrevioModel, ignoreCase = true) == true) {
                            bestMatch.modelId = modelEntry.modelId
                            bestMatch.matchingModelName = modelEntry.modelName
                            bestMatch.driverName = modelEntry.driverName
                            break
                        }
                    }
                }
            }
        }
        return bestMatch
    }

    /**
     * Stores the current user's relation to the Wi-Fi printer with the given model id, then posts
     * InsertOrUpdateWifiPrinter for uniqueId. It passes 0 in the argument position where
     * updatePrinterModel passes the current time in seconds. updateWifiPrinter calls this with an
     * empty uniqueId.
     */
    override fun renamePrinter(uniqueId: String, wifiPrinter: WifiPrinter, modelId: String) {
        Log.d(TAG, "insertOrUpdateWifiPrinter started")
        val db: AppDatabase? = AppDatabase.getDatabase(App.context!!)
        db!!.getPrintingDao()!!
            .insertOrUpdateWifiUserRelation(
                wifiPrinter,
                loginCache.readUserInfo()!!.userId,
                0,
                modelId
            )
        Log.d(TAG, "insertOrUpdateWifiPrinter finished")
        launchOnDefault {
            driverEvents.postValue(InsertOrUpdateWifiPrinter(uniqueId))
        }
    }

    /**
     * Writes the fast-printing flag that getImageSettings reads. apply() updates the in-memory
     * preferences at once and writes to disk asynchronously.
     */
    override fun setOnline(online: Boolean) {
        val context = App.context!!
        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = settings.edit()
        editor.putBoolean("preferenceFastPrinting", online)
        editor.apply()
    }

    /**
     * Resolves the model stored for this Wi-Fi printer and the current user: the first relation
     * row gives a model id, and the first model row with that id becomes the result. Returns null
     * when there is no database, no relation row or no model row. A missing session throws at !!.
     */
    override fun getModelById(wifiPrinterId: String): Model? {
        val db: AppDatabase? = AppDatabase.getDatabase(App.context!!)
        var model: Model? = null
        if (db != null) {
            val userId: String = loginCache.readUserInfo()!!.userId
            Log.d(TAG, "getWifiPrinterUserRelationById(wifiPrinterId: '$wifiPrinterId', userId: '$userId')")
            val wifiPrinterUserRelationEntryList =
                db.getPrintingDao()!!.getWifiPrinterUserRelation(wifiPrinterId, userId)
            if (wifiPrinterUserRelationEntryList.isNotEmpty()) {
                Log.d(TAG, "modelId: " + wifiPrinterUserRelationEntryList[0].modelId)
                val modelEntryList: List<ModelEntry> =
                    db.getPrintingDao()!!.getModelsById(wifiPrinterUserRelationEntryList[0].modelId)
                if (modelEntryList.isNotEmpty()) {
                    val modelEntry: ModelEntry = modelEntryList[0]
                    Log.d(TAG, "modelEntryList: " + modelEntry.modelName)
                    model = Model(
                        modelEntry.modelName,
                        modelEntry.driverName,
                        modelEntry.modelId
                    )
                } else {
                    Log.d(TAG, "getWifiPrinterUserRelationById. modelEntryList is empty")
                }
            } else {
                Log.d(TAG, "getWifiPrinterUserRelationById. wifiPrinterUserRelationEntryList is empty")
            }
        }
        return model
    }

    /**
     * Only files under a directory whose path contains "/calrevioBlue/.temp/" are deleted. Appending
     * "/" also accepts a path that ends in "/calrevioBlue/.temp" with no trailing slash. Failures are
     * logged, not rethrown, and the result of delete() is not checked.
     */
    override fun deleteDocument(document: Document) {
        try {
            if (document.documentPath.contains("/calrevioBlue/.temp/") ||
                (document.documentPath + "/").contains("/calrevioBlue/.temp/")
            ) {
                val file2: File = File(document.documentPath + "/" + document.documentName)
                if (file2.exists()) {
                    file2.delete()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Sends a rendered job to a Wi-Fi printer over a new TCP socket at its ipAddress and port,
     * copying the stream in 4096-byte chunks. The socket is new, so the connect branch always
     * runs, and connect is called without a timeout argument. After the last chunk it waits one
     * second; the finally block then flushes and closes the output and the socket. The input
     * stream is left open, and a null stream throws inside the try and is rethrown.
     */
    @Throws(IOException::class, InterruptedException::class)
    override fun uploadStream(
        stream: BufferedInputStream?,
        wifiPrinter: WifiPrinter,
        traceId: String
    ) {
        Log.d(TAG, "Send print job to Wifi Printer")
        val sock = Socket()
        var output: OutputStream? = null
        try {
            val buffer = ByteArray(4096)
            var lenByte: Int
            var totalSend: Long = 0
            if (!sock.isConnected) {
                Log.d(
                    TAG,
                    "New Connected to " + wifiPrinter.ipAddress + ", " + wifiPrinter.port
                )
                logger.logMessage(
                    TAG,
                    null,
                    "$TAG: New Connected to " + wifiPrinter.ipAddress + ", " + wifiPrinter.port
                )
                val address = InetSocketAddress(wifiPrinter.ipAddress, wifiPrinter.port)
                sock.connect(address)
                output = sock.getOutputStream()
            }
            if (sock.isConnected && output != null) {
                while (stream!!.read(buffer).also { lenByte = it } != -1) {
                    totalSend += lenByte.toLong()
                    output.write(buffer, 0, lenByte)
                }
                Thread.sleep(1000)
            }
            logger.logMessage(TAG, null, "$TAG: send total $totalSend byte/s")
            println("read $totalSend byte/s in total")
        } catch (e: Exception) {
            throw e
        } finally {
            if (output != null) {
                output.flush()
                output.close()
            }
            if (!sock.isClosed) {
                sock.close()
            }
        }
    }

    /**
     * Two tasks are tracked by the names "NSD" and "ZEBRA". Every callback looks its task up by
     * that exact name with find()!!, so renaming one side throws. After each state change,
     * checkIfDoneDiscovery is given the whole list.
     */
    override fun discoverServiceWifiPrinter(calrevioPrinterRepoInterface: CalrevioPrinterRepoInterface) {
        Log.d(TAG, "discoverServiceWifiPrinter()")
        val discoveryTasks: MutableList<DiscoveryTask> = ArrayList()
        discoveryTasks.add(DiscoveryTask("NSD"))
        discoveryTasks.add(DiscoveryTask("ZEBRA"))
        // NSD is started first and Zebra second. Each task leaves running only through its own
        // callbacks. An exception thrown while starting either discovery goes to onException, and
        // the task states stay as they were.
        launch {
            try {
                val reportUtil = logger
                // The NSD task ends after the listener's browse time with the printers it resolved.
                com.velbetec.calrevio.repos.NsdServiceListener(discoveryTasks, this@CalrevioPrinterRepoImpl, calrevioPrinterRepoInterface, reportUtil).startDiscovery()
                // Zebra finds are only logged and the ZEBRA task's printers list is not filled
                // here, so the printers reported come from the NSD task.
                val zebraDiscoveryHandler = object : DiscoveryHandler {
                    override fun foundPrinter(printer: DiscoveredPrinter) {
                        Log.d(TAG, "Zebra found printer: " + printer.address)
                    }

                    override fun discoveryFinished() {
                        Log.d(TAG, "Zebra discovery finished.")
                        discoveryTasks.find { it.name == "ZEBRA" }!!.state =
                            DiscoveryTask.State.done
                        checkIfDoneDiscovery(calrevioPrinterRepoInterface, discoveryTasks)
                    }

                    override fun discoveryError(message: String) {
                        Log.e(TAG, "Zebra discovery error: $message")
                        discoveryTasks.find { it.name == "ZEBRA" }!!.errorMessage = message
                        discoveryTasks.find { it.name == "ZEBRA" }!!.state =
                            DiscoveryTask.State.error
                        checkIfDoneDiscovery(calrevioPrinterRepoInterface, discoveryTasks)
                    }
                }
                try {
                    Log.d(TAG, "Zebra starting printer discovery.")
                    // A DiscoveryException thrown at start marks ZEBRA as failed at once, so the
                    // report then depends only on NSD.
                    NetworkDiscoverer.findPrinters(zebraDiscoveryHandler)
                } catch (e: DiscoveryException) {
                    Log.e(TAG, "Zebra DiscoveryException: " + e.message)
                    discoveryTasks.find { it.name == "ZEBRA" }!!.errorMessage = e.message
                    discoveryTasks.find { it.name == "ZEBRA" }!!.state =
                        DiscoveryTask.State.error
                    checkIfDoneDiscovery(calrevioPrinterRepoInterface, discoveryTasks)
                }
            } catch (e: Exception) {
                launchOnDefault {
                    calrevioPrinterRepoInterface.onException(e)
                }
            }
        }
    }

    /**
     * Names an NsdManager failure code for the task's error message and the log.
     */
    private fun getNsdFailureString(errorCode: Int): String {
        // Example: FAILURE_MAX_LIMIT maps to its own name, while an unlisted code such as 7 gives
        // "FAILURE_UNKNOWN (7)".
        return when (errorCode) {
            NsdManager.FAILURE_INTERNAL_ERROR -> "FAILURE_INTERNAL_ERROR"
            NsdManager.FAILURE_ALREADY_ACTIVE -> "FAILURE_ALREADY_ACTIVE"
            NsdManager.FAILURE_MAX_LIMIT -> "FAILURE_MAX_LIMIT"
            else -> "FAILURE_UNKNOWN ($errorCode)"
        }
    }

    /**
     * Browses DNS-SD services of the type named in a string resource, resolves each service found
     * and records the NSD task's state in the shared list. start() must run first, because it sets
     * the NsdManager and listener fields that the callbacks dereference with !!. The same
     * ResolveListener instance is passed for every service found.
     */
    @SuppressLint("LongLogTag")
    internal inner class NsdServiceListener(
        private val discoveryTasks: MutableList<DiscoveryTask>,
        private val calrevioPrinterRepoInterface: CalrevioPrinterRepoInterface,
        private val reportUtil: ReportUtil
    ) {
        private var nsdManager: NsdManager? = null
        private var resolveListener: ResolveListener? = null
        private var discoveryListener: DiscoveryListener? = null

        @Throws(Exception::class)
        fun start() {
            Log.d(
                TAG,
                "NsdServiceListener()"
            )
            val context = App.context!!
            nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
            resolveListener = ResolveListener()
            discoveryListener = DiscoveryListener()
            nsdManager!!.discoverServices(
                context.getString(R.string.ed_nsd_service_type_new),
                NsdManager.PROTOCOL_DNS_SD, discoveryListener
            )
        }

        private inner class DiscoveryListener : NsdManager.DiscoveryListener {
            override fun onDiscoveryStarted(regType: String) {
                Log.d(TAG + DiscoveryListener::class.java.simpleName, "onDiscoveryStarted: $regType")
                // Marks the task started, not done. checkIfDoneDiscovery still runs so it sees the
                // task in progress.
                discoveryTasks.find { it.name == "NSD" }!!.state =
                    DiscoveryTask.State.running
                checkIfDoneDiscovery(calrevioPrinterRepoInterface, discoveryTasks)
            }

            override fun onServiceFound(service: NsdServiceInfo) {
                Log.i(TAG + DiscoveryListener::class.java.simpleName, "==> STARTED onServiceFound")
                // Every service found is resolved with the shared resolveListener, and the result
                // shows up only in the logs.
                nsdManager!!.resolveService(service, resolveListener)
            }

            override fun onServiceLost(service: NsdServiceInfo) {
                Log.i(TAG + DiscoveryListener::class.java.simpleName, "==> STARTED onServiceLost")
            }

            /**
             * Browsing stopped normally, so NSD counts as done with whatever printers its task
             * holds.
             */
            override fun onDiscoveryStopped(serviceType: String) {
                Log.i(
                    TAG + DiscoveryListener::class.java.simpleName,
                    "==> STOPPED onDiscoveryStopped"
                )
                discoveryTasks.find { it.name == "NSD" }!!.state =
                    DiscoveryTask.State.done
                checkIfDoneDiscovery(calrevioPrinterRepoInterface, discoveryTasks)
            }

            /**
             * The last assignment decides: the task ends in state error with the named failure
             * code, so checkIfDoneDiscovery treats NSD as failed.
             */
            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                Log.i(
                    TAG + DiscoveryListener::class.java.simpleName,
                    "==> STOPPED onStartDiscoveryFailed onStartDiscoveryFailed"
                )
                discoveryTasks.find { it.name == "NSD" }!!.state =
                    DiscoveryTask.State.done
                discoveryTasks.find { it.name == "NSD" }!!.errorMessage =
                    getNsdFailureString(errorCode)
                discoveryTasks.find { it.name == "NSD" }!!.state =
                    DiscoveryTask.State.error
                checkIfDoneDiscovery(calrevioPrinterRepoInterface, discoveryTasks)
            }

            /**
             * Asks NsdManager to stop again with this listener, then marks NSD failed with the
             * code's name, the same way as a start failure.
             */
            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
                Log.i(
                    TAG + DiscoveryListener::class.java.simpleName,
                    "==> STOPPED onStopDiscoveryFailed"
                )
                nsdManager!!.stopServiceDiscovery(this)
                discoveryTasks.find { it.name == "NSD" }!!.state =
                    DiscoveryTask.State.done
                discoveryTasks.find { it.name == "NSD" }!!.errorMessage =
                    getNsdFailureString(errorCode)
                discoveryTasks.find { it.name == "NSD" }!!.state =
                    DiscoveryTask.State.error
                checkIfDoneDiscovery(calrevioPrinterRepoInterface, discoveryTasks)
            }
        }

        private inner class ResolveListener : NsdManager.ResolveListener {
            /**
             * Resolve failures are only logged, and the NSD task's state and printers do not
             * change.
             */
            override fun onResolveFailed(service: NsdServiceInfo, errorCode: Int) {
                Log.i(
                    TAG + ResolveListener::class.java.simpleName,
                    "Resolve failed: " + errorCode + getNsdFailureString(
                        errorCode
                    )
                )
            }

            /**
             * The resolved service is logged both to logcat and through reportUtil, and the task
             * list is left unchanged.
             */
            override fun onServiceResolved(service: NsdServiceInfo) {
                Log.i(
                    TAG + ResolveListener::class.java.simpleName,
                    "Resolve Succeeded. $service"
                )
                reportUtil.logMessage(TAG, null, "$TAG: Resolve Succeeded. $service")
            }
        }
    }

  /**
   * Loads the stored models of a manufacturer by name and posts them as Model objects. A name with
   * no models posts an empty list as a result, not an error. A missing database or DAO throws at
   * !! and is posted as GetWifiModelForManufacturerError.
   */
  override fun getWifiModelForManufacturer(uniqueId: String, manufacturerName: String) {
    try {
      val manufacturerModelDao = com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase.getDatabase(App.context!!)!!.getPrintingDao()!!

      val modelRowList2 = mutableListOf<ModelEntry>()

        modelRowList2.addAll(manufacturerModelDao.getModelsByManufacturerName(manufacturerName))

      val modelList: MutableList<Model> = arrayListOf()
        for (modelRow in modelRowList2) {
          modelList.add(
            Model(
              modelRow.modelName, modelRow.driverName,
              modelRow.modelId
            )
          )
        }
          launchOnDefault {
            driverEvents.postValue(GetWifiModelForManufacturerResult(uniqueId, modelList))
          }
    } catch (exception: Exception) {
      logger.logMessage(
        TAG,
        null,
        "getWifiModelForManufacturer: Exception = $exception"
      )
      launchOnDefault {
        errorEvents.postValue(GetWifiModelForManufacturerError(uniqueId, ExceptionMessages.getErrorMessage(exception)))
      }
    }
  }

  /**
   * Prunes CalrevioWorker.stoppedJobIds to the tags that still appear as some journal row's
   * workmanager_tag. Example: stopped [t1, t2] with only t1 in the journal leaves [t1]. On any
   * failure the list stays unchanged and the error is only logged.
   */
  override fun removeOldWorkManagerTags() {
    try {
      val database = AppDatabase.getDatabase(App.context!!)!!
      val journalEntries = database.getPrintingDao()!!.getAllJournalEntries()
      CalrevioWorker.stoppedJobIds = CalrevioWorker.stoppedJobIds.filter { tag -> journalEntries.any { it.workmanager_tag == tag } }
    } catch (exception: Exception) {
      exception.printStackTrace()
      Log.d(TAG, "removeOldWorkManagerTags failed because of : $exception")
    }
  }

  /**
   * Drops journal rows older than seven days. Example: a clock of 1,000,000 seconds gives a cutoff
   * of 395,200. The cutoff is in seconds, the unit the journal inserts use, even though
   * deleteOlderThan names its parameter timeMillis. The deletion itself runs later on the
   * repository scope.
   */
  override fun refreshPrinters() {
    // remove all database entries older than 7 days
    val countToDelete = 604800 // 7 days in seconds
    val oldestDate = (System.currentTimeMillis() / 1000 - countToDelete)
    val printDate = SimpleDateFormat("dd.MM.yyyy - HH:mm:ss", Locale.getDefault())
      .format(Date(oldestDate * 1000))
    Log.d(TAG, "Deleting all printjob entries before $printDate")
    deleteOlderThan(oldestDate)
  }

  /**
   * Polls the backend status of a submitted job by its jobid. A null jobid or a null status throws
   * at !!, and API errors propagate.
   */
  @Throws(CortadoException::class, IOException::class)
  override fun getPrintJobStatus(printResponse: PrintResponse, traceId: String): PrintJobStatus =
    printerApi.printStatus(printResponse.jobid!!, traceId)!!

  /**
   * Retries a Wi-Fi pull release through retryReleaseWifiPullPrint on the repository scope.
   * deleteJournalEntry routes WIFI_PULL_PRINTING rows here.
   */
  override fun retryJournalEntry(journalEntry: JournalEntry) {
    val viewModel = this
    launch {
        retryReleaseWifiPullPrint(
        journalEntry, viewModel
      )
    }
  }

  /**
   * Builds a search result grouped by manufacturer for models matching pattern: each manufacturer
   * gets a header item with a null model, followed by its matching models. Example: matches [A:m1,
   * B:m2, A:m3] give A header, m1, m3, B header, m2, with manufacturers in order of first
   * appearance.
   */
  override fun searchForAllModelsMatchingPattern(uniqueId: String, pattern: String) {
    try {
      val database = com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase.getDatabase(App.context!!)!!
      val modelRowList = database.getPrintingDao()!!.findModelsByName(pattern)

        // one entry per manufacturer, used to build the headers
        val distinctModelRowList =
          modelRowList.distinctBy { manufId -> manufId.manufacturerId }
        val manufacturerList = database.getPrintingDao()!!.getManufacturersList()
        val itemWithHeaderList: MutableList<ManufacturerSearchItem> = arrayListOf()
        for (modelRow in distinctModelRowList) {
          val manufacturerRow =
            manufacturerList.firstOrNull { model -> model.manufacturerId == modelRow.manufacturerId }
          val modelsForManufacturer = modelRowList.filter { model -> model.manufacturerId == modelRow.manufacturerId }

          // A model whose manufacturerId has no manufacturer row throws here. The whole search is
          // then posted as GetWifiDriverSearchError, together with the pattern.
          val manufacturer = Manufacturer(manufacturerRow!!.manufacturerName)

          itemWithHeaderList.add(
            ManufacturerSearchItem(
              manufacturer,
              null
            )
          )
          for (model in modelsForManufacturer) {
            itemWithHeaderList.add(
              ManufacturerSearchItem(
                manufacturer,
                Model(model.modelName, model.driverName, model.modelId)
              )
            )
          }
        }
        launchOnDefault {
          driverEvents.postValue(GetWifiDriverSearchResult(uniqueId, itemWithHeaderList, pattern))
        }

    } catch (exception: Exception) {
      logger.logMessage(
        TAG,
        null,
        "searchForAllModelsMatchingPattern: Exception = $exception"
      )
      launchOnDefault {
        errorEvents.postValue(GetWifiDriverSearchError(uniqueId, pattern, exception.toString()))
      }
    }
  }

  /**
   * Every call returns the same errorEvents instance.
   */
  override fun observeDocuments() = errorEvents

    /**
     * Releases a managed pull print job through a two-step chain. The print step carries the
     * journal id and the entry as JSON; the status step that follows receives only its
     * PROCESS_KEY. Both steps share a fresh UUID tag, so cancelPrintJob with that tag stops them
     * together. A null printer_id, printer_name, document_name or deleteAfterPrint throws at !!.
     */
    override fun markJobDone(journalEntry: JournalEntry) {
        launch {
            logger.logMessage(
                TAG,
                null,
                "Create worker to release pull print job " + journalEntry.document_name + " on " + journalEntry.printer_name + " "
            )
            //generate UUID used as tag of the Worker jobs
            val printWorkRequestUUID = java.util.UUID.randomUUID().toString()
            val journalId = insertPullPrintJournalEntry(
                printWorkRequestUUID,
                journalEntry.printer_id!!, journalEntry.printer_name!!,
                journalEntry.pullPrintingJobId,
                journalEntry.pullPrintingFileName,
                journalEntry.document_name!!,
                journalEntry.deleteAfterPrint!!
            )
            val context = App.context!!
            val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
            val context2 = App.context!!
            val notifier = PrintNotifier(context2)

            val notificationId = System.currentTimeMillis().toInt()
            setPrintCount(notificationId, journalId)
            // The caller's entry is changed in place before serialization, so the worker's JSON
            // carries the new notification id.
            journalEntry.notification_id = notificationId
            val journalEntryJson = ObjectMapper().writeValueAsString(journalEntry)
            val context3 = App.context!!
            if (ContextCompat.checkSelfPermission(
                    context3,
                    "android.permission.POST_NOTIFICATIONS"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notificationManager.notify(
                    notificationId,
                    notifier.buildCancelableNotification(
                        journalId,
                        notificationId,
                        printWorkRequestUUID,
                        journalEntry.document_name
                    )
                )
            }
            val workManagerConstraints: Constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            //Create Worker
            val data = workDataOf(
                Pair("PROCESS_KEY", "WORKER_ACTION_PRINT_PULL_PRINTING_JOB"),
                Pair("PRINT_JOB_JOURNAL_ID", journalId),
                Pair("PULL_PRINTING_JOURNAL", journalEntryJson)
            )
            val workRequestPrint: OneTimeWorkRequest =
                OneTimeWorkRequestBuilder<CalrevioWorker>()
                    .setConstraints(workManagerConstraints)
                    .setInputData(data)
                    .addTag(printWorkRequestUUID)
                    .build()
            //Create Worker to send status update
            val dataStatus = workDataOf(
                Pair("PROCESS_KEY", "WORKER_ACTION_PULL_PRINT_STATUS")
            )
            val workRequestStatus: OneTimeWorkRequest =
                OneTimeWorkRequestBuilder<CalrevioWorker>()
                    .setConstraints(workManagerConstraints)
                    .setInputData(dataStatus)
                    .addTag(printWorkRequestUUID)
                    .build()
            val application = App.context!!
            WorkManager.getInstance(application).beginWith(workRequestPrint).then(workRequestStatus).enqueue()
        }
    }

    override fun observePrinters(): MutableLiveData<PrintingState> {
        return driverEvents
    }

    /**
     * Returns the stored manufacturer LiveData at once and refreshes the full driver catalog in
     * the background. The refresh stores the drivers and the ETag header under
     * PRINTER_DRIVER_VERSION. A failed refresh posts GetWifiManufacturerError and leaves the
     * returned LiveData untouched. A missing database throws on the caller's thread at the return.
     */
    override fun getJournalFlow(uniqueId: String): androidx.lifecycle.LiveData<List<ManufacturerEntry>> {
        val appDatabase = AppDatabase.getDatabase(App.context!!)
        launch {
            try {
                Log.d("DriverWorkManager", "start background")
                val drivers = printerApi.getPrinterDriver("full")!!.execute()
                appDatabase!!.getPrintingDao()!!.insertOrUpdateWifiDrivers(drivers.body()!!)
                val context = App.context!!
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(
                        PrinterDrivers.PRINTER_DRIVER_VERSION,
                        drivers.headers()
                            .get(PrinterDrivers.PRINTER_DRIVER_VERISON_ETAG)
                    )
                    .apply()
                Log.d("DriverWorkManager", "finish background")
            } catch (e: Exception) {
                Log.d(TAG, "requestWifiDriverFromBackend: ${e.message}")
                logger.logMessage(TAG, null, "getWifiManufacturer: Exception = $e")
                launchOnDefault {
                    errorEvents.postValue(
                        GetWifiManufacturerError(
                            uniqueId,
                            ExceptionMessages.getErrorMessage(e)
                        )
                    )
                }
            }
        }
        return appDatabase!!.getPrintingDao()!!.getAllManufacturers()
    }

    override fun clearCache() {
        launch {
            deleteJournalCoroutine()
        }
    }

    /**
     * Resolves a driver for a Wi-Fi printer, writes driverId and driverName onto the passed
     * printer object and posts GetWifiPrinterResultState. dbModelFound is true only when a stored
     * or Bonjour-matched model already has a driver. Otherwise the best match fills in and is
     * saved: via setPrinterCode when a model was found, or via renamePrinter when none was. With
     * no match at all, the printer's driver fields stay as they were and the posted driver is
     * null.
     */
    override fun updateWifiPrinter(uniqueId: String, wifiPrinter: WifiPrinter) {
        var model: Model? = null
        var driver: Driver? = null
        var bestMatch: BestMatch = BestMatch(null, null, null, null, null)
        var dbModelFound = false
        try {
            // A stored model for the printer id wins, then a model found for the printer, then the best match
            model = getModelById(wifiPrinter.id!!)
            if (model != null) {
                // The best match is computed even when the stored driver is used, so in this
                // branch the posted state always carries it.
                bestMatch = findBestMatch(wifiPrinter)
                if (model.driver != null) {
                    dbModelFound = true
                    wifiPrinter.driverId = model.id
                    wifiPrinter.driverName = model.driver
                } else {
                    wifiPrinter.driverId = bestMatch.modelId
                    wifiPrinter.driverName = bestMatch.driverName
                    setPrinterCode(
                        wifiPrinter.id!!, wifiPrinter.driverId
                    )
                }
                driver = wifiPrinter.driverId?.let { loadDriver(it) }
            } else {
                model = findModelForPrinter(wifiPrinter)
                if (model != null) {
                    if (model.driver != null) {
                        dbModelFound = true
                        wifiPrinter.driverId = model.id
                        wifiPrinter.driverName = model.driver
                    } else {
                        bestMatch = findBestMatch(wifiPrinter)
                        wifiPrinter.driverId = bestMatch.modelId
                        wifiPrinter.driverName = bestMatch.driverName
                        setPrinterCode(
                            wifiPrinter.id!!, wifiPrinter.driverId
                        )
                    }
                    driver = wifiPrinter.driverId?.let { loadDriver(it) };
                }
                else {
                    bestMatch = findBestMatch(wifiPrinter)
                    if (bestMatch.modelId != null) {
                        wifiPrinter.driverId = bestMatch.modelId
                        wifiPrinter.driverName = bestMatch.driverName
                        driver = Driver.getInstance(
                            bestMatch.matchingManufacturerName,
                            bestMatch.manufacturerId,
                            bestMatch.matchingModelName,
                            bestMatch.driverName,
                            bestMatch.modelId
                        );
                        // renamePrinter also posts InsertOrUpdateWifiPrinter, with an empty
                        // uniqueId.
                        renamePrinter("", wifiPrinter, bestMatch.modelId!!);
                    }
                }
            }
            launchOnDefault {
                driverEvents.postValue(
                    GetWifiPrinterResultState(
                        uniqueId,
                        wifiPrinter, dbModelFound, bestMatch, driver
                    )
                )
            }
        } catch (e: Exception) {
            // Failures still post a result, not an error: dbModelFound is false, with whatever
            // best match and driver were set before the exception.
            logger.logMessage(TAG, null, "getWifiPrinterResult: Exception = $e")
            launchOnDefault {
                driverEvents.postValue(
                    GetWifiPrinterResultState(
                        uniqueId,
                        wifiPrinter, false, bestMatch, driver
                    )
                )
            }
        }
    }

    /**
     * Returns the DAO's LiveData of all stored Wi-Fi printers. discoverWifiPrinterLong clears this
     * table through reset before each long discovery.
     */
    override fun observePrintJobs(): androidx.lifecycle.LiveData<List<WifiPrinterEntry>> {
        val appDatabase = AppDatabase.getDatabase(App.context!!)
        return appDatabase!!.getPrintingDao()!!.getAllWifiPrinters()
    }

  /**
   * Fetches the printer driver catalog for mode and stores it, with the ETag, under
   * PRINTER_DRIVER_VERSION. When manufacturers are already stored, the fetch moves to the
   * repository scope and GetWifiPrinterDriverResultState is posted right away, so an observer may
   * see success and later a GetWifiPrinterDriverErrorState for the same uniqueId. With an empty
   * table, the fetch runs on the caller's thread and success is posted only after the drivers are
   * stored.
   */
  override fun requestWifiDriverFromBackend(uniqueId: String, mode: String) {
        try {
            val database =  AppDatabase.getDatabase(App.context!!)!!
            val dao =  database.getPrintingDao()!!

            // drivers are already stored, so refresh them without blocking the caller
            if (dao.getManufacturerCount() > 0){
                launch {
                    try{

                        Log.d("DriverWorkManager", "start background")
                        val requestPrinterDriver =
                            printerApi.getPrinterDriver(mode)!!.execute()

                        val printerDriver = requestPrinterDriver.body()
                        database.getPrintingDao()?.insertOrUpdateWifiDrivers(printerDriver!!)
                        PreferenceManager.getDefaultSharedPreferences(App.context!!).edit()
                            .putString(
                                PrinterDrivers.PRINTER_DRIVER_VERSION,
                                requestPrinterDriver.headers().get(
                                    PrinterDrivers.PRINTER_DRIVER_VERISON_ETAG
                                )
                            ).apply()
                        Log.d("DriverWorkManager", "finish background")
                    } catch (exception: Exception) {
                        Log.d(TAG, "requestWifiDriverFromBackend: ${exception.message}")
                        launchOnDefault {
                            errorEvents.postValue(
                                GetWifiPrinterDriverErrorState(
                                    uniqueId,
                                    ExceptionMessages.getErrorMessage(exception),
                                )
                            )
                        }
                    }
                }
            }
            else{
                Log.d("DriverWorkManager", "start foreground")
                val requestPrinterDriver =
                    printerApi.getPrinterDriver(mode)!!.execute()

                val printerDriver = requestPrinterDriver.body()
                database.getPrintingDao()?.insertOrUpdateWifiDrivers(printerDriver!!)
                PreferenceManager.getDefaultSharedPreferences(App.context!!).edit()
                    .putString(
                        PrinterDrivers.PRINTER_DRIVER_VERSION,
                        requestPrinterDriver.headers().get(
                            PrinterDrivers.PRINTER_DRIVER_VERISON_ETAG
                        )
                    ).apply()
                Log.d("DriverWorkManager", "finish foreground")
            }

            launchOnDefault{
                driverEvents.postValue(GetWifiPrinterDriverResultState(uniqueId))
            }

        } catch (exception: Exception) {
            Log.d(TAG, "requestWifiDriverFromBackend: ${exception.message}")
            logger.logMessage(
                TAG,
                null,
                "requestWifiDriverFromBackend: Exception = $exception"
            )
            launchOnDefault {
                errorEvents.postValue(
                    GetWifiPrinterDriverErrorState(
                        uniqueId,
                        ExceptionMessages.getErrorMessage(exception),
                    )
                )
            }
        }
    }

    /**
     * Synchronous DAO write on the caller's thread; the print methods call it from inside their
     * coroutines.
     */
    override fun setPrintCount(journalId: Int, notificationId: Int) {
        val dao = AppDatabase.getDatabase(App.context!!)!!.getPrintingDao()!!
        dao.updateJournalNotificationId(journalId, notificationId)
    }

    @Throws(InterruptedException::class)
    override fun waitForUpload(duration: Long) {
        // The caller blocks until waitPrintStatus returns. An interrupt while joining surfaces as
        // InterruptedException.
        val thread = Thread { waitPrintStatus(duration) }
        thread.start()
        thread.join()
    }

    /**
     * Passes the value to deleteJournalByIdCoroutine on the repository scope, which receives it as
     * a journal id.
     */
    override fun setRetryCount(retryCount: Int) {
        launch {
            deleteJournalByIdCoroutine(retryCount)
        }
    }

    /**
     * The result may be null. uploadDocument later needs its sasUri, and sendPrintRequest needs
     * its fileid.
     */
    @Throws(CortadoException::class, IOException::class)
    override fun prepareUpload(traceId: String): PrepareUploadResult? {
        return printerApi.prepareUpload(traceId)
    }



    /**
     * Runs updatePrintJobState(id, state, errorId) on the repository scope, so callers return
     * before the row changes. cancelPrintJob passes CANCELED and NOERROR.
     */
    override fun setPrinterSettings(state: String, id: Int, errorId: String) {
        launch {
            updatePrintJobState(id, state, errorId)
        }
    }

    /**
     * Reads the service configuration on the caller's thread. A configuration without a system
     * section is posted as GetCalrevioConfigurationErrorState with a fresh Exception, the same
     * state a thrown error produces. A null configuration throws at !! and ends up in that state
     * too.
     */
    override fun getConfiguration(uniqueId: String) {
        try {
            val configuration = configurationApi.getConfiguration()!!

            //check if system exists or not
            if(configuration.system != null){
                launchOnDefault {
                    driverEvents.postValue(
                        GetCalrevioConfigurationResponseState(
                            uniqueId,
                            configuration
                        )
                    )
                }
            }else{
                launchOnDefault {
                    errorEvents.postValue(
                        GetCalrevioConfigurationErrorState(
                            uniqueId,
                            Exception(),
                            ExceptionMessages.getErrorMessage(Exception())
                        )
                    )
                }
            }



        } catch (e: Exception) {
            logger.logMessage(
                TAG,
                null,
                "getConfiguration: Exception = $e"
            )

            launchOnDefault {
                errorEvents.postValue(
                    GetCalrevioConfigurationErrorState(
                        uniqueId,
                        e,
                        ExceptionMessages.getErrorMessage(e)
                    )
                )
            }
        }
    }

    /**
     * Fetches and filters one printer's properties and posts them. Unlike connectPrinter, an empty
     * list after filtering is posted as an error carrying NoSuchElementException.
     */
    override fun getPrinterProperties(uniqueId: String, printerId: String) {
        try {
            val printerProperties = filterPaperFormats(printerApi.getPrinterProperties(printerId))
            if (printerProperties.isEmpty()) {
                launchOnDefault {
                    errorEvents.postValue(
                        GetCalrevioPrinterPropertiesErrorState(
                            uniqueId, NoSuchElementException(), ExceptionMessages.getErrorMessage(NoSuchElementException())
                        )
                    )
                }
            } else {
                launchOnDefault {
                    driverEvents.postValue(
                        GetCalrevioPrinterPropertiesResponseState(
                            uniqueId, printerProperties
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getPrinterProperties: Exception = $e")
            logger.logMessage(TAG, null, "getPrinterProperties: Exception = $e")
            launchOnDefault {
                errorEvents.postValue(
                    GetCalrevioPrinterPropertiesErrorState(
                        uniqueId, e, ExceptionMessages.getErrorMessage(e)
                    )
                )
            }
        }
    }

    /**
     * Stream-based counterpart of getServicePrinter that runs on the caller's thread. A null list
     * throws at !! and is posted as GetCalrevioPrinterErrorState.
     */
    override fun getPrinter(uniqueId: String) {
        try {
            // Gets the calrevio printers
            val printers = printerApi.getPrinter()!!
            launchOnDefault {
                driverEvents.postValue(
                    GetCalrevioPrinterResponseState(
                        uniqueId, printers
                    )
                )
            }
        } catch (e: Exception) {
            logger.logMessage(TAG, null, "getPrinter: Exception = $e")
            launchOnDefault {
                errorEvents.postValue(
                    GetCalrevioPrinterErrorState(
                        uniqueId, e, ExceptionMessages.getErrorMessage(e)
                    )
                )
            }
        }
    }
    /**
     * Releases a pull print job on a Wi-Fi printer with a single tagged worker,
     * WORKER_ACTION_WIFI_PULL_CREATE_PRINT_JOB, rather than a chain. It inserts a
     * WIFI_PULL_PRINTING journal row, links a clock-derived notification id and writes that id
     * into the caller's entry before serializing it. The cancelable notification is posted only
     * when permission is granted. A printer without a name, or a null document_name, throws at !!.
     */
    override fun releaseWifiPullPrintingJob(wifiPrinter: WifiPrinter, journalEntry: JournalEntry) {
        launch {
            logger.logMessage(
                TAG,
                null,
              "Create worker to release pull print job  "
                    + journalEntry.document_name + " on wifi printer " + wifiPrinter.name+" "
            )

            val uuid: String = UUID.randomUUID().toString()
            val printer = wifiPrinter.name!!
            val pullPrintingJobId = journalEntry.pullPrintingJobId
            val pullPrintingFilename = journalEntry.pullPrintingFileName
            val filename = journalEntry.document_name!!
            val PRINT_JOB_JOURNAL_ID = createPullPrintJob(
                uuid,
                null,
                printer,
                pullPrintingJobId,
                pullPrintingFilename,
                filename,
                wifiPrinter,
                journalEntry.deleteAfterPrint
            )

            val app = App
            val notificationManager = NotificationManagerCompat.from(app.context!!)
            val printNotifier = PrintNotifier(app.context!!)

            val notificationId = System.currentTimeMillis().toInt()
            setPrintCount(notificationId, PRINT_JOB_JOURNAL_ID)
            journalEntry.notification_id = notificationId
            val mapper = ObjectMapper()
            val journalString = mapper.writeValueAsString(journalEntry)
            val wifiPrinterString = mapper.writeValueAsString(wifiPrinter)
            val hasPostNotifications = ContextCompat.checkSelfPermission(
                app.context!!, Manifest.permission.POST_NOTIFICATIONS
            )
            if (hasPostNotifications == PackageManager.PERMISSION_GRANTED) {
                notificationManager.notify(
                    notificationId,
                    printNotifier.buildCancelableNotification(
                        PRINT_JOB_JOURNAL_ID, notificationId, uuid, journalEntry.document_name
                    ))
            }

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val inputData = Data.Builder()
                .put("PROCESS_KEY", "WORKER_ACTION_WIFI_PULL_CREATE_PRINT_JOB")
                .put("WIFI_PRINTER", wifiPrinterString)
                .put("PRINT_JOB_JOURNAL_ID", PRINT_JOB_JOURNAL_ID)
                .put("PULL_PRINTING_JOURNAL", journalString)
                .build()

            val work = OneTimeWorkRequest.Builder(CalrevioWorker::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
                .addTag(uuid)
                .build()
            WorkManager.getInstance(App.context!!).beginWith(work).enqueue()
        }
    }

    /**
     * Removes the notification with this id through NotificationHelper; cancelPrintJob passes the
     * job's notification id here.
     */
    override fun setCopies(SELECTED_COPIES: Int) {
        val app = App
        NotificationHelper.cancel(app.context!!, SELECTED_COPIES)
    }

    /**
     * Deletes temp files that no journal row still needs. Documents whose row is QUEUED, in one of
     * the three listed RUNNING states, FAILED or CANCELED are kept, and every other file in
     * calrevioBlue/.temp is deleted, matching on file name only. Example: rows a.pdf FAILED and
     * b.pdf in another state, with files a.pdf, b.pdf and c.pdf on disk, leave only a.pdf. A row
     * with a null state or a null document_name aborts the whole pass before any deletion.
     */
    override fun removeUnusedTempFiles() {
        try {
            val app = App
            val database = AppDatabase.getDatabase(app.context!!)!!
            val printingDao = database.getPrintingDao()!!
            val allJournalEntries = printingDao.getAllJournalEntries()
            val fileNames = ArrayList<String>()
            // Keep the files of jobs that are still pending, running or may be retried
            allJournalEntries.forEach { me ->
                if (me.state!! == "QUEUED"
                    || me.state!! == "RUNNING_PREPARE_UPLOAD"
                    || me.state!! == "RUNNING_UPLOAD"
                    || me.state!! == "RUNNING_PRINTING"
                    || me.state!! == "FAILED"
                    || me.state!! == "CANCELED") {
                    fileNames.add(me.document_name!!)
                }
            }
            val path = app.context!!.filesDir.absolutePath + "/calrevioBlue/.temp/"
            val directory = File(path)
            val files = directory.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.exists() && !fileNames.any {  it == file.name } ) {
                        file.delete()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "removeUnusedTempFiles failed because of : " + e)
        }
    }

    /**
     * Deletes journal rows older than the cutoff on the repository scope. refreshPrinters passes a
     * cutoff in seconds.
     */
    override fun deleteOlderThan(timeMillis : Long) {
        launch {
            deleteJournalOlderThanCoroutine(timeMillis)
        }
    }

    /**
     * Deletes journal rows in the given states on the repository scope, so the call returns before
     * the rows are gone.
     */
    override fun removeDocuments(statesToDelete :List<String>) {
        launch {
            deleteJournalByStateCoroutine(statesToDelete)
        }
    }

	//****************************************************************************************************************
	// Printer Associated Functions
	//****************************************************************************************************************
	override fun retryUpload(journalEntry: JournalEntry, wifiPrinter: WifiPrinter, traceId: String): Boolean {
		// Releases a pull print job straight to a Wi-Fi printer within one call. It returns true
		// only when the rendered stream was fetched and copied to the printer without an
		// exception. printerStep names the phase for setPrintTarget: server communication until
		// the stream arrives, printer communication once copying starts. A null stream is recorded
		// as a server failure and returns false, and the finally block still runs.
		Log.d(TAG, "Print pull print on Nearby Printer")
		var result = false
		val connection = Socket()
		var os: OutputStream? = null
		var wifiPrint: BufferedInputStream? = null
		var printerStep = "nearbyPullReleaseServerCommunication"
		try {
			//1. Get the job data from server
			val nearByPrintRequest = NearByPrintRequest(
				journalEntry.pullPrintingFileName, null, null, wifiPrinter.driverName, null, true
			)
			wifiPrint = printerApi.getWifiPrintJob(nearByPrintRequest, traceId)
			if (null == wifiPrint) {
				val printJobRepoInterface = getWorkManagerRepo()
				printJobRepoInterface.setPrintTarget(
					printerStep, traceId, journalEntry.printer_name!!, wifiPrinter,
					"No valid data stream returned from server."
				)
				if (!connection.isClosed) {
					connection.close()
				}
				return false
			}
			logger.logMessage(TAG, null, "WORKER_ACTION_WIFI_PRINT_PULL_PRINTING_JOB: job created successfully")
			logger.logMessage(
				TAG, null,
				"WORKER_ACTION_WIFI_PRINT_PULL_PRINTING_JOB: send job to ip= " + wifiPrinter.ipAddress + ", port= " + wifiPrinter.port
			)

			//2. print the job into printer
			printerStep = "nearbyPullReleasePrinterCommunication"
			val buffer = ByteArray(4096)
			// The socket is new, so the connect branch always runs and os is set before the copy.
			val connected = connection.isConnected
			if (!connected) {
				Log.d(TAG, "New Connected to " + wifiPrinter.ipAddress + ", " + wifiPrinter.port)
				logger.logMessage(
					TAG, null,
					"WORKER_ACTION_WIFI_PRINT_PULL_PRINTING_JOB: New Connected to " + wifiPrinter.ipAddress + ", " + wifiPrinter.port
				)
				connection.connect(InetSocketAddress(wifiPrinter.ipAddress, wifiPrinter.port))
				os = connection.getOutputStream()
			}
			var total: Long = 0
			if (connection.isConnected && null != os) {
				var read: Int
				while (wifiPrint.read(buffer).also { read = it } != -1) {
					total += read
					os.write(buffer, 0, read)
				}
				// Waits one second after the last chunk, as uploadStream does, before finally
				// flushes and closes the connection.
				Thread.sleep(1000)
			}
			logger.logMessage(
				TAG, null,
				"WORKER_ACTION_WIFI_PRINT_PULL_PRINTING_JOB: send total $total byte/s"
			)
			val out = "read $total byte/s in total"
			println(out)
			result = true
		} catch (exception: java.lang.Exception) {
			// Any exception, including a failed connect, is recorded together with the step that
			// was running and turns into false instead of propagating.
			val printJobRepoInterface = getWorkManagerRepo()
			printJobRepoInterface.setPrintTarget(printerStep, traceId, journalEntry.printer_name!!, wifiPrinter, exception.toString())
			logger.logMessage(
					TAG, null,
					"WORKER_ACTION_WIFI_PRINT_PULL_PRINTING_JOB: failed exception: $exception"
			)
			result = false
		} finally {
			os?.flush()
			os?.close()
			if (!connection.isClosed) {
				connection.close()
			}
		}
		return result
	}

	/**
	 * Fast printing defaults to true and is overridden only once setOnline has stored a value.
	 */
	override fun getImageSettings(): ImageSettings {
		val imageSettings = ImageSettings(true)
		val context = App.context!!
		val preferences = PreferenceManager.getDefaultSharedPreferences(context)
		if (preferences.contains("preferenceFastPrinting")) {
			val preferenceFastPrinting = preferences.getBoolean("preferenceFastPrinting", true)
			imageSettings.fastPrinting = preferenceFastPrinting
		}
		return imageSettings
	}

	/**
	 * Same backend request as the first step of retryUpload. The stream, which may be null, is
	 * returned to the caller, who must close it.
	 */
	override fun openJobStream(journalEntry: JournalEntry, wifiPrinter: WifiPrinter, traceId: String): BufferedInputStream? {
		Log.d(TAG, "Get pull print job for Wifi Printer")

		val nearByPrintRequest = NearByPrintRequest(
			journalEntry.pullPrintingFileName, null, null, wifiPrinter.driverName, null, true
		)
		return printerApi.getWifiPrintJob(nearByPrintRequest, traceId)
	}

	/**
	 * Entry point for system print jobs to managed printers. It copies the job's document into the
	 * temp directory, then calls networkPrint with resizing off and option as the pull-printing
	 * flag. A failed copy throws at !! before anything is queued.
	 */
	override fun printJob(printJob: PrintJob, printerId: String, printerName: String, printJobProperties: PrintJobProperties, resourceId: Int, option: Boolean) {
		logger.logMessage(TAG, null, "Start network printing by Service ")
		//2. Read the file which the service had saved into our app directory
		val jobDocument: Document = saveJobDocumentToTemp(printJob)!!
		//3. Send the file to server
		networkPrint(jobDocument, printerId, printerName, printJobProperties, 2131362410,  false, option)
	}

	/**
	 * Journal rows of the signed-in user and organization, as LiveData. The user and organization
	 * ids are fixed when this is called, and a missing session throws at !!.
	 */
	override fun observeJournalEntries(): LiveData<List<JournalEntry>>
	{
		val context = App.context!!
		val db = AppDatabase.getDatabase(context)!!
		val dao = db.getPrintingDao()!!

		val value = dao.getAllPrintJobsByUserIdAndOrganizationId(loginCache.readUserInfo()!!.userId, loginCache.readUserInfo()!!.organizationId)
		return value
	}

	/**
	 * Synchronous variant that returns the first driver property set. A null response or an empty
	 * list throws to the caller, unlike the uniqueId overload below, which posts its results.
	 */
	override fun getDriverProperties(model: Model): PrinterDriverProperties {
		val driverProperties = printerApi.getDriverProperties(model)!!
		return driverProperties[0]
	}

	/**
	 * Deletes a pull print job on the backend and posts success when deleteJob returns without
	 * throwing. On failure, the exception's toString() is posted as the message.
	 */
	override fun deletePullPrintingJob(uniqueId: String, jobId: String) {
		try {
			api2Api.deleteJob(jobId)
			launchOnDefault {
				driverEvents.postValue(
					DeletePullPrintingJobResultState(
						uniqueId
					)
				)
			}
		} catch (e: Exception) {
			logger.logMessage(TAG, null, "deletePullPrintingJob: Exception = $e")
			launchOnDefault {
				errorEvents.postValue(
					DeletePullPrintingJobErrorState(
						uniqueId,
						"$e"
					)
				)
			}
		}
	}

	/**
	 * Loads a page of pull print jobs when the session allows pull printing or print later.
	 * Without a session, or with both features off, a result with a null job list is posted
	 * instead of an error, so observers have to handle a null list.
	 */
	override fun setPrintSettings(uniqueId: String, page: Int, pageSize: Int) {
		var deviceHasPullPrinting = false
		var hasPrintLater = false
		if (null != loginCache.readUserInfo()) {
			deviceHasPullPrinting = loginCache.readUserInfo()!!.hasPullPrinting
			hasPrintLater = loginCache.readUserInfo()!!.hasPrintLater
		}
		if (deviceHasPullPrinting || hasPrintLater) {
			try {
				val jobs = api2Api.getJobList(page, pageSize)
				launchOnDefault {
					driverEvents.postValue(GetPullPrintingJobResultState(uniqueId, jobs))
				}
			} catch (e: Exception) {
				launchOnDefault {
					errorEvents.postValue(GetPullPrintingJobErrorState(uniqueId, e))
				}
			}
		} else {
			launchOnDefault {
				driverEvents.postValue(GetPullPrintingJobResultState(uniqueId, null))
			}
		}
	}

	/**
	 * Empties the Wi-Fi printer table on the caller's thread. discoverWifiPrinterLong calls this
	 * before starting discovery, so the table is cleared even if discovery then fails.
	 */
	override fun reset() {
		Log.d(TAG, "cleanWifiPrinterEntryTable()")
		val context = App.context!!
		val db = AppDatabase.getDatabase(context)!!
		val dao = db.getPrintingDao()!!
		dao.deleteAllWifiPrinters()
	}

    /**
     * Discovery variant that reports through the event streams and runs on the caller's thread. It
     * clears the stored Wi-Fi printers and starts NsdDiscoveryHandler and ZebraDiscoveryHandler on
     * the shared task list. A DiscoveryException from Zebra marks that task failed and runs the
     * uniqueId overload of checkIfDoneDiscovery at once. Any other exception posts
     * DiscoverWifiPrinterErrorState directly.
     */
    override fun discoverWifiPrinterLong(uniqueId: String) {
        Log.d(TAG, "discoverWifiPrinterLong()")

        val list = ArrayList<DiscoveryTask>()

        list.add(DiscoveryTask("NSD"))
        list.add(DiscoveryTask("ZEBRA"))


        try {
            val database: AppDatabase? = AppDatabase.getDatabase(App.context!!)

            reset()

            NsdDiscoveryHandler(database, list, this, uniqueId, logger).startDiscovery()

            val handler = ZebraDiscoveryHandler(database, list, this, uniqueId)
            try {
                Log.d(TAG, "Zebra starting printer discovery.")
                NetworkDiscoverer.findPrinters(handler)
            } catch (e: DiscoveryException) {
                Log.e(TAG, "Zebra DiscoveryException: ${e.message}")
                list.find { it.name == "ZEBRA" }!!.errorMessage = e.message
                list.find { it.name == "ZEBRA" }!!.state = DiscoveryTask.State.error
                checkIfDoneDiscovery(uniqueId, list)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Discovery crashed: ${e.message}")

            launchOnDefault {
                errorEvents.postValue(
                    DiscoverWifiPrinterErrorState(uniqueId, ExceptionMessages.getErrorMessage(e))
                )
            }
        }
    }

    /**
     * Asks the backend to print an uploaded file on a managed printer, given the upload's fileid,
     * the document's extension and name, the printer id and the properties. A null response throws
     * at !!, and API errors propagate.
     */
    @Throws(CortadoException::class, IOException::class)
    override fun sendPrintRequest(
        prepareUploadResponse: PrepareUploadResult,
        document: Document,
        printJobProperties: PrintJobProperties,
        printerId: String,
        traceId: String
    ): PrintResponse {
        val printRequest = CalrevioPrintRequest(
            prepareUploadResponse.fileid,
            document.documentExtension,
            document.documentName,
            printerId,
            printJobProperties,
            true
        )
        val response = printerApi.print(printRequest, traceId)!!
        return response
    }

    /**
     * Entry point for system print jobs to Wi-Fi printers. It copies the job into the temp
     * directory and runs printDocument with resizing off; a failed copy throws at !!.
     */
    override fun printWithProperties(printJob: PrintJob, wifiPrinter: WifiPrinter, printJobProperties: PrintJobProperties) {
        //Copy file to local storage
        logger.logMessage(TAG, null, "Start wifi printing by Service ")
        val sharedFile = saveJobDocumentToTemp(printJob)!!

        printDocument(sharedFile, wifiPrinter, printJobProperties, false)
    }

    /**
     * deleteJournalEntry routes WIFI rows here, with the row's notification_id and the printer
     * rebuilt from its stored JSON.
     */
    override fun printCopies(
        notificationId: Int,
        document: Document,
        wifiPrinter: WifiPrinter,
        printJobProperties: PrintJobProperties,
        resizing: Boolean
    ) {
        launch {
            // Retries a failed Wi-Fi print: the old journal row and notification go, then the
            // document is printed again.
            retryWifiPrint(notificationId, this@CalrevioPrinterRepoImpl, document, wifiPrinter, printJobProperties, resizing)
        }
    }


    /**
     * Records the chosen printer as the user's last used one. A managed printer is copied into a
     * ManagedPrinter row, with the queue flag as 1 or 0, and linked to the user and organization
     * with the current time in seconds. A Wi-Fi printer's relation is stored with its driverId.
     * Null fields hit !! and, like a missing database, are only logged; the session lookups before
     * the try throw to the caller.
     */
    override fun updatePrinterModel(mSelectedPrinter: AbstractPrinter) {
        val database = AppDatabase.getDatabase(App.context!!)
        val userID = loginCache.readUserInfo()!!.userId
        val organizationId = loginCache.readUserInfo()!!.organizationId

        try {
            if (mSelectedPrinter is CalrevioPrinter) {
                val currentPrinter = mSelectedPrinter as CalrevioPrinter

                val mPrintingDao = database!!.getPrintingDao()!!
                val clonePrinter = ManagedPrinter(currentPrinter.id!!, currentPrinter.name!!, currentPrinter.location!!, if (currentPrinter.is_queue) 1 else 0)

                val insertedManagedPrinter = mPrintingDao.insertOrUpdateManagedPrinter(clonePrinter, userID, System.currentTimeMillis() / 1000)
                database.getPrintingDao()!!.insertOrUpdateManagedPrinterUserRelation(userID, organizationId, insertedManagedPrinter!!.managedPrinterId, System.currentTimeMillis() / 1000)
            } else {
                // Any printer that is not an CalrevioPrinter is treated as a WifiPrinter; another
                // subtype throws ClassCastException, which the catch below only logs.
                mSelectedPrinter as WifiPrinter
                val mPrintingDao = database!!.getPrintingDao()!!
                mPrintingDao.insertOrUpdateWifiUserRelation(mSelectedPrinter, userID, System.currentTimeMillis() / 1000,
                    mSelectedPrinter.driverId!!
                )
            }
        } catch (exp: Exception) {
            logger.logMessage(TAG, null, "insertOrUpdateLastUsedPrinter: Exception = $exp")
            Log.e(TAG, exp.toString())
        }
    }


    /**
     * Posts whatever getDriverProperties returns, including a null response, as
     * GetDriverPropertiesResponseState. Only thrown errors reach errorEvents.
     */
    override fun getDriverProperties(uniqueId: String, model: Model) {
        try {
            val response = printerApi.getDriverProperties(model)
            launchOnDefault {
                driverEvents.postValue(GetDriverPropertiesResponseState(uniqueId, response))
            }
        } catch (e: Exception) {
            logger.logMessage(TAG, null, "getDriverProperties: Exception = $e")
            launchOnDefault {
                errorEvents.postValue(GetDriverPropertiesErrorState(uniqueId, e, ExceptionMessages.getErrorMessage(e)))
            }
        }
    }

    /**
     * Saves the print dialog choices that getSharedPreferences reads back, each with its own edit
     * and apply. Null arguments are skipped, so the previously stored value stays: a null
     * paperFormat leaves preferencePaperFormat as it was.
     */
    override fun sendJob(color: String, duplex: Int, resolution: String?, paperFormat: String?, paperFormatId: Int?, orientation: Int, tray: Int?) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(App.context!!)
        prefs.edit().putString("preferenceColor", color).apply()
        prefs.edit().putInt("preferenceDuplex", duplex).apply()
        if (resolution != null)
            prefs.edit().putString("preferenceResolution", resolution).apply()
        if (paperFormat != null)
            prefs.edit().putString("preferencePaperFormat", paperFormat).apply()
        if (paperFormatId != null)
            prefs.edit().putInt("preferencePaperFormatId", paperFormatId).apply()
        prefs.edit().putInt("preferenceOrientation", orientation).apply()
        if (tray != null)
            prefs.edit().putInt("preferenceTray", tray).apply()
    }

    /**
     * Shared progress record for one named discovery source. Each task starts as running, so both
     * checkIfDoneDiscovery overloads wait until every task has moved to done or error.
     * errorMessage feeds the joined message of the uniqueId overload, and exception feeds
     * onFailure in the callback overload.
     */
    class DiscoveryTask(val name: String) {
        /**
         * Read by the checks only for tasks in state done.
         */
        val printers = mutableListOf<WifiPrinter>()
        var state: State = State.running
        var errorMessage: String? = null
        var exception: Exception? = null

        enum class State {
            running, done, error
        }
    }
}
