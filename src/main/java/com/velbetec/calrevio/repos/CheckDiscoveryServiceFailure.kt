/*
 * Passes the held exception, which must be non-null, to the listener's failure callback.
 */
package com.velbetec.calrevio.repos

import kotlin.jvm.internal.Ref

fun checkDiscoveryServiceFailure(listener: CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface, exception: Ref.ObjectRef<Exception?>) {
    listener.onFailure(exception.element!!)
}
