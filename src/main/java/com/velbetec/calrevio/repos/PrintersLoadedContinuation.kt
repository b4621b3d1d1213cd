/*
 * Hands a loaded printer list to the listener's onCalrevioPrintersLoaded; a null list throws
 * NullPointerException at the !! instead.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.repos.CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface

internal fun printersLoadedContinuation(
    listener: CalrevioPrinterRepoInterface,
    list: ArrayList<CalrevioPrinter>?
) = listener.onCalrevioPrintersLoaded(list!!)
