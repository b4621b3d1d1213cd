/*
 * Declares the contract for a printing repository covering printer discovery, driver and
 * preference storage, document upload, print submission, status polling and a print journal. Two
 * MutableLiveData view-state fields are exposed for observers, while many operations return Unit
 * and take a unique id or a callback object instead of returning a value. The upload path is typed
 * so that one PrepareUploadResult can feed the upload and print calls, and a PrintResponse can
 * feed pollPrintStatus.
 */
package com.velbetec.calrevio.repos

import android.print.PrinterId
import android.printservice.PrintJob

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.microsoft.azure.storage.StorageException
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.httplibrary.request.retrofit.exception.BadRequestException
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.ImageSettings
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PreferredProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrepareUploadResult
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobStatus
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintResponse
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.printing.calrevioPrint.database.ManufacturerEntry
import com.velbetec.calrevio.printing.calrevioPrint.database.WifiPrinterEntry
import com.velbetec.calrevio.viewmodel.viewstate.CalrevioPrinterViewState

import java.io.IOException
import java.net.URISyntaxException

interface CalrevioPrinterRepo{

    /**
     * These are exposed as MutableLiveData rather than LiveData, so any holder of the repository
     * can post states as well as observe them. Being val only means this contract gives the
     * property no setter.
     */
    val successState: MutableLiveData<CalrevioPrinterViewState>
    val errorState: MutableLiveData<CalrevioPrinterViewState>


