package com.velbetec.calrevio.repos

import android.util.Log
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.zebra.sdk.printer.discovery.DiscoveredPrinter
import com.zebra.sdk.printer.discovery.DiscoveryHandler

/**
 * Gathers printers from Zebra SDK callbacks, then records the outcome in the task whose name is
 * "ZEBRA"; a missing task throws.
 */
class ZebraDiscoveryHandler(
    private val tasks: List<DiscoveryTask>,
    private val repo: CalrevioPrinterRepoImpl,
    private val listener: CalrevioPrinterRepoInterface
) : DiscoveryHandler {

    /**
     * Filled by foundPrinter and read only when discovery finishes; it is never cleared, so reuse
     * would report earlier printers again.
     */
    var printers: MutableList<DiscoveredPrinter> = ArrayList<DiscoveredPrinter>()

    override fun discoveryFinished() {
        Log.d(CalrevioPrinterRepoImpl.tag, "Zebra discoveryFinished")
        for (printer in printers) {
            println(printer)
            Log.d(CalrevioPrinterRepoImpl.tag, printer.toString())
        }
        Log.d(CalrevioPrinterRepoImpl.tag, "Zebra discovered " + printers.size + " printers.")

        val wifiPrinterList: ArrayList<WifiPrinter> = ArrayList<WifiPrinter>()


        for (i in printers.indices) {
            Log.d(CalrevioPrinterRepoImpl.tag, "printer $i")
            val printer = printers[i]
            Log.d(CalrevioPrinterRepoImpl.tag, "printer.address = " + printer.address)
            Log.d(CalrevioPrinterRepoImpl.tag, "printer.connection")
            Log.d(CalrevioPrinterRepoImpl.tag, "simpleConnectionName = " + printer.connection.simpleConnectionName)
            Log.d(CalrevioPrinterRepoImpl.tag, "isConnected = " + printer.connection.isConnected)
            Log.d(CalrevioPrinterRepoImpl.tag, "maxTimeoutForRead = " + printer.connection.maxTimeoutForRead)
            Log.d(CalrevioPrinterRepoImpl.tag, "timeToWaitForMoreData = " + printer.connection.timeToWaitForMoreData)
            Log.d(CalrevioPrinterRepoImpl.tag, "printer.discoveryDataMap")
            val discoveryDataMap: Map<String, String> = printer.discoveryDataMap

            for ((key, value) in discoveryDataMap.entries) {
                Log.d(CalrevioPrinterRepoImpl.tag, "$key : $value")
            }

            // A printer lacking a unique ID or product name throws here, losing the whole result.
            val serial = printer.discoveryDataMap.get("DEVICE_UNIQUE_ID")!!
            val modelName = printer.discoveryDataMap.get("PRODUCT_NAME")!!
            val primaryLanguage = printer.discoveryDataMap.get("PRIMARY_LANGUAGE") ?: "ZPL"
            // The port string is parsed even when it ends up unused
            val portNumber = printer.discoveryDataMap.get("PORT_NUMBER")?.toInt()
            // A missing language counts as ZPL, and ZPL or portless printers get 9100; e.g.
            // non-ZPL with PORT_NUMBER "6101" gives 6101.
            val port = if (primaryLanguage == "ZPL" || portNumber == null) {
                9100
            } else {
                portNumber
            }

            wifiPrinterList.add(
                WifiPrinter(
                    printers[i].address,
                    port,
                    null,
                    "Zebra",
                    modelName,
                    null,
                    modelName,
                    serial
                )
            )
        }

        // Printers are added before the task is marked done, then completion is checked.
        tasks.find { it.name == "ZEBRA" }!!.printers.addAll(wifiPrinterList)
        tasks.find { it.name == "ZEBRA" }!!.state = DiscoveryTask.State.done
        CalrevioPrinterRepoImpl.checkDiscoveryDone(repo, listener, tasks)
    }

    override fun discoveryError(message: String) {
        Log.e(CalrevioPrinterRepoImpl.tag, "Zebra discoveryError: $message")
        // Both fields are set before the completion check; printers found so far are dropped.
        tasks.find { it.name == "ZEBRA" }!!.errorMessage = message
        tasks.find { it.name == "ZEBRA" }!!.state = DiscoveryTask.State.error
        CalrevioPrinterRepoImpl.checkDiscoveryDone(repo, listener, tasks)
    }

    override fun foundPrinter(printer: DiscoveredPrinter) {
        Log.d(CalrevioPrinterRepoImpl.tag, "Zebra foundPrinter: " + printer.address)
        printers.add(printer)
    }
}
