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

class CalrevioPrinterRepoImpl(reportUtil: ReportUtil, retrofitApiProvider: RetrofitApiProvider, private var loginCache: LoginCache) : PrintRepository, RepositoryScope() {

    companion object {
        const val NOTIFICATION_ICON_RES: Int = 2131362410

        const val PREFERENCE_COLOR: String = "preferenceColor"
        const val PREFERENCE_DUPLEX: String = "preferenceDuplex"
        const val PREFERENCE_RESOLUTION: String = "preferenceResolution"
        const val PREFERENCE_PAPER_FORMAT: String = "preferencePaperFormat"
        const val PREFERENCE_PAPER_FORMAT_ID: String = "preferencePaperFormatId"
        const val PREFERENCE_ORIENTATION: String = "preferenceOrientation"
        const val PREFERENCE_TRAY: String = "preferenceTray"
        const val PREFERENCE_FAST_PRINTING: String = "preferenceFastPrinting"

        const val FULL_MODE: String = "full"

        const val PRINT_REQUEST_CODE: Int = 1246
        const val DEFAULT_CODE: Int = 129
        const val NO_FLAGS: Int = 0

        val TAG: String = CalrevioPrinterRepoImpl::class.simpleName ?: "CalrevioPrinterRepoImpl"

        /**
         * Blocks the calling thread for the given number of milliseconds.
         */
        private fun waitPrintStatus(timeToWaitInMilli: Long) {
            Log.i(TAG, "WORKER_ACTION_PRINT_STATUS: waiting thread started to wait = " + timeToWaitInMilli + " milli Seconds")
            try {
                // An interrupt ends the wait early; it is printed, not rethrown.
                Thread.sleep(timeToWaitInMilli)
            } catch (e: InterruptedException) {
                println(e)
            }

            Log.i(TAG, "WORKER_ACTION_PRINT_STATUS: time is up")
        }
    }


    private var logger: ReportUtil = reportUtil
    private val bufferSize = 8192

    /**
     * Resolved lazily through Koin on first use, not at construction.
     */
    private val printJobRepository: PrintJobRepository by KoinJavaComponent.inject(PrintJobRepository::class.java)

    /**
     * Each API is built with the login cache, so requests use the current session.
     */
    private val printerApi: CalrevioPrinterApi = retrofitApiProvider.provideCalrevioPrinterApi(loginCache)
    private val configurationApi: CalrevioConfigurationApi = retrofitApiProvider.provideCalrevioConfigurationApi(loginCache)
    private val api2Api: Api2Api = retrofitApiProvider.provideApi2Api(loginCache)

    val driverEvents = MutableLiveData<PrintingState>()
    val events = MutableLiveData<PrintingState>()

    init {
        // Both state streams start as EmptyState(false) before any printing work is reported.
        launchOnDefault(this) {
            events.r((EmptyState(false)))
            driverEvents.r((EmptyState(false)))
        }
    }

    /**
     * Matches only on the printer's Bonjour model and takes the first hit; the user id is only
     * logged. Returns null if the database is unavailable, the printer has no Bonjour model or
     * nothing matches.
     */
    private fun findModelForPrinter(printer: WifiPrinter): Model? {
        val context: Context = App.context!!
        val database = AppDatabase.getDatabase(context)
        if (database != null) {
            // Throws if no session is cached.
            val sessionInfo: SessionInfo = loginCache.readUserInfo()!!
            val userId = sessionInfo.getUserId()
            Log.d(TAG, "getUserRelatedModelByName(printerName: '" + printer.name + "', userId: '" + userId + "')")
            if (printer.bonjourModel != null) {
                var f = database.printingDao!!.getModelsByBonjourModel(printer.bonjourModel!!)
                if (f.isNotEmpty()) {
                    return Model(f[0].modelId, f[0].modelName, f[0].driverName)
                }
            }
        }
        return null
    }

    @Throws(JsonProcessingException::class)
    private fun saveJournalEntry(jobId: String, document: Document, pageRange: String, type: String, printer: WifiPrinter?, printerJobProperties: PrintJobProperties, fromUsb: Boolean, pullprint: Boolean): Int {
        val context: Context = com.velbetec.calrevio.application.App.context!!
        val database = AppDatabase.getDatabase(context)
        // Journal timestamps are stored in seconds, not milliseconds.
        val now = System.currentTimeMillis() / 1000

        // A given Wi-Fi printer marks the entry as WIFI; otherwise the job is recorded as MANAGED.
        val sPrinterId: String = if (printer != null) "WIFI" else "MANAGED"
        val sessionInfo: SessionInfo = loginCache.readUserInfo()!!
        val userId = sessionInfo.getUserId()
        val sOrganizationId = loginCache.readUserInfo()!!.getOrganizationId()

        // Every entry starts as QUEUED. The USB flag is stored as 1 or 0, and a pull-print job is
        // marked with the pullPrintingFlag value.
        val id = JournalEntry.CREATOR.createEntry(userId, sOrganizationId, now, jobId, null, "QUEUED", document, pageRange, type, printer, printerJobProperties, if (fromUsb) 1 else 0, sPrinterId, if (pullprint) "pullPrintingFlag" else null, null, null)
        val lid: Long = database!!.printingDao!!.insertJournalEntry(id!!)
        // The row id is narrowed to Int, so ids above Int.MAX_VALUE would wrap.
        return lid.toInt()
    }

