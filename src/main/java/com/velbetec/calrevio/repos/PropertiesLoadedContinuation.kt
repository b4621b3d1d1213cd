/*
 * Delivers the outcome of a printer-properties load. A non-empty list goes straight to the
 * listener, while an empty list is logged and turned into a failure for that printer.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.repos.CalrevioPrinterRepoImpl.Companion.TAG
import com.velbetec.calrevio.repos.CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface
import com.velbetec.calrevio.viewmodel.launchOnDefault
import kotlinx.coroutines.CoroutineScope

internal fun propertiesLoadedContinuation(
    coroutineScope: CoroutineScope,
    properties: ArrayList<PrinterProperties>,
    listener: CalrevioPrinterRepoInterface,
    repo: CalrevioPrinterRepoImpl,
    printer: CalrevioPrinter
) {
    // Only properties[0] is passed on, so a two-item list reports just its first item.
    if (properties.isNotEmpty()) {
        listener.onPrinterProperties(properties[0])
    } else {
        repo.logger.logMessage(
            TAG,
            null,
            "getServicePrinterProperties: No properties found for printer: ${printer.name}"
        )
        // The empty case reports a NoSuchElementException through launchOnDefault on the given
        // scope rather than calling the listener directly.
        coroutineScope.launchOnDefault {
            listener.onPrinterFailed(printer, NoSuchElementException())
        }
    }
}
