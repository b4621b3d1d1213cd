package com.velbetec.calrevio.repos

import android.content.Context
import android.print.PrinterId
import android.print.PrinterInfo
import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.retrofit.api.Api2Api
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioPrinterApi
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.NearByPrintRequest
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrepareUploadResult
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PullPrintJobs
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.util.PrinterCapabilitiesInfoHelper
import com.velbetec.calrevio.viewmodel.launchOnDefault
import com.velbetec.calrevio.printing.calrevioPrint.service.printerrequest.PrinterSocketConnector
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration
import calrevio.state.GetLastUsedPrinterResultState
import java.io.BufferedInputStream
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class CalrevioPrinterRepoImpl : RepositoryScope(), PrintRepository {

    private lateinit var loginCache: LoginCache
    private val printerApi: CalrevioPrinterApi
    private val api2Api: Api2Api
    private val bufferSize: Int
    private val lazyInstance: Lazy<*>
    private lateinit var logger: ReportUtil

    companion object {
        const val PREFERENCE_PAPER_FORMAT: String = "preferencePaperFormat"
        val TAG: String = CalrevioPrinterRepoImpl::class.java.simpleName
    }

    /**
     * These are the callbacks for printer loading, Wi-Fi discovery and matching, and failures.
     */
    interface CalrevioPrinterRepoInterface {
        fun onCalrevioPrintersLoaded(printers: ArrayList<CalrevioPrinter>)
        fun onWifiPrintersFound(printers: ArrayList<WifiPrinter>)
        fun onFailure(throwable: Throwable)
        fun onPrinterFailed(printer: CalrevioPrinter, exception: Exception)
        fun onPrinterProperties(properties: PrinterProperties)
        fun onPrinterMatched(
            wifiPrinter: WifiPrinter,
            printerId: PrinterId,
            bestMatch: BestMatch,
            flag: Boolean,
            printerInfo: PrinterInfo,
            capabilitiesInfo: PrinterCapabilitiesInfoHelper?,
            driverProperties: PrinterDriverProperties?
        )
        fun onError(exception: Exception, printerId: PrinterId)
        fun onException(exception: Exception)
    }
    override fun getLastUsedPrinter(uniqueId: String) {
        // These are Ref holders so the resolver and the posting lambdas can write and read the
        // results. bestMatch starts with all-null fields, so every posted state has a non-null
        // bestMatch.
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
                // Stored printers are looked up for the current user and organization only.
                val all = dao.getAbstractPrinters(userId, loginCache.readUserInfo()!!.organizationId)
                if (all.isNotEmpty()) {
                    val before = Ref.BooleanRef()
                    for (abstractPrinter in all) {
                        // Entries that are neither kind are skipped. Wi-Fi entries are skipped
                        // only when the managed setting is exactly true; a null value counts as
                        // enabled.
                        if (!(abstractPrinter is CalrevioPrinter)) {
                            if (!(abstractPrinter is WifiPrinter) || ManagedConfiguration.getWifiPrintingDisabled().getValue() == true) {
                                continue
                            }
                            // One count per printer. await() below has no timeout, so this thread
                            // waits until the resolver counts the latch down.
                            val startupTimeout = CountDownLatch(1)
                            val callback = WifiPrinterDriverResolver(
                                abstractPrinter, appDatabase, bestMatch,
                                this, retryJobPrinter, driver,
                                startupTimeout, before
                            )
                            // Reset for each Wi-Fi printer so a value left by the previous printer
                            // cannot keep the loop going.
                            before.element = false
                            PrinterSocketConnector(
                                logger,
                                callback
                            ).connectInBackground(abstractPrinter)
                            // Blocks until the callback has handled this Wi-Fi printer
                            startupTimeout.await()
                            // The loop stops here unless the resolver set before back to true
                            // while it handled this printer, so later entries are only tried when
                            // it asks to continue.
                            if (!before.element) {
                                break
                            }
                        } else {
                            // The printer list is fetched again for every stored CalrevioPrinter, and
                            // a stored entry only counts if a listed printer has the same name.
                            val result = this.printerApi.getPrinter()
                            if (result?.find { it.name == abstractPrinter.name } != null) {
                                retryJobPrinter.element = abstractPrinter
                                // A queue printer marks pull jobs as enabled and the scan goes on,
                                // so a later match can replace retryJobPrinter. A non-queue match
                                // ends the scan.
                                if (abstractPrinter.is_queue) {
                                    pullJobsEnabled = true
                                    continue
                                } else {
                                    break
                                }
                            }
                        }
                    }
                    // Each path, the catch included, posts exactly one result for uniqueId.
                    launchOnDefault(this) {
                        getDriverEvents().postValue(
                            GetLastUsedPrinterResultState(
                                uniqueId,
                                retryJobPrinter.element,
                                pullJobsEnabled, bestMatch.element, driver.element
                            )
                        )
                    }
                } else {
                    launchOnDefault(this) {
                        getDriverEvents().postValue(
                            GetLastUsedPrinterResultState(uniqueId, null, false, bestMatch.element, null)
                        )
                    }
                }
            } else {
                launchOnDefault(this) {
                    getDriverEvents().postValue(
                        GetLastUsedPrinterResultState(uniqueId, null, false, bestMatch.element, null)
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            // Any exception, including a failed !! on the context, DAO or user info, posts the
            // same empty result as a missing database.
            launchOnDefault(this) {
                getDriverEvents().postValue(
                    GetLastUsedPrinterResultState(uniqueId, null, false, bestMatch.element, null)
                )
            }
        }
    }

    /**
     * A null result or a null job list gives an empty list. Each pull job becomes a
     * WAITING_FOR_PULL entry of type PULL_PRINTING.
     */
    override fun pullPendingJobs(result: PullPrintJobs?): List<JournalEntry> {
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
     * This resends the entry according to printer_type. A null or unknown type does nothing after
     * the log line.
     */
    override fun deleteJournalEntry(journalEntry: JournalEntry) {
        logger.logMessage(
            Companion.TAG,
            null,
            "Retry print from Journal for " + journalEntry.document_name + " on " + journalEntry.printer_name + " "
        )
        var pageRange: String? = null
        // A range is built only when both bounds are present and above zero, for example 2 and 5
        // give "2-5". Otherwise pageRange stays null.
        if (journalEntry.pageRangeEnd != null && journalEntry.pageRangeStart != null) {
            if (journalEntry.pageRangeStart!! > 0 && journalEntry.pageRangeEnd!! > 0) {
                pageRange =
                    journalEntry.pageRangeStart.toString() + "-" + journalEntry.pageRangeEnd
            }
        }
        if (journalEntry.printer_type != null) {
            // Color and duplex are true only when stored as 1, and null counts as false. For
            // MANAGED, the last argument is true when the entry has a non-empty pull job id. For
            // WIFI, the printer is rebuilt from the JSON stored in wifi_printer. Any required
            // field that is null makes the !! throw.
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
     * Asks the server for the job rendered for this Wi-Fi printer's driver, using the uploaded
     * file id. The declared exceptions pass to the caller, and the returned stream may be null.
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
}
