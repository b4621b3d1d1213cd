/*
 * Adapts NSD discovery callbacks to the repo's shared list of discovery tasks. Finishing appends
 * the found printers to the "NSD" task and marks it done. An error stores the exception on the
 * task and marks it as an error. Both paths then call repo.checkIfDoneDiscovery with the listener,
 * so the repo decides when discovery as a whole is over. Resolving a single service only logs.
 */
package com.velbetec.calrevio.repos

import android.util.Log
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.reportlibrary.util.ReportUtil

/**
 * Records NSD results in the task whose name is "NSD"; a missing task throws.
 */
class NsdServiceListener(
    private val tasks: List<CalrevioPrinterRepoImpl.DiscoveryTask>,
    private val repo: CalrevioPrinterRepoImpl,
    private val listener: CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface,
    reportUtil: ReportUtil
) : NsdDiscoveryService(reportUtil, 20000L, "_pdl-datastream._tcp.") {

    override fun onNsdServiceFinished(wifiPrinterList: List<WifiPrinter>) {
        Log.d(TAG, "discoveryFinished with $wifiPrinterList printers.")

        // Printers are appended, not replaced, and the state is set only afterwards, so the
        // completion check sees both changes.
        tasks.find { it.name == "NSD" }!!.printers.addAll(wifiPrinterList)
        tasks.find { it.name == "NSD" }!!.state = CalrevioPrinterRepoImpl.DiscoveryTask.State.done

        repo.checkIfDoneDiscovery(listener, tasks)
    }

    override fun onNsdServiceResolved(printer: WifiPrinter) {
        Log.d(TAG, "onNsdServiceResolved")
        Log.d(TAG, "discoveryFinished with wifiPrinter. " + printer.name)
    }

    override fun onNsdServiceError(ex: Exception) {
        Log.e(TAG, "onNsdServiceError")
        // The task's printers are left as they were; only the exception and the state change.
        tasks.find { it.name == "NSD" }!!.exception = ex
        tasks.find { it.name == "NSD" }!!.state = CalrevioPrinterRepoImpl.DiscoveryTask.State.error

        repo.checkIfDoneDiscovery(listener, tasks)
    }
}
