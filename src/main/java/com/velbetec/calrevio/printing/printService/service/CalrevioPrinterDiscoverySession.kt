package com.velbetec.calrevio.printing.printService.service

import android.app.PendingIntent
import android.content.Intent
import android.print.PrinterId
import android.print.PrinterInfo
import android.printservice.PrinterDiscoverySession
import android.util.Log
import android.widget.Toast
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.exception.ConnectFailedException
import com.velbetec.calrevio.httplibrary.exception.HttpResponseException
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration
import com.velbetec.calrevio.repos.CalrevioPrinterRepoImpl
import com.velbetec.calrevio.repos.PrintRepository
import com.velbetec.calrevio.repos.SessionRepository
import com.velbetec.calrevio.util.ExceptionMessages
import com.velbetec.calrevio.util.PrinterCapabilitiesInfoHelper
import java.net.SocketException
import java.util.concurrent.CountDownLatch

/**
 * Discovery session that merges two sources into the system printer list: calrevio service printers,
 * which arrive one by one through onPrinterProperties, and Wi-Fi printers, which are matched in a
 * batch and added together after onWifiPrintersFound has waited for all of them.
 */
class CalrevioPrinterDiscoverySession(
  private val printService: CalrevioPrintService,
  private val calrevioPrinterRepo: PrintRepository,
  private val initRepo: SessionRepository
) : PrinterDiscoverySession(), CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface {

  private var runningGetServicePrinter = false
  private var runningDiscoverServiceWifiPrinter = false
  private var runningAllPrinterDiscovery = false

  private lateinit var latch: CountDownLatch

  val printerPropertyMap: MutableMap<String, PrinterProperties> = LinkedHashMap()

  val calrevioPrinters: MutableList<CalrevioPrinter> = mutableListOf()
  val wifiPrinterMap: MutableMap<PrinterId, WifiPrinter> = LinkedHashMap()
  private val bestMatchMap: MutableMap<PrinterId, BestMatch> = LinkedHashMap()

  private val priorityIds: MutableList<PrinterId> = arrayListOf()
  private var cachedPrinterInfos: MutableList<PrinterInfo> = arrayListOf()

  override fun onValidatePrinters(printerIds: List<PrinterId>) {
    Log.d(TAG, "onValidatePrinters")

    removePrintersWithUnknownIds(printerIds)
  }

  override fun onDestroy() {
    Log.d(TAG, "onDestroy")
    // Set again in onStartPrinterDiscovery. Callers of instance must handle null after destroy.
    instance = null
  }

  override fun onCalrevioPrintersLoaded(calrevioPrinterArrayList: ArrayList<CalrevioPrinter>) {
    Log.d(TAG, "receivePrinter. count: " + calrevioPrinterArrayList.size)
    for (calrevioPrinter in calrevioPrinterArrayList) {
      Log.d(TAG, "printerInfo: " + calrevioPrinter.id + ", " + calrevioPrinter.name)
    }

    this.calrevioPrinters.clear()
    this.calrevioPrinters.addAll(calrevioPrinterArrayList)

    for (calrevioPrinter in this.calrevioPrinters) {
      calrevioPrinterRepo.connectPrinters(calrevioPrinter, this)
    }
  }

  override fun onFailure(exception: Throwable) {
    if (exception is ConnectFailedException || exception is HttpResponseException || exception is SocketException) {
      Toast.makeText(printService, printService.getString(R.string.str_network_error_connect), Toast.LENGTH_LONG).show()
    } else {
      Toast.makeText(printService, printService.getString(R.string.str_error), Toast.LENGTH_LONG).show()
    }
  }

  override fun onPrinterProperties(printerProperty: PrinterProperties) {
    Log.d(TAG, "receivePrinterProperty for: ${printerProperty.name}")

    try {
      val sharedPreferences = calrevioPrinterRepo.sharedPreferences
      val list = arrayListOf<PrinterInfo>()
      val printerId = printService.generatePrinterId(printerProperty.id)
      // capabilities can only be built when paper formats are known
      val printerCapabilitiesInfoHelper = if (!printerProperty.paperFormats.isNullOrEmpty()) {
        PrinterCapabilitiesInfoHelper(printerProperty, sharedPreferences, printerId)
      } else {
        null
      }
      val printerInfo = createPrinterInfo(printerProperty, printerId, printerCapabilitiesInfoHelper)
      // Keyed by localId because removePrintersWithUnknownIds compares the system's
      // PrinterId.localId against these keys.
      printerPropertyMap[printerInfo.id.localId] = printerProperty

      Log.d(TAG, "printerInfo: ${printerInfo.id.localId}, ${printerInfo.name}")
      list.add(printerInfo)
      addPrinters(list)
    } catch (e: Exception) {
      e.printStackTrace()
    }

    // Runs even when building the PrinterInfo threw, so that the search flags still move forward.
    updateSearchFlags()
  }

  private fun updateSearchFlags() {
    for (calrevioPrinter in calrevioPrinters) {
      // Returns early while any loaded calrevio printer has no properties yet. The flags are cleared
      // only once every remaining printer has reported, and at once if the list is empty.
      printerPropertyMap.values.firstOrNull { it.id == calrevioPrinter.id } ?: return
    }

    Log.d(TAG, "runningGetServicePrinter = false")
    runningGetServicePrinter = false

    Log.d(TAG, "runningDiscoverServiceWifiPrinter: $runningDiscoverServiceWifiPrinter")
    if (!runningDiscoverServiceWifiPrinter) {
      Log.d(TAG, "runningAllPrinterdiscovery = false")
      runningAllPrinterDiscovery = false
    }
  }

  override fun onWifiPrintersFound(wifiPrinterList: ArrayList<WifiPrinter>) {
    Log.d(TAG, "receiveWifiPrinter")

    wifiPrinterMap.clear()
    bestMatchMap.clear()
    cachedPrinterInfos.clear()

    Log.d(TAG, "set CountDownLatch to ${wifiPrinterList.size}")
    // One count per Wi-Fi printer. Each printWifiJob must end in exactly one onPrinterMatched or
    // onError, or await below never returns. An empty list gives a latch of zero, and await
    // returns at once.
    latch = CountDownLatch(wifiPrinterList.size)

    for (wifiPrinter in wifiPrinterList) {
      Log.d(TAG, "receiveWifiPrinter name : ${wifiPrinter.name}")

      // getPrinterId first removes any listed printer with the same localId, so the rematched
      // entry replaces it. A null id throws here.
      val printerId = getPrinterId(wifiPrinter.id!!)
      calrevioPrinterRepo.printWifiJob(this, wifiPrinter, printerId)
    }

    Log.d(TAG, "start waiting")
    // This blocks the calling thread, so the match callbacks have to count down from another
    // thread. Otherwise this waits forever.
    latch.await()
    Log.d(TAG, "waiting is over")
    Log.d(TAG, "add cachedList ${cachedPrinterInfos.size}")

    removeDoublePrinters()
    addPrinters(cachedPrinterInfos)

    Log.d(TAG, "runningDiscoverServiceWifiPrinter = false")
    runningDiscoverServiceWifiPrinter = false

    Log.d(TAG, "runningGetServicePrinter: $runningGetServicePrinter")
    // The overall flag drops only when the service-printer search has finished as well. The same
    // rule applies in updateSearchFlags.
    if (!runningGetServicePrinter) {
      Log.d(TAG, "runningAllPrinterdiscovery = false")
      runningAllPrinterDiscovery = false
    }
  }

  override fun onException(exception: Exception) {
    Toast.makeText(printService, ExceptionMessages.getExceptionMessageStringRes(exception), Toast.LENGTH_LONG).show()
  }

  override fun onPrinterMatched(wifiPrinter: WifiPrinter, printerId: PrinterId, bestMatch: BestMatch, supportedDriver: Boolean, printerInfo: PrinterInfo, printerCapabilitiesInfoHelper: PrinterCapabilitiesInfoHelper?, printerDriverProperties: PrinterDriverProperties?) {
    Log.d(TAG, "receiveServerWifiPrinter id: '${wifiPrinter.id}', ${wifiPrinter.name}. properties set: ${printerDriverProperties != null}. capabilities set: ${printerCapabilitiesInfoHelper != null}")

    //TODO: cache this for better offline experience
    bestMatchMap[printerId] = bestMatch
    // Driver properties are stored only when capabilities exist. Otherwise the printer stays known
    // only through wifiPrinterMap.
    if (printerDriverProperties != null && printerCapabilitiesInfoHelper != null) {
      this.printerPropertyMap[printerInfo.id.localId] = PrinterProperties(printerDriverProperties)
    }

    wifiPrinterMap[printerId] = wifiPrinter
    cachedPrinterInfos.add(printerInfo)

    Log.d(TAG, "reduce countDownLatch by one")
    // Count down only after the maps and the cached list are updated, so that everything written
    // here is visible once await returns.
    latch.countDown()
  }

  override fun onError(exception: Exception, printerId: PrinterId) {
    exception.printStackTrace()
    Log.d(TAG, "receiveServerWifiPrinterError exception: ${exception.message}")
    Log.d(TAG, "reduce countDownLatch by one")
    // A failed match still counts down so the batch can finish. That printer is simply not added.
    latch.countDown()
  }

  override fun onPrinterFailed(calrevioPrinter: CalrevioPrinter, exception: Exception) {
    // Drop the failed printer first, so that updateSearchFlags stops waiting for properties that
    // will never arrive.
    calrevioPrinters.remove(calrevioPrinter)
    updateSearchFlags()
    Toast.makeText(printService, ExceptionMessages.getExceptionMessageStringRes(exception), Toast.LENGTH_LONG).show()
  }

  // ---- Printer info related ----

  private fun createPrinterInfo(printerProperty: PrinterProperties, id: PrinterId, printerCapabilitiesInfoHelper: PrinterCapabilitiesInfoHelper?): PrinterInfo {
    val name = printerProperty.name!!

    val printerInfoBuilder = PrinterInfo.Builder(id, name, PrinterInfo.STATUS_IDLE /*TODO: STATUS_UNAVAILABLE might be better here?!*/)

    if (printerCapabilitiesInfoHelper != null) {
      printerInfoBuilder.setCapabilities(printerCapabilitiesInfoHelper.buildPrinterCapabilitiesInfo())
      Log.d(TAG, "setCapabilities succeeded for printer '$name'")
    } else {
      // calrevioPrinter cannot handle this print job
      val app = App
      val intent = Intent(app.context, NoDriverInfoReceiver::class.java)
      intent.setAction(noDriverInfoAction)
      // The request code is taken from the clock, so PendingIntents built at different
      // milliseconds stay distinct even though they share the same intent and action.
      val requestCode = (System.currentTimeMillis().toInt())
      printerInfoBuilder.setInfoIntent(PendingIntent.getBroadcast(app.context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
      // Throws when there is no current activity. The exception is caught in onPrinterProperties,
      // and that printer is then not added.
      printerInfoBuilder.setDescription(app.context!!.getString(R.string.str_no_driver_descrption))

      Log.d(TAG, "setInfoIntent for calrevio printer without driver: '$name'")
    }
    return printerInfoBuilder.build()
  }

  private fun getPrinterId(id: String): PrinterId {
    val deletedIds: MutableList<PrinterId> = arrayListOf()

    val printerId = printService.generatePrinterId(id)
    Log.d(TAG, "getPrinterId. id: $id, printerId.localId: ${printerId.localId}")

    for (printerInfo in this.printers) {
      if (printerInfo.id.localId == printerId.localId) {
        deletedIds.add(printerInfo.id)
        Log.d(TAG, "getPrinterId. Removing existing printer: ${printerInfo.id.localId}, ${printerInfo.name}")
      }
    }
    if (deletedIds.size == 0) {
      Log.d(TAG, "getPrinterId. No printer found with id: $id")
    }
    removePrinters(deletedIds)

    return printerId
  }

  private fun removeDoublePrinters() {
    try {
      // show all printed printers. Do not filter for local ids
      val cachedListSize = cachedPrinterInfos.size
      Log.d(TAG, "removeDoublePrinters: cachedListSize(1) = $cachedListSize")
      Log.d(TAG, "removeDoublePrinters: showing all printers (${this.printers.size} calrevio + ${cachedPrinterInfos.size} WiFi)")
      Log.d(TAG, "removeDoublePrinters: cachedListSize(2) = $cachedListSize")
      Log.d(TAG, "removeDoublePrinters: keeping all $cachedListSize printers")
    } catch (exception: Exception) {
      Log.e(TAG, "removeDoublePrinters: ${exception.message!!}")
    }
  }

  override fun onStartPrinterDiscovery(priorityList: List<PrinterId>) {
    instance = this
    val configurationAccessor = ManagedConfiguration
    configurationAccessor.refreshRestrictions()
    if (configurationAccessor.getDisablePrintProviderRestriction().value != true) {
      Log.d(TAG, "printerPropertyMap size: ${printerPropertyMap.size}")
      // The search starts only when no properties are loaded, so a repeated start keeps the
      // printers already found.
      if (printerPropertyMap.size < 1) {
        Log.d(TAG, "printerPropertyMap is empty")
        Log.d(TAG, "onStartPrinterDiscovery")
        Log.d(TAG, "--- initial priorityList ---")

        for (printerId in priorityList) {
          Log.d(TAG, "PrinterId: ${printerId.localId}")
        }

        if (initRepo.isAuthenticated()) {
          priorityIds.clear()
          priorityIds.addAll(priorityList)
          try {
            startSearching()
          } catch (e: Exception) {
            e.printStackTrace()
          }
        } else {
          printService.showLoginNotification()
        }
      }
    } else {
      Log.d(TAG, "print provider is Disabled by ManagedConfiguration")
    }
  }

  override fun onStartPrinterStateTracking(printerId: PrinterId) {
    Log.d(TAG, "onStartPrinterStateTracking with PrinterId = ${printerId.localId}")
  }

  override fun onStopPrinterStateTracking(printerId: PrinterId) {
    Log.d(TAG, "onStopPrinterStateTracking with PrinterId = ${printerId.localId}")
  }

  override fun onStopPrinterDiscovery() {
    Log.d(TAG, "onStopPrinterDiscovery")
  }

  @Synchronized
  private fun startSearching() {
    Log.d(TAG,"start searching")

    // Cleared so that updateSearchFlags waits for fresh properties for every service printer.
    printerPropertyMap.clear()

    // The flags are raised before the repository calls below, whose callbacks are what clear them.
    runningAllPrinterDiscovery = true
    runningGetServicePrinter = true

    calrevioPrinterRepo.getServicePrinter(this)

    val disableWifi = ManagedConfiguration.getDisallowWifiPrintingRestriction().value
    // With Wi-Fi printing disallowed, the Wi-Fi flag stays false, so updateSearchFlags alone
    // clears runningAllPrinterDiscovery.
    if (disableWifi != true) {
      runningDiscoverServiceWifiPrinter = true
      calrevioPrinterRepo.discoverServiceWifiPrinter(this)
    }
  }

  private fun removePrintersWithUnknownIds(printerIds: List<PrinterId>) {
    Log.d(TAG, "removePrintersWithUnknownPrinterId")
    Log.d(TAG, "runningDiscoverServiceWifiPrinter: $runningDiscoverServiceWifiPrinter, runningGetServicePrinter: $runningGetServicePrinter")

    // Pruning happens only after both searches have finished. Otherwise printers that are still
    // loading would be removed as unknown.
    if (!runningDiscoverServiceWifiPrinter && !runningGetServicePrinter) {
      Log.d(TAG, "all searchs are finished")

      val unknownPrinterIds = arrayListOf<PrinterId>()

      for (printerId in printerIds) {
        Log.d(TAG, "search for PrinterId: ${printerId.localId}")
        var idFound = false

        Log.d(TAG, "1) search in printerPropertyMap.keys")
        for (key in printerPropertyMap.keys) {
          val printerProperty = printerPropertyMap[key]!!
          Log.d(TAG, "printerProperty ${printerProperty.id}, ${printerProperty.name}")

          if (printerId.localId == key) {
            Log.d(TAG, "hit")
            idFound = true
            break
          }
        }
        if (idFound)
            continue

        Log.d(TAG, "2) search in wifiPrinterMap.keys")
        for (key in wifiPrinterMap.keys) {
          val wifiPrinter = wifiPrinterMap[key]!!
          Log.d(TAG, "wifiPrinterId ${key.localId}, ${wifiPrinter.name}")

          // Wi-Fi printers also count as known, including matched ones that have no stored
          // properties.
          if (printerId.localId == key.localId) {
            Log.d(TAG, "hit")
            idFound = true
            break
          }
        }

        if (!idFound) {
          Log.d(TAG, "add printerId to remove list")
          unknownPrinterIds.add(printerId)
        }
      }
      if (unknownPrinterIds.size > 0) {
        Log.d(TAG, "remove printer IDs: ")
        for (printerId in unknownPrinterIds)
            Log.d(TAG, printerId.localId)
        removePrinters(unknownPrinterIds)
      }
      Log.d(TAG, "runningAllPrinterdiscovery = false")
      runningAllPrinterDiscovery = false
    }
    Log.d(TAG, "removePrintersWithUnknownPrinterId done")
  }

  fun addUpdatedPrinter(printerInfo: PrinterInfo) {
    Log.d(TAG,"updateWifiDriverCallBack for printerId = ${printerInfo.id}")
    addPrinters(listOf(printerInfo))
  }

  fun updateWifiPrinterAfterDriverAssignment(wifiPrinter: WifiPrinter) {
    Log.d(TAG,"updateWifiPrinterAfterDriverAssignment for wifiPrinter: ${wifiPrinter.name}")
    val printerId = wifiPrinter.id!!
    // Removes the old entry with the same localId before the driver is rematched.
    val updatedPrinterId = getPrinterId(printerId)
    // A separate listener so that the batch latch is never touched. Its errors are only logged,
    // and a match is added on its own rather than through cachedPrinterInfos.
    calrevioPrinterRepo.printWifiJob(object : CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface {
      override fun onException(exception: Exception) {}
      override fun onCalrevioPrintersLoaded(calrevioPrinterArrayList: ArrayList<CalrevioPrinter>) {}
      override fun onFailure(exception: Throwable) {}
      override fun onWifiPrintersFound(wifiPrinterList: ArrayList<WifiPrinter>) {}
      override fun onPrinterProperties(printerProperty: PrinterProperties) {}
      override fun onPrinterFailed(calrevioPrinter: CalrevioPrinter, exception: Exception) {}
      override fun onError(exception: Exception, printerId: PrinterId) {
        Log.e(TAG,"receiveServerWifiPrinterError after driver assignment: ${exception.message}")
      }

      override fun onPrinterMatched(wifiPrinter: WifiPrinter, printerId: PrinterId, bestMatch: BestMatch, supportedDriver: Boolean, printerInfo: PrinterInfo, printerCapabilitiesInfoHelper: PrinterCapabilitiesInfoHelper?, printerDriverProperties: PrinterDriverProperties?) {
        Log.d(TAG,"receiveServerWifiPrinter after driver assignment: ${wifiPrinter.name}")
        if (printerDriverProperties != null && printerCapabilitiesInfoHelper != null) {
          this@CalrevioPrinterDiscoverySession.printerPropertyMap[printerInfo.id.localId] = PrinterProperties(printerDriverProperties)
        }
        this@CalrevioPrinterDiscoverySession.wifiPrinterMap[printerId] = wifiPrinter

        addUpdatedPrinter(printerInfo)
      }
    }, wifiPrinter, updatedPrinterId)
  }

  companion object {
    val TAG = CalrevioPrinterDiscoverySession::class.simpleName

    const val extraSystemCaller = "EXTRA_SYSTEM_CALLER"
    const val noDriverInfoAction = "com.velbetec.calrevio.NO_DRIVER_INFO"
    var instance: CalrevioPrinterDiscoverySession? = null
  }
}
