/*
 * Turns network service discovery callbacks into shared discovery state and stored printers.
 * Errors and completion both update the "NSD" entry in the shared tasks list and then ask the repo
 * whether the discovery run under discoveryKey is finished. Each resolved service is instead
 * written to the database as it arrives.
 */
package com.velbetec.calrevio.repos

import android.util.Log
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.WifiPrinterEntry
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import com.velbetec.calrevio.util.ExceptionMessages

/**
 * Browses the "_pdl-datastream._tcp." DNS-SD service type. `tasks` must contain a task whose name
 * is "NSD", or every callback throws.
 */
class NsdDiscoveryHandler(
    private val database: AppDatabase?,
    private val tasks: MutableList<CalrevioPrinterRepoImpl.DiscoveryTask>,
    private val repo: CalrevioPrinterRepoImpl,
    private val discoveryKey: String,
    reportUtil: ReportUtil
) : NsdDiscoveryService(reportUtil, 20_000L, "_pdl-datastream._tcp.") {
    override fun onNsdServiceError(ex: Exception) {
        Log.e(NsdDiscoveryService.TAG, "onNsdServiceError")
        // Both the message and the error state are set before checkIfDoneDiscovery runs, so the
        // repo sees a complete error entry.
        tasks.firstOrNull { it.name == "NSD" }!!.errorMessage = ExceptionMessages.getErrorMessage(ex)
        tasks.firstOrNull { it.name == "NSD" }!!.state = CalrevioPrinterRepoImpl.DiscoveryTask.State.error
        repo.checkIfDoneDiscovery(discoveryKey, tasks)
    }

    override fun onNsdServiceFinished(wifiPrinterList: List<WifiPrinter>) {
        Log.d(NsdDiscoveryService.TAG, "onNsdServiceFinished")
        // The list is appended to, not replaced, so printers already in the task are kept.
        tasks.firstOrNull { it.name == "NSD" }!!.printers.addAll(wifiPrinterList)
        tasks.firstOrNull { it.name == "NSD" }!!.state = CalrevioPrinterRepoImpl.DiscoveryTask.State.done
        repo.checkIfDoneDiscovery(discoveryKey, tasks)
    }

    override fun onNsdServiceResolved(printer: WifiPrinter) {
        Log.i(NsdDiscoveryService.TAG, "onNsdServiceResolved")
        reportUtil.logMessage(
            NsdDiscoveryService.TAG,
            printer.id,
            "onNsdServiceResolved id = ${printer.id}, name = ${printer.name}"
        )
        // id, name and ipAddress must be non-null, or this throws before anything is stored.
        val printEntity = WifiPrinterEntry(
            wifiPrinterId = printer.id!!,
            wifiPrinterName = printer.name!!,
            ip = printer.ipAddress!!,
            bonjourManufacturer = printer.bonjourManufacturer,
            bonjourModel = printer.bonjourModel,
            port = printer.port
        )

        // This needs a non-null database and DAO, and it leaves tasks unchanged.
        database!!.getPrintingDao()!!.insertWifiPrinter(printEntity)
    }
}