    @Throws(JsonProcessingException::class)
    private fun savePullPrintJournalEntry(nodeId: String, pageRange: String, downloadSource: String, printJobId: String, printerId: String, filePath: String, velbeTecConfiguration: Boolean?): Int {
        val context: Context = com.velbetec.calrevio.application.App.context!!
        val database = AppDatabase.getDatabase(context)
        val now = System.currentTimeMillis() / 1000
        // Only the file path is known for pulled jobs, so the other document fields stay empty.
        val document = Document("", filePath, "", null)

        val sessionInfo: SessionInfo = loginCache.readUserInfo()!!
        val userId = sessionInfo.getUserId()
        val sOrganizationId = loginCache.readUserInfo()!!.getOrganizationId()

        // Pull entries carry no printer or job properties. The print job and printer ids from the
        // server are stored instead.
        val id = JournalEntry.CREATOR.createEntry(userId, sOrganizationId, now, nodeId, null, "QUEUED", document, pageRange, downloadSource, null, null, 0, "PULL_PRINTING", printJobId, printerId, velbeTecConfiguration)
        val lid: Long = database!!.printingDao!!.insertJournalEntry(id!!)
        return lid.toInt()
    }

    @Throws(JsonProcessingException::class)
    private fun saveWifiPullJournalEntry(nodeId: String, pageRange: String, downloadSource: String, printJobId: String, printerId: String, filePath: String, printer: WifiPrinter?, velbeTecConfiguration: Boolean?): Int {
        val context: Context = com.velbetec.calrevio.application.App.context!!
        val database = AppDatabase.getDatabase(context)
        val now = System.currentTimeMillis() / 1000
        val document = Document("", filePath, "", null)

        val sessionInfo: SessionInfo = loginCache.readUserInfo()!!
        val userId = sessionInfo.getUserId()
        val sOrganizationId = loginCache.readUserInfo()!!.getOrganizationId()

        // Same as the pull entry, but it keeps the Wi-Fi printer and is tagged WIFI_PULL_PRINTING.
        val id = JournalEntry.CREATOR.createEntry(userId, sOrganizationId, now, nodeId, null, "QUEUED", document, pageRange, downloadSource, printer, null, 0, "WIFI_PULL_PRINTING", printJobId, printerId, velbeTecConfiguration)
        val lid: Long = database!!.printingDao!!.insertJournalEntry(id!!)
        return lid.toInt()
    }

    /**
     * Throws if the list is null. Keeps every entry, but mutates each one's paperFormats in place
     * rather than copying it.
     */
    private fun filterPaperFormats(printerPropertiesList: ArrayList<PrinterProperties>?): ArrayList<PrinterProperties> {
        val filteredPrinterPropertiesList = arrayListOf<PrinterProperties>()
        printerPropertiesList!!.forEach {
            val filteredPaperFormats = arrayListOf<PaperFormat>()
            if (it.paperFormats != null) {
                val unfilteredPaperFormats = it.paperFormats!!
                unfilteredPaperFormats.forEach {
                    var skip = false
                    // A format needs an id, a non-empty name and both resolutions to be kept. Of
                    // three formats where one has an empty name, two remain.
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
     * Expects six fractional-second digits and a literal Z, read as UTC. Any parse failure is
     * printed and yields 0, so callers get 0 rather than an exception.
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
        // Converts milliseconds since the epoch to whole seconds, dropping the remainder: 1500 ms
        // gives 1.
        return date / 1000
    }

    // Reports the result only once no discovery task is still running.
    @Synchronized
    private fun checkIfDoneDiscovery(printerRepo: CalrevioPrinterRepoInterface, discoveryTaskList: List<DiscoveryTask>) {
        Log.d(TAG, "checkIfDoneDiscoveryServiceWifiPrinter()")

        val printerFound = mutableListOf<WifiPrinter>()
        var errorException: Throwable? = null
        var done = false
        discoveryTaskList.forEach {
            if (it.state == DiscoveryTask.State.running) {
                Log.d(TAG, "checkIfDoneDiscoveryServiceWifiPrinter(): " + it.name + " continue")
                // This returns from the whole function, not just the lambda, so nothing is
                // reported while any task is still running.
                return
            }
            if (it.state == DiscoveryTask.State.done) {
                Log.d(TAG, "checkIfDoneDiscoveryServiceWifiPrinter(): " + it.name + " done. " + it.printers.size + " printer found")
                printerFound.addAll(it.printers)
                // One finished task is enough to report printers; errors from other tasks are then
                // ignored.
                done = true
            }
            if (it.state == DiscoveryTask.State.error) {
                Log.e(TAG, "checkIfDoneDiscoveryServiceWifiPrinter(): " + it.name + " error. " + it.errorMessage)
                // If several tasks failed, only the last one's exception is kept.
                errorException = it.exception
            }
        }
        if(done) {
            // Callbacks run in a launched coroutine, so they fire after this synchronized method
            // has returned.
            GlobalScope.launch(Dispatchers.e()) {
                printerRepo.onWifiPrintersFound(ArrayList(printerFound))
            }
        } else {
            GlobalScope.launch(Dispatchers.e()) {
                // With no finished task and no error, such as an empty task list, no callback
                // fires at all.
                errorException?.let { printerRepo.onFailure(it) }
            }
        }
    }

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

}
