/*
 * Turns a Zebra SDK discovery run into stored printer entries and a result on the shared "ZEBRA"
 * discovery task. foundPrinter only buffers each printer. discoveryFinished converts the buffer,
 * saves each entry to the database, appends the results to the task and marks it done.
 * discoveryError records the message and marks the task as an error. Both end paths then call
 * repo.checkIfDoneDiscovery with discoveryKey so the repo can judge the overall run.
 */
package com.velbetec.calrevio.repos

import android.util.Log
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.WifiPrinterEntry
import com.zebra.sdk.printer.discovery.DiscoveredPrinter
import com.zebra.sdk.printer.discovery.DiscoveryHandler

/**
 * Collects printers from a Zebra SDK discovery run, then reports into the task whose name is
 * "ZEBRA". `tasks` must contain such a task, or the `!!` lookups throw.
 */
class ZebraDiscoveryHandler(
    private val database: AppDatabase?,
    private val tasks: MutableList<CalrevioPrinterRepoImpl.DiscoveryTask>,
    private val repo: CalrevioPrinterRepoImpl,
    private val discoveryKey: String
) : DiscoveryHandler {

    /**
     * Filled by foundPrinter and read by discoveryFinished, whose conversion works on whatever
     * this holds at that moment.
     */
    var printers: MutableList<DiscoveredPrinter> = mutableListOf()

    override fun discoveryFinished() {
        Log.d(CalrevioPrinterRepoImpl.TAG, "Zebra discoveryFinished")

        printers.forEach {
            println(it)
            Log.d(CalrevioPrinterRepoImpl.TAG, it.toString())
        }

        Log.d(CalrevioPrinterRepoImpl.TAG, "Zebra discovered ${printers.size} printers.")

        val finalPrinterList = mutableListOf<WifiPrinter>()

        // Each pass logs, converts and stores one printer. An exception from the database,
        // including a null database at its `!!`, leaves the method before the task is updated.
        for (i in printers.indices) {

            Log.d(CalrevioPrinterRepoImpl.TAG, "printer $i")

            val printer = printers[i]

            Log.d(CalrevioPrinterRepoImpl.TAG, "printer.address = ${printer.address}")
            Log.d(CalrevioPrinterRepoImpl.TAG, "printer.connection")
            Log.d(CalrevioPrinterRepoImpl.TAG, "simpleConnectionName = ${printer.connection.simpleConnectionName}")
            Log.d(CalrevioPrinterRepoImpl.TAG, "isConnected = ${printer.connection.isConnected}")
            Log.d(CalrevioPrinterRepoImpl.TAG, "maxTimeoutForRead = ${printer.connection.maxTimeoutForRead}")
            Log.d(CalrevioPrinterRepoImpl.TAG, "timeToWaitForMoreData = ${printer.connection.timeToWaitForMoreData}")

            Log.d(CalrevioPrinterRepoImpl.TAG, "printer.discoveryDataMap")

            printer.getDiscoveryDataMap().forEach { (key, value) ->
                Log.d(CalrevioPrinterRepoImpl.TAG, "$key : $value")
            }

            // A printer without `DEVICE_UNIQUE_ID` or `PRODUCT_NAME` is skipped.
            val deviceName = printer.getDiscoveryDataMap()["DEVICE_UNIQUE_ID"] ?: continue
            val productName = printer.getDiscoveryDataMap()["PRODUCT_NAME"] ?: continue
            // A missing PRIMARY_LANGUAGE counts as ZPL, which then fixes the port at 9100 below.
            val printerLanguage = printer.getDiscoveryDataMap()["PRIMARY_LANGUAGE"] ?: "ZPL"
            // A missing or non-numeric `PORT_NUMBER` gives null.
            val port = printer.getDiscoveryDataMap()["PORT_NUMBER"]?.toIntOrNull()
            // Port example: no language and PORT_NUMBER "8000" gives 9100. A non-ZPL language with
            // "8000" gives 8000. A non-ZPL language with "abc" gives 9100.
            val ipAddress = printer.address
            // ZPL printers always use port 9100; others use the reported port if there is one
            val portFinal = if (printerLanguage == "ZPL") 9100 else if (port != null) port else 9100

            // The product name fills both the name and the model, and the manufacturer is fixed.
            val printEntity = WifiPrinterEntry(
                wifiPrinterId = deviceName,
                wifiPrinterName = productName,
                ip = ipAddress,
                bonjourManufacturer = "Zebra",
                bonjourModel = productName,
                port = portFinal
            )

            // Each printer is stored as soon as it is built, keyed by its unique id, before the task
            // is updated.
            database!!.getPrintingDao()!!.insertWifiPrinter(printEntity)

            // Built from the same address, port, product name and unique id as the stored entry.
            finalPrinterList.add(
                WifiPrinter(
                    ipAddress,
                    portFinal,
                    null,
                    "Zebra",
                    productName,
                    null,
                    productName,
                    deviceName
                )
            )
        }

        // Results are appended only after every printer has converted.
        tasks.firstOrNull { it.name == "ZEBRA" }!!.printers.addAll(finalPrinterList)
        // The task is marked done even when every printer was skipped, which leaves an empty
        // result.
        tasks.firstOrNull { it.name == "ZEBRA" }!!.state = CalrevioPrinterRepoImpl.DiscoveryTask.State.done
        repo.checkIfDoneDiscovery(discoveryKey, tasks)
    }

    /**
     * Printers already buffered are not added to the task on this path.
     */
    override fun discoveryError(message: String) {
        Log.e(CalrevioPrinterRepoImpl.TAG, "Zebra discoveryError: $message")
        tasks.firstOrNull { it.name == "ZEBRA" }!!.errorMessage = message
        tasks.firstOrNull { it.name == "ZEBRA" }!!.state = CalrevioPrinterRepoImpl.DiscoveryTask.State.error
        repo.checkIfDoneDiscovery(discoveryKey, tasks)
    }

    /**
     * No task state changes here; results reach the task only in discoveryFinished.
     */
    override fun foundPrinter(printer: DiscoveredPrinter) {
        Log.d(CalrevioPrinterRepoImpl.TAG, "Zebra foundPrinter: ${printer.address}")
        printers.add(printer)
    }
}