    fun getModelFromWifiPrinterUserRelation(wifiPrinterId: String): Model?
    fun discoverServiceWifiPrinter(calrevioPrinterRepoInterface: CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface)
    fun discoverWifiPrinterShort(uniqueId: String)
    fun discoverWifiPrinterLong(uniqueId: String)
    fun getServicePrinter(calrevioPrinterRepoInterface: CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface)
    fun getWifiPrinterResult(uniqueId: String, wifiPrinter: WifiPrinter)
    fun getServicePrinterProperties(calrevioPrinterRepoInterface: CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface)
    fun getServiceWifiPrinter(calrevioPrinterRepoInterface: CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface, wifiPrinter: WifiPrinter, printerId: PrinterId)
    /**
     * Journal deletions come in four forms: older than a Long value, matching any of a list of
     * state strings, a single job id, or the whole journal.
     */
    fun deleteJournalOlderThan(date: Long)
    fun deleteJournalByState(statesToDelete: List<String>)
    fun deleteJournalById(jobId: Int)
    fun deleteJournal()
    /**
     * Unlike most methods here, these two return their result directly and non-null, so an
     * implementation must either produce a value or throw.
     */
    fun getBestMatchSynchron(wifiPrinter: WifiPrinter): BestMatch
    fun getDriverPropertiesSynchron(model: Model) : PrinterDriverProperties
    fun insertOrUpdateBestMatch(wifiPrinterId: String, modelId: String)
    fun removeUnusedTempFiles()
    fun updateNotificationIdFromPrintJob(notificationId: Int, jobId: Int)
    fun removeOldPrintJobEntries()
    fun removeNotificationById(notificationId: Int)
    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    fun printDocument(prepareUploadResponse: PrepareUploadResult?, document: Document, printJobProperties: PrintJobProperties, printerId: String): PrintResponse?
    fun setPreferredImageSettings(fastPrinting: Boolean)
    fun getPreferredImagesSettings(): ImageSettings
    fun getDriverByDriverId(uniqueId: String, driverId: String)
    fun setPreferredProperties(color: String, duplexMode: String, resolutions: String, paperFormat: String, paperFormatId: Int?, orientationSupportedId: String)
    fun getPreferredProperties(): PreferredProperties
    fun removeOldWorkManagerTags()
    /**
     * Its nullable result has the type accepted by uploadDocumentToAzureBlob, printDocument and
     * getPrintJobAndPutPrintJobToWifiPrinter, so one result can be passed to all three.
     */
    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    fun prepareDocumentUpload(): PrepareUploadResult?
    @Throws(StorageException::class, IOException::class, URISyntaxException::class)
    fun uploadDocumentToAzureBlob(prepareUploadResponse: PrepareUploadResult?, document: Document)
    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    fun getPrintJobAndPutPrintJobToWifiPrinter(prepareUploadResult: PrepareUploadResult?, document: Document, wifiPrinter: WifiPrinter, printJobProperties: PrintJobProperties): Boolean
    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    fun pollPrintStatus(printResponse: PrintResponse): PrintJobStatus
    fun getDriverProperties(uniqueId: String, model: Model?)
    fun insertOrUpdateWifiPrinter(uniqueId: String, wifiPrinter: WifiPrinter, modelId: String?)
    /**
     * The service variants take an android.printservice.PrintJob instead of a Document and have no
     * resizing flag. The retry variants below mirror wifiPrint and networkPrint with a leading
     * notificationId.
     */
    fun serviceWifiPrint(printJob: PrintJob, wifiPrinter: WifiPrinter, printJobProperties: PrintJobProperties)
    fun serviceNetworkPrint(printJob: PrintJob, printerId: String, printerName: String?, printJobProperties: PrintJobProperties, requestCode: Int)
    fun wifiPrint(document: Document, wifiPrinter: WifiPrinter, printJobProperties: PrintJobProperties, resizing: Boolean)
    fun networkPrint(document: Document, printerId: String, printerName: String?, printJobProperties: PrintJobProperties, requestCode: Int, resizing: Boolean)
    fun serviceInsertOrUpdateLastUsedPrinter(mSelectedPrinter: AbstractPrinter)
    fun getWifiDriverList(uniqueId: String, mode: String)
    fun requestWifiDriverFromBackend(uniqueId: String, mode: String)
    /**
     * There are three levels of nullability: the LiveData may be null, its list value may be null,
     * and each ManufacturerEntry in it may be null.
     */
    fun getWifiManufacturer(uniqueId: String): LiveData<List<ManufacturerEntry?>?>?
    fun getWifiModelForManufacturer(uniqueId: String, manufacturerName: String)
    fun searchForAllModelsMatchingPattern(uniqueId: String, pattern: String)
    fun getPrinterProperties(uniqueId: String, printerId: String)
    fun getAllPrintJobsByUserIdAndOrganizationId(): LiveData<List<JournalEntry>>
    fun getPrinter(uniqueId: String)
    fun loadAllWifiPrinter(): LiveData<List<WifiPrinterEntry>>?
    fun retryWifiPrint(notificationId: Int, document: Document, wifiPrinter: WifiPrinter, printJobProperties: PrintJobProperties, resizing: Boolean)
    fun retryNetWorkPrint(notificationId: Int, document: Document, printerId: String, printerName: String?, printJobProperties: PrintJobProperties, requestCode: Int, resizing: Boolean)
    fun updatePrintJobState(state: String?, jobId: Int, errorId: String?)
    fun updatePrintedPages(pagesToPrint: Int?, pagesPrinted: Int?, jobId: Int)
    /**
     * Color, orientation and duplex arrive as Int codes alongside a separate isDuplex flag. Here
     * paperFormatId is a non-null Int, whereas setPreferredProperties takes it as Int?.
     */
    fun createPrintJobProperties(
        copies: Int,
        color: Int,
        orientation: Int,
        isDuplex: Boolean,
        duplex: Int,
        paperFormat: String?,
        paperFormatId: Int,
        resolution: String
    ): PrintJobProperties
    fun printOnNearByPrinter(wifiPrinter: WifiPrinter, wifiPrintJob: String)
    fun deleteTempFile(document: Document)
    fun retryPrintFromJournal(journalEntry: JournalEntry)
    fun getLastUsedPrinter(uniqueId: String)
    fun insertOrUpdateLastUsedPrinter(mSelectedPrinter: AbstractPrinter)
    fun getConfiguration(uniqueId: String)
    /**
     * A caller must supply the work tag, job id and notification id that belong to the same job.
     */
    fun cancelPrintJob(workManagerTag: String, jobId: Int, notificationId: Int)
}
