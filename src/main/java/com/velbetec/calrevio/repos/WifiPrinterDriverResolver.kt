/*
 * Receives the result of a printer socket connection and hands it back through shared Ref holders
 * and a CountDownLatch. An error only sets the failed flag. A connection resolves the retrieved
 * printer's driver, records the best match and the printer, and loads the driver when it can. Both
 * callbacks count down the latch once at their end.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.service.printerrequest.PrinterSocketConnector
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class WifiPrinterDriverResolver(
    private val printer: AbstractPrinter,
    private val database: AppDatabase,
    private val bestMatchRef: Ref.ObjectRef<BestMatch>,
    private val repo: CalrevioPrinterRepoImpl,
    private val printerRef: Ref.ObjectRef<AbstractPrinter?>,
    private val driverRef: Ref.ObjectRef<Driver?>,
    private val latch: CountDownLatch,
    private val failed: Ref.BooleanRef
) : PrinterSocketConnector.SocketListener {

    /**
     * Leaves printerRef, driverRef and bestMatchRef untouched, so failed is the only signal of
     * this outcome.
     */
    override fun onError(ex: Exception) {
        failed.element = true
        latch.countDown()
    }

    override fun onConnected(retrievedPrinter: WifiPrinter) {
        // The constructor's printer must be a WifiPrinter because it is cast here; its driverId
        // selects stored models whose first entry supplies the driver, and otherwise both fields
        // are cleared.
        if (!(printer as WifiPrinter).driverId.isNullOrEmpty()) {
            val models =
                database.getPrintingDao()!!.getModelsById((printer as WifiPrinter).driverId!!)
            if (models.isNotEmpty()) {
                retrievedPrinter.driverId = models[0].modelId
                retrievedPrinter.driverName = models[0].driverName
            } else {
                retrievedPrinter.driverId = null
                retrievedPrinter.driverName = null
            }
        } else {
            retrievedPrinter.driverId = null
            retrievedPrinter.driverName = null
        }
        bestMatchRef.element = repo.findBestMatch(retrievedPrinter)
        // A driver with no journal entry is replaced by the best match and saved for this printer,
        // while a printer with no driver takes the best match without saving it.
        if (retrievedPrinter.driverId != null) {
            if (!repo.hasJournalEntry(retrievedPrinter.driverId!!)) {
                retrievedPrinter.driverName = bestMatchRef.element.driverName
                retrievedPrinter.driverId = bestMatchRef.element.modelId
                repo.setPrinterCode(retrievedPrinter.id!!, retrievedPrinter.driverId)
            }
        } else {
            retrievedPrinter.driverName = bestMatchRef.element.driverName
            retrievedPrinter.driverId = bestMatchRef.element.modelId
        }
        printerRef.element = retrievedPrinter
        // The driver is loaded only when both name and driver id are present; otherwise driverRef
        // keeps its previous value.
        if (retrievedPrinter.name != null && retrievedPrinter.driverId != null) {
            driverRef.element = repo.loadDriver(retrievedPrinter.driverId!!)
        }
        // Counting down last means every ref is written before a thread waiting on the latch is
        // released to read them.
        latch.countDown()
    }
}
