/*
 * Fills the Android print dialog's printer list from two searches: printers from the calrevio
 * service and Wi-Fi printers matched against drivers. onStartPrinterDiscovery checks the managed
 * configuration and the login, and startSearching then sets the running flags and starts both
 * repository requests. The repository answers through the CalrevioPrinterRepoInterface callbacks.
 * Each callback runs its work on the main thread through onMain, fills the property and Wi-Fi maps
 * and hands PrinterInfo objects to addPrinters. The running flags record which search is still
 * pending, and onValidatePrinters removes unknown printers only after both have finished. The
 * companion instance points to the session from the start of discovery until onDestroy.
 */
package com.velbetec.calrevio.printing.printService.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Handler
import android.os.Looper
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

/**
 * Discovery session that merges two sources into the system printer list: calrevio service printers,
 * which arrive one by one through onPrinterProperties, and Wi-Fi printers, which are matched in a
 * batch and added together once every printer of the batch has been matched or has failed.
 * The repository calls back on worker threads; every callback runs on the main thread, where the
 * framework takes printers and toasts can show.
 */
class CalrevioPrinterDiscoverySession(
  private val printService: CalrevioPrintService,
  private val calrevioPrinterRepo: PrintRepository,
  private val initRepo: SessionRepository
) : PrinterDiscoverySession(), CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface {

  /**
   * Cleared by updateSearchFlags once every loaded service printer has reported properties, and
   * set again by startSearching.
   */
  private var runningGetServicePrinter = false
  /**
   * Cleared by addMatchedWifiPrinters when the whole Wi-Fi batch is done. It stays false when
   * Wi-Fi printing is disallowed, because the Wi-Fi search is then never started.
   */
  private var runningDiscoverServiceWifiPrinter = false
  /**
   * Cleared only when neither of the two search flags above is still set.
   */
  private var runningAllPrinterDiscovery = false

  /**
   * Only changed inside onMain blocks, so every read and write happens on the main thread and a
   * plain Int is enough for the countdown.
   */
  private var pendingMatches = 0
  private val mainHandler = Handler(Looper.getMainLooper())

  /**
   * Runs the block at once when already on the main looper; otherwise it is posted and runs later,
   * in posting order. The callbacks below that use "= onMain { }" therefore return before their
   * work is done whenever they are called from a worker thread.
   */
  private fun onMain(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
  }

  /**
   * Keyed by PrinterId.localId, the same key that removePrintersWithUnknownIds compares against. A
   * non-empty map makes onStartPrinterDiscovery skip a new search, and startSearching empties it.
   */
  val printerPropertyMap: MutableMap<String, PrinterProperties> = LinkedHashMap()

  /**
   * Printers still expected to report properties; onPrinterFailed removes entries so
   * updateSearchFlags does not wait for them.
   */
  val calrevioPrinters: MutableList<CalrevioPrinter> = mutableListOf()
  /**
   * Keyed by the full PrinterId; it lets validation keep matched Wi-Fi printers that have no
   * driver properties in printerPropertyMap.
   */
  val wifiPrinterMap: MutableMap<PrinterId, WifiPrinter> = LinkedHashMap()
  private val bestMatchMap: MutableMap<PrinterId, BestMatch> = LinkedHashMap()

  /**
   * Holds a copy of the priority list given to the most recent started search.
   */
  private val priorityIds: MutableList<PrinterId> = arrayListOf()
  /**
   * PrinterInfos of the current Wi-Fi batch, collected so that they reach the framework in a
   * single addPrinters call.
   */
  private var cachedPrinterInfos: MutableList<PrinterInfo> = arrayListOf()

  /**
   * The framework asks whether listed printers still exist. Printers unknown to both maps are
   * removed, but only once no search is running.
   */
  override fun onValidatePrinters(printerIds: List<PrinterId>) {
    Log.d(TAG, "onValidatePrinters")

    removePrintersWithUnknownIds(printerIds)
  }

  /**
   * Dropping the static reference stops updateWifiPrinterAfterDriverAssignment callers from
   * reaching a destroyed session through instance.
   */
  override fun onDestroy() {
    Log.d(TAG, "onDestroy")
    instance = null
  }

  /**
   * Replaces the previous list and asks the repository to connect each printer. Results come back
   * through onPrinterProperties or onPrinterFailed, and both rerun updateSearchFlags.
   */
  override fun onCalrevioPrintersLoaded(calrevioPrinterArrayList: ArrayList<CalrevioPrinter>) = onMain {
    Log.d(TAG, "receivePrinter. count: " + calrevioPrinterArrayList.size)
    for (calrevioPrinter in calrevioPrinterArrayList) {
      Log.d(TAG, "printerInfo: " + calrevioPrinter.id + ", " + calrevioPrinter.name)
    }

    this.calrevioPrinters.clear()
    this.calrevioPrinters.addAll(calrevioPrinterArrayList)

    for (calrevioPrinter in this.calrevioPrinters) {
      calrevioPrinterRepo.connectPrinter(calrevioPrinter, this)
    }
    // With an empty list, this call clears the service-search flag at once.
    updateSearchFlags()
  }

  /**
   * Connection, HTTP-response and socket errors show the network message; any other throwable
   * shows the generic error text.
   */
  override fun onFailure(exception: Throwable) = onMain {
    if (exception is ConnectFailedException || exception is HttpResponseException || exception is SocketException) {
      Toast.makeText(printService, printService.getString(R.string.str_network_error_connect), Toast.LENGTH_LONG).show()
    } else {
      Toast.makeText(printService, printService.getString(R.string.str_error), Toast.LENGTH_LONG).show()
    }
  }

  /**
   * Turns one service printer's properties into a PrinterInfo and lists it on its own, without
   * waiting for the other printers.
   */
  override fun onPrinterProperties(printerProperty: PrinterProperties) = onMain {
    Log.d(TAG, "receivePrinterProperty for: ${printerProperty.name}")

    // Any exception, such as a null name in createPrinterInfo, is only logged; the flag check
    // after the try still runs.
    try {
      val sharedPreferences = calrevioPrinterRepo.sharedPreferences
      val list = arrayListOf<PrinterInfo>()
      val printerId = printService.generatePrinterId(printerProperty.Id)
      // capabilities can only be built when paper formats are known
      val printerCapabilitiesInfoHelper = if (!printerProperty.paperFormats.isNullOrEmpty()) {
        PrinterCapabilitiesInfoHelper(printerProperty, sharedPreferences, printerId)
      } else {
        null
      }
      val printerInfo = createPrinterInfo(printerProperty, printerId, printerCapabilitiesInfoHelper)
      // Stored under the localId of the generated id, so later validation finds the printer by the
      // id the framework knows.
      printerPropertyMap[printerInfo.id.localId] = printerProperty

      Log.d(TAG, "printerInfo: ${printerInfo.id.localId}, ${printerInfo.name}")
      list.add(printerInfo)
      addPrinters(list)
    } catch (e: Exception) {
      e.printStackTrace()
    }

    updateSearchFlags()
  }

  /**
   * Example: loaded printers A and B, and only A has reported. The loop returns at B and both
   * flags stay set. Once B reports, runningGetServicePrinter is cleared, and
   * runningAllPrinterDiscovery is cleared too if the Wi-Fi batch is already done.
   */
  private fun updateSearchFlags() {
    for (calrevioPrinter in calrevioPrinters) {
      // Returns early while any loaded calrevio printer has no properties yet. The flags are cleared
      // only once every remaining printer has reported, and at once if the list is empty.
      printerPropertyMap.values.firstOrNull { it.Id == calrevioPrinter.id } ?: return
    }

    Log.d(TAG, "runningGetServicePrinter = false")
    runningGetServicePrinter = false

    Log.d(TAG, "runningDiscoverServiceWifiPrinter: $runningDiscoverServiceWifiPrinter")
    if (!runningDiscoverServiceWifiPrinter) {
      Log.d(TAG, "runningAllPrinterdiscovery = false")
      runningAllPrinterDiscovery = false
    }
  }

  override fun onWifiPrintersFound(wifiPrinterList: ArrayList<WifiPrinter>) = onMain {
    Log.d(TAG, "receiveWifiPrinter")

    // Clears the previous batch so that a repeated Wi-Fi result does not mix old matches with new
    // ones.
    wifiPrinterMap.clear()
    bestMatchMap.clear()
    cachedPrinterInfos.clear()

    Log.d(TAG, "set pendingMatches to ${wifiPrinterList.size}")
    // One count per Wi-Fi printer. Each printWifiJob ends in exactly one onPrinterMatched or
    // onError, and the last of them adds the batch. An empty list adds it at once.
    pendingMatches = wifiPrinterList.size

    for (wifiPrinter in wifiPrinterList) {
      Log.d(TAG, "receiveWifiPrinter name : ${wifiPrinter.name}")

      // getPrinterId first removes any listed printer with the same localId, so a rematched
      // printer replaces its old entry. A null id throws here.
      val printerId = getPrinterId(wifiPrinter.id!!)
      calrevioPrinterRepo.printWifiJob(this, wifiPrinter, printerId)
    }

    if (pendingMatches == 0) addMatchedWifiPrinters()
  }

  /**
   * Example: a batch of 3 counts down 3→2→1→0, and the batch is added only on the third
   * completion.
   */
  private fun onWifiMatchDone() {
    Log.d(TAG, "reduce pendingMatches by one")
    if (--pendingMatches == 0) addMatchedWifiPrinters()
  }

  /**
   * Passes the whole Wi-Fi batch to the framework in one addPrinters call, then updates the flags
   * in the same way as updateSearchFlags, with the roles of the two searches swapped.
   */
  private fun addMatchedWifiPrinters() {
    Log.d(TAG, "add cachedList ${cachedPrinterInfos.size}")

    removeDoublePrinters()
    addPrinters(cachedPrinterInfos)

    Log.d(TAG, "runningDiscoverServiceWifiPrinter = false")
    runningDiscoverServiceWifiPrinter = false

    Log.d(TAG, "runningGetServicePrinter: $runningGetServicePrinter")
    if (!runningGetServicePrinter) {
      Log.d(TAG, "runningAllPrinterdiscovery = false")
      runningAllPrinterDiscovery = false
    }
  }

  /**
   * ExceptionMessages supplies the user-facing text for the exception.
   */
  override fun onException(exception: Exception) = onMain {
    Toast.makeText(printService, ExceptionMessages.getErrorMessage(exception), Toast.LENGTH_LONG).show()
  }

  /**
   * A match is stored even without a driver. The printer then enters wifiPrinterMap and the cached
   * list but not printerPropertyMap.
   */
  override fun onPrinterMatched(wifiPrinter: WifiPrinter, printerId: PrinterId, bestMatch: BestMatch, supportedDriver: Boolean, printerInfo: PrinterInfo, printerCapabilitiesInfoHelper: PrinterCapabilitiesInfoHelper?, printerDriverProperties: PrinterDriverProperties?) = onMain {
    Log.d(TAG, "receiveServerWifiPrinter id: '${wifiPrinter.id}', ${wifiPrinter.name}. properties set: ${printerDriverProperties != null}. capabilities set: ${printerCapabilitiesInfoHelper != null}")

    //TODO: cache this for better offline experience
    bestMatchMap[printerId] = bestMatch
    // Properties are recorded only when both driver properties and capabilities are present, so
    // that printerPropertyMap holds only printers with a usable driver.
    if (printerDriverProperties != null && printerCapabilitiesInfoHelper != null) {
      this.printerPropertyMap[printerInfo.id.localId] = PrinterProperties(printerDriverProperties)
    }

    wifiPrinterMap[printerId] = wifiPrinter
    cachedPrinterInfos.add(printerInfo)

    // Counted only after the maps and the cached list are updated, so the batch holds this printer.
    onWifiMatchDone()
  }

  /**
   * Runs even when no onPrinterMatched arrived for this printer, so the countdown still reaches
   * zero.
   */
  override fun onError(exception: Exception, printerId: PrinterId) = onMain {
    exception.printStackTrace()
    Log.d(TAG, "receiveServerWifiPrinterError exception: ${exception.message}")
    // A failed match still counts so the batch can finish. That printer is simply not added.
    onWifiMatchDone()
  }

  /**
   * Removing the printer first lets updateSearchFlags treat the remaining printers as complete
   * instead of waiting for this one forever.
   */
  override fun onPrinterFailed(calrevioPrinter: CalrevioPrinter, exception: Exception) = onMain {
    calrevioPrinters.remove(calrevioPrinter)
    updateSearchFlags()
    Toast.makeText(printService, ExceptionMessages.getErrorMessage(exception), Toast.LENGTH_LONG).show()
  }

  // ---- Printer info related ----

  private fun createPrinterInfo(printerProperty: PrinterProperties, id: PrinterId, printerCapabilitiesInfoHelper: PrinterCapabilitiesInfoHelper?): PrinterInfo {
    // A null name throws here; in onPrinterProperties that exception is caught and the printer is
    // skipped.
    val name = printerProperty.name!!

    val printerInfoBuilder = PrinterInfo.Builder(id, name, PrinterInfo.STATUS_IDLE /*TODO: STATUS_UNAVAILABLE might be better here?!*/)

    // With capabilities the printer can be used for a job. Without them it gets an info intent and
    // a description instead.
    if (printerCapabilitiesInfoHelper != null) {
      printerInfoBuilder.setCapabilities(printerCapabilitiesInfoHelper.buildPrinterCapabilitiesInfo())
      Log.d(TAG, "setCapabilities succeeded for printer '$name'")
    } else {
      // calrevioPrinter cannot handle this print job
      val app = App
      val intent = Intent(app.context, NoDriverInfoReceiver::class.java)
      intent.setAction(noDriverInfoAction)
      // The current time truncated to Int gives each PendingIntent its own request code, so one
      // no-driver entry does not overwrite another's through FLAG_UPDATE_CURRENT.
      val requestCode = (System.currentTimeMillis().toInt())
      printerInfoBuilder.setInfoIntent(PendingIntent.getBroadcast(app.context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
      // The description and the info intent tell the user that this printer has no driver.
      printerInfoBuilder.setDescription(app.context!!.getString(R.string.str_no_driver_descrption))

      Log.d(TAG, "setInfoIntent for calrevio printer without driver: '$name'")
    }
    return printerInfoBuilder.build()
  }

  /**
   * Builds the service's PrinterId for a raw id and removes every listed printer with the same
   * localId. Example: if "p1" is already shown, it is removed, and the returned id is then used
   * for the fresh match.
   */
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

  /**
   * Only logs the sizes; cachedPrinterInfos reaches addPrinters unchanged.
   */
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

  /**
   * The managed restriction is re-read on every start. A printerPropertyMap that already holds
   * entries means earlier results are kept and no new search starts. A user who is not logged in
   * gets a notification instead of a search.
   */
  override fun onStartPrinterDiscovery(priorityList: List<PrinterId>) {
    instance = this
    val configurationAccessor = ManagedConfiguration
    configurationAccessor.refreshRestrictions()
    if (configurationAccessor.disablePrintProviderRestriction.readValue() != true) {
      Log.d(TAG, "printerPropertyMap size: ${printerPropertyMap.size}")
      if (printerPropertyMap.size < 1) {
        Log.d(TAG, "printerPropertyMap is empty")
        Log.d(TAG, "onStartPrinterDiscovery")
        Log.d(TAG, "--- initial priorityList ---")

        for (printerId in priorityList) {
          Log.d(TAG, "PrinterId: ${printerId.localId}")
        }

        if (initRepo.isUserLoggedIn()) {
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

  /**
   * State tracking only logs; printer status is not refreshed here.
   */
  override fun onStartPrinterStateTracking(printerId: PrinterId) {
    Log.d(TAG, "onStartPrinterStateTracking with PrinterId = ${printerId.localId}")
  }

  override fun onStopPrinterStateTracking(printerId: PrinterId) {
    Log.d(TAG, "onStopPrinterStateTracking with PrinterId = ${printerId.localId}")
  }

  override fun onStopPrinterDiscovery() {
    Log.d(TAG, "onStopPrinterDiscovery")
  }

  /**
   * Both flags are set before the repository calls. If a callback arrives straight away on the
   * main thread, onMain runs it at once, and it must find the flags already set so that it can
   * clear them.
   */
  @Synchronized
  private fun startSearching() {
    Log.d(TAG,"start searching")

    // Emptying the map here keeps validation from matching ids left over from an earlier search.
    printerPropertyMap.clear()

    runningAllPrinterDiscovery = true
    runningGetServicePrinter = true

    calrevioPrinterRepo.getServicePrinter(this)

    val disableWifi = ManagedConfiguration.disallowWifiPrintingRestriction.readValue()
    if (disableWifi != true) {
      runningDiscoverServiceWifiPrinter = true
      calrevioPrinterRepo.discoverServiceWifiPrinter(this)
    }
  }

  /**
   * Does nothing while either search runs, because the ids could belong to results that have not
   * arrived yet. Example: after both searches finish, id "x" is in neither printerPropertyMap's
   * keys nor wifiPrinterMap's localIds, so it is removed.
   */
  private fun removePrintersWithUnknownIds(printerIds: List<PrinterId>) {
    Log.d(TAG, "removePrintersWithUnknownPrinterId")
    Log.d(TAG, "runningDiscoverServiceWifiPrinter: $runningDiscoverServiceWifiPrinter, runningGetServicePrinter: $runningGetServicePrinter")

    if (!runningDiscoverServiceWifiPrinter && !runningGetServicePrinter) {
      Log.d(TAG, "all searchs are finished")

      val unknownPrinterIds = arrayListOf<PrinterId>()

      for (printerId in printerIds) {
        Log.d(TAG, "search for PrinterId: ${printerId.localId}")
        var idFound = false

        Log.d(TAG, "1) search in printerPropertyMap.keys")
        for (key in printerPropertyMap.keys) {
          val printerProperty = printerPropertyMap[key]!!
          Log.d(TAG, "printerProperty ${printerProperty.Id}, ${printerProperty.name}")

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

  /**
   * Passing a PrinterInfo whose id is already listed to addPrinters updates that entry in place.
   */
  fun addUpdatedPrinter(printerInfo: PrinterInfo) {
    Log.d(TAG,"updateWifiDriverCallBack for printerId = ${printerInfo.id}")
    addPrinters(listOf(printerInfo))
  }

  /**
   * Removes the printer's current entry and matches it again after a driver change. The one-off
   * listener handles only a match or an error, so pendingMatches, the batch list and the flags
   * stay untouched.
   */
  fun updateWifiPrinterAfterDriverAssignment(wifiPrinter: WifiPrinter) {
    Log.d(TAG,"updateWifiPrinterAfterDriverAssignment for wifiPrinter: ${wifiPrinter.name}")
    val printerId = wifiPrinter.id!!
    val updatedPrinterId = getPrinterId(printerId)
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

      // Records the new properties and the Wi-Fi entry on the main thread before showing the
      // updated printer. bestMatchMap is not updated on this path.
      override fun onPrinterMatched(wifiPrinter: WifiPrinter, printerId: PrinterId, bestMatch: BestMatch, supportedDriver: Boolean, printerInfo: PrinterInfo, printerCapabilitiesInfoHelper: PrinterCapabilitiesInfoHelper?, printerDriverProperties: PrinterDriverProperties?) = onMain {
        Log.d(TAG,"receiveServerWifiPrinter after driver assignment: ${wifiPrinter.name}")
        if (printerDriverProperties != null && printerCapabilitiesInfoHelper != null) {
          this@CalrevioPrinterDiscoverySession.printerPropertyMap[printerInfo.id.localId] = PrinterProperties(printerDriverProperties)
        }
        this@CalrevioPrinterDiscoverySession.wifiPrinterMap[printerId] = wifiPrinter

        addUpdatedPrinter(printerInfo)
      }
    }, wifiPrinter, updatedPrinterId)
  }

  /**
   * instance is set in onStartPrinterDiscovery and cleared in onDestroy, so it is null outside an
   * active session.
   */
  companion object {
    val TAG = CalrevioPrinterDiscoverySession::class.simpleName

    const val extraSystemCaller = "EXTRA_SYSTEM_CALLER"
    /**
     * Broadcast action of the info intent for printers without a driver, delivered to
     * NoDriverInfoReceiver.
     */
    const val noDriverInfoAction = "com.velbetec.calrevio.NO_DRIVER_INFO"
    var instance: CalrevioPrinterDiscoverySession? = null
  }
}
