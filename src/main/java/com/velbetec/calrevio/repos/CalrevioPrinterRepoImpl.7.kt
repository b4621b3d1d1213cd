package com.velbetec.calrevio.repos

import android.print.PrinterId
import android.print.PrinterInfo
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.printing.Manufacturer
import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioPrinterApi
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobStatus
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintResponse
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.CalrevioPrintUtil
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection.ManufacturerSearchAdapter.ManufacturerSearchItem
import com.velbetec.calrevio.printing.workManager.CalrevioWorker
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import com.velbetec.calrevio.util.ExceptionMessages
import com.velbetec.calrevio.util.PrinterCapabilitiesInfoHelper
import com.velbetec.calrevio.viewmodel.launchOnDefault
import calrevio.state.GetWifiDriverSearchError
import calrevio.state.GetWifiDriverSearchResult
import calrevio.state.GetWifiModelForManufacturerError
import calrevio.state.GetWifiModelForManufacturerResult
import calrevio.state.PrintingState
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class CalrevioPrinterRepoImpl(
  private val printerApi: CalrevioPrinterApi,
  private var logger: ReportUtil,
  private var loginCache: LoginCache
) : RepositoryScope(), PrintRepository {

  private val events = MutableLiveData<PrintingState>()

  override fun getWifiModelForManufacturer(uniqueId: String, manufacturerName: String) {
    try {
      // A null context, database or DAO throws here and is reported through the error event
      // instead of the result.
      val manufacturerModelDao = com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase.getDatabase(App.context!!)!!.manufacturerModelDao()!!

      val modelRowList2 = mutableListOf<com.velbetec.calrevio.httplibrary.request.printing.Model>()

        modelRowList2.addAll(manufacturerModelDao.getModelsByManufacturerName(manufacturerName))

      val modelList: MutableList<Model> = arrayListOf()
        for (modelRow in modelRowList2) {
          modelList.add(
            Model(
              modelRow.model_id, modelRow.model_name,
              modelRow.driver_name
            )
          )
        }
          // The result is posted from a launched coroutine, so this method returns before
          // listeners receive it.
          launchOnDefault(this) {
            driverEvents.r(GetWifiModelForManufacturerResult(uniqueId, modelList))
          }
    } catch (exception: Exception) {
      logger.logMessage(
        TAG,
        null,
        "getWifiModelForManufacturer: Exception = $exception"
      )
      launchOnDefault(this) {
        errorEvents.r(GetWifiModelForManufacturerError(uniqueId, ExceptionMessages.getMessage(exception)))
      }
    }
  }

  override fun removeOldWorkManagerTags() {
    try {
      val database = AppDatabase.getDatabase(App.context!!)!!
      val journalEntries = database.manufacturerModelDao()!!.getAllJournalEntries()
      // Keeps only the work tags that still match a journal entry; when the journal is empty,
      // every tag is removed.
      for(tag in CalrevioWorker.workTags) {
        if (journalEntries.none { it.workmanager_tag == tag })
          CalrevioWorker.workTags.remove(tag)
      }
    } catch (exception: Exception) {
      exception.printStackTrace()
      Log.d(TAG, "removeOldWorkManagerTags failed because of : $exception")
    }
  }

  override fun refreshPrinters() {
    // remove all database entries older than 7 days
    val countToDelete = 604800 // 7 days in seconds
    // Cutoff in epoch seconds; for example, at 1,700,000,000 s it is 1,700,000,000 - 604,800 =
    // 1,699,395,200.
    val oldestDate = (System.currentTimeMillis() / 1000 - countToDelete)
    // Date expects milliseconds, so the cutoff is multiplied back by 1000; the formatted text is
    // used only for the log line.
    val printDate = SimpleDateFormat("dd.MM.yyyy - HH:mm:ss", Locale.getDefault())
      .format(Date(oldestDate * 1000))
    Log.d(TAG, "Deleting all printjob entries before $printDate")
    deleteJournalEntriesOlderThan(oldestDate)
  }

  /**
   * A null job id or a null status response throws a NullPointerException, which is not among the
   * declared exceptions.
   */
  @Throws(CortadoException::class, IOException::class)
  override fun getPrintJobStatus(printResponse: PrintResponse, traceId: String): PrintJobStatus =
    printerApi.printStatus(printResponse.jobid!!, traceId)!!

  override fun retryJournalEntry(journalEntry: JournalEntry) {
    // Inside the launch block `this` is the coroutine's own scope, so the repository is captured
    // here to pass along as the view model argument.
    val viewModel = this
    launch {
        CalrevioPrintUtil().RetryReleaseWifiPullPrint(
        journalEntry, App.context!!, viewModel
      )
    }
  }

  override fun searchForAllModelsMatchingPattern(uniqueId: String, pattern: String) {
    try {
      val database = com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase.getDatabase(App.context!!)!!
      val modelRowList = database.manufacturerModelDao()!!.getModelsByManufacturer(pattern)

        // one entry per manufacturer, used to build the headers
        val distinctModelRowList =
          modelRowList.distinctBy { manufId -> manufId.manufacturer_id }
        // The manufacturer list is loaded once and then searched for each distinct manufacturer.
        val manufacturerList = database.manufacturerModelDao()!!.getManufacturersList()
        val itemWithHeaderList: MutableList<ManufacturerSearchItem> = arrayListOf()
        for (modelRow in distinctModelRowList) {
          val manufacturerRow =
            manufacturerList.firstOrNull { model -> model.manufacturer_id == modelRow.manufacturer_id }
          val modelsForManufacturer = modelRowList.filter { model -> model.manufacturer_id == modelRow.manufacturer_id }

          // If a model's manufacturer_id has no row in the manufacturer list, this throws, and the
          // catch below reports it as GetWifiDriverSearchError.
          val manufacturer = Manufacturer(manufacturerRow!!.manufacturer_name)

          // A header item has a null model and comes before that manufacturer's models, so the
          // list reads header, models, header, models, in the order each manufacturer first
          // appears.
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
                Model(model.model_id, model.model_name, model.driver_name)
              )
            )
          }
        }
        launchOnDefault(this) {
          driverEvents.r(GetWifiDriverSearchResult(uniqueId, itemWithHeaderList, pattern))
        }

    } catch (exception: Exception) {
      logger.logMessage(
        TAG,
        null,
        "searchForAllModelsMatchingPattern: Exception = $exception"
      )
      launchOnDefault(this) {
        errorEvents.r(GetWifiDriverSearchError(uniqueId, pattern, exception.toString()))
      }
    }
  }

  /**
   * Every call returns the same events instance.
   */
  override fun observeDocuments() = events

  companion object {
    val TAG = getLogTag()
  }

  /**
   * Callbacks for printer loading, matching and failures.
   */
  interface CalrevioPrinterRepoInterface {
    fun onPrinterProperties(properties: PrinterProperties)
    fun onCalrevioPrintersLoaded(calrevioPrinters: ArrayList<CalrevioPrinter?>)
    fun onWifiPrintersFound(wifiPrinters: ArrayList<WifiPrinter?>)
    fun onPrinterMatched(
      wifiPrinter: WifiPrinter, printerId: PrinterId, bestMatch: BestMatch,
      calrevio4: Boolean, printerInfo: PrinterInfo, printerCapabilitiesInfo: PrinterCapabilitiesInfoHelper?, printerProperties: PrinterDriverProperties?
    )
    fun onPrinterFailed(wifiPrinter: CalrevioPrinter, e: Exception)
    fun onFailure(t: Throwable)
    fun onException(e: Exception)
    fun onError(e: Exception, printerId: PrinterId)
  }
}
