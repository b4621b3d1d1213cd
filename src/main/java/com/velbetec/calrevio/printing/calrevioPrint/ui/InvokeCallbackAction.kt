/*
 * Wraps a no-argument callback as a function object that forwards each invoke call unchanged.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

internal class InvokeCallbackAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
