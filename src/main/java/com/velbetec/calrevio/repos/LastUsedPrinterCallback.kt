/*
 * Handles the end of a Wi-Fi printer discovery run: it finds the previously used printer among the
 * discovered printers and restores its driver from the local printing database or from the
 * repository's best match. It then posts a GetLastUsedPrinterResultState to repo.driverEvents on
 * the main thread. The uniqueId tag and the shared bestMatch reference carry the result back to
 * the caller. A discovery error posts a not-found state instead.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.WifiPrinterUserRelationEntry
import com.velbetec.calrevio.printing.calrevioPrint.service.printerrequest.WifiPrinterDiscovery
import com.velbetec.calrevio.viewmodel.launchOnMain
import calrevio.state.GetLastUsedPrinterResultState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds the stored user-printer relation to look for; bestMatch is a reference cell shared with
 * whoever created this callback, so writes to its element are seen outside.
 */
class LastUsedPrinterCallback(
		private val wifiPrinterDiscovery: WifiPrinterDiscovery,
		private val lastUsedPrinterFromDB: WifiPrinterUserRelationEntry,
		private val database: AppDatabase,
		private val bestMatch: Ref.ObjectRef<BestMatch>,
		private val repo: CalrevioPrinterRepoImpl,
		private val uniqueId: String,
) : WifiPrinterDiscovery.WifiDiscoveryCallback {

    override fun discoveryFinished() {

        // Stays null when no discovered printer has the stored wifiPrinterId, and then the posted
        // result reports the printer as not found.
        var evaluatedLastUsedPrinter: WifiPrinter? = null

        val printers = wifiPrinterDiscovery.printers
        for (p in printers) {
            if (p.id == lastUsedPrinterFromDB.wifiPrinterId) {
                evaluatedLastUsedPrinter = p

                // if model was determined
                if (lastUsedPrinterFromDB.modelId != "") {

                    // A null DAO throws here, and only the first model row returned for this id
                    // supplies the restored driver.
                    val db = database.getPrintingDao()!!
                    val modelList = db.getModelsById(lastUsedPrinterFromDB.modelId)

                    // if model is not in db
                    if (modelList.isEmpty()) {
                        // nullify best model
                        evaluatedLastUsedPrinter.driverId = null
                        evaluatedLastUsedPrinter.driverName = null
                    } else {
                        evaluatedLastUsedPrinter.driverId = modelList[0].modelId
                        evaluatedLastUsedPrinter.driverName = modelList[0].driverName
                    }
                } else {
                    // nullify best model
                    evaluatedLastUsedPrinter.driverId = null
                    evaluatedLastUsedPrinter.driverName = null
                }


                // Stops at the first id match, so any later printer with the same id is ignored.
                break
            }
        }

        if (evaluatedLastUsedPrinter != null) {

            // The best match is computed for every found printer and is posted with the result
            // even when a driver was restored from the database.
            bestMatch.element = repo.findBestMatch(evaluatedLastUsedPrinter)

            // if driver id of printer is known
            if (evaluatedLastUsedPrinter.driverId != null) {
                // and model is not in model cache anymore
                if (!repo.hasJournalEntry(evaluatedLastUsedPrinter.driverId!!)) {
                    // switch modelName and id to match ModelCache
                    evaluatedLastUsedPrinter.driverName = bestMatch.element.driverName
                    // For example, a restored driverId for which hasJournalEntry returns false is
                    // replaced by bestMatch's modelId and driverName, and the new id is then saved
                    // for this printer id.
                    evaluatedLastUsedPrinter.driverId = bestMatch.element.modelId

                    // update the stored best match for this printer
                    repo.setPrinterCode(evaluatedLastUsedPrinter.id!!, evaluatedLastUsedPrinter.driverId)
                }
            } else {
                evaluatedLastUsedPrinter.driverName = bestMatch.element.driverName
                evaluatedLastUsedPrinter.driverId = bestMatch.element.modelId
            }
        }

        // The driver is loaded only when the printer was found, has a name and ended up with a
        // driverId; otherwise driverInfo stays null in the posted state.
        val modelKnown = (evaluatedLastUsedPrinter?.name != null) && (evaluatedLastUsedPrinter.driverId != null)
        var driverInfo: Driver? = null

        if(modelKnown) {
            driverInfo = repo.loadDriver(evaluatedLastUsedPrinter!!.driverId!!)
        }

        repo.launchOnMain {
            repo.driverEvents.value = GetLastUsedPrinterResultState(uniqueId, evaluatedLastUsedPrinter, evaluatedLastUsedPrinter != null, bestMatch.element, driverInfo)
        }

    }

    /**
     * Posts a not-found state with no printer and no driver, carrying whatever bestMatch already
     * held.
     */
    override fun discoveryError(e: Throwable?) {

        GlobalScope.launch(Dispatchers.Main) {
            repo.driverEvents.value = GetLastUsedPrinterResultState(uniqueId, null, false, bestMatch.element, null)
        }

    }

    override fun receivedWifiPrinter(wifiPrinter: WifiPrinter?) {
        // ignore
    }

}
