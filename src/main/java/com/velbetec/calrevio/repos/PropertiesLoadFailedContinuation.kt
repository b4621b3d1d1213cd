/*
 * Reports that loading one printer's properties failed by passing that printer and its exception
 * to the listener's onPrinterFailed.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.repos.CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface

internal fun propertiesLoadFailedContinuation(
    listener: CalrevioPrinterRepoInterface,
    printer: CalrevioPrinter,
    exception: Exception
) = listener.onPrinterFailed(printer, exception)
